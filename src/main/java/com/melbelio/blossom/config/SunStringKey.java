/*
 * Holds shared string key names, along with one mutable static long, lastOperationTime, that
 * starts at 0.
 */
package com.melbelio.blossom.config;

public class SunStringKey {

    /**
     * Public, static and not final, so any code can overwrite it, with no synchronization.
     */
    public static long lastOperationTime = 0;

    public static final String PASSWORD = "password";
    public static final String FIRST_IN = "isFirstIn";     //是否是第一次进入
    public static final String ISLOGIN = "islogin";
    public static final String PYQCURID = "pyqcurid";
    public static final String NAME = "name";
    public static final String SID = "sid";
    public static final String UID = "uid";
    public static final String HEAD_IMG = "HEAD_IMG";
    public static final String SIGNATURE = "SIGNATURE";
    public static final String NICKNAME = "nickname";
    public static final String PLAYCHECKED = "playChecked";
    public static final String MSGCHECKED = "msgChecked";
}
