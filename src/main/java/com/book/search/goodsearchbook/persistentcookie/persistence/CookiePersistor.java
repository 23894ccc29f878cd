package com.book.search.goodsearchbook.persistentcookie.persistence;

import c.l;

import java.util.Collection;
import java.util.List;

/**
 * Defines the contract for providing persistent cookie storage.
 */
public interface CookiePersistor {

    /**
     * Returns all the stored cookies from persistent storage, if any exists.
     */
    List<l> loadAll();

    /**
     * Persists in persistent storage a collection of cookies.
     */
    void saveAll(Collection<l> cookies);

    /**
     * Removes the specified cookies from the persistent storage.
     */
    void removeAll(Collection<l> cookies);

    /**
     * Removes all the cookies from storage.
     */
    void clear();

}
