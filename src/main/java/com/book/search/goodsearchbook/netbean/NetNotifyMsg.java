/*
 * The user's notification messages, filled by Gson: each with title, text and time in
 * milliseconds.
 */
package com.book.search.goodsearchbook.netbean;

import java.util.List;

public class NetNotifyMsg {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String desc;
        private long time;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public long getTime() {
            return time;
        }
    }
}
