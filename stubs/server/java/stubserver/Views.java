package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Backend replacement (test scope): turns store rows into the JSON beans the app reads, with the
 * bean property names of its model classes. uid is the signed-in user (or null) for the flags.
 */
final class Views {

    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    static String duration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    JSONObject share(String title, String desc, String icon, String path) {
        return obj("title", title, "desc", desc, "icon", icon, "url", "http://www.app-home.example" + path);
    }

    // ---- users ----

    JSONObject user(String id) {
        return s.get("users", id);
    }

    String nick(String id) {
        JSONObject u = user(id);
        return u == null ? null : u.getString("nickname");
    }

    String head(String id) {
        JSONObject u = user(id);
        return u == null ? null : u.getString("headimg");
    }

    List<JSONObject> videosOf(String uid) {
        return s.where("videos", v -> uid.equals(v.getString("contributorId")));
    }

    /** UserInfoModel. */
    JSONObject userInfo(JSONObject u, String me) {
        String id = u.getString("id");
        int fans = s.count("follow", id);
        return obj("userId", id, "nickname", u.getString("nickname"), "name", u.getString("nickname"),
                "headimg", u.getString("headimg"), "icon", u.getString("headimg"), "sex", u.getString("sex"),
                "desc", u.getString("desc"), "age", u.getString("age"), "address", u.getString("address"),
                "albums", u.getJSONArray("albums") == null ? "" : String.join(",", u.getJSONArray("albums").toJavaList(String.class)),
                "likeCount", fans,
                "fansCount", String.valueOf(fans), "productCount", String.valueOf(videosOf(id).size()),
                "myLikeStatus", flag(s.has("follow", me, id)), "authFlag", u.getIntValue("authFlag"),
                "manageUrl", "/pages/user/manage.html?id=" + id, "phone", u.getString("phone"),
                "createTime", u.getString("createTime"));
    }

    /** ContributorInfoModel. */
    JSONObject contributor(JSONObject u, String me) {
        String id = u.getString("id");
        return obj("id", id, "nickname", u.getString("nickname"), "icon", u.getString("headimg"),
                "desc", u.getString("desc"), "fansCount", String.valueOf(s.count("follow", id)),
                "productCount", String.valueOf(videosOf(id).size()), "myLikeStatus", flag(s.has("follow", me, id)),
                "certFlag", u.getIntValue("authFlag"));
    }

    /** SubscribeContributorModel for a creator (type 1) or a coterie (type 2). */
    JSONObject subscribe(String type, String refId, String me) {
        if ("1".equals(type)) {
            // the red dot stays until the user has opened that creator's feed
            JSONObject u = user(refId);
            return obj("refId", refId, "type", 1, "icon", u.getString("headimg"), "nickname", u.getString("nickname"),
                    "newRemind", flag(!s.has("seen", me, refId) && !videosOf(refId).isEmpty()), "myLikeStatus", flag(s.has("follow", me, refId)));
        }
        JSONObject c = s.get("coteries", refId);
        return obj("refId", refId, "type", 2, "icon", c.getString("icon"), "nickname", c.getString("name"),
                "newRemind", 0, "myLikeStatus", flag(member(refId, me) != null));
    }

    // ---- videos ----

    List<JSONObject> episodes(JSONObject v) {
        JSONArray eps = v.getJSONArray("episodes");
        List<JSONObject> out = new ArrayList<>();
        if (eps == null || eps.isEmpty()) {
            out.add(obj("videoId", v.getString("id"), "resourceId", v.getString("resourceId"), "title", v.getString("title"),
                    "episodeName", v.getString("title"), "duration", v.getIntValue("duration"), "snapshots", v.getString("icon"), "status", 1));
            return out;
        }
        for (int i = 0; i < eps.size(); i++) {
            JSONObject e = eps.getJSONObject(i);
            out.add(obj("videoId", v.getString("id"), "resourceId", e.getString("resourceId"), "title", e.getString("title"),
                    "episodeName", "第" + (i + 1) + "集", "duration", e.getIntValue("duration"),
                    "snapshots", e.getString("snapshots") == null ? v.getString("icon") : e.getString("snapshots"), "status", 1));
        }
        return out;
    }

