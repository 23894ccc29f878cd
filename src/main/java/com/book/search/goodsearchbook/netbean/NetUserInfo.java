/*
 * The logged-in user, filled by Gson from the login/register/user-info answers and kept in the
 * preferences as its Gson JSON. status 200 means success, otherwise msg says why. result holds the
 * account: balance (amount, giveticket), reading totals (readtotaltime in seconds), vip (0 none,
 * 1 month, 2 year) and the switches (1 on) that the settings screens change locally.
 */
package com.book.search.goodsearchbook.netbean;

public class NetUserInfo {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String username;
        private String headimg;
        private String province;
        private String city;
        private int amount;//书币
        private int giveticket;//书券
        private int bookcount;
        private long readtotaltime;
        private int vip;
        private int autocharge;
        private int autonotifynewbook;
        private int autonotifyfreebookupdate;
        private int autonotifybookshelf;
        private int autonotifymsg;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getGiveticket() {
            return giveticket;
        }

        public void setGiveticket(int giveticket) {
            this.giveticket = giveticket;
        }

        public int getBookcount() {
            return bookcount;
        }

        public long getReadtotaltime() {
            return readtotaltime;
        }

        public int getVip() {
            return vip;
        }

        public int getAutocharge() {
            return autocharge;
        }

        public void setAutocharge(int autocharge) {
            this.autocharge = autocharge;
        }

        public int getAutonotifynewbook() {
            return autonotifynewbook;
        }

        public void setAutonotifynewbook(int autonotifynewbook) {
            this.autonotifynewbook = autonotifynewbook;
        }

        public int getAutonotifyfreebookupdate() {
            return autonotifyfreebookupdate;
        }

        public void setAutonotifyfreebookupdate(int autonotifyfreebookupdate) {
            this.autonotifyfreebookupdate = autonotifyfreebookupdate;
        }

        public int getAutonotifybookshelf() {
            return autonotifybookshelf;
        }

        public void setAutonotifybookshelf(int autonotifybookshelf) {
            this.autonotifybookshelf = autonotifybookshelf;
        }

        public int getAutonotifymsg() {
            return autonotifymsg;
        }

        public void setAutonotifymsg(int autonotifymsg) {
            this.autonotifymsg = autonotifymsg;
        }
    }
}
