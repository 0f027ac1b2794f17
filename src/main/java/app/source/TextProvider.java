/*
 * Exposes text as a Kotlin Flow of strings for callers to collect.
 */
package app.source;

import kotlinx.coroutines.flow.Flow;

public interface TextProvider {
    Flow<String> observeText();
}
