/*
 * One book category shown by CategoryAdapter: its id (handed on as text to the category list) and
 * its name.
 */
package com.book.search.goodsearchbook.data.bean;

public class CategoryBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
