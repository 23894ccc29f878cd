/*
 * What the data-binding compiler generates per module: the ids of the binding variables, as the
 * bindings in the binding package and their adapters use them (ItemTopicGridBinding and
 * TopicGridAdapter2 pass their item under id 2).
 */
package com.book.search.goodsearchbook;

public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int keyword = 3;
}
