/*
 * Only ListBean, inside an empty ResultBean, holds data: three public strings.
 */
package com.melbelio.blossom.bean;

public class SecondCloumnBean {

    public static class ResultBean {

        public static class ListBean {
            public String desc;
            public String title;
            public String first_image;
        }
    }
}
