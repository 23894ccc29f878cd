/*
 * The transcoding rules for chapter pages of outside sites (trans_rule.json), filled by Gson. For
 * each host: a priority (the highest wins when several entries name the same host) and a list of
 * rules, each a name ("include between", "exclude between", "exclude match") with its string
 * params, which HtmlUtils applies in order.
 */
package com.mivaza.book.bean;

import java.util.List;

public class RuleJson360Bean {

    private List<HostsBean> hosts;

    public List<HostsBean> getHosts() {
        return hosts;
    }

    public static class HostsBean {
        private String host;
        private int pri;
        private List<RulesBean> rules;

        public String getHost() {
            return host;
        }

        public int getPri() {
            return pri;
        }

        public List<RulesBean> getRules() {
            return rules;
        }

        @Override
        public String toString() {
            return "HostsBean{host='" + host + "', pri=" + pri + ", rules=" + (rules == null ? 0 : rules.size()) + "}";
        }

        public static class RulesBean {
            private String name;
            private List<String> params;

            public String getName() {
                return name;
            }

            public List<String> getParams() {
                return params;
            }
        }
    }
}
