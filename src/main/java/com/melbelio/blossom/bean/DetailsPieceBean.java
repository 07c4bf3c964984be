/*
 * Only ListBean, nested in an empty ResultBean, holds data: three public String fields.
 */
package com.melbelio.blossom.bean;

public class DetailsPieceBean {

    public static class ResultBean {

        public static class ListBean {
            public String title;
            public String presentername;
            public String first_image;
        }
    }
}
