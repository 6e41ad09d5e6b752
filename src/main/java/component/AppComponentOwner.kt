package component

/** Marks the object that holds the app's services (App.appComponent). */
interface AppComponentOwner
