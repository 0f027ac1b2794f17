/*
 * Keeps a looping pager on its inner pages: onPageSelected records each position in the shared
 * Ref.IntRef, and once scrolling settles, onPageScrollStateChanged reads it to jump without
 * animation from an edge page to its mirror page.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Makes the pager loop: from the last page it jumps to page 1,
 * from page 0 it jumps to the second-to-last page.
 */
class LoopingPageCallback(
    private val pageState: Ref.IntRef,
    private val activity: IapActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // Ignores dragging and settling states, so jumps happen only after a scroll has come to
        // rest.
        if (state != ViewPager2.SCROLL_STATE_IDLE) return
        val count = pageState.element
        val pager = activity.pager
        // With no pager or adapter, the count defaults to 5, so the last index is 4; with 6 items,
        // landing on page 5 jumps to page 1.
        if (count == (pager?.adapter?.itemCount ?: 5) - 1) {
            val pager1 = activity.pager
            pager1?.setCurrentItem(1, false)
        }
        if (pageState.element == 0) {
            val pager2 = activity.pager
            if (pager2 != null) {
                val pager3 = activity.pager
                val count2 = pager3?.adapter?.itemCount ?: 5
                // Page 0 maps to count minus 2; with 6 items, that is page 4.
                pager2.setCurrentItem(count2 - 2, false)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Stores the position for the next idle check.
        pageState.element = position
    }
}
