package multiscreen

/** A TV found on the network: its id selects it, its name is shown in the choose dialog. */
open class AnalyticsSendTask(open val id: String?, open val name: String?)