    int commentCount(String videoId) {
        return s.where("videoComments", c -> videoId.equals(c.getString("videoId"))).size();
    }

    /** VideoInfoModel / VideoInfoBean / VideoBean (one superset). */
    JSONObject video(JSONObject v, String me) {
        String id = v.getString("id");
        String cid = v.getString("contributorId");
        JSONObject u = user(cid);
        return obj("id", id, "resourceId", v.getString("resourceId"), "title", v.getString("title"), "desc", v.getString("desc"),
                "description", v.getString("desc"), "icon", v.getString("icon"), "tags", v.getString("tags"),
                "categoryId", v.getString("categoryId"), "contributorId", cid,
                "contributorName", u == null ? null : u.getString("nickname"), "contributorIcon", u == null ? null : u.getString("headimg"),
                "contributorType", 1, "contributorFollowFlag", flag(s.has("follow", me, cid)),
                "commentCount", commentCount(id), "likeCount", s.count("likeVideo", id), "likeFlag", flag(s.has("likeVideo", me, id)),
                "favoriteCount", s.count("favVideo", id), "favoriteFlag", flag(s.has("favVideo", me, id)),
                "shareCount", v.getIntValue("shareCount"), "playCount", v.getIntValue("playCount"),
                "doublePlayCount", v.getIntValue("playCount"), "playFlag", 1, "duration", v.getIntValue("duration"),
                "createTime", v.getString("createTime"), "episodeList", episodes(v));
    }

    /** VideoCommentBean with its replies. */
    JSONObject videoComment(JSONObject c, String me) {
        String id = c.getString("id");
        List<JSONObject> replies = s.where("videoComments", r -> id.equals(r.getString("parentId"))).stream()
                .map(r -> videoComment(r, me)).collect(Collectors.toList());
        return obj("id", id, "userId", c.getString("userId"), "userHeadimg", head(c.getString("userId")),
                "userNickname", nick(c.getString("userId")), "content", c.getString("content"), "createTime", c.getString("createTime"),
                "likeCount", s.count("likeVComment", id), "likeFlag", flag(s.has("likeVComment", me, id)),
                "toUserId", c.getString("toUserId"), "toUserNickname", nick(c.getString("toUserId")), "replyList", replies);
    }

    // ---- coteries ----

    JSONObject member(String coterieId, String uid) {
        return uid == null ? null : s.first("members", m -> coterieId.equals(m.getString("coterieId")) && uid.equals(m.getString("userId")));
    }

    List<JSONObject> members(String coterieId) {
        return s.where("members", m -> coterieId.equals(m.getString("coterieId")));
    }

    List<JSONObject> topicsOf(String coterieId) {
        return s.where("topics", t -> coterieId.equals(t.getString("coterieId")));
    }

    static boolean expired(JSONObject m) {
        String exp = m == null ? null : m.getString("expireTime");
        return exp != null && millis(exp) < System.currentTimeMillis();
    }

    static boolean admin(JSONObject m) {
        return m != null && m.getIntValue("role") <= 2;
    }

    BigDecimal price(JSONObject c) {
        BigDecimal cost = Store.money(c.get("costAmount"));
        BigDecimal discount = Store.money(c.get("discountAmount"));
        return discount.signum() > 0 && discount.compareTo(cost) < 0 ? discount : cost;
    }

    static String costTypeName(String costType) {
        switch (nz(costType)) {
            case "1": return "月";
            case "2": return "季";
            case "3": return "年";
            case "4": return "永久";
            default: return "免费";
        }
    }

    String categoryName(String ids) {
        if (ids == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject c = s.get("coterieCategories", id.trim());
            if (c != null) {
                names.add(c.getString("name"));
            }
        }
        return String.join(",", names);
    }

