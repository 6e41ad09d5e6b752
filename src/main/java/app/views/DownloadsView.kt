package app.views

/**
 * The downloads screen as its presenter's loader sees it (DownloadsFragment).
 */
interface DownloadsView
