package dialogs

/** A shown dialog's state, which its dismiss handler reads (for the player's exit dialog, the attempt holder). */
class DialogHolder(@JvmField val state: Any?)
