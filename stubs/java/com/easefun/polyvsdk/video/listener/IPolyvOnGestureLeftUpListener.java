/* Stand-in for the Polyv VOD SDK's IPolyvOnGestureLeftUpListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {
    void callback(boolean start, boolean end);
}
