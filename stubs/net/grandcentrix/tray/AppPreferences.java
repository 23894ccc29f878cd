// Stand-in for Tray 0.11 (net.grandcentrix.tray.AppPreferences), not served here, under the
// obfuscated name its caller uses: the app's key/value store, kept in a SharedPreferences file.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.a.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a_2 {

    private final SharedPreferences preferences;

    public a_2(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_tray", Context.MODE_PRIVATE);
    }

    /** getAll */
    public Collection<e_2> c() {
        List<e_2> items = new ArrayList<>();
        for (Object value : preferences.getAll().values()) {
            items.add(new e_2(String.valueOf(value)));
        }
        return items;
    }

    /** put */
    public boolean a(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /** remove */
    public boolean a(String key) {
        return preferences.edit().remove(key).commit();
    }

    /** clear */
    public boolean b() {
        return preferences.edit().clear().commit();
    }
}
