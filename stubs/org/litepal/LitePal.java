// Stand-in for LitePal 1.6 (org.litepal.LitePal), not served here: opens, switches and deletes the
// SQLite databases that the stand-in ORM (org.litepal.crud.DataSupport) works on. The database named in
// LitePalAttr is opened through SQLiteOpenHelper; its mapped tables are made on first use, and missing tables
// and columns are added when the version goes up.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.DataSupport;
import org.litepal.crud.ModelInfo;
import org.litepal.parser.LitePalAttr;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {

    private static Helper helper;

    public static SQLiteDatabase getDatabase() {
        synchronized (DataSupport.class) {
            Context context = LitePalApplication.getContext();
            if (helper != null && helper.context != context) {
                close();
            }
            if (helper == null) {
                LitePalAttr attr = LitePalAttr.getInstance();
                String name = attr.getDbName();
                if (!name.endsWith(".db")) {
                    name = name + ".db";
                }
                helper = new Helper(context, name, attr.getVersion(), attr.getClassNames());
            }
            return helper.getWritableDatabase();
        }
    }

    private static void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public static void use(LitePalDB litePalDB) {
        synchronized (DataSupport.class) {
            LitePalAttr attr = LitePalAttr.getInstance();
            attr.setDbName(litePalDB.getDbName());
            attr.setVersion(litePalDB.getVersion());
            attr.setClassNames(litePalDB.getClassNames());
            close();
        }
    }

    public static void useDefault() {
        synchronized (DataSupport.class) {
            LitePalAttr.clearInstance();
            close();
        }
    }

    public static boolean deleteDatabase(String dbName) {
        synchronized (DataSupport.class) {
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            close();
            return LitePalApplication.getContext().deleteDatabase(dbName);
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        final Context context;
        final List<String> classNames;

        Helper(Context context, String name, int version, List<String> classNames) {
            super(context, name, null, version);
            this.context = context;
            this.classNames = classNames;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String className : classNames) {
                db.execSQL(model(className).getCreateTableSql());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String className : classNames) {
                ModelInfo info = model(className);
                Set<String> existing = new HashSet<>();
                Cursor cursor = db.rawQuery("pragma table_info(" + info.getTableName() + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                    }
                } finally {
                    cursor.close();
                }
                if (existing.isEmpty()) {
                    db.execSQL(info.getCreateTableSql());
                    continue;
                }
                for (Map.Entry<String, String> column : info.getColumnDefinitions().entrySet()) {
                    if (!existing.contains(column.getKey())) {
                        db.execSQL("alter table " + info.getTableName() + " add column "
                                + column.getKey() + " " + column.getValue());
                    }
                }
            }
        }

        private static ModelInfo model(String className) {
            try {
                return ModelInfo.of(Class.forName(className));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("litepal.xml maps a missing class: " + className, e);
            }
        }
    }
}
