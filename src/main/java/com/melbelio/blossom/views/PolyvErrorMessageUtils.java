package com.melbelio.blossom.views;

/** The message shown for a player error code. */
public class PolyvErrorMessageUtils {

    public static String getPlayErrorMessage(int errorCode) {
        switch (errorCode) {
            case 1:
                return "视频id错误，请设置正确的视频id进行播放";
            case 2:
                return "本地视频文件不存在，请先下载视频";
            default:
                return "视频播放失败，请重试(" + errorCode + ")";
        }
    }
}
