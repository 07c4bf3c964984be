/* Stand-in for the Polyv VOD SDK's IPolyvOnVideoSRTPreparedListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSRTPreparedListener {
    void onVideoSRTPrepared();
}
