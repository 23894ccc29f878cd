// Stand-in for LitePal 1.6 (org.litepal.LitePal), not served here: opens, switches and deletes the
// SQLite databases that the stand-in ORM (org.litepal.crud.DataSupport) works on.
package org.litepal;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataSupport;
import org.litepal.parser.LitePalAttr;
import org.litepal.tablemanager.Connector;

public class LitePal {

    public static SQLiteDatabase getDatabase() {
        synchronized (DataSupport.class) {
            return Connector.getDatabase();
        }
    }

    public static void use(LitePalDB litePalDB) {
        synchronized (DataSupport.class) {
            LitePalAttr attr = LitePalAttr.getInstance();
            attr.setDbName(litePalDB.getDbName());
            attr.setVersion(litePalDB.getVersion());
            attr.setClassNames(litePalDB.getClassNames());
            Connector.clearLitePalOpenHelperInstance();
        }
    }

    public static void useDefault() {
        synchronized (DataSupport.class) {
            LitePalAttr.clearInstance();
            Connector.clearLitePalOpenHelperInstance();
        }
    }

    public static boolean deleteDatabase(String dbName) {
        synchronized (DataSupport.class) {
            if (dbName == null || dbName.isEmpty()) {
                return false;
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            Connector.clearLitePalOpenHelperInstance();
            return LitePalApplication.getContext().deleteDatabase(dbName);
        }
    }
}
