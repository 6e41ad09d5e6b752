package splits

import inject.InstanceProvider

/** Loads split modules with the config its provider gives. */
class ModuleLoader(@JvmField val configProvider: InstanceProvider)
