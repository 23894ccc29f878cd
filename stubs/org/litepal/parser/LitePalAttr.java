// Stand-in for LitePal 1.6 (org.litepal.parser.LitePalAttr), not served here: the database name,
// version and mapped classes in use, read from assets/litepal.xml.
package org.litepal.parser;

import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LitePalAttr {

    private static LitePalAttr instance;

    private String dbName;
    private int version;
    private List<String> classNames = new ArrayList<>();

    public static synchronized LitePalAttr getInstance() {
        if (instance == null) {
            instance = parse();
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    /** Reads assets/litepal.xml: <dbname value/>, <version value/>, <list><mapping class/></list>. */
    public static LitePalAttr parse() {
        LitePalAttr attr = new LitePalAttr();
        try {
            InputStream in = LitePalApplication.getContext().getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("dbname".equals(tag)) {
                        attr.dbName = parser.getAttributeValue(null, "value").trim();
                    } else if ("version".equals(tag)) {
                        attr.version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(tag)) {
                        attr.classNames.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("litepal.xml could not be read", e);
        }
        return attr;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public void setClassNames(List<String> classNames) {
        this.classNames = classNames;
    }
}
