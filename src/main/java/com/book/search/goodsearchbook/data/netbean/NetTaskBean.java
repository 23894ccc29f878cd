/*
 * The user's task list, filled by Gson: status 200 (otherwise msg says why) and the tasks, each
 * with its id (1 login, 2 and 3 recharge, 4 reading), texts, reward in tickets and done flag.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetTaskBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String title;
        private String desc;
        private int tickets;//奖励书券
        private int done;//1 已完成

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public int getTickets() {
            return tickets;
        }

        public int getDone() {
            return done;
        }
    }
}
