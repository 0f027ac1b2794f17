/*
 * Callback interface through which a DataSource's listener receives each LoadResult.
 */
package data.flow;

import loading.LoadResult;

public interface ResultListener {
    void onResult(LoadResult result);
}
