package token.source;

import x7.l_2;

public interface TokenSource {

    /**
     * Declares no callbacks, so registered listeners receive no notifications here.
     */
    public interface TokenListener {
    }

    void addListener(TokenListener tokenListener);

    String getToken();

    l_2<String> getTokenTask();
}
