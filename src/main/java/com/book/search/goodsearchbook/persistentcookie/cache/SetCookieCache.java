/*
 * The in-memory CookieCache: one cookie per identity (name, domain, path, secure, host-only, as
 * IdentifiableCookie compares them); a cookie set again replaces the one it stands for.
 */
package com.book.search.goodsearchbook.persistentcookie.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {

    private final Map<IdentifiableCookie, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (IdentifiableCookie identity : IdentifiableCookie.decorateAll(newCookies)) {
            cookies.put(identity, identity.getCookie());
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
