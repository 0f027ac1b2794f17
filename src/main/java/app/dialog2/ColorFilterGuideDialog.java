/*
 * A full-screen guide dialog that cannot be cancelled. It places a tip panel at a height worked
 * out from an anchor's on-screen y, an offset and a dimension resource, and it closes when the
 * panel's OK view is tapped. The constructor only stores the anchor position and the offset.
 * onCreate reads them once to place the panel, chooses one of two tip layouts from a setting, and
 * sets the window to reach into the display cutout and lay out behind the system bars.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import settings.AppSettings;

public class ColorFilterGuideDialog extends Dialog {


    private final Context context;
    /**
     * Only index 1, the y coordinate, is read, so the array needs at least two elements or
     * onCreate throws.
     */
    private final int[] anchorLocation;
    private final int offsetY;

    public ColorFilterGuideDialog(Context context, int offsetY, int[] anchorLocation) {
        super(context, R.style.CalendarViewTipStyle);

        this.offsetY = offsetY;
        this.context = context;
        this.anchorLocation = anchorLocation;
    }


    private void onOkClick(View view) {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back key and outside taps do not close it, so the OK tap wired below is the dialog's
        // own way out.
        setCancelable(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_color_filter_guide, null);

        LinearLayout layoutRoot = contentView.findViewById(R.id.view_root);
        // Both tip layouts must contain tv_ok, because the click listener below is set without a
        // null check.
        View tipContent = AppSettings.instance.useNewLayout(context) ? LayoutInflater.from(context).inflate(R.layout.layout_color_filter_content, null) : LayoutInflater.from(context).inflate(R.layout.layout_color_filter_content_old, null);
        // Worked example for the y below: an anchor y of 400 with offset -20 gives 380, plus dp_66
        // converted to pixels by getDimension.
        tipContent.setX(0);
        // Place the tip content below the anchor, shifted by the given offset
        tipContent.setY(anchorLocation[1] + offsetY + context.getResources().getDimension(R.dimen.dp_66));
        tipContent.findViewById(R.id.tv_ok).setOnClickListener(view -> onOkClick(view));
        layoutRoot.addView(tipContent);


        setContentView(contentView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the cutout
        // setting.
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);
        // These flags lay the window out as if the status bar were hidden, so the panel's y is
        // measured from the top of the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setAttributes(params);


    }


}
