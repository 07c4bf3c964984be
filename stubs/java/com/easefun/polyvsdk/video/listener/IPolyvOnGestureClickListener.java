/* Stand-in for the Polyv VOD SDK's IPolyvOnGestureClickListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
