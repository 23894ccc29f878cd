package com.book.search.goodsearchbook;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Host-side stand-in for the native request signer (libintersign), which can't run here:
 * signs with the MD5 of app key and time, so every request carries its time, sign and appkey.
 */
@Implements(InterfaceSign.class)
public class ShadowInterfaceSign {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String sign(Context context, String appId, String time) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((appId + time).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
