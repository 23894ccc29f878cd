/*
 * The recharge offers, filled by Gson: status 200, result.chargedata with a tip and the top-up
 * tiers (price in yuan, addprice the bonus in yuan paid out as tickets), and result.vipdata with
 * a tip and the VIP cards (month first, year second).
 */
package com.book.search.goodsearchbook.netbean;

import java.util.List;

public class ChargeBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ChargedataBean chargedata;
        private VipdataBean vipdata;

        public ChargedataBean getChargedata() {
            return chargedata;
        }

        public VipdataBean getVipdata() {
            return vipdata;
        }

        public static class ChargedataBean {
            private String tip;
            private List<DataBean> data;

            public String getTip() {
                return tip;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private int price;
                private int addprice;

                public int getPrice() {
                    return price;
                }

                public int getAddprice() {
                    return addprice;
                }
            }
        }

        public static class VipdataBean {
            private String tip;
            private List<DataBeanX> data;

            public String getTip() {
                return tip;
            }

            public List<DataBeanX> getData() {
                return data;
            }

            public static class DataBeanX {
                private int id;
                private float price;
                private String desc;

                public int getId() {
                    return id;
                }

                public float getPrice() {
                    return price;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }
    }
}
