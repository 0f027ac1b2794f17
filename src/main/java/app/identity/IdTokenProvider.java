/*
 * Declares two accessors, one for a token that can be forced to refresh and one for a string id.
 */
package app.identity;

import com.google.firebase.installations.g_2;

import x7.l_2;

public interface IdTokenProvider {
    l_2<g_2> getToken(boolean forceRefresh);
    l_2<String> getId();
}
