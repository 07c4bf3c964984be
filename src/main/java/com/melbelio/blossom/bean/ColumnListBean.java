/*
 * The outer class and ResultBean are empty shells; the data lives in ListBean, in public fields.
 */
package com.melbelio.blossom.bean;

public class ColumnListBean {

    public static class ResultBean {

        public static class ListBean {
            public String ID;
            public String vid;
            public String title;
            public String desc;
            public String performername;
            public String first_image;
            /**
             * isyc is an int here but a String in BannerBean.
             */
            public int isyc;
        }
    }
}
