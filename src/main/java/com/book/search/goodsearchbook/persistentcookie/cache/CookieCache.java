package com.book.search.goodsearchbook.persistentcookie.cache;

import c.l;

import java.util.Collection;

/**
 * In-memory cache of cookies.
 */
public interface CookieCache extends Iterable<l> {

    /**
     * Adds the specified cookies to the cache.
     */
    void addAll(Collection<l> newCookies);

    /**
     * Clears the cache.
     */
    void clear();

}
