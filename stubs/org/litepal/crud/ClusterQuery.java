// Stand-in for LitePal 1.6 (org.litepal.crud.ClusterQuery), not served here: a query built by
// DataSupport.where/order; the conditions go to SQLite as selection and arguments.
package org.litepal.crud;

import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.query(modelClass, conditions, orderBy, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, conditions, orderBy, "1", false);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, conditions);
    }

    public <T> Async<FindMultiCallback> findAsync(final Class<T> modelClass) {
        return new Async<>(callback -> {
            List<T> list = find(modelClass);
            return () -> callback.onFinish(list);
        });
    }

    public Async<CountCallback> countAsync(final Class<?> modelClass) {
        return new Async<>(callback -> {
            int count = count(modelClass);
            return () -> callback.onFinish(count);
        });
    }
}
