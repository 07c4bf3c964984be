/*
 * Builds the request URLs the app calls by joining the base address URL with an endpoint path and
 * a query string. The builders concatenate their arguments verbatim, with no URL encoding, so a
 * value containing '&', '=', '#', spaces or non-ASCII text changes the query. Callers pass values
 * that are already safe for a URL. Fixed addresses, namely the share page, policy pages, update
 * manifest and file directory, are computed once at class load and returned by getters. getDelUrl
 * alone takes a map and appends its entries in key order.
 */
package com.melbelio.blossom.config;

import android.os.Environment;

import java.util.Iterator;
import java.util.TreeMap;

public class UrlUtils {


    /**
     * Taken from the JVM system property blossom.base.url, or the built-in address if it is unset.
     * The value must end with '/' because every path is appended directly. It is read once at
     * class load, so setting the property later has no effect.
     */
    private static final String URL = System.getProperty("blossom.base.url", "http://www.video-host.example/");

    private static final String ShareUrl = "http://share.video-host.example/view/xyh/video_play.html?id=";//分享url
    /**
     * These are derived from URL during static initialization and carry a session_id fixed in the
     * string rather than one supplied by a caller.
     */
    private static final String PrivacyUrl = URL + "apphtml/privacyPolicy?session_id=1547093028436";   //隐私协议
    private static final String AgreementUsUrl = URL + "apphtml/userAgreement?session_id=1547093028436";   //用户协议
    private static final String AboutUsUrl = URL + "apphtml/aboutUs?session_id=1547093028436";        //关于我们

    /**
     * Ends with '?' so getDelUrl can append parameters straight after it.
     */
    private static final String DelURL = URL + "vb/deletehistory?"; //删除接口
    /**
     * Resolved once at class load, so the first use of any method here queries the external
     * storage path. The Xyhk directory is only named here, not created.
     */
    private static final String FilePath = Environment.getExternalStorageDirectory().getPath() + "/Xyhk"; //文件存储路径




    /**
     * Uses the same system-property override as URL, via blossom.version.url, but does not derive
     * from URL.
     */
    private static final String VersionUrl = System.getProperty("blossom.version.url", "http://www.update-host.example:8023/xyhk/update.json");  //版本检查及跟新

    public static String getFilePath() {
        return FilePath;
    }

    /**
     * Example: channelid "3", currentPage "1" and sessionid "abc" give URL +
     * "homevideo/listgroup?channelid=3&currentPage=1&session_id=abc".
     */
    public static String getColumnVideoUrl(String channelid, String currentPage, String sessionid) {
        return URL + "homevideo/listgroup?" + "channelid=" + channelid + "&" + "currentPage=" + currentPage + "&" + "session_id=" + sessionid;
    }

    public static String getUserInfoUrl(String sessionid) {
        return URL + "user/getLoginInfo?session_id=" + sessionid;
    }

    public static String getCaptchaUrl(String phoneNumber, String sessionId) {
        return URL + "user/verificationCode?phoneNumber=" + phoneNumber + "&" + "session_id=" + sessionId;
    }

    //密码以表单参数 password 提交，不放在 URL 中
    public static String getLoginUrl(String type, String name, String sessionId) {
        // Example: type "1", name "u1" and sessionId "s" give URL +
        // "user/login?type=1&name=u1&session_id=s".
        return URL + "user/login?" + "type=" + type + "&" + "name=" + name + "&" + "session_id=" + sessionId;
    }

    //密码和验证码以表单参数 password、code 提交，不放在 URL 中
    public static String getRegisterUrl(String phoneNumber, String sessionId) {
        return URL + "user/register?" + "phoneNumber=" + phoneNumber + "&" + "session_id=" + sessionId;
    }

    //密码和验证码以表单参数 password、code 提交，不放在 URL 中
    public static String getChangrPwdUrl(String phoneNumber, String sessionId) {
        return URL + "user/modifyPwd?" + "phoneNumber=" + phoneNumber + "&" + "session_id=" + sessionId;
    }

    public static String getFirstColumnURL(String sessionId) {
        return URL + "homechannel/first" + "?session_id=" + sessionId;
    }

    /**
     * Unlike most builders here, this one sends no session_id.
     */
    public static String getVideoSecondColumnURL(String id) {
        return URL + "homechannel/list" + "?id=" + id;
    }

