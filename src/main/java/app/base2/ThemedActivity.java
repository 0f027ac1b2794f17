/*
 * Base activity that applies a base theme and then the configured theme, and locks the screen to
 * portrait when the config asks for it. It also offers helpers that put a fragment into a
 * container in a single transaction. Animation and back-stack entry are optional in that
 * transaction.
 */
package app.base2;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import auth.AnimRes;
import auth.ThemeRes;

public abstract class ThemedActivity extends BaseActivity {

    @SuppressLint("SourceLockedOrientationActivity")
    private void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two themes are applied in this order, so the configured theme takes precedence where
        // they overlap.
        setTheme(ThemeRes.BASE);
        setTheme(getConfig().themeResId);
        if (getConfig().portraitLocked) {
            lockPortrait();
        }
    }

    protected void addFragment(Fragment fragment, int container, String tag) {
        commitFragment(fragment, container, tag, false, false);
    }

    /**
     * Custom animations are set before the fragment operation so they apply to it. Without
     * toBackStack, the transaction is marked as not allowed on the back stack.
     */
    protected void commitFragment(Fragment fragment, int container, String tag, boolean animated, boolean toBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().o();

        if (animated) {
            transaction.setCustomAnimations(AnimRes.slideIn, AnimRes.slideOut);
        }

        transaction.q(container, fragment, tag);
        if (toBackStack) {
            transaction.g(null);
        } else {
            transaction.disallowAddToBackStack();
        }

        transaction.h();
    }
}
