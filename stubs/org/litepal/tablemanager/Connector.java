// Part of the stand-in for LitePal 1.6 (org.litepal.tablemanager.Connector), not served here: opens
// the database named in LitePalAttr through SQLiteOpenHelper, creates the mapped tables on first use
// and adds missing tables and columns when the version changes.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;
import org.litepal.crud.ModelInfo;
import org.litepal.parser.LitePalAttr;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Connector {

    private static Helper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (helper != null && helper.context != context) {
            clearLitePalOpenHelperInstance();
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

    public static synchronized void clearLitePalOpenHelperInstance() {
        if (helper != null) {
            helper.close();
            helper = null;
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
