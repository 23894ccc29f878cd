/*
 * The bookstore's topics. Only ResultBean, one topic, is used: its name, its cover (a path
 * relative to the API base URL) and its books; Gson fills it from result.topics and from the
 * JSON handed to ViewAllActivity.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetDiscover {

    public static class ResultBean {
        private String name;
        private String cover;
        private List<NetBook> books;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public List<NetBook> getBooks() {
            return books;
        }
    }
}
