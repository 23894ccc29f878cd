/*
 * Static registry that maps increasing integer ids, starting at 1, to string keys; one key may be
 * held under several ids, and isAbsent is true only when no id maps to it.
 */
package com.mivaza.book;

import java.util.HashMap;

public class RequestRegistry {
    private static int counter = 0;
    private static HashMap<Integer, String> registry = new HashMap<>();

    private static void register(String id) {
        counter++;
        registry.put(counter, id);
    }

    public static void unregister(int callbackId) {
        registry.remove(callbackId);
    }

    public static boolean isAbsent(String id) {
        return !registry.values().contains(id);
    }

    public static int registerAndGetId(String id) {
        register(id);
        return counter;
    }
}
