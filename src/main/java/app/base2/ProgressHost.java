/*
 * Contract for components that can show a progress indicator and later hide it.
 */
package app.base2;

public interface ProgressHost {
    void showProgress(int textRes);
    void hideProgress();
}
