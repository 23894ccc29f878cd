/*
 * The books the user has bought chapters of, filled by Gson: status 200 and for each book its
 * name, author, cover and the total spent on it.
 */
package com.book.search.goodsearchbook.netbean;

import java.util.List;

public class NetCustomerBean {

    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String author;
        private String cover;
        private int totalamount;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public int getTotalamount() {
            return totalamount;
        }
    }
}
