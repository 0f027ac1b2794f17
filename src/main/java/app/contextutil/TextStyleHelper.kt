package app.contextutil

import android.graphics.Paint
import android.widget.TextView

/** Strikes a done item's text through, or takes the stroke off again. */
object TextStyleHelper {
    fun markDone(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun clearDone(textView: TextView) {
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
