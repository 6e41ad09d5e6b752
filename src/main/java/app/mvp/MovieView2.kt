package app.mvp

/** The movie page as its presenter and requests see it (MovieActivity implements it). */
interface MovieView2
