package callbacks

/** Marks a screen that shows a collection of movies. */
interface CollectionListener
