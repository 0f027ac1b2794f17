package app.contextutil

import android.graphics.Paint
import android.widget.TextView

/**
 * Strike-through on a done note's or checklist item's text, and off again. The other method names
 * are the spellings the callers use.
 */
object KeyboardHider {
    @JvmStatic
    fun applyStrikeThrough(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @JvmStatic
    fun removeStrikeThrough(textView: TextView) {
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    @JvmStatic fun applyStrike(textView: TextView) = applyStrikeThrough(textView)
    @JvmStatic fun applyDoneStyle(textView: TextView) = applyStrikeThrough(textView)
    @JvmStatic fun clearStrike(textView: TextView) = removeStrikeThrough(textView)
    @JvmStatic fun clearDoneStyle(textView: TextView) = removeStrikeThrough(textView)
}
