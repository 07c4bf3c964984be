/*
 * Only ListBean, nested in an empty ResultBean, holds data: four private strings with getters and
 * no setters, so they are filled only by reflection.
 */
package com.melbelio.blossom.bean;

public class ProgramBean {

    public static class ResultBean {

        public static class ListBean {
            private String sponsor;
            private String title;
            private String hostingtime;
            private String imgurl;

            public String getSponsor() { return sponsor; }
            public String getTitle() { return title; }
            public String getHostingtime() { return hostingtime; }
            public String getImgurl() { return imgurl; }
        }
    }
}
