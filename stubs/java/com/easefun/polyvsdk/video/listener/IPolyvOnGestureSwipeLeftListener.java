/* Stand-in for the Polyv VOD SDK's IPolyvOnGestureSwipeLeftListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {
    void callback(boolean start, int times, boolean end);
}
