/*
 * Debug menu screen. Its click handlers open the ad, data, device-info and UI debug screens, set
 * the forced-guide flag in AdDebugConfig, and reset a stored note color flag. One switch shows and
 * writes the boolean preference "is_no_gms". The switch is looked up, given its stored state and
 * bound to its listener in setupListeners, in that order. Other screens open this one through
 * Companion.start.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import debug.AdDebugConfig;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.PreferenceHelper;

import ui.BaseActivity;

import app.contextutil.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugActivity extends BaseActivity {

    /**
     * Shared entry point that other code calls to launch this screen.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Null until setupListeners looks it up. It stays null if the layout has no R.id.sc_debug_gms,
     * and then both null checks skip their work.
     */
    private SwitchCompat gmsSwitch;

    public DebugActivity() {
        super(R.layout.activity_debug);
    }

    /**
     * Listener target for the switch. It stores the new checked state under "is_no_gms" as a boxed
     * Boolean and ignores the CompoundButton argument.
     */
    private static final void setNoGmsEnabled(DebugActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PreferenceHelper.getInstance(this$0).putValue("is_no_gms", isChecked ? Boolean.TRUE : Boolean.FALSE);
    }

    @Override
    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.page_bg_second);
    }

    @Override
    public void initViews() {
    }

    /**
     * Closes this screen. The View is only null-checked.
     */
    public final void onBackClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        finish();
    }

    public final void onClearCalendarGuideData(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only sets the forced-guide flag in AdDebugConfig; this method removes no stored data
        // itself.
        AdDebugConfig.setForceGuide(true);
        Toast.makeText(this, "clear calendar config data", Toast.LENGTH_LONG).show();
    }

    public final void onClearColorInfo(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        PreferenceHelper.PreferencesHolder preferenceStoreFactory = PreferenceHelper.PreferencesHolder;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Writes false to "note_data_note_color_first" rather than removing the key, and gets the
        // preference store through the View's context rather than the activity.
        preferenceStoreFactory.getInstance(context).putValue("note_data_note_color_first", Boolean.FALSE);
        Toast.makeText(this, "clear color config data!", Toast.LENGTH_SHORT).show();
    }

    public final void onDebugAdClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugAdActivity.companion.start(this);
    }

    public final void onDebugDataClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugDataActivity.Companion.start(this);
    }

    public final void onDebugDeviceInfoClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugDevicesInfoActivity.companion.start(this);
    }

    public final void onDebugUiClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DebugUiActivity.companion.start(this);
    }

    @Override
    public void setupListeners() {
        this.gmsSwitch = (SwitchCompat) findViewById(R.id.sc_debug_gms);
        SwitchCompat switchCompat = this.gmsSwitch;
        if (switchCompat != null) {
            // The stored state is applied before any listener is attached, so this first
            // setChecked does not write the value back to preferences.
            switchCompat.setChecked(PreferenceHelper.getInstance(this).getBoolean("is_no_gms", false));
        }
        SwitchCompat switchCompat2 = this.gmsSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener((compoundButton, isChecked) -> setNoGmsEnabled(this, compoundButton, isChecked));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Does nothing when activity is null, unlike the start methods of DebugAdActivity and
         * DebugUiActivity, which fail their null check instead.
         */
        public final void start(Activity activity) {
            if (activity != null) {
                Intent intent = new Intent(activity, DebugActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
