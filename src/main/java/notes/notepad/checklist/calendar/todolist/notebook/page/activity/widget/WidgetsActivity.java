/*
 * Lets the user pick a home-screen widget type and add it. A tap on a preview image or its label
 * calls updateSelection, which stores the choice in selectedType and highlights the matching pair.
 * The set-widget button then calls requestWidgetPin, which reads selectedType. When pinning is
 * unavailable it opens WidgetGuideActivity. For the toolbar type it asks AppWidgetManager to pin a
 * ToolBarWidget with a broadcast callback, and for two note types it opens
 * SelectWidgetNoteActivity with a size string.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import common.ViewClickHelper;

import app.contextutil.ContextUtils;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.widgets.ToolBarWidget;

import app.widget.WidgetUtil;

public final class WidgetsActivity extends BaseActivity {

    /**
     * A static launcher. The private constructor makes this field the only instance.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * The selectable widget kinds. WIDGET_TEXT pairs with the toolbar views, WIDGET_TODAY_NOTE
     * with the 2x2 views, and WIDGET_SMALL_NOTE with the 3x4 image and the 2x3 label.
     */
    public enum WidgetType {
        WIDGET_TEXT,
        WIDGET_TODAY_NOTE,
        WIDGET_SMALL_NOTE,
        WIDGET_BIG_NOTE
    }

    /**
     * The current choice, which requestWidgetPin reads. It starts as WIDGET_TEXT, so
     * setupListeners highlights the toolbar pair when the screen first opens.
     */
    private WidgetType selectedType = WidgetType.WIDGET_TEXT;

    private ImageView toolbarIcon;
    private ImageView todayIcon;
    private ImageView stickyIcon;
    private ImageView bigIcon;

    private TextView toolbarText;
    private TextView text2x2;
    private TextView text2x3;
    private TextView setWidgetText;


    /* ================= Lifecycle ================= */



    @Override
    protected void onResume() {

        // Clears WidgetUtil's ready flag, when it is set, so the flag is already false by the time
        // the base class resume runs.
        if (WidgetUtil.INSTANCE.getReady()) {
            WidgetUtil.INSTANCE.setReady(false);
        }

        super.onResume();
    }

    /**
     * Hands the layout resource to BaseActivity. The ids looked up in setupListeners come from
     * this layout.
     */
    public WidgetsActivity() {
        super(R.layout.activity_widgets);
    }

    /* ================= Selection ================= */

    private void updateSelection(WidgetType type) {

        // Each case stores its type in selectedType, gives its own image the selected background
        // and its label the blue color, and resets the other pairs to the normal background and
        // the main text color.
        switch (type) {

            case WIDGET_TEXT:
                selectedType = WidgetType.WIDGET_TEXT;

                if (toolbarIcon != null) {
                    toolbarIcon.setBackgroundResource(R.drawable.bg_color_blue_selected_unstork);
                }
                if (toolbarText != null) {
                    toolbarText.setTextColor(Color.parseColor("#2071F9"));
                }

                if (todayIcon != null) {
                    todayIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x2 != null) {
                    text2x2.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (stickyIcon != null) {
                    stickyIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x3 != null) {
                    text2x3.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                break;

            // A tap on the 2x2 image or label lands here. The today image turns selected and
            // text2x2 turns blue, while the toolbar and 3x4 pairs return to normal.
            case WIDGET_TODAY_NOTE:
                selectedType = WidgetType.WIDGET_TODAY_NOTE;

                if (toolbarIcon != null) {
                    toolbarIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (toolbarText != null) {
                    toolbarText.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (todayIcon != null) {
                    todayIcon.setBackgroundResource(R.drawable.bg_color_blue_selected_unstork);
                }
                if (text2x2 != null) {
                    text2x2.setTextColor(Color.parseColor("#2071F9"));
                }

                if (stickyIcon != null) {
                    stickyIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x3 != null) {
                    text2x3.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                break;

            case WIDGET_SMALL_NOTE:
                selectedType = WidgetType.WIDGET_SMALL_NOTE;

                if (toolbarIcon != null) {
                    toolbarIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (toolbarText != null) {
                    toolbarText.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (todayIcon != null) {
                    todayIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x2 != null) {
                    text2x2.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (stickyIcon != null) {
                    stickyIcon.setBackgroundResource(R.drawable.bg_color_blue_selected_unstork);
                }
                if (text2x3 != null) {
                    text2x3.setTextColor(Color.parseColor("#2071F9"));
                }

                break;

            // This case resets all three shown pairs, so none of them stays highlighted.
            case WIDGET_BIG_NOTE:
                selectedType = WidgetType.WIDGET_BIG_NOTE;

                if (toolbarIcon != null) {
                    toolbarIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (toolbarText != null) {
                    toolbarText.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (todayIcon != null) {
                    todayIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x2 != null) {
                    text2x2.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                if (stickyIcon != null) {
                    stickyIcon.setBackgroundResource(R.drawable.bg_color_all_normal);
                }
                if (text2x3 != null) {
                    text2x3.setTextColor(
                            ContextUtils.getColor(this, R.color.text_color_main)
                    );
                }

                break;
        }
    }

    /* ================= Widget Logic ================= */

    private void requestWidgetPin() {

        // Pinning needs API 26 (Build.VERSION_CODES.O) and pin support as reported by WidgetUtil.
        // If either is missing, the guide screen opens instead and nothing else happens.
        if (!WidgetUtil.INSTANCE.isPinWidgetSupported(this)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            WidgetGuideActivity.launcher.start(this);
            return;
        }

        switch (selectedType) {

            case WIDGET_TEXT:

                // getSystemService with a class argument exists from API 23, and the check above
                // ensures API 26 or higher here.
                AppWidgetManager widgetManager =
                        getSystemService(AppWidgetManager.class);

                ComponentName provider =
                        new ComponentName(this, ToolBarWidget.class);

                // The action and package must match the manifest's NoteWidgetCreateReceiver filter.
                // setPackage keeps the broadcast inside this app. The size extra is "toolbar".
                Intent intent = new Intent()
                        .setAction("NOTE_WIDGET")
                        .setPackage(getPackageName())
                        .putExtra("size", "toolbar");

                // FLAG_MUTABLE lets the system add the new widget's id to the callback intent when
                // it sends it. FLAG_UPDATE_CURRENT makes a repeated request with request code 0
                // reuse the existing PendingIntent, updated with this intent's extras.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(
                                this,
                                0,
                                intent,
                                PendingIntent.FLAG_MUTABLE
                                        | PendingIntent.FLAG_UPDATE_CURRENT
                        );

                if (pendingIntent != null) {
                    // The null second argument sends no initial options for the widget. The system
                    // shows its own confirmation and fires pendingIntent only when the user places
                    // the widget.
                    widgetManager.requestPinAppWidget(provider, null, pendingIntent);
                }
                break;

            case WIDGET_TODAY_NOTE:
                // WIDGET_TODAY_NOTE passes "small" to the note picker and WIDGET_SMALL_NOTE passes
                // "big". The picker uses this string to tell the sizes apart.
                SelectWidgetNoteActivity.launcher.start(this, "small");
                break;

            case WIDGET_SMALL_NOTE:
                SelectWidgetNoteActivity.launcher.start(this, "big");
                break;

            case WIDGET_BIG_NOTE:
                // intentionally empty
                break;
        }
    }

    /* ================= UI ================= */

    @Override
    public void initViews() {
        // The manifest declares NoteWidgetCreateReceiver for the pin callback, so each confirmation
        // is handled once, also when this screen is closed.
    }
    @Override
    public void setupListeners() {

        // Views are bound here rather than in initViews, and the listeners and the first highlight
        // below depend on them.
        toolbarIcon = findViewById(R.id.iv_widget_toolbar);
        todayIcon  = findViewById(R.id.iv_today_2x2);
        stickyIcon  = findViewById(R.id.iv_sticky_3x4);
        toolbarText = findViewById(R.id.tv_widget_toolbar);
        text2x2  = findViewById(R.id.tv_widget_2x2);
        text2x3   = findViewById(R.id.tv_widget_2x3);
        setWidgetText    = findViewById(R.id.tv_set_widget);

        View backButton = findViewById(R.id.iv_toolbar_back);
        ViewClickHelper.setOnClick(backButton, () -> {
            onBackPressed();
            return null;
        });

        // The image and the label of each pair select the same type, so a tap on either one
        // highlights both.
        if (toolbarIcon != null) {
            ViewClickHelper.setOnClick(toolbarIcon, () -> {
                updateSelection(WidgetType.WIDGET_TEXT);
                return null;
            });
        }
        if (toolbarText != null) {
            ViewClickHelper.setOnClick(toolbarText, () -> {
                updateSelection(WidgetType.WIDGET_TEXT);
                return null;
            });
        }

        if (todayIcon != null) {
            ViewClickHelper.setOnClick(todayIcon, () -> {
                updateSelection(WidgetType.WIDGET_TODAY_NOTE);
                return null;
            });
        }
        if (text2x2 != null) {
            ViewClickHelper.setOnClick(text2x2, () -> {
                updateSelection(WidgetType.WIDGET_TODAY_NOTE);
                return null;
            });
        }

        if (stickyIcon != null) {
            ViewClickHelper.setOnClick(stickyIcon, () -> {
                updateSelection(WidgetType.WIDGET_SMALL_NOTE);
                return null;
            });
        }
        if (text2x3 != null) {
            ViewClickHelper.setOnClick(text2x3, () -> {
                updateSelection(WidgetType.WIDGET_SMALL_NOTE);
                return null;
            });
        }

        if (bigIcon != null) {
            ViewClickHelper.setOnClick(bigIcon, () -> {
                updateSelection(WidgetType.WIDGET_BIG_NOTE);
                return null;
            });
        }

        // Applies the highlight for the current selectedType once the views are bound. On first
        // open, that type is WIDGET_TEXT.
        updateSelection(selectedType);

        // Only this button acts on the choice. Tapping a pair changes nothing but selectedType and
        // the highlight.
        if (setWidgetText != null) {
            ViewClickHelper.setOnClick(setWidgetText, () -> {
                requestWidgetPin();
                return null;
            });
        }
    }

    /* ================= Companion ================= */

    public final static class Launcher {

        private Launcher() {
        }

        /**
         * Builds an explicit intent for this screen and starts it from the given context.
         */
        public final void start(Context context) {
            Intent intent = new Intent(context, WidgetsActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
