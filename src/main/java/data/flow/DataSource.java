/*
 * Supplies load results as an async Flow, honouring forceUpdate, and takes one result listener.
 */
package data.flow;

import loading.LoadResult;

import async.Flow;

// 数据源接口
public interface DataSource {
    Flow<LoadResult> load(boolean forceUpdate);
    void setListener(ResultListener listener);
}
