/*
 * Extends CookieJar with two clearing operations for the jar, clear and clearSession.
 */
package com.book.search.goodsearchbook.persistentcookie;

import okhttp3.CookieJar;

/**
 * A Cookie jar that provides reading, saving and clearing operations
 */
public interface ClearableCookieJar extends CookieJar {

    void clear();

    void clearSession();

}
