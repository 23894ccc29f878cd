/*
 * Turns an OkHttp cookie into the string that SharedPrefsCookiePersistor stores, and back: the
 * cookie's attributes as a JSON object. decode returns null for a string it can't read.
 */
package com.book.search.goodsearchbook.persistentcookie.persistence;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Cookie;

public class SerializableCookie {

    public String encode(Cookie cookie) {
        JsonObject json = new JsonObject();
        json.addProperty("name", cookie.name());
        json.addProperty("value", cookie.value());
        if (cookie.persistent()) json.addProperty("expiresAt", cookie.expiresAt());
        json.addProperty("domain", cookie.domain());
        json.addProperty("path", cookie.path());
        json.addProperty("secure", cookie.secure());
        json.addProperty("httpOnly", cookie.httpOnly());
        json.addProperty("hostOnly", cookie.hostOnly());
        return json.toString();
    }

    public Cookie decode(String encodedCookie) {
        try {
            JsonObject json = new JsonParser().parse(encodedCookie).getAsJsonObject();
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.get("name").getAsString())
                    .value(json.get("value").getAsString())
                    .path(json.get("path").getAsString());
            String domain = json.get("domain").getAsString();
            if (json.get("hostOnly").getAsBoolean()) builder.hostOnlyDomain(domain); else builder.domain(domain);
            if (json.has("expiresAt")) builder.expiresAt(json.get("expiresAt").getAsLong());
            if (json.get("secure").getAsBoolean()) builder.secure();
            if (json.get("httpOnly").getAsBoolean()) builder.httpOnly();
            return builder.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
