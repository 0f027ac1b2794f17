/*
 * Ad debug screen with three switches backed by AdDebugConfig.AdDebugConfigHolder.INSTANCE: ad
 * debug, splash no-ad and language no-ad, plus a text field for the stored ad debug text.
 * onPreInit looks up the three switches and sets the splash and language ones from stored state.
 * setupListeners then binds a listener to each switch that writes its new value back, and finishes
 * with syncSwitchStates for the ad debug switch and the text field. setupListeners reads the
 * fields that onPreInit fills, so if it ran first every field would be null and no listener would
 * be bound.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import debug.AdDebugConfig;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import ui.BaseActivity;

import app.contextutil.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugAdActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    /**
     * This and the other two switch fields are filled in onPreInit; each stays null if its id is
     * missing from the layout.
     */
    private SwitchCompat adSwitch;

    private EditText adEditText;

    private SwitchCompat splashNoAdSwitch;

    private SwitchCompat languageNoAdSwitch;

    public DebugAdActivity() {
        super(R.layout.activity_debug_ad);
    }

    /**
     * The three listener targets below all work the same way: each passes the activity as the
     * Context, plus the new checked state, to the matching AdDebugConfig setter, and ignores the
     * CompoundButton.
     */
    private static final void setAdDebugEnabled(DebugAdActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDebugConfig.AdDebugConfigHolder.INSTANCE.setAdDebug(this$0, isChecked);
    }

    private static final void setSplashNoAdEnabled(DebugAdActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDebugConfig.AdDebugConfigHolder.INSTANCE.setSplashNoAd(this$0, isChecked);
    }

    private static final void setLanguageNoAdEnabled(DebugAdActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDebugConfig.AdDebugConfigHolder.INSTANCE.setLanguageNoAd(this$0, isChecked);
    }

    /**
     * Loads the ad debug flag into its switch and the stored text into the field, skipping any
     * view that is null.
     */
    private final void syncSwitchStates() {
        SwitchCompat switchCompat = this.adSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(AdDebugConfig.AdDebugConfigHolder.INSTANCE.isAdDebug(this));
        }
        EditText editText = this.adEditText;
        if (editText != null) {
            editText.setText(AdDebugConfig.AdDebugConfigHolder.INSTANCE.getAdDebugText(this));
        }
    }

    @Override
    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.page_bg_second);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        this.adSwitch = (SwitchCompat) findViewById(R.id.sc_debug_ad);
        this.splashNoAdSwitch = (SwitchCompat) findViewById(R.id.sc_splash_no_ad);
        this.languageNoAdSwitch = (SwitchCompat) findViewById(R.id.sc_language_no_ad);
        // These two switches are set before setupListeners attaches listeners, so restoring their
        // state writes nothing back.
        SwitchCompat switchCompat = this.splashNoAdSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(AdDebugConfig.AdDebugConfigHolder.INSTANCE.isSplashNoAd(this));
        }
        SwitchCompat switchCompat2 = this.languageNoAdSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setChecked(AdDebugConfig.AdDebugConfigHolder.INSTANCE.isLanguageNoAd(this));
        }
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the back icon is handled; clicks from any other view are ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void setupListeners() {
        SwitchCompat switchCompat = this.adSwitch;
        if (switchCompat != null) {
            switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> setAdDebugEnabled(this, compoundButton, isChecked));
        }
        SwitchCompat switchCompat2 = this.splashNoAdSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener((compoundButton, isChecked) -> setSplashNoAdEnabled(this, compoundButton, isChecked));
        }
        SwitchCompat switchCompat3 = this.languageNoAdSwitch;
        if (switchCompat3 != null) {
            switchCompat3.setOnCheckedChangeListener((compoundButton, isChecked) -> setLanguageNoAdEnabled(this, compoundButton, isChecked));
        }
        // This runs after the listeners are bound. If the stored ad debug value differs from the
        // switch's current state, the listener fires and writes that same value back through
        // setAdDebug.
        syncSwitchStates();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null context fails the Kotlin null check here instead of being ignored as in
         * DebugActivity's start.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, DebugAdActivity.class));
        }
    }
}
