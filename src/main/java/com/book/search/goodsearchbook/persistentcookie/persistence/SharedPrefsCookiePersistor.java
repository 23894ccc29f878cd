/*
 * Stores each cookie as an encoded string in an a_2 store, one entry per cookie, under a key built
 * from i(), f(), g() and a(). saveAll overwrites any entry with the same key, removeAll deletes
 * entries by key, loadAll decodes every stored entry, and clear empties the store.
 */
package com.book.search.goodsearchbook.persistentcookie.persistence;

import android.annotation.SuppressLint;
import android.content.Context;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.grandcentrix.tray.a.e_2;
import net.grandcentrix.tray.a_2;

/**
 * Persists cookies using {@link a_2}. No synchronization is in place.
 */
@SuppressLint("CommitPrefEdits")
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final a_2 sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = new a_2(context);
    }

    public SharedPrefsCookiePersistor(a_2 trayPrefs) {
        this.sharedPreferences = trayPrefs;
    }

    @Override
    public List<Cookie> loadAll() {
        // Calls c() twice, once to size the list and once to iterate it. Entries that decode to
        // null are skipped instead of failing the whole load.
        List<Cookie> cookies = new ArrayList<>(sharedPreferences.c().size());

        for (e_2 e : sharedPreferences.c()) {
            String serializedCookie = e.a();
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
            sharedPreferences.a(createCookieKey(cookie), new SerializableCookie().encode(cookie));
        }
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            sharedPreferences.a(createCookieKey(cookie));
        }
    }

    private static String createCookieKey(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public void clear() {
        sharedPreferences.b();
    }

}
