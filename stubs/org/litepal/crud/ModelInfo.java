// Part of the stand-in for LitePal 1.6 (org.litepal), not served here: how an entity class maps to a
// table, following LitePal's naming: table = lower-case simple class name, primary key `id`
// (integer autoincrement), one lower-case column per field of a supported type (static, transient
// and @Column(ignore = true) fields skipped), and a field of another entity type stored as the
// foreign key column `<lower-case type name>_id`.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ModelInfo {

    private static final Map<Class<?>, ModelInfo> CACHE = new HashMap<>();

    private final Class<?> modelClass;
    private final String tableName;
    private Field idField;
    private final List<Field> columnFields = new ArrayList<>();
    private final List<Field> assocFields = new ArrayList<>();

    public static synchronized ModelInfo of(Class<?> modelClass) {
        ModelInfo info = CACHE.get(modelClass);
        if (info == null) {
            info = new ModelInfo(modelClass);
            CACHE.put(modelClass, info);
        }
        return info;
    }

    private ModelInfo(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.tableName = modelClass.getSimpleName().toLowerCase(Locale.US);
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || (column != null && column.ignore())) {
                    continue;
                }
                if ("id".equalsIgnoreCase(f.getName())) {
                    if (idField == null) {
                        idField = f;
                    }
                } else if (sqlType(f.getType()) != null) {
                    columnFields.add(f);
                } else if (DataSupport.class.isAssignableFrom(f.getType())) {
                    assocFields.add(f);
                } else {
                    continue;
                }
                f.setAccessible(true);
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    private static String columnName(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static String foreignKey(Field f) {
        return f.getType().getSimpleName().toLowerCase(Locale.US) + "_id";
    }

    /** Column name -> definition, without the `id` primary key. */
    public Map<String, String> getColumnDefinitions() {
        Map<String, String> columns = new LinkedHashMap<>();
        for (Field f : columnFields) {
            String type = sqlType(f.getType());
            StringBuilder def = new StringBuilder(type);
            Column column = f.getAnnotation(Column.class);
            if (column != null) {
                if (!column.nullable()) {
                    def.append(" not null");
                }
                if (!column.defaultValue().isEmpty()) {
                    def.append(" default ").append("text".equals(type)
                            ? "'" + column.defaultValue().replace("'", "''") + "'" : column.defaultValue());
                }
            }
            columns.put(columnName(f), def.toString());
        }
        for (Field f : assocFields) {
            if (!columns.containsKey(foreignKey(f))) {
                columns.put(foreignKey(f), "integer");
            }
        }
        return columns;
    }

    public String getCreateTableSql() {
        StringBuilder sql = new StringBuilder("create table ").append(tableName)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, String> e : getColumnDefinitions().entrySet()) {
            sql.append(", ").append(e.getKey()).append(' ').append(e.getValue());
        }
        return sql.append(")").toString();
    }

    private boolean hasColumnField(String name) {
        for (Field f : columnFields) {
            if (columnName(f).equals(name)) {
                return true;
            }
        }
        return false;
    }

    Object newInstance() {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        }
    }

    /**
     * The row values of a model. changedOnly keeps only fields that differ from a new instance (as
     * LitePal's update does); clearNullAssociations writes null into the foreign key of an
     * association that is null (as LitePal's save of a saved model does). Null fields are left out.
     */
    ContentValues toValues(DataSupport model, boolean changedOnly, boolean clearNullAssociations) {
        try {
            Object defaults = changedOnly ? newInstance() : null;
            ContentValues values = new ContentValues();
            for (Field f : columnFields) {
                Object value = f.get(model);
                if (value == null || (changedOnly && value.equals(f.get(defaults)))) {
                    continue;
                }
                String name = columnName(f);
                if (value instanceof Integer || value instanceof Short) {
                    values.put(name, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else {
                    values.put(name, value.toString());
                }
            }
            for (Field f : assocFields) {
                DataSupport associated = (DataSupport) f.get(model);
                if (associated != null && associated.isSaved()) {
                    values.put(foreignKey(f), associated.rowId);
                } else if (associated == null && clearNullAssociations && !hasColumnField(foreignKey(f))) {
                    values.putNull(foreignKey(f));
                }
            }
            return values;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    void setId(DataSupport model, long id) {
        model.rowId = id;
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else if (t == long.class || t == Long.class) {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A model filled from the current cursor row; eager also loads the associated models. */
    Object fromCursor(Cursor cursor, boolean eager) {
        DataSupport model = (DataSupport) newInstance();
        setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        try {
            for (Field f : columnFields) {
                int index = cursor.getColumnIndex(columnName(f));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (!s.isEmpty()) {
                        f.set(model, s.charAt(0));
                    }
                } else {
                    f.set(model, cursor.getString(index));
                }
            }
            if (eager) {
                for (Field f : assocFields) {
                    int index = cursor.getColumnIndex(foreignKey(f));
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(model, DataSupport.find(f.getType(), cursor.getLong(index)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return model;
    }
}
