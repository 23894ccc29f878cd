/*
 * Wraps a Cookie so that collections compare cookies by five of its values instead of by object
 * identity. decorateAll wraps a whole collection in its original order, getCookie unwraps one, and
 * equals and hashCode both read name(), domain(), path(), secure() and hostOnly().
 */
package com.book.search.goodsearchbook.persistentcookie.cache;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Decorates a cookie to add a good {@link #equals(Object)} and {@link #hashCode()}.
 * This allows the creation of collections of cookies.
 */
class IdentifiableCookie {

    private Cookie cookie;

    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentifiableCookie)) return false;
        IdentifiableCookie that = (IdentifiableCookie) o;
        // Two wrappers are equal only when name(), domain() and path() are equal and secure() and
        // hostOnly() match; other values of the cookie are ignored. The wrapped cookie and those three values must be
        // non-null, or this throws NullPointerException.
        return that.cookie.name().equals(this.cookie.name())
                && that.cookie.domain().equals(this.cookie.domain())
                && that.cookie.path().equals(this.cookie.path())
                && that.cookie.secure() == this.cookie.secure()
                && that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Uses the same five values as equals, so equal wrappers always hash alike; each boolean
        // maps true to 0 and false to 1.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }

}
