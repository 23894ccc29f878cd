/*
 * The user's shelf kept on the server, filled by Gson: status 200 and the books, or msg saying
 * why not.
 */
package com.book.search.goodsearchbook.netbean;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class NetBookShelfBean {

    private int status;
    private String msg;
    private List<NetBook> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<NetBook> getResult() {
        return result;
    }
}
