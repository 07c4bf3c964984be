/*
 * Stand-in for the JPush push service SDK, which no reachable registry serves and which needs a
 * push connection. Plain: no registration id, so the app makes its own session id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
