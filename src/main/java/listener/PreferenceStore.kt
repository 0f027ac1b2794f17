package listener

/**
 * The main screen as its tabs see it: a tab hides the bottom tab bar while its own selection bar
 * is up, and shows it again when the selection ends.
 */
interface PreferenceStore {
    fun setBottomBarHidden(hidden: Boolean)
}
