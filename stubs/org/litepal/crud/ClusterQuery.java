// Stand-in for LitePal 1.6 (org.litepal.crud.ClusterQuery), not served here: a query built by
// DataSupport.where/order; the conditions go to SQLite as selection and arguments.
package org.litepal.crud;

import org.litepal.crud.async.CountExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    String mOrderBy;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.query(modelClass, mConditions, mOrderBy, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, mConditions, mOrderBy, "1", false);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, mConditions);
    }

    public <T> FindMultiExecutor findAsync(final Class<T> modelClass) {
        final FindMultiExecutor executor = new FindMultiExecutor();
        executor.submit(() -> {
            final List<T> list = find(modelClass);
            DataSupport.post(() -> executor.getListener().onFinish(list));
        });
        return executor;
    }

    public CountExecutor countAsync(final Class<?> modelClass) {
        final CountExecutor executor = new CountExecutor();
        executor.submit(() -> {
            final int count = count(modelClass);
            DataSupport.post(() -> executor.getListener().onFinish(count));
        });
        return executor;
    }
}