    /** CoterieInfoModel (also serves CoterieBean: description, memberCount). */
    JSONObject coterie(JSONObject c, String me) {
        String id = c.getString("id");
        JSONObject m = member(id, me);
        JSONObject master = user(c.getString("masterId"));
        BigDecimal cost = Store.money(c.get("costAmount"));
        BigDecimal discount = Store.money(c.get("discountAmount"));
        boolean discounted = discount.signum() > 0 && discount.compareTo(cost) < 0;
        long weekAgo = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
        int active = (int) topicsOf(id).stream().filter(t -> millis(t.getString("createTime")) > weekAgo).count();
        return obj("id", id, "name", c.getString("name"), "desc", c.getString("desc"), "description", c.getString("desc"),
                "icon", c.getString("icon"), "background", c.getString("background"),
                "myRole", m == null ? null : m.getInteger("role"), "isMaster", flag(m != null && m.getIntValue("role") == 1),
                "isJoin", flag(m != null), "isFavorite", flag(s.has("favCoterie", me, id)),
                "allowPublish", m == null ? 0 : m.getIntValue("allowPublish"),
                "memberCount", members(id).size(), "topicCount", topicsOf(id).size(), "activeCount", active,
                "masterId", c.getString("masterId"), "masterName", master == null ? null : master.getString("nickname"),
                "masterIcon", master == null ? null : master.getString("headimg"),
                "contributorName", master == null ? null : master.getString("nickname"),
                "contributorIcon", master == null ? null : master.getString("headimg"),
                "status", c.getIntValue("status"), "costAmount", discounted ? discount : cost, "originalAmount", cost,
                "costType", nz(c.getString("costType")), "costTypeName", costTypeName(c.getString("costType")),
                "discountFLag", flag(discounted), "discountAmount", discount, "expireFlag", flag(expired(m)),
                "category", c.getString("categoryId"), "categoryName", categoryName(c.getString("categoryId")),
                "subCategory", c.getString("subCategoryIds"), "subCategoryIds", c.getString("subCategoryIds"),
                "subCategoryNames", categoryName(c.getString("subCategoryIds")),
                "createTime", c.getString("createTime"), "bulletin", c.getString("bulletin"),
                "shareInfo", share(c.getString("name"), c.getString("desc"), c.getString("icon"), "/pages/coterie/coterie_main.html?id=" + id));
    }

    /** CoterieMemberModel. */
    JSONObject memberInfo(JSONObject m) {
        JSONObject u = user(m.getString("userId"));
        return obj("userId", m.getString("userId"), "nickname", u.getString("nickname"), "headimg", u.getString("headimg"),
                "userSex", u.getString("sex"), "role", m.getString("role"), "joinTime", m.getString("joinTime"),
                "allowPublish", m.getIntValue("allowPublish"));
    }

    static String roleName(JSONObject m) {
        if (m == null) {
            return null;
        }
        return m.getIntValue("role") == 1 ? "圈主" : m.getIntValue("role") == 2 ? "管理员" : "成员";
    }

    /** Whether the user may see the paid content of the topic. */
    boolean paidFor(JSONObject t, String me) {
        if (Store.money(t.get("payAmount")).signum() <= 0) {
            return true;
        }
        return me != null && (me.equals(t.getString("userId")) || s.has("buyTopic", me, t.getString("id"))
                || admin(member(t.getString("coterieId"), me)));
    }

    List<JSONObject> repliesOf(String topicId) {
        return s.where("replies", r -> topicId.equals(r.getString("topicId")));
    }

    /** CoterieCommentModel of a reply. */
    JSONObject reply(JSONObject r, String me) {
        String uid = r.getString("userId");
        JSONObject t = s.get("topics", r.getString("topicId"));
        JSONObject m = t == null ? null : member(t.getString("coterieId"), uid);
        return obj("id", r.getString("id"), "userId", uid, "userNickname", nick(uid), "userHeadimg", head(uid),
                "userRole", m == null ? null : m.getInteger("role"), "userRoleName", roleName(m),
                "content", r.getString("content"), "createTime", r.getString("createTime"),
                "toUserId", r.getString("toUserId"), "toUserNickname", nick(r.getString("toUserId")),
                "likeCount", 0, "likeFlag", 0, "replyCount", 0, "replyList", new JSONArray());
    }

