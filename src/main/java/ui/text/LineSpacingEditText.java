/*
 * An edit text that keeps re-applying a fixed line spacing and passes text events on to one
 * optional outside watcher. The constructor sets the multiplier and registers an internal
 * TextWatcher. setWatcher changes where that watcher forwards.
 */
package ui.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LineSpacingEditText extends AppCompatEditText {
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private TextWatcher watcher;
    private int cursorColor = Color.RED;
    private int cursorWidth = 6;
    private int cursorHeight = 60;

    public LineSpacingEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public LineSpacingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before the listener is added, so the first edit already uses 1.2; lineSpacingExtra
        // stays at its default of 0.
        lineSpacingMultiplier = 1.2f;
        addSpacingListener();
    }

    // Re-applies the line spacing on every edit and forwards events to the external watcher.
    private void addSpacingListener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (watcher != null) {
                    watcher.beforeTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Spacing is set again on every change, before the outside watcher is told.
                setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
                if (watcher != null) {
                    watcher.onTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (watcher != null) {
                    watcher.afterTextChanged(editable);
                }
            }
        });
    }

    /**
     * Holds one watcher: a new call replaces it, and null stops forwarding.
     */
    public final void setWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public final void setCursorHeight(int cursorHeight) {
        this.cursorHeight = cursorHeight;
        invalidate();
    }

}
