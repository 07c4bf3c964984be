/*
 * A public int status and a list of ResultBean rows, each an id and a name.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class VideoCityBean {
    public int status;
    public List<ResultBean> result;

    public static class ResultBean {
        public String id;
        public String name;

        /**
         * The no-arg constructor sits beside the two-argument one, so an empty row can be built
         * first and filled later.
         */
        public ResultBean() {
        }

        public ResultBean(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
