/*
 * Base fragment that binds itself to its BaseActivity host when it is created. It forwards
 * configuration lookups and navigation requests to that host.
 */
package app.base2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.y_2;

import auth.Destination;

import config.ActivityConfig;

public abstract class BaseFragment extends Fragment implements ProgressHost {
    private BaseActivity host;

    @Override
    public void R0(Bundle savedInstanceState) {
        super.R0(savedInstanceState);
        // Any activity that is not a BaseActivity fails fast here, so getConfig and showFragment
        // can use host without a null check once this has run.
        FragmentActivity activity = I();
        if (activity instanceof BaseActivity) {
            host = (BaseActivity) activity;
        } else {
            throw new IllegalStateException("Cannot use this fragment without the helper activity");
        }
    }

    public ActivityConfig getConfig() {
        return host.getConfig();
    }

    public void showFragment(y_2 firebaseUser, Destination destination, String tag) {
        host.navigate(firebaseUser, destination, tag);
    }

}