    public static String getSearchListURL(String search, String currentPage, String pageSize, String sessionId) {
        // search is inserted raw, so a term such as "a&b" would split into a second parameter
        // named b.
        return URL + "homevideo/search?" + "search=" + search + "&" + "currentPage=" + currentPage + "&" + "pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    public static String getVideoDetailsUrl(String id, String sessionId) {
        return URL + "homevideo/One?id=" + id + "&session_id=" + sessionId;
    }

    public static String getVideoDetailsPieceUrl(String id, String currentPage,String pageSize,String sessionId) {
        return URL + "homevideo/piece?id=" + id + "&currentPage=" + currentPage + "&pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    /**
     * 视频评论
     */
    public static String getVideoDetailsCommentUrl(String pageSize, String videoId, String skipNum, String sessionId) {
        return URL + "vmc/searchVMC?pageSize=" + pageSize + "&videoId=" + videoId + "&skipNum=" + skipNum + "&session_id=" + sessionId;
    }


    /**
     * @param type        类型
     * @param userId      点赞用户id
     * @param objectId    被点赞的对象id
     * @param addOrDelete 点赞操作
     */
    public static String getSaveLikeUrl(String type, String userId, String objectId, String addOrDelete, String sessionId) {
        // The query names differ from the parameter names: userId is sent as userid, objectId as
        // objectid and addOrDelete as addOrdelete.
        return URL + "user/saveLikes?type=" + type + "&userid=" + userId + "&objectid=" + objectId + "&addOrdelete=" + addOrDelete + "&session_id=" + sessionId;
    }

    /**
     * 添加评论
     */
    public static String getAddCommentUrl(String userId, String name, String videoId, String content, String sessionId) {
        // content is free text placed in the query, so any '&' in it starts a new parameter.
        return URL + "vmc/addVMC?userId=" + userId + "&userName=" + name + "&videoId=" + videoId + "&content=" + content + "&session_id=" + sessionId;

    }

    /**
     * 添加回复
     */
    public static String getAddRepliesUrl(String commentId, String userId, String userName, String content, String aName, String aUserId, String sessionId) {
        // commentId is sent under the name vid, and aName and aUserId are passed through as given.
        return URL + "vmc/addReplies?vid=" + commentId + "&userId=" + userId + "&userName=" + userName + "&content=" + content + "&aName=" + aName + "&aUserId=" + aUserId + "&session_id=" + sessionId;
    }

    /**
     * 搜索历史
     */
    public static String getSearchHistoryUrl(String sessionId) {
        return URL + "searchhistory/getHistory?session_id=" + sessionId;
    }

    public static String getSearchHotUrl(String sessionId) {
        return URL + "vb/find?session_id=" + sessionId;
    }

    public static String getTgUrl(String pageSize, String sessionId) {
        return URL + "tg/search?pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    //删除历史搜索
    public static String getDelHistoryUrl(String sessionId) {
        return URL + "searchhistory/delHistory?session_id=" + sessionId;
    }

    //首页
    public static String getBannerUrl(String channelCode, String sessionId) {
        return URL + "homevideopush/list?channelcode=" + channelCode + "&session_id=" + sessionId;
    }

    //首页 all 时间
    public static String getVideoYearUrl(String sessionId) {
        return URL + "datearea/dateList?session_id=" + sessionId;
    }

    //首页 all 地点
    public static String getVideoCityUrl(String sessionId) {
        return URL + "datearea/areaList?session_id=" + sessionId;
    }

    //投稿
    public static String getVideoUploadUrl() {
        // Adds no query or session_id; whatever else the request needs is supplied by the caller.
        return URL + "homevideo/uploadup";
    }

    public static String getVideoColumnUrl(String channelcode, String playtime, String playaddress, String currentPage, String pageSize, String sessionId) {
        // Empty arguments still produce their key, so playtime "" yields
        // "&playtime=&playaddress=...".
        return URL + "homevideo/detailsearch" + "?channelcode=" + channelcode + "&playtime=" + playtime + "&playaddress=" + playaddress + "&currentPage=" + currentPage + "&pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    //首页
    public static String getVideoSecordUrl(String channelId, String currentPage, String pageSize, String sessionId) {
        return URL + "homevideo/list?channelid=" + channelId + "&currentPage=" + currentPage + "&pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    //反馈
    public static String getFeedBackUrl(String title, String content, String sessionId) {
        return URL + "feedback/add?title=" + title + "&content=" + content + "&session_id=" + sessionId;
    }

    //收藏
    public static String getCollectionUrl(String currPage, String pageSize, String sessionId) {
        // Uses currPage where the other list endpoints use currentPage.
        return URL + "collection/list?currPage=" + currPage + "&pageSize=" + pageSize + "&session_id=" + sessionId;
    }

    //观看记录
    public static String getedViohistoryUrl(String currentPage, String pageSize, String sessionId) {
        // pageSize comes before currentPage in the query, the reverse of the argument order.
        return URL + "vb/vediohistory?pageSize=" + pageSize + "&currentPage=" + currentPage + "&session_id=" + sessionId;
    }

    //退出登陆
    public static String getLoginOutUrl(String sessionId) {
        return URL + "user/loginOut?session_id=" + sessionId;
    }

    //修改个人信息
    public static String getUpdateUserInfoUrl(String sex, String birthday, String profile, String nickname, String sessionId) {
        // birthday is sent under the query key brithday exactly as written.
        return URL + "user/updateuser?sex=" + sex + "&brithday=" + birthday + "&profile=" + profile + "&nickname=" + nickname + "&session_id=" + sessionId;
    }

    //删除
    public static String getDeleteVideoUrl(String videoId, String sessionId) {
        return URL + "vb/deletehistory?session_id=" + sessionId;
    }

    //添加
    public static String getAddVideoUrl(String vid, String sessionId) {
        return URL + "vb/addvb?vid=" + vid + "&session_id=" + sessionId;
    }

    //热剧
    public static String getProgramUrl(String sessionId) {
        return URL + "hotdynamic/getProgramList?session_id=" + sessionId;
    }

    //热门动态
    public static String getHotPostUrl(String pageSize, String skipNum, String sessionId) {
        // key is always sent empty ("key="), unlike getSearchPostUrl, which fills it from its
        // argument.
        return URL + "hotdynamic/getHotdynamic?pageSize=" + pageSize + "&key=&skipNum=" + skipNum + "&session_id=" + sessionId;
    }

    public static String getChangeHeadUrl() {
        return URL + "user/uploaduserphoto";
    }

    //关注动态
    public static String getAttentionPostUrl(String pageSize, String skipNum, String sessionId) {
        return URL + "hotdynamic/getFollowdynamic?pageSize=" + pageSize + "&key=&skipNum=" + skipNum + "&session_id=" + sessionId;
    }

    //他人信息
    public static String getPostUserUrl(String userId, String sessionId) {
        return URL + "hotdynamic/getPersonageInfo?userid=" + userId + "&session_id=" + sessionId;
    }

    //他人首页
    public static String getPostUserListUrl(String pageSize, String skipNum, String type, String userId, String sessionId) {
        return URL + "hotdynamic/getMyalldynamic?pageSize=" + pageSize + "&key=&skipNum=" + skipNum + "&type=" + type + "&userid=" + userId + "&session_id=" + sessionId;
    }

    //更新关注
    public static String getUpdateFollowUrl(String type, String heUserId, String sessionId) {
        // Produces the same URL as getIsFollowUrl for the same arguments.
        return URL + "hotdynamic/updateFollow?type=" + type + "&heuserid=" + heUserId + "&session_id=" + sessionId;
    }

    //朋友圈评论
    public static String getPostCommentUrl(String pageSize, String trendsId, String skipNum, String sessionId) {
        // trendsId is sent under the name ltrendsId.
        return URL + "hmc/searchHotdy?pageSize=" + pageSize + "&ltrendsId=" + trendsId + "&skipNum=" + skipNum + "&session_id=" + sessionId;
    }

    public static String getFabulousUrl(String userId, String pageSize, String skipNum, String sessionId) {
        // userId is sent as userId with a capital I, while getCommentUrl and the follow-list
        // builders send userid.
        return URL + "hmc/searchMyHotdy?userId=" + userId + "&pageSize=" + pageSize + "&skipNum=" + skipNum + "&session_id=" + sessionId;
    }

    //系统消息
    public static String getSystemUrl(String sessionId) {
        return URL + "sysmessage/allSysmessage?session_id=" + sessionId;
    }

    //消息评论
    public static String getCommentUrl(String userId, String sessionId) {
        return URL + "user/getLikesList?userid=" + userId + "&session_id=" + sessionId;
    }

    //我的粉丝
    public static String getMyFansUrl(String currentPage, String pageSize, String userId, String sessionId) {
        return URL + "hotdynamic/getFollowMePeopleList?currentPage=" + currentPage + "&pageSize=" + pageSize + "&userid=" + userId + "&session_id=" + sessionId;
    }

    //我的关注
    public static String getMyFollowUrl(String currentPage, String pageSize, String userId, String sessionId) {
        return URL + "hotdynamic/getMyFollowPeopleList?currentPage=" + currentPage + "&pageSize=" + pageSize + "&userid=" + userId + "&session_id=" + sessionId;
    }

    //关注
    public static String getIsFollowUrl(String type, String heUserId, String sessionId) {
        return URL + "hotdynamic/updateFollow?type=" + type + "&heuserid=" + heUserId + "&session_id=" + sessionId;
    }

    //收藏
    public static String getAddCollectionUrl(String vsid, String sessionId) {
        return URL + "collection/add?vsid=" + vsid + "&session_id=" + sessionId;
    }

    //取消收藏
    public static String getDelCollectionUrl(String id, String sessionId) {
        return URL + "collection/delete?id=" + id + "&session_id=" + sessionId;
    }

    public static String getImageUploadUrl() {
        return URL + "pyq/add";
    }

    //删除动态
    public static String getDelCommunityUrl(String id, String sessionId) {
        return URL + "hotdynamic/deleteDynamic?id=" + id + "&session_id=" + sessionId;
    }

    /**
     * 添加动态评论
     */
    public static String getAddPyqCommentUrl(String userId, String userName, String trendsId, String content, String huserId, String sessionId) {
        // The post id is sent as ltrendsId, the same name getPostCommentUrl uses, and huserId is
        // sent as HuserId.
        return URL + "hmc/addHotdy?userId=" + userId + "&userName=" + userName + "&ltrendsId=" + trendsId + "&content=" + content + "&HuserId=" + huserId + "&session_id=" + sessionId;
    }

    //朋友圈中的添加回复
    public static String getAddPyqSubCommentUrl(String commentId, String userId, String userName, String content, String aName, String aUserId, String sessionId) {
        return URL + "hmc/addReplies?vid=" + commentId + "&userId=" + userId + "&userName=" + userName + "&content=" + content + "&aName=" + aName + "&aUserId=" + aUserId + "&session_id=" + sessionId;
    }

    /* 清空消息 */
    public static String getclearAllMessageUrl(String sessionId) {
        return URL + "user/clearAllMessage?session_id=" + sessionId;
    }

    /*社区搜索*/
    public static String getSearchPostUrl(String pageSize, String key, String skipNum, String sessionId) {
        return URL + "hotdynamic/getAlldynamic?pageSize=" + pageSize + "&key=" + key + "&skipNum=" + skipNum + "&session_id=" + sessionId;
    }

    //拼接删除地址
    public static String getDelUrl(TreeMap<String, String> map) {
        // Appends each entry as key=value after DelURL's '?'. A '&' is added after an entry only
        // if iterator.hasNext() shows that another entry follows, so no separator trails the last
        // one. TreeMap iterates in ascending key order, so {vid=5, session_id=s} becomes DelURL +
        // "session_id=s&vid=5". An empty map returns DelURL unchanged, ending in '?'. A null value
        // is written as the text "null".
        String url = DelURL;
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            if (iterator.hasNext()) {
                url += key + "=" + value + "&";
            } else {
                url += key + "=" + value;
            }
        }
        return url;
    }

    /**
     * The address ends with "?id=", so callers append the video id directly.
     */
    public static String getShareUrl() {
        return ShareUrl;
    }

    public static String getPrivacyUrl() {
        return PrivacyUrl;
    }

    public static String getAgreementUsUrl() {
        return AgreementUsUrl;
    }

    public static String getAboutUsUrl() {
        return AboutUsUrl;
    }


    public static String getVersionUrl() {
        return VersionUrl;
    }

}
