/*
 * Gates the pattern-change flow: the user must redraw the saved lock pattern before
 * SetMasterLockActivity opens. setupListeners binds the views and registers the activity as the
 * pattern listener, so each finished drawing reaches onComplete. onComplete turns the cells into a
 * string, reads the stored password from SecurityStore and hands both to checkPattern.
 * checkPattern either shows a failure state or, on a match, launches the next screen and finishes.
 * In every branch, scheduleReset clears the grid and restores the tip text one second later.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.pattern.PatternListener;
import android.view.pattern.PatternLockView;
import android.view.pattern.PatternUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.base.BaseActivity;

import dialog.ForgotPasswordDialog;

import common.ViewClickHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import security.SecurityStore;

/**
 * Activity that asks for the current lock pattern before a new one can be set.
 * Provides a pattern lock view, a forgot-password link and a rule text.
 */
public final class ChangePasswordActivity
        extends BaseActivity
        implements PatternListener {

    /**
     * Singleton that holds the static launcher start.
     */
    public static final Companion companion = new Companion(null);

    private ImageView backButton;
    private PatternLockView patternLockView;
    private TextView ruleText;
    private TextView forPwdText;

    public ChangePasswordActivity() {
        super(R.layout.activity_change_password);
    }

    /**
     * Left empty; all view binding happens in setupListeners.
     */
    @Override
    public void initViews() { }

    @Override
    public void setupListeners() {
        // These fields are first assigned here, and findViewById returns null for an id the layout
        // lacks, which is why every later use checks them for null.
        patternLockView = findViewById(R.id.change_lock_view);
        ruleText = findViewById(R.id.tv_rule);
        forPwdText = findViewById(R.id.tv_forPwd);
        backButton = findViewById(R.id.iv_toolbar_back);

        TextView forgotLink;
        ImageView backPress;
        PatternLockView patternLockView = this.patternLockView;
        if (patternLockView != null) {
            // With this activity registered, the four listener callbacks below receive drawing
            // events, and only onComplete acts on them.
            patternLockView.addPatternListener(this);
        }
        TextView forPwdLink = this.forPwdText;
        TextPaint underlinePaint = forPwdLink != null ? forPwdLink.getPaint() : null;
        if (underlinePaint != null) {
            // setFlags replaces every paint flag with the underline flag, which drops
            // anti-aliasing, so it has to be switched back on afterwards and this order must be
            // kept.
            underlinePaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView forPwdAntiAlias = this.forPwdText;
        TextPaint antiAliasPaint = forPwdAntiAlias != null ? forPwdAntiAlias.getPaint() : null;
        if (antiAliasPaint != null) {
            antiAliasPaint.setAntiAlias(true);
        }
        backPress = this.backButton;
        if (backPress != null) {
            // Wraps the back action as a no-argument function for ViewClickHelper; invoke returns
            // Unit because Function0 must return a value.
            final class OnBack extends Lambda implements Function0 {
                OnBack() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke2();
                    return Unit.INSTANCE;
                }

                public final void invoke2() {
                    ChangePasswordActivity.this.onBackPressed();
                }
            }
            ViewClickHelper.setOnSafeClick(backPress, new OnBack());
        }
        forgotLink = this.forPwdText;
        if (forgotLink != null) {
            final class OnForgot extends Lambda implements Function0 {
                OnForgot() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke2();
                    return Unit.INSTANCE;
                }

                public final void invoke2() {
                    ForgotPasswordDialog.INSTANCE.show(ChangePasswordActivity.this);
                }
            }
            ViewClickHelper.setOnSafeClick(forgotLink, new OnForgot());
        }
    }

    /**
     * Posts resetPatternView on the view's message queue after 1000 ms, so a failure or success
     * state stays visible for one second; if the view is null nothing is posted and the grid is
     * never cleared.
     */
    private final void scheduleReset() {
        PatternLockView patternLockView = this.patternLockView;
        if (patternLockView != null) {
            patternLockView.postDelayed(() -> resetPatternView(this), 1000);
        }
    }

    @Override
    public void onStarted() { }

    @Override
    public void onProgress(List<PatternLockView.Cell> list) { }

    @Override
    public void onComplete(List<PatternLockView.Cell> list) {
        // Converts the drawn cells into the string form compared against the stored password.
        String inputPattern = PatternUtils.patternToString(patternLockView, list);
        // Retrieve saved password as String for comparison
        String savedPattern = SecurityStore.INSTANCE.getPassword(this);
        // Throws if the conversion returned null, so checkPattern can rely on a non-null input.
        Intrinsics.checkNotNullExpressionValue(inputPattern, "tempLock");

        checkPattern(inputPattern, savedPattern);
    }

    @Override
    public void onClear() { }

    /**
     * A pattern string shorter than four characters is rejected without being compared, so a
     * three-character string takes the first branch even if it equals the saved value. Longer
     * input is compared by string equality.
     */
    private final void checkPattern(String inputPattern, String savedPattern) {
        if (inputPattern.length() < 4) {
            PatternLockView patternLockView = this.patternLockView;
            if (patternLockView != null) {
                // Mode 2 is set for both short and mismatched input; scheduleReset then clears it.
                patternLockView.setViewMode(2);
            }
            scheduleReset();
            TextView forPwdText = this.forPwdText;
            if (forPwdText != null) {
                // The forgot-password link is revealed after a failed attempt, and nothing in this
                // class hides it again.
                forPwdText.setVisibility(View.VISIBLE);
            }
        } else {
            // Compare as Strings
            if (Intrinsics.areEqual(inputPattern, savedPattern)) {
                scheduleReset();
                SetMasterLockActivity.Companion.start(this, true);
                // finish takes this screen off the back stack, so returning from the next screen
                // does not land here.
                finish();
            } else {
                TextView ruleText = this.ruleText;
                if (ruleText != null) {
                    ruleText.setText(getResources().getString(R.string.lock_pattern_not_match));
                }
                TextView ruleText2 = this.ruleText;
                if (ruleText2 != null) {
                    ruleText2.setTextColor(Color.parseColor("#EA4436"));
                }
                PatternLockView patternLockView = this.patternLockView;
                if (patternLockView != null) {
                    patternLockView.setViewMode(2);
                }
                scheduleReset();
                TextView forPwdText2 = this.forPwdText;
                if (forPwdText2 != null) {
                    forPwdText2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs from the posted callback and takes the activity as a parameter. It clears the drawn
     * cells and puts back the tip text with its normal color, undoing the mismatch message.
     */
    private static final void resetPatternView(ChangePasswordActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PatternLockView patternLockView = this$0.patternLockView;
        if (patternLockView != null) {
            patternLockView.clearPattern();
        }
        TextView ruleText = this$0.ruleText;
        if (ruleText != null) {
            ruleText.setText(this$0.getResources().getString(R.string.set_unlock_pattern_tip));
        }
        TextView ruleText2 = this$0.ruleText;
        if (ruleText2 != null) {
            ruleText2.setTextColor(Color.parseColor("#707285"));
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Opens the Change Password screen.
         */
        public final void start(Context context) {
            // If context is null, the intent is built but nothing is started.
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
