/*
 * Draws one filled outline whose size follows the view's current width and height, rebuilt on
 * every draw into a reused path.
 */
package notes.notepad.checklist.calendar.todolist.notebook.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import logging.Logger
import notes.notepad.checklist.calendar.todolist.notebook.R

// Fills a shape with a straight top edge and curved sides that narrow toward the bottom;
// errors while drawing are logged.
class CurvedBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.curvedBackground)
        style = Paint.Style.FILL
    }
    /**
     * Reused across draws and reset first in onDraw, so no path is allocated per frame.
     */
    private val outlinePath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            val w = width.toFloat()
            val h = height.toFloat()
            // This is half the height. With h = 100 and w = 400, the sides reach (300, 50) and
            // (100, 50), and the bottom edge runs from x = 227.5 to 172.5.
            val d4 = 0.5f * h

            // Without the reset, each draw would add another outline to the old one.
            outlinePath.reset()
            outlinePath.moveTo(0f, 0f)
            outlinePath.lineTo(w, 0f)
            outlinePath.quadTo(w - 1.4f * d4, 0f, w - h, d4)
            outlinePath.quadTo(w - h - d4 / 2f, h, w - h - 1.45f * d4, h)
            outlinePath.lineTo(h + 1.45f * d4, h)
            outlinePath.quadTo(h + d4 / 2f, h, h, d4)
            outlinePath.quadTo(1.4f * d4, 0f, 0f, 0f)
            outlinePath.close()

            canvas.drawPath(outlinePath, fillPaint)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
