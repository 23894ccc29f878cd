// Stand-in for LitePal 1.6 (org.litepal.crud.DataSupport), not served here: a working ORM over
// Android's SQLiteDatabase with LitePal's table and column naming (see ModelInfo). Conditions are
// ("selection with ?", args...). Async operations run their work when listen() is called and post
// the callback to the main looper.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    long rowId;

    // ---- static queries -------------------------------------------------------------------

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    public static <T> boolean isExist(Class<T> modelClass, String... conditions) {
        return count(modelClass, conditions) > 0;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, null, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, false);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (DataSupport.class) {
            return LitePal.getDatabase().update(ModelInfo.of(modelClass).getTableName(), values,
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        synchronized (DataSupport.class) {
            return LitePal.getDatabase().delete(ModelInfo.of(modelClass).getTableName(), "id = " + id, null);
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return LitePal.getDatabase().delete(ModelInfo.of(modelClass).getTableName(),
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = LitePal.getDatabase();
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

    public static <T extends DataSupport> Async<SaveCallback> saveAllAsync(final Collection<T> collection) {
        return new Async<>(callback -> {
            boolean success;
            try {
                saveAll(collection);
                success = true;
            } catch (Exception e) {
                success = false;
            }
            boolean result = success;
            return () -> callback.onFinish(result);
        });
    }

    public static Async<UpdateOrDeleteCallback> deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new Async<>(callback -> {
            int rows = deleteAll(modelClass, conditions);
            return () -> callback.onFinish(rows);
        });
    }

    // ---- instance operations ----------------------------------------------------------------

    public boolean isSaved() {
        return rowId > 0;
    }

    public void assignBaseObjId(long rowId) {
        this.rowId = rowId;
    }

    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = LitePal.getDatabase();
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

    public Async<SaveCallback> saveAsync() {
        return new Async<>(callback -> {
            boolean result = save();
            return () -> callback.onFinish(result);
        });
    }

    /** Updates every row matching the conditions with all fields of this model, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        synchronized (DataSupport.class) {
            List<? extends DataSupport> rows = where(conditions).find(getClass());
            if (rows.isEmpty()) {
                return save();
            }
            try {
                SQLiteDatabase db = LitePal.getDatabase();
                db.beginTransaction();
                try {
                    for (DataSupport row : rows) {
                        rowId = row.rowId;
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

    public Async<SaveCallback> saveOrUpdateAsync(final String... conditions) {
        return new Async<>(callback -> {
            boolean result = saveOrUpdate(conditions);
            return () -> callback.onFinish(result);
        });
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
            return LitePal.getDatabase().update(info.getTableName(), values,
                    selection(conditions), selectionArgs(conditions));
        }
    }

    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            int rows = LitePal.getDatabase().delete(ModelInfo.of(getClass()).getTableName(),
                    "id = " + rowId, null);
            rowId = 0;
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
                db.update(info.getTableName(), values, "id = " + rowId, null);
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
            Cursor cursor = LitePal.getDatabase().query(info.getTableName(), null, selection(conditions),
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
            Cursor cursor = LitePal.getDatabase().query(ModelInfo.of(modelClass).getTableName(),
                    new String[]{"count(1)"}, selection(conditions), selectionArgs(conditions), null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
