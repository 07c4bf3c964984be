package com.melbelio.blossom.bean;

import java.util.List;

public class ColumnVideoBean {

    public static class ResultBean {
        public String channelname;
        public String channelcode;
        public ListBeanX list;

        public static class ListBeanX {
            public List<ListBean> list;

            public static class ListBean {
                public String ID;
                public String vid;
                public String title;
                public String desc;
                public String performername;
                public String first_image;
                public int isyc;
            }
        }
    }
}
