/*
 * Answer of the hot-search-words call, filled by Gson: status 200 and a result with the list of
 * hot words shown on the search screen.
 */
package com.book.search.goodsearchbook.data.bean;

import java.util.List;

public class HotWordsBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<HotwordsBean> hotwords;

        public List<HotwordsBean> getHotwords() {
            return hotwords;
        }

        public static class HotwordsBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
