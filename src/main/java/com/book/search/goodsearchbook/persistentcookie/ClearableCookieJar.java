/*
 * Extends m with two clearing operations for the jar, clear and clearSession.
 */
package com.book.search.goodsearchbook.persistentcookie;

import c.m;

/**
 * A Cookie jar that provides reading, saving and clearing operations
 */
public interface ClearableCookieJar extends m {

    void clear();

    void clearSession();

}
