package review

/** A review flow failure: 2 no store app installed, 3 no review service found. */
class ReviewError(@JvmField val code: Int) : Exception("Review error " + code)
