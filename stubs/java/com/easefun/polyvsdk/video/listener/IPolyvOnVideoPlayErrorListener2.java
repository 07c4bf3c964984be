/* Stand-in for the Polyv VOD SDK's IPolyvOnVideoPlayErrorListener2 (the real SDK needs native players); the callback the app implements. */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {
    boolean onVideoPlayError(int errorCode);
}
