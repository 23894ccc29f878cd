// Stand-in for LitePal 1.6 (org.litepal.LitePalDB), not served here: a database name with the
// version and mapping list of assets/litepal.xml.
package org.litepal;

import org.litepal.parser.LitePalAttr;

import java.util.List;

public class LitePalDB {

    private final String dbName;
    private final int version;
    private final List<String> classNames;

    private LitePalDB(String dbName, int version, List<String> classNames) {
        this.dbName = dbName;
        this.version = version;
        this.classNames = classNames;
    }

    public static LitePalDB fromDefault(String dbName) {
        LitePalAttr config = LitePalAttr.parse();
        return new LitePalDB(dbName, config.getVersion(), config.getClassNames());
    }

    String getDbName() {
        return dbName;
    }

    int getVersion() {
        return version;
    }

    List<String> getClassNames() {
        return classNames;
    }
}