    /** CoterieCommentModel of a topic; replies newest first, the given page of them. */
    JSONObject topic(JSONObject t, String me, int page, int size) {
        String id = t.getString("id");
        String uid = t.getString("userId");
        JSONObject c = s.get("coteries", t.getString("coterieId"));
        JSONObject m = member(t.getString("coterieId"), uid);
        List<JSONObject> replies = repliesOf(id);
        replies.sort(Comparator.comparing((JSONObject r) -> Long.parseLong(r.getString("id"))).reversed());
        BigDecimal pay = Store.money(t.get("payAmount"));
        return obj("id", id, "coterieId", t.getString("coterieId"), "coterieName", c == null ? null : c.getString("name"),
                "userId", uid, "userNickname", nick(uid), "userHeadimg", head(uid),
                "userRole", m == null ? null : m.getInteger("role"), "userRoleName", roleName(m), "roleName", roleName(m),
                "createTime", t.getString("createTime"), "content", t.getString("content"),
                "fileType", t.getIntValue("fileType"), "files", t.getString("files"), "attachName", t.getString("attachName"),
                "icon", t.getString("attachCover"), "payAmount", pay, "payFlag", flag(paidFor(t, me)),
                "privateFlag", t.getIntValue("privateFlag"), "essenceFlag", t.getIntValue("essenceFlag"),
                "replyCount", replies.size(), "replyList", Api.page(replies, page, size).stream().map(r -> reply(r, me)).collect(Collectors.toList()),
                "viewCount", t.getIntValue("viewCount"), "likeCount", s.count("likeTopic", id), "likeFlag", flag(s.has("likeTopic", me, id)),
                "favoriteFlag", flag(s.has("favTopic", me, id)),
                "shareInfo", share(c == null ? "话题" : c.getString("name"), t.getString("content"), head(uid), "/pages/coterie/coterie_topic.html?id=" + id));
    }

    /** Whether the user may see the topic at all (private topics: author and coterie admins). */
    boolean visible(JSONObject t, String me) {
        if (me != null && s.has("report", me, t.getString("id"))) {
            return false;
        }
        return t.getIntValue("privateFlag") == 0 || (me != null && (me.equals(t.getString("userId")) || admin(member(t.getString("coterieId"), me))));
    }

    /** CoterieQuestionModel. */
    JSONObject question(JSONObject q, String me) {
        String uid = q.getString("userId");
        JSONArray replies = q.getJSONArray("replies") == null ? new JSONArray() : q.getJSONArray("replies");
        List<JSONObject> rl = new ArrayList<>();
        for (int i = 0; i < replies.size(); i++) {
            JSONObject r = replies.getJSONObject(i);
            rl.add(obj("id", r.getString("id"), "userId", r.getString("userId"), "userNickname", nick(r.getString("userId")),
                    "userHeadimg", head(r.getString("userId")), "content", r.getString("content"), "createTime", r.getString("createTime"),
                    "replyList", new JSONArray()));
        }
        return obj("id", q.getString("id"), "coterieId", q.getString("coterieId"), "content", q.getString("content"),
                "createTime", q.getString("createTime"), "userId", uid, "userNickname", nick(uid), "userHeadimg", head(uid),
                "replyCount", rl.size(), "replyList", rl, "spreadFlag", q.getIntValue("spreadFlag"),
                "shareInfo", share("圈子问答", q.getString("content"), head(uid), "/pages/coterie/question.html?id=" + q.getString("id")));
    }

    // ---- appearance (server-driven rows) ----

    JSONObject videoItem(JSONObject v, String me) {
        JSONObject u = user(v.getString("contributorId"));
        String id = v.getString("id");
        return obj("id", id, "refId", id, "type", 3, "title", v.getString("title"), "title1", v.getString("desc"),
                "title2", u == null ? null : u.getString("nickname"), "title3", String.valueOf(v.getIntValue("playCount")),
                "title4", duration(v.getIntValue("duration")), "title5", String.valueOf(s.count("likeVideo", id)),
                "title6", String.valueOf(commentCount(id)), "imageUrl", v.getString("icon"),
                "imageUrl1", u == null ? null : u.getString("headimg"), "target", id, "targetType", 3, "colspan", 1,
                "status", 1, "payAmount", "0", "payFlag", 1, "files", v.getString("resourceId"),
                "shareInfo", share(v.getString("title"), v.getString("desc"), v.getString("icon"), "/pages/video/video_info.html?id=" + id),
                "isFollowed", flag(s.has("follow", me, v.getString("contributorId"))));
    }

