/*
 * Adjusts an Activity's window for status-bar and full-screen styling, choosing calls by API
 * level. All methods live on the nested WindowStyle, reached through the static instance, and keep
 * no state between calls. setTransparentStatusBar picks a path by version, and applyStatusBarStyle
 * uses setWindowFlag to clear one flag.
 */
package notes.support;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class WindowHelper {
    /**
     * instance is typed as the nested WindowStyle, not as WindowHelper.
     */
    public static final WindowStyle instance = new WindowStyle();

    public static final class WindowStyle {
        private WindowStyle() {
        }

        public final void setTransparentStatusBar(Activity activity) {
            // Any exception from the window calls is printed and dropped, leaving the window as
            // far as it got.
            try {
                int version = Build.VERSION.SDK_INT;
                if (version >= 28) {
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = 1;
                    activity.getWindow().addFlags(67108864);
                    activity.getWindow().setAttributes(attributes);
                } else if (version >= 23) {
                    applyStatusBarStyle(false, activity);
                } else {
                    setStatusBarColor2(activity, activity.getResources().getColor(R.color.black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void setWindowFlag(Activity activity, int flag, boolean on) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // Sets or clears only the given bits. For example, flags 0b0110 with flag 0b0010
            // become 0b0100 when on is false and stay 0b0110 when on is true.
            winParams.flags = on ? winParams.flags | flag : winParams.flags & (~flag);
            win.setAttributes(winParams);
        }

        public final void setStatusBarColor2(Activity activity, int statusColor) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setStatusBarColor(statusColor);
            }
        }

        public final void setFullScreen(Activity activity) {
            if (Build.VERSION.SDK_INT >= 23) {
                activity.getWindow().setFlags(1024, 1024);
            }
        }

        public final void applyStatusBarStyle(boolean dark, Activity activity) {
            if (dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(9216);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(1280);
            }
            // Clears the same flag value that setTransparentStatusBar adds on API 28 and later.
            setWindowFlag(activity, 67108864, false);
            activity.getWindow().setStatusBarColor(0);
        }
    }
}
