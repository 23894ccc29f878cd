package com.book.search.goodsearchbook.persistentcookie.persistence;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.List;

/**
 * Defines the contract for providing persistent cookie storage.
 */
public interface CookiePersistor {

    /**
     * Returns all the stored cookies from persistent storage, if any exists.
     */
    List<Cookie> loadAll();

    /**
     * Persists in persistent storage a collection of cookies.
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Removes the specified cookies from the persistent storage.
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Removes all the cookies from storage.
     */
    void clear();

}
