package com.book.search.goodsearchbook.persistentcookie.cache;

import okhttp3.Cookie;

import java.util.Collection;

/**
 * In-memory cache of cookies.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * Adds the specified cookies to the cache.
     */
    void addAll(Collection<Cookie> newCookies);

    /**
     * Clears the cache.
     */
    void clear();

}
