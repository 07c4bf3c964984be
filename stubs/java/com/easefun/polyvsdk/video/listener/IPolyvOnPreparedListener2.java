/* Stand-in for the Polyv VOD SDK's IPolyvOnPreparedListener2 (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
