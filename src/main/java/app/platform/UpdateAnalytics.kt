package app.platform

/** The analytics of one app update, handed to the listeners of its download. */
interface UpdateAnalytics
