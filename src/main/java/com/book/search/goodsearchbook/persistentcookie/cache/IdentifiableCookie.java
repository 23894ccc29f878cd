/*
 * Wraps an l so that collections compare cookies by five of its values instead of by object
 * identity. decorateAll wraps a whole collection in its original order, getCookie unwraps one, and
 * equals and hashCode both read a(), f(), g(), i() and e().
 */
package com.book.search.goodsearchbook.persistentcookie.cache;

import c.l;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Decorates a cookie to add a good {@link #equals(Object)} and {@link #hashCode()}.
 * This allows the creation of collections of cookies.
 */
class IdentifiableCookie {

    private l cookie;

    static List<IdentifiableCookie> decorateAll(Collection<l> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (l cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }

    IdentifiableCookie(l cookie) {
        this.cookie = cookie;
    }

    l getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentifiableCookie)) return false;
        IdentifiableCookie that = (IdentifiableCookie) o;
        // Two wrappers are equal only when a(), f() and g() are equal and i() and e() match; other
        // values of the cookie are ignored. The wrapped cookie and those three values must be
        // non-null, or this throws NullPointerException.
        return that.cookie.a().equals(this.cookie.a())
                && that.cookie.f().equals(this.cookie.f())
                && that.cookie.g().equals(this.cookie.g())
                && that.cookie.i() == this.cookie.i()
                && that.cookie.e() == this.cookie.e();
    }

    @Override
    public int hashCode() {
        // Uses the same five values as equals, so equal wrappers always hash alike; each boolean
        // maps true to 0 and false to 1.
        int hash = 17;
        hash = 31 * hash + cookie.a().hashCode();
        hash = 31 * hash + cookie.f().hashCode();
        hash = 31 * hash + cookie.g().hashCode();
        hash = 31 * hash + (cookie.i() ? 0 : 1);
        hash = 31 * hash + (cookie.e() ? 0 : 1);
        return hash;
    }

}
