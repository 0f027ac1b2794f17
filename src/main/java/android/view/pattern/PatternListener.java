package android.view.pattern;

import java.util.List;

/**
 * Told by {@link PatternLockView} as a pattern is drawn: started, each cell added, finished, and
 * cleared.
 */
public interface PatternListener {

    void onStarted();

    void onProgress(List<PatternLockView.Cell> pattern);

    void onComplete(List<PatternLockView.Cell> pattern);

    void onClear();
}
