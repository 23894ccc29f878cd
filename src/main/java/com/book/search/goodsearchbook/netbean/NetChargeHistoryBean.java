/*
 * The user's recharge orders, filled by Gson: status 200 and the orders, each with amount in
 * yuan, order number, pay channel name, platform, order time in milliseconds and status (0
 * unpaid).
 */
package com.book.search.goodsearchbook.netbean;

import java.util.List;

public class NetChargeHistoryBean {

    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private float orderamount;
        private String ordernum;
        private String payname;
        private String platform;
        private long ordertime;
        private int orderstatus;

        public float getOrderamount() {
            return orderamount;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getPayname() {
            return payname;
        }

        public String getPlatform() {
            return platform;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public int getOrderstatus() {
            return orderstatus;
        }
    }
}
