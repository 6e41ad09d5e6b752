package image

/** The transition a bitmap is shown with once it is ready. */
interface BitmapTransition
