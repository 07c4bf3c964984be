/*
 * Read-only holder of three String fields; with getters only, values can reach them only by
 * reflection.
 */
package com.melbelio.blossom.bean;

public class ColumnBean {
    private String ID;
    private String name;
    private String code;

    public String getID() { return ID; }
    public String getName() { return name; }
    public String getCode() { return code; }
}
