/* Stand-in for the Polyv VOD SDK's IPolyvOnGestureLeftDownListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {
    void callback(boolean start, boolean end);
}
