/*
 * Callbacks for start, finish, three-string events, errors, progress values and status codes.
 */
package progress.report;

public interface ProgressReporter {
    void onStart();

    void onFinish();

    void onEvent(String first, String second, String third);

    void onError(Throwable error);

    void onProgress(int progress);

    void onStatus(int status);
}
