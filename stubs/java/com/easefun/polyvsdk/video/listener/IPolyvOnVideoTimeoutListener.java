/* Stand-in for the Polyv VOD SDK's IPolyvOnVideoTimeoutListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoTimeoutListener {
    void onBufferTimeout(int timeoutType, int bufferSecond);
}
