/*
 * ResultBean mixes read-only data, seven private fields with getters only, with two transient
 * flags that code changes through setters.
 */
package com.melbelio.blossom.bean;

public class RecordBean {

    public static class ResultBean {
        private String ID;
        private String vid;
        private String title;
        private String desc;
        private String performername;
        private String first_image;
        private int isyc;
        // edit-mode state of the row, not JSON keys
        private transient boolean select;
        /**
         * select is private with a getter and a setter; isShow is public with a setter only, so it
         * is read through the field. Both start false on every new object.
         */
        public transient boolean isShow;

        public String getID() { return ID; }
        public String getVid() { return vid; }
        public String getTitle() { return title; }
        public String getDesc() { return desc; }
        public String getPerformername() { return performername; }
        public String getFirst_image() { return first_image; }
        /**
         * isyc is an int here but a String in BannerBean.
         */
        public int getIsyc() { return isyc; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public void setShow(boolean show) { this.isShow = show; }
    }
}
