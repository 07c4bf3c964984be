/* Stand-in for the Polyv VOD SDK's IPolyvOnVideoStatusListener (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoStatusListener {
    void onStatus(int status);
}
