/*
 * ResultBean pairs two strings with a ListBeanX, which only wraps a list of ColumnListBean's
 * ListBean rows, so the two files share one row type.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class ColumnVideoBean {

    public static class ResultBean {
        public String channelname;
        public String channelcode;
        public ListBeanX list;

        public static class ListBeanX {
            public List<ColumnListBean.ResultBean.ListBean> list;
        }
    }
}
