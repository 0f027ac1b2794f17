package com.google.android.play.core.integrity;

import android.content.Context;

/**
 * Stand-in for Google Play Integrity (not served by Maven Central; its verdicts come from Google Play): makes the manager.
 */
public class IntegrityManagerFactory {
    public static IntegrityManager create(Context context) {
        return new IntegrityManager();
    }
}
