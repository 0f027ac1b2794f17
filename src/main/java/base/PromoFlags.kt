package base

/** Whether the promotion screen has been shown in this run. */
object PromoFlags {
    private var shown = false

    @JvmStatic
    fun setShown(shown: Boolean) {
        this.shown = shown
    }
}
