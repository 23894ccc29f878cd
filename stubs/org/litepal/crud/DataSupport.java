// Stand-in for LitePal 1.6 (org.litepal.crud.DataSupport), not served here: a working ORM over
// Android's SQLiteDatabase with LitePal's table and column naming (see ModelInfo). Conditions are
// ("selection with ?", args...). Async operations run their work when listen() is called and post
// the callback to the main looper.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    long baseObjId;

    // ---- static queries -------------------------------------------------------------------

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.mOrderBy = column;
        return query;
    }

    public static <T> boolean isExist(Class<T> modelClass, String... conditions) {
        return conditions != null && count(modelClass, conditions) > 0;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null, false);
        }
        StringBuilder in = new StringBuilder();
        for (long id : ids) {
            in.append(in.length() == 0 ? "" : ",").append(id);
        }
        return query(modelClass, new String[]{"id in (" + in + ")"}, null, null, false);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (DataSupport.class) {
            return Connector.getDatabase().update(ModelInfo.of(modelClass).getTableName(), values,
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        synchronized (DataSupport.class) {
            return Connector.getDatabase().delete(ModelInfo.of(modelClass).getTableName(), "id = " + id, null);
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return Connector.getDatabase().delete(ModelInfo.of(modelClass).getTableName(),
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = Connector.getDatabase();
            db.beginTransaction();
            try {
                for (T model : collection) {
                    model.doSave(db);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(() -> {
            boolean success;
            try {
                saveAll(collection);
                success = true;
            } catch (Exception e) {
                success = false;
            }
            final boolean result = success;
            post(() -> executor.getListener().onFinish(result));
        });
        return executor;
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        executor.submit(() -> {
            final int rows = deleteAll(modelClass, conditions);
            post(() -> executor.getListener().onFinish(rows));
        });
        return executor;
    }

    // ---- instance operations ----------------------------------------------------------------

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = Connector.getDatabase();
                db.beginTransaction();
                try {
                    doSave(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public SaveExecutor saveAsync() {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(() -> {
            final boolean result = save();
            post(() -> executor.getListener().onFinish(result));
        });
        return executor;
    }

    /** Updates every row matching the conditions with all fields of this model, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        synchronized (DataSupport.class) {
            if (conditions == null) {
                return save();
            }
            List<? extends DataSupport> rows = where(conditions).find(getClass());
            if (rows.isEmpty()) {
                return save();
            }
            try {
                SQLiteDatabase db = Connector.getDatabase();
                db.beginTransaction();
                try {
                    for (DataSupport row : rows) {
                        baseObjId = row.baseObjId;
                        doSave(db);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(() -> {
            final boolean result = saveOrUpdate(conditions);
            post(() -> executor.getListener().onFinish(result));
        });
        return executor;
    }

    /** Writes the fields that differ from a new instance into the row with this id. */
    public int update(long id) {
        return updateAll("id = " + id);
    }

    /** Writes the fields that differ from a new instance into every row matching the conditions. */
    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            ModelInfo info = ModelInfo.of(getClass());
            ContentValues values = info.toValues(this, true, false);
            if (values.size() == 0) {
                return 0;
            }
            return Connector.getDatabase().update(info.getTableName(), values,
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            int rows = Connector.getDatabase().delete(ModelInfo.of(getClass()).getTableName(),
                    "id = " + baseObjId, null);
            baseObjId = 0;
            return rows;
        }
    }

    // ---- plumbing ---------------------------------------------------------------------------

    /** Inserts this model (setting its id), or updates its row with all fields when it is saved. */
    void doSave(SQLiteDatabase db) {
        ModelInfo info = ModelInfo.of(getClass());
        if (isSaved()) {
            ContentValues values = info.toValues(this, false, true);
            if (values.size() > 0) {
                db.update(info.getTableName(), values, "id = " + baseObjId, null);
            }
        } else {
            long id = db.insertOrThrow(info.getTableName(), "id", info.toValues(this, false, false));
            info.setId(this, id);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit, boolean eager) {
        synchronized (DataSupport.class) {
            ModelInfo info = ModelInfo.of(modelClass);
            List<T> list = new ArrayList<>();
            Cursor cursor = Connector.getDatabase().query(info.getTableName(), null, selection(conditions),
                    selectionArgs(conditions), null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    list.add((T) info.fromCursor(cursor, eager));
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    static int count(Class<?> modelClass, String[] conditions) {
        synchronized (DataSupport.class) {
            Cursor cursor = Connector.getDatabase().query(ModelInfo.of(modelClass).getTableName(),
                    new String[]{"count(1)"}, selection(conditions), selectionArgs(conditions), null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
