/*
 * Stores each cookie as an encoded string in an AppPreferences store, one entry per cookie, under a key built
 * from secure(), domain(), path() and name(). saveAll overwrites any entry with the same key, removeAll deletes
 * entries by key, loadAll decodes every stored entry, and clear empties the store.
 */
package com.book.search.goodsearchbook.persistentcookie.persistence;

import android.annotation.SuppressLint;
import android.content.Context;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;
import net.grandcentrix.tray.core.TrayItem;

/**
 * Persists cookies using {@link AppPreferences}. No synchronization is in place.
 */
@SuppressLint("CommitPrefEdits")
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final AppPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = new AppPreferences(context);
    }

    public SharedPrefsCookiePersistor(AppPreferences trayPrefs) {
        this.sharedPreferences = trayPrefs;
    }

    @Override
    public List<Cookie> loadAll() {
        // Calls getAll() twice, once to size the list and once to iterate it. Entries that decode to
        // null are skipped instead of failing the whole load.
        List<Cookie> cookies = new ArrayList<>(sharedPreferences.getAll().size());

        for (TrayItem item : sharedPreferences.getAll()) {
            String serializedCookie = item.value();
            Cookie cookie = new SerializableCookie().decode(serializedCookie);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }

        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            sharedPreferences.put(createCookieKey(cookie), new SerializableCookie().encode(cookie));
        }
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            sharedPreferences.remove(createCookieKey(cookie));
        }
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public void clear() {
        sharedPreferences.clear();
    }

}
