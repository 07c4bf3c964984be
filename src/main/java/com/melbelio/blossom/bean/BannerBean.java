/*
 * Nested ResultBean holds eight String fields with getters but no setters or constructor, so
 * outside this class they can be filled only by reflection; the outer class has no members.
 */
package com.melbelio.blossom.bean;

public class BannerBean {

    public static class ResultBean {
        private String ID;
        private String vid;
        private String title;
        private String content;
        private String performername;
        private String isyc;
        private String first_image;
        private String imageurl;

        public String getID() { return ID; }
        public String getVid() { return vid; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPerformername() { return performername; }
        public String getIsyc() { return isyc; }
        public String getFirst_image() { return first_image; }
        public String getImageurl() { return imageurl; }
    }
}