    JSONObject coterieItem(JSONObject c, String me) {
        String id = c.getString("id");
        return obj("id", id, "refId", id, "type", 5, "title", c.getString("name"), "title1", c.getString("desc"),
                "title2", members(id).size() + "人", "title3", topicsOf(id).size() + "话题",
                "title4", Store.money(c.get("costAmount")).toPlainString(), "title5", Store.money(c.get("discountAmount")).toPlainString(),
                "title6", nick(c.getString("masterId")), "imageUrl", c.getString("icon"), "imageUrl1", c.getString("background"),
                "target", id, "targetType", 5, "colspan", 1, "status", c.getIntValue("status"),
                "payAmount", price(c).toPlainString(), "payFlag", flag(member(id, me) != null), "isFollowed", flag(member(id, me) != null));
    }

    JSONObject topicItem(JSONObject t, String me) {
        String id = t.getString("id");
        String uid = t.getString("userId");
        JSONObject c = s.get("coteries", t.getString("coterieId"));
        BigDecimal pay = Store.money(t.get("payAmount"));
        return obj("id", id, "refId", id, "type", 6, "title", t.getString("content"), "title1", nick(uid),
                "title2", t.getString("createTime"), "title3", c == null ? null : c.getString("name"),
                "title4", String.valueOf(t.getIntValue("fileType")), "title5", t.getString("files"),
                "title6", String.valueOf(s.count("likeTopic", id)), "title7", String.valueOf(repliesOf(id).size()),
                "title9", t.getString("coterieId"), "title10", t.getString("attachName"),
                "imageUrl", head(uid), "imageUrl1", t.getString("attachCover"), "target", id, "targetType", 6, "colspan", 1,
                "status", 1, "payAmount", pay.toPlainString(), "payFlag", flag(paidFor(t, me)),
                "files", t.getString("files"), "isFollowed", flag(s.has("favTopic", me, id)),
                "shareInfo", share(c == null ? "话题" : c.getString("name"), t.getString("content"), head(uid), "/pages/coterie/coterie_topic.html?id=" + id));
    }

    JSONObject userItem(JSONObject u, String me) {
        String id = u.getString("id");
        return obj("id", id, "refId", id, "type", 9, "title", u.getString("nickname"), "title1", u.getString("desc"),
                "title2", u.getString("studio"), "title3", "粉丝 " + s.count("follow", id), "title4", videosOf(id).size() + "个作品",
                "title5", u.getString("createTime"), "imageUrl", u.getString("headimg"), "target", id, "targetType", 9, "colspan", 1,
                "status", 1, "isFollowed", flag(s.has("follow", me, id)), "customVTagInfo", obj("isV", u.getIntValue("authFlag")));
    }

    JSONObject assembleItem(JSONObject a) {
        return obj("id", a.getString("id"), "refId", a.getString("id"), "type", 12, "title", a.getString("name"),
                "title1", a.getString("desc"), "title2", nz(a.getString("tag")), "imageUrl", a.getString("icon"),
                "target", a.getString("id"), "targetType", 12, "colspan", 1, "status", 1);
    }

    JSONObject simpleItem(String title, String image, int targetType, String target) {
        return obj("id", target, "refId", target, "title", title, "imageUrl", image, "target", target,
                "targetType", targetType, "colspan", 1, "status", 1);
    }

