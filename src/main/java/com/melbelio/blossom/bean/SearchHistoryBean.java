/*
 * A public int status and a plain list of strings, with no nested row type.
 */
package com.melbelio.blossom.bean;

import java.util.List;

public class SearchHistoryBean {
    public int status;
    public List<String> result;
}
