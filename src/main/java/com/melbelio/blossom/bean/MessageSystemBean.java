/*
 * Read-only holder: an int status and a list of ResultBean entries, each with four private strings
 * behind getters only, so they are filled only by reflection.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class MessageSystemBean {
    private int status;
    private List<ResultBean> result;

    public int getStatus() { return status; }
    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private String url;
        /**
         * updatetime is kept as text, so any date handling has to parse it first.
         */
        private String updatetime;
        private String title;
        private String content;

        public String getUrl() { return url; }
        public String getUpdatetime() { return updatetime; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
