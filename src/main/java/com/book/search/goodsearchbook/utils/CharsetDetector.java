/*
 * Guesses whether a byte buffer is UTF-8 or GB18030. It counts the bytes that form valid two- or
 * three-byte UTF-8 sequences and answers UTF-8 only when nearly all non-ASCII bytes do.
 */
package com.book.search.goodsearchbook.utils;

import java.io.IOException;

public abstract class CharsetDetector {

    public static String detectCharset(byte[] bs) throws IOException {
        // Anything not judged UTF-8, including empty or pure-ASCII input, is reported as GB18030.
        return isUtf8Encoded(bs) ? "UTF-8" : "GB18030";
    }

    // Counts valid UTF-8 two- and three-byte sequences among the non-ASCII bytes (byte values are signed)
    private static boolean isUtf8Encoded(byte[] bs) {
        int c = 0;
        int ascii = 0;
        int utf8Bytes = 0;
        int utf8Percent = 0;
        boolean utf8 = false;
        int loop = 0;
        for (loop = 0; loop < bs.length; loop++) {
            c = bs[loop];
            // True only for byte values 0..127; every negative signed byte falls through to the
            // sequence checks.
            if ((c & 0x7F) == c) {
                ascii++;
            } else if (-64 <= c && c <= -33 && (loop + 1) < bs.length && -128 <= bs[loop + 1] && bs[loop + 1] <= -65) {
                utf8Bytes = utf8Bytes + 2;
                loop++;
            } else if (-32 <= c && c <= -17 && (loop + 2) < bs.length && -128 <= bs[loop + 1] && bs[loop + 1] <= -65 && -128 <= bs[loop + 2]
                    && bs[loop + 2] <= -65) {
                utf8Bytes = utf8Bytes + 3;
                loop = loop + 2;
            }
        }
        if (ascii == bs.length) {
            utf8 = false;
        } else {
            // Integer percentage of non-ASCII bytes that sit in matched sequences. For example,
            // 297 of 300 gives 99, which passes. 97 of 100 gives 97, which passes only because
            // more than 30 bytes matched.
            utf8Percent = utf8Bytes * 100 / (bs.length - ascii);
            if (utf8Percent > 98) {
                utf8 = true;
            } else if (utf8Percent > 95 && utf8Bytes > 30) {
                utf8 = true;
            } else {
                utf8 = false;
            }
        }
        return utf8;
    }
}