    /** Items a seed row draws from the state, in full (the caller pages them). */
    List<JSONObject> rowItems(JSONObject row, String me) {
        String src = nz(row.getString("source"));
        String cat = row.getString("categoryId");
        String tag = row.getString("tag");
        switch (src) {
            case "videos": {
                List<JSONObject> vs = s.where("videos", v -> (cat == null || cat.equals(v.getString("categoryId")))
                        && (tag == null || ("," + nz(v.getString("tags")) + ",").contains("," + tag + ",")));
                if ("hot".equals(row.getString("sort"))) {
                    vs.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("playCount")).reversed());
                } else {
                    vs.sort(Comparator.comparing((JSONObject v) -> nz(v.getString("createTime"))).reversed());
                }
                return vs.stream().map(v -> videoItem(v, me)).collect(Collectors.toList());
            }
            case "coteries":
            case "discountCoteries": {
                List<JSONObject> cs = s.where("coteries", c -> c.getIntValue("status") == 1
                        && (cat == null || cat.equals(c.getString("categoryId")) || ("," + nz(c.getString("subCategoryIds")) + ",").contains("," + cat + ","))
                        && (!src.equals("discountCoteries") || Store.money(c.get("discountAmount")).signum() > 0));
                cs.sort(Comparator.comparingInt((JSONObject c) -> members(c.getString("id")).size()).reversed());
                return cs.stream().map(c -> coterieItem(c, me)).collect(Collectors.toList());
            }
            case "topics": {
                List<JSONObject> ts = s.where("topics", t -> t.getIntValue("privateFlag") == 0 && visible(t, me)
                        && (cat == null || cat.equals(t.getString("coterieId"))));
                ts.sort(Comparator.comparing((JSONObject t) -> Long.parseLong(t.getString("id"))).reversed());
                return ts.stream().map(t -> topicItem(t, me)).collect(Collectors.toList());
            }
            case "users":
                return s.where("users", u -> u.getBooleanValue("contributor")).stream()
                        .sorted(Comparator.comparingInt((JSONObject u) -> s.count("follow", u.getString("id"))).reversed())
                        .map(u -> userItem(u, me)).collect(Collectors.toList());
            case "tags":
                return tags().stream().map(t -> simpleItem(t, null, 7, t)).collect(Collectors.toList());
            case "assembles":
                return s.all("assembles").stream().map(this::assembleItem).collect(Collectors.toList());
            case "coterieCategories":
                return s.where("coterieCategories", c -> c.getString("parentId") == null).stream()
                        .map(c -> simpleItem(c.getString("name"), c.getString("icon"), 4, c.getString("id"))).collect(Collectors.toList());
            default: {
                JSONArray items = row.getJSONArray("items");
                List<JSONObject> out = new ArrayList<>();
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject it = items.getJSONObject(i).clone();
                    it.putIfAbsent("colspan", 1);
                    it.putIfAbsent("status", 1);
                    out.add(it);
                }
                return out;
            }
        }
    }

    List<String> tags() {
        List<String> out = new ArrayList<>();
        for (JSONObject v : s.all("videos")) {
            for (String t : nz(v.getString("tags")).split(",")) {
                if (!t.trim().isEmpty() && !out.contains(t.trim())) {
                    out.add(t.trim());
                }
            }
        }
        return out;
    }

    /** AppearanceSet for a seed row: items page pageIndex of splitPageSize (wrap: "换一换" starts over after the last). */
    JSONObject set(JSONObject row, String me, int pageIndex, Integer pageSize, boolean wrap) {
        List<JSONObject> items = rowItems(row, me);
        int size = pageSize != null && pageSize > 0 ? pageSize : row.getIntValue("size") > 0 ? row.getIntValue("size") : 10;
        int pages = Math.max(1, (items.size() + size - 1) / size);
        int page = wrap ? ((Math.max(1, pageIndex) - 1) % pages) + 1 : pageIndex;
        JSONObject style = row.getJSONObject("style") == null ? obj("type", 0) : row.getJSONObject("style");
        return obj("id", row.getString("id"), "type", row.getIntValue("type"), "style", style, "title", row.getString("title"),
                "description", row.getString("description"), "icon", row.getString("icon"), "imageUrl", row.getString("icon"),
                "items", Api.page(items, page, size), "subSets", new JSONArray(), "splitPageSize", size,
                "extraLink", row.getString("extraLink"), "extraTarget", row.getString("extraTarget"),
                "extraTargetType", row.getIntValue("extraTargetType"), "checked", false);
    }

    /** AppearanceChannel. */
    static JSONObject channel(JSONObject ch) {
        return obj("id", ch.getString("id"), "title", ch.getString("title"), "background", ch.getString("background"),
                "topColor", ch.getString("topColor"));
    }
}
