package pk

/** The my-movies screen as its presenter sees it (ru.obsavel.android.ui.activity.MyMoviesFragment). */
interface MyMoviesView
