/*
 * Part of the stand-in for the app's backend (see StubServer): the in-memory store and the REST
 * endpoints of UrlUtils. The caller is the user bound to `session_id` at user/login or user/register.
 */
package com.melbelio.blossom.server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class Store {

    static class User { String user_id, phone, password, nickname, profile, sex, brithday, head_img, pyqcurid; }
    static class Group { String code, name; }
    static class Channel { String ID, name, code; List<Group> groups; }
    static class Video { String ID, vid, title, desc, performername, group, year, area; }
    static class Post { String ltrendsId, userid, ltrendsType, content, vid, videoImg, classes, time_cn; List<String> url; }
    static class Reply { String user_id, usrername, content, time; }
    static class Comment extends Reply {
        String _id, kind, target;
        List<Reply> replies = new ArrayList<>();
        long seq;
    }
    static class Like { String user, type, id, time; long seq; }
    static class SysMsg { String title, content, url, updatetime; long seq; }

    /** The seed file's shape; after loading, its lists are the live store, oldest first. */
    static class Data {
        List<User> users;
        List<List<String>> follows;
        List<Channel> channels;
        List<Video> videos;
        Map<String, List<String>> banners;
        List<String> hot, years, areas;
        Map<String, List<Map<String, String>>> pieces;
        List<SysMsg> sysmessages;
        List<Post> posts;
        List<Comment> comments;
        List<Like> likes;
        Map<String, String> pages;
    }

    private static class NotLoggedIn extends RuntimeException { }

    private static final int GROUPS_PER_PAGE = 2;
    private final Random random = new Random();
    private Data d;
    private String base;
    private long seq;
    int updateVersion;
    Map<String, String> pages;
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();          // phone -> {code, sent at millis}
    private final Map<String, String> sessions = new HashMap<>(); // session_id -> user_id
    private final Map<String, List<String>> history = new HashMap<>(), searches = new HashMap<>(), collections = new HashMap<>();
    private final Map<String, Long> cleared = new HashMap<>();    // user_id -> messages up to this seq are cleared
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    void load(String base, String json) {
        this.base = base;
        d = new Gson().fromJson(json.replace("{base}", base), Data.class);
        pages = d.pages;
        seq = 0;
        for (Comment c : d.comments) c.seq = ++seq;
        for (Like l : d.likes) l.seq = ++seq;
        for (SysMsg m : d.sysmessages) m.seq = ++seq;
        seq = 1000;
        for (Map<?, ?> m : Arrays.<Map<?, ?>>asList(objects, codes, sessions, history, searches, collections, cleared)) m.clear();
        feedback.clear();
    }

    Object call(String path, Map<String, String> p) {
        User me = user(sessions.get(p.get("session_id")));
        try {
            return route(path, p, me, me != null ? me.user_id : "s:" + p.get("session_id"));
        } catch (NotLoggedIn e) {
            return m("status", -1, "msg", "未登录");
        }
    }

    private Object route(String path, Map<String, String> p, User me, String owner) {
        String sid = p.get("session_id");
        switch (path) {
            // ---- account
            case "user/verificationCode": {
                String phone = p.get("phoneNumber");
                if (empty(phone)) return st(-2);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
                System.out.println("[stub sms] code for " + phone + ": " + code);
                return st(-8);
            }
            case "user/register": {
                String phone = p.get("phoneNumber");
                if (empty(phone) || empty(p.get("password"))) return login(-2, null);
                if (byPhone(phone) != null) return login(-9, null);
                int check = checkCode(phone, p.get("code"));
                if (check != 0) return login(check, null);
                User u = new User();
                u.user_id = String.valueOf(10001 + d.users.size());
                u.phone = phone;
                u.password = p.get("password");
                u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
                u.profile = u.brithday = u.head_img = "";
                u.sex = "0";
                u.pyqcurid = "cat" + u.user_id;
                d.users.add(u);
                sessions.put(sid, u.user_id);
                return login(200, u);
            }
            case "user/modifyPwd": {
                User u = byPhone(p.get("phoneNumber"));
                if (u == null || empty(p.get("password"))) return st(-2);
                int check = checkCode(u.phone, p.get("code"));
                if (check != 0) return st(check);
                u.password = p.get("password");
                return st(200);
            }
            case "user/login": {
                User u = byPhone(p.get("name"));
                int status = empty(p.get("name")) || empty(p.get("password")) ? -2
                        : u == null ? -3 : !u.password.equals(p.get("password")) ? -4 : 200;
                if (status == 200) sessions.put(sid, u.user_id);
                return login(status, status == 200 ? u : null);
            }
            case "user/loginOut":
                sessions.remove(sid);
                return st(200);
            case "user/getLoginInfo": {
                User u = need(me);
                return m("status", 1, "result", m("user_id", u.user_id, "attribute", m("brithday", u.brithday,
                        "nickname", u.nickname, "profile", u.profile, "sex", u.sex, "head_img", u.head_img,
                        "commentNum", String.valueOf(receivedComments(u).size()), "likesNum", String.valueOf(receivedLikes(u).size()))));
            }
            case "user/updateuser": {
                User u = need(me);
                if (p.containsKey("sex")) u.sex = p.get("sex");
                if (p.containsKey("brithday")) u.brithday = p.get("brithday");
                if (p.containsKey("profile")) u.profile = p.get("profile");
                if (p.containsKey("nickname")) u.nickname = p.get("nickname");
                return st(200);
            }
            case "user/uploaduserphoto":
                need(me).head_img = objectUrl(p.get("filename"));
                return ok(m("head_img", me.head_img));
            case "feedback/add":
                feedback.add(m("user", owner, "title", p.get("title"), "content", p.get("content"), "time", now()));
                return st(200);

            // ---- videos
            case "homechannel/first": {
                List<Object> list = new ArrayList<>();
                for (Channel c : d.channels) list.add(m("ID", c.ID, "name", c.name, "code", c.code));
                return ok(list);
            }
            case "homevideopush/list": {
                List<Object> list = new ArrayList<>();
                for (String id : d.banners.getOrDefault(p.get("channelcode"), Collections.<String>emptyList())) {
                    Video v = video(id);
                    list.add(m("ID", v.ID, "vid", v.vid, "title", v.title, "content", v.desc, "performername", v.performername,
                            "isyc", collected(me, v.ID) ? "1" : "0", "first_image", image(v), "imageurl", base + "img/banner/" + v.ID + ".jpg"));
                }
                return ok(list);
            }
            case "homevideo/listgroup": {
                List<Object> groups = new ArrayList<>();
                for (Channel c : d.channels) {
                    if (!c.ID.equals(p.get("channelid")) && !c.code.equals(p.get("channelid"))) continue;
                    for (Group g : page(c.groups, (num(p.get("currentPage"), 1) - 1) * GROUPS_PER_PAGE, GROUPS_PER_PAGE)) {
                        groups.add(m("channelname", g.name, "channelcode", g.code, "list", m("list", videos(me, v -> g.code.equals(v.group)))));
                    }
                }
                return ok(groups);
            }
            case "homevideo/list":
                return ok(m("list", page(videos(me, v -> inChannel(v, p.get("channelid"))), p)));
            case "homevideo/detailsearch":
                return ok(m("list", page(videos(me, v -> inChannel(v, p.get("channelcode"))
                        && any(p.get("playtime"), v.year) && any(p.get("playaddress"), v.area)), p)));
            case "homevideo/search": {
                String key = p.get("search");
                if (!empty(key)) {
                    List<String> mine = list(searches, owner);
                    mine.remove(key);
                    mine.add(key);
                }
                String k = key == null ? "" : key;
                return ok(m("list", page(videos(me, v -> v.title.contains(k) || v.desc.contains(k) || v.performername.contains(k)), p)));
            }
            case "homevideo/piece": {
                List<Map<String, String>> pieces = d.pieces.get(p.get("id"));
                return ok(m("list", page(pieces == null ? new ArrayList<Map<String, String>>() : pieces, p)));
            }
            case "datearea/dateList":
                return ok(d.years);
            case "datearea/areaList": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < d.areas.size(); i++) list.add(m("id", String.valueOf(i + 1), "name", d.areas.get(i)));
                return ok(list);
            }
            case "vb/find":
                return ok(videoList(d.hot, me));
            case "searchhistory/getHistory":
                return ok(rev(list(searches, owner)));
            case "searchhistory/delHistory":
                searches.remove(owner);
                return st(200);
            case "vb/addvb": {
                List<String> mine = list(history, owner);
                mine.remove(p.get("vid"));
                mine.add(p.get("vid"));
                return st(200);
            }
            case "vb/vediohistory":
                return ok(page(videoList(rev(list(history, owner)), me), p));
            case "vb/deletehistory":
                list(history, owner).removeAll(Arrays.asList(String.valueOf(p.get("vsids")).split("\\s*,\\s*")));
                return st(200);
            case "collection/list":
                return ok(m("list", page(videoList(rev(list(collections, need(me).user_id)), me), p)));
            case "collection/add": {
                List<String> mine = list(collections, need(me).user_id);
                if (!mine.contains(p.get("vsid"))) mine.add(p.get("vsid"));
                return st(200);
            }
            case "collection/delete":
                list(collections, need(me).user_id).remove(p.get("id"));
                return st(200);
            case "homevideo/uploadup":
                return ok(addPost(need(me), "3", p.get("content"), p.get("classes"), new ArrayList<String>(), p.get("vid")));

            // ---- comments and likes
            case "vmc/searchVMC":
                return ok(page(comments(me, "v", p.get("videoId")), p));
            case "hmc/searchHotdy":
                return ok(page(comments(me, "p", p.get("ltrendsId")), p));
            case "vmc/addVMC":
            case "hmc/addHotdy": {
                Comment c = written(new Comment(), p, need(me));
                boolean video = path.startsWith("vmc");
                c._id = (video ? "vc" : "pc") + (++seq);
                c.seq = seq;
                c.kind = video ? "v" : "p";
                c.target = p.get(video ? "videoId" : "ltrendsId");
                d.comments.add(c);
                return ok(comment(c, me));
            }
            case "vmc/addReplies":
            case "hmc/addReplies": {
                need(me);
                Comment c = comment(p.get("vid"));
                if (c == null) return st(-2);
                c.replies.add(written(new Reply(), p, me));
                return st(200);
            }
            case "user/saveLikes": {
                String type = p.get("type"), id = p.get("objectid");
                need(me);
                if ("delete".equals(p.get("addOrdelete"))) {
                    d.likes.removeIf(l -> l.user.equals(me.user_id) && l.type.equals(type) && l.id.equals(id));
                } else if (!liked(me, type, id)) {
                    Like l = new Like();
                    l.user = me.user_id;
                    l.type = type;
                    l.id = id;
                    l.time = now();
                    l.seq = ++seq;
                    d.likes.add(l);
                }
                return st(200);
            }

            // ---- community
            case "hotdynamic/getHotdynamic":
            case "hotdynamic/getAlldynamic": {
                String key = empty(p.get("key")) ? "" : p.get("key");
                return ok(page(posts(me, x -> x.content.contains(key) || user(x.userid).nickname.contains(key)), p));
            }
            case "hotdynamic/getFollowdynamic":
                need(me);
                return ok(page(posts(me, x -> follows(me, x.userid)), p));
            case "hotdynamic/getMyalldynamic": {
                User u = userOr(p.get("userid"), me);
                return ok(page(posts(me, x -> x.userid.equals(u.user_id) && (!"0".equals(p.get("type")) || "0".equals(x.classes))), p));
            }
            case "hotdynamic/getPersonageInfo": {
                User u = user(p.get("userid"));
                if (u == null) return st(-2);
                int follow = 0, fans = 0;
                for (List<String> f : d.follows) {
                    if (f.get(0).equals(u.user_id)) follow++;
                    if (f.get(1).equals(u.user_id)) fans++;
                }
                String isFollow = me != null && me.user_id.equals(u.user_id) ? "0" : follows(me, u.user_id) ? "1" : "2";
                return ok(m("isFollow", isFollow, "followNum", follow, "fansNum", fans, "nickname", u.nickname,
                        "headImg", u.head_img, "profile", u.profile, "userid", u.user_id));
            }
            case "hotdynamic/updateFollow": {
                String he = p.get("heuserid");
                need(me);
                d.follows.removeIf(f -> f.get(0).equals(me.user_id) && f.get(1).equals(he));
                if ("1".equals(p.get("type")) && user(he) != null && !he.equals(me.user_id)) d.follows.add(Arrays.asList(me.user_id, he));
                return st(200);
            }
            case "hotdynamic/getFollowMePeopleList":
            case "hotdynamic/getMyFollowPeopleList": {
                User u = userOr(p.get("userid"), me);
                boolean fans = path.endsWith("FollowMePeopleList");
                List<Object> list = new ArrayList<>();
                for (List<String> f : rev(d.follows)) {
                    if (f.get(fans ? 1 : 0).equals(u.user_id)) {
                        User o = user(f.get(fans ? 0 : 1));
                        list.add(m("USERID", o.user_id, "NICKNAME", o.nickname, "PROFILE", o.profile, "PICID", o.head_img,
                                "isFollow", follows(me, o.user_id)));
                    }
                }
                return ok(page(list, p));
            }
            case "hotdynamic/deleteDynamic": {
                Post x = post(p.get("id"));
                if (x == null || !x.userid.equals(need(me).user_id)) return st(-2);
                d.posts.remove(x);
                d.comments.removeIf(c -> "p".equals(c.kind) && c.target.equals(x.ltrendsId));
                return st(200);
            }
            case "pyq/add": {
                List<String> urls = new ArrayList<>();
                for (String key : String.valueOf(p.get("result")).split("\\s*,\\s*")) {
                    if (!empty(key)) urls.add(objectUrl(key));
                }
                return ok(addPost(need(me), p.get("type"), p.get("content"), p.get("classes"), urls, ""));
            }

            // ---- messages
            case "hmc/searchMyHotdy": {
                User u = userOr(p.get("userId"), me);
                List<Object> list = new ArrayList<>();
                for (Comment c : receivedComments(u)) {
                    Map<String, Object> item = comment(c, me);
                    item.put("pyq", post(post(c.target), me));
                    list.add(item);
                }
                List<Object> rows = page(list, p);
                return rows.isEmpty() ? st(200) : ok(rows); // no received comments: no result
            }
            case "user/getLikesList": {
                User u = userOr(p.get("userid"), me);
                List<Object> list = new ArrayList<>();
                for (Like l : receivedLikes(u)) {
                    Comment c = "3".equals(l.type) ? comment(l.id) : null;
                    Map<String, Object> item = post(post(c != null ? c.target : l.id), me);
                    item.put("likes_user_nickname", user(l.user).nickname);
                    item.put("like_head_img", user(l.user).head_img);
                    item.put("likes_type", c != null ? "dynamic_comments" : "dynamic");
                    item.put("time_cn", l.time);
                    if (c != null) item.put("content", c.content);
                    list.add(item);
                }
                return ok(m("list", page(list, p)));
            }
            case "sysmessage/allSysmessage": {
                List<Object> list = new ArrayList<>();
                for (SysMsg s : rev(d.sysmessages)) {
                    if (s.seq > cleared(me)) list.add(m("title", s.title, "content", s.content, "url", s.url, "updatetime", s.updatetime));
                }
                return ok(list);
            }
            case "user/clearAllMessage":
                cleared.put(need(me).user_id, seq);
                return st(200);
            default:
                return null;
        }
    }

    // ---- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> st(int status) {
        return m("status", status);
    }

    private static Map<String, Object> ok(Object result) {
        return m("status", 200, "result", result);
    }

    private static Map<String, Object> login(int status, User u) {
        return m("status", status, "result", m("pyqcurid", u == null ? "" : u.pyqcurid, "user_id", u == null ? "" : u.user_id,
                "nickname", u == null ? "" : u.nickname, "head_img", u == null ? "" : u.head_img, "profile", u == null ? "" : u.profile));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static boolean any(String filter, String value) {
        return empty(filter) || "全部".equals(filter) || filter.equals(value);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static <T> List<T> rev(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    /** One page: skipNum, or currentPage / currPage counted from 1; empty past the end. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = num(p.get("pageSize"), 20);
        String pageNo = p.getOrDefault("currentPage", p.get("currPage"));
        return page(all, p.containsKey("skipNum") ? num(p.get("skipNum"), 0) : (num(pageNo, 1) - 1) * size, size);
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        if (from < 0 || size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<String> list(Map<String, List<String>> map, String key) {
        if (!map.containsKey(key)) map.put(key, new ArrayList<String>());
        return map.get(key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private User need(User me) {
        if (me == null) throw new NotLoggedIn();
        return me;
    }

    private User user(String id) {
        for (User u : d.users) if (u.user_id.equals(id)) return u;
        return null;
    }

    private User userOr(String id, User me) {
        return user(id) != null ? user(id) : need(me);
    }

    private User byPhone(String phone) {
        for (User u : d.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** 0 when the code is the last one sent to this phone, within 5 minutes and not used yet. */
    private int checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > 5 * 60 * 1000) return -6;
        if (!sent[0].equals(code)) return -7;
        sent[1] = "0";
        return 0;
    }

    private String objectUrl(String key) {
        for (String path : objects.keySet()) {
            if (path.equals("/" + key) || path.endsWith("/" + key)) return base + path.substring(1);
        }
        return base + key;
    }

    private long cleared(User u) {
        Long at = u == null ? null : cleared.get(u.user_id);
        return at == null ? 0 : at;
    }

    private boolean follows(User me, String he) {
        if (me == null) return false;
        for (List<String> f : d.follows) if (f.get(0).equals(me.user_id) && f.get(1).equals(he)) return true;
        return false;
    }

    private boolean liked(User me, String type, String id) {
        if (me == null) return false;
        for (Like l : d.likes) if (l.user.equals(me.user_id) && l.type.equals(type) && l.id.equals(id)) return true;
        return false;
    }

    private int likeCount(String type, String id) {
        int n = 0;
        for (Like l : d.likes) if (l.type.equals(type) && l.id.equals(id)) n++;
        return n;
    }

    private boolean collected(User me, String id) {
        return me != null && list(collections, me.user_id).contains(id);
    }

    private Video video(String id) {
        for (Video v : d.videos) if (v.ID.equals(id)) return v;
        return null;
    }

    private String image(Video v) {
        return base + "img/v/" + v.ID + ".jpg";
    }

    private Map<String, Object> video(Video v, User me) {
        return m("ID", v.ID, "vid", v.vid, "title", v.title, "desc", v.desc, "performername", v.performername,
                "first_image", image(v), "isyc", collected(me, v.ID) ? 1 : 0);
    }

    private List<Object> videos(User me, Predicate<Video> which) {
        List<Object> list = new ArrayList<>();
        for (Video v : d.videos) if (which.test(v)) list.add(video(v, me));
        return list;
    }

    private List<Object> videoList(List<String> ids, User me) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) if (video(id) != null) list.add(video(video(id), me));
        return list;
    }

    /** A channel by its ID or code, or one row group by its code. */
    private boolean inChannel(Video v, String key) {
        if (v.group.equals(key)) return true;
        for (Channel c : d.channels) {
            if (c.ID.equals(key) || c.code.equals(key)) {
                for (Group g : c.groups) if (g.code.equals(v.group)) return true;
            }
        }
        return false;
    }

    private Post post(String id) {
        for (Post x : d.posts) if (x.ltrendsId.equals(id)) return x;
        return null;
    }

    private Map<String, Object> post(Post x, User me) {
        User a = user(x.userid);
        int comments = 0;
        for (Comment c : d.comments) if ("p".equals(c.kind) && c.target.equals(x.ltrendsId)) comments++;
        List<String> url = x.url == null ? new ArrayList<String>() : x.url;
        return m("userid", x.userid, "nickname", a.nickname, "headImg", a.head_img, "ltrendsId", x.ltrendsId,
                "content", x.content, "url", url, "vid", x.vid, "videoImg", x.videoImg, "ltrendsType", x.ltrendsType,
                "commentnum", String.valueOf(comments), "likecount", likeCount("2", x.ltrendsId), "classes", x.classes,
                "time_cn", x.time_cn, "isfollow", follows(me, x.userid), "islike", liked(me, "2", x.ltrendsId),
                "first_image", "3".equals(x.ltrendsType) ? x.videoImg : url.isEmpty() ? "" : url.get(0));
    }

    private List<Object> posts(User me, Predicate<Post> which) {
        List<Object> list = new ArrayList<>();
        for (Post x : rev(d.posts)) if (which.test(x)) list.add(post(x, me));
        return list;
    }

    private Map<String, Object> addPost(User me, String type, String content, String classes, List<String> url, String vid) {
        Post x = new Post();
        x.ltrendsId = "p" + (++seq);
        x.userid = me.user_id;
        x.ltrendsType = type;
        x.content = content == null ? "" : content;
        x.classes = classes;
        x.url = url;
        x.vid = vid;
        x.videoImg = ""; // a new video is shown as under review until it has a cover
        x.time_cn = now();
        d.posts.add(x);
        return post(x, me);
    }

    private Comment comment(String id) {
        for (Comment c : d.comments) if (c._id.equals(id)) return c;
        return null;
    }

    /** The fields a comment and a reply share: the author (userId / userName, else the caller), the text and now. */
    private static <T extends Reply> T written(T r, Map<String, String> p, User me) {
        r.user_id = empty(p.get("userId")) ? me.user_id : p.get("userId");
        r.usrername = empty(p.get("userName")) ? null : p.get("userName");
        r.content = p.get("content");
        r.time = now();
        return r;
    }

    /** The name shown for r: the one sent with it, else its author's nickname. */
    private String name(Reply r) {
        User u = user(r.user_id);
        return r.usrername != null || u == null ? r.usrername : u.nickname;
    }

    private String picture(Reply r) {
        User u = user(r.user_id);
        return u == null ? "" : u.head_img;
    }

    private Map<String, Object> comment(Comment c, User me) {
        List<Object> replies = new ArrayList<>();
        for (Reply r : c.replies) {
            replies.add(m("usrername", name(r), "createtime", r.time, "content", r.content, "userimg", picture(r)));
        }
        String type = "v".equals(c.kind) ? "1" : "3";
        return m("_id", c._id, "user_id", c.user_id, "usrername", name(c),
                "content", c.content, "userimg", picture(c), "createtime_cn", c.time,
                "is_likes", liked(me, type, c._id), "likecount", likeCount(type, c._id), "commentcount", replies.size(),
                "replies", replies);
    }

    private List<Object> comments(User me, String kind, String target) {
        List<Object> list = new ArrayList<>();
        for (Comment c : rev(d.comments)) if (c.kind.equals(kind) && c.target.equals(target)) list.add(comment(c, me));
        return list;
    }

    /** Comments by others on u's posts, not cleared, newest first. */
    private List<Comment> receivedComments(User u) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : rev(d.comments)) {
            Post x = "p".equals(c.kind) ? post(c.target) : null;
            if (x != null && x.userid.equals(u.user_id) && !c.user_id.equals(u.user_id) && c.seq > cleared(u)) list.add(c);
        }
        return list;
    }

    /** Likes by others on u's posts and post comments, not cleared, newest first. */
    private List<Like> receivedLikes(User u) {
        List<Like> list = new ArrayList<>();
        for (Like l : rev(d.likes)) {
            Post x = "2".equals(l.type) ? post(l.id) : null;
            Comment c = "3".equals(l.type) ? comment(l.id) : null;
            boolean mine = x != null && x.userid.equals(u.user_id)
                    || c != null && "p".equals(c.kind) && c.user_id.equals(u.user_id) && post(c.target) != null;
            if (mine && !l.user.equals(u.user_id) && l.seq > cleared(u)) list.add(l);
        }
        return list;
    }
}
