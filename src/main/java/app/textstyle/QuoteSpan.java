package app.textstyle;

import android.content.Context;

import androidx.core.content.ContextCompat;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class QuoteSpan extends android.text.style.QuoteSpan implements BlockStyled {
    private final String type = "block_quote";

    @Override
    public String getType() {
        return this.type;
    }

    public QuoteSpan(Context context) {
        super(ContextCompat.getColor(context, R.color.color_blue));
    }
}
