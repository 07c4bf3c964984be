/* Stand-in for the Polyv VOD SDK's PolyvSDKUtil (the real SDK needs native players). */
package com.easefun.polyvsdk;

public class PolyvSDKUtil {

    /**
     * The throwable's text and its stack frames, at most {@code depth} of them (all of them when
     * depth is negative).
     */
    public static String getExceptionFullMessage(Throwable e, int depth) {
        StringBuilder sb = new StringBuilder(String.valueOf(e));
        StackTraceElement[] frames = e.getStackTrace();
        int n = depth < 0 ? frames.length : Math.min(depth, frames.length);
        for (int i = 0; i < n; i++) {
            sb.append("\n\tat ").append(frames[i]);
        }
        return sb.toString();
    }
}
