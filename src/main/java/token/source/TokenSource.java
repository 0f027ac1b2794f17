/*
 * Gives a token as a plain string or as a Task, and registers listeners.
 */
package token.source;

import com.google.android.gms.tasks.Task;

public interface TokenSource {

    public interface TokenListener {
    }

    void addListener(TokenListener tokenListener);

    String getToken();

    Task<String> getTokenTask();
}
