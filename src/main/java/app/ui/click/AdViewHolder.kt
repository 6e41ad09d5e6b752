package app.ui.click

/** An advert's row: counts the clicks made on the advert it shows. */
class AdViewHolder {
    var clicks = 0
        private set

    fun notifyClick(count: Int) {
        // count is added as given; a negative count lowers the total.
        clicks += count
    }
}
