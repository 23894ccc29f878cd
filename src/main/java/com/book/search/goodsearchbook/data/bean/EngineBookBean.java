/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.book.search.goodsearchbook.data.bean;

public class EngineBookBean {
}
