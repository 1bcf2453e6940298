package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static stubserver.Api.fail;
import static stubserver.Api.page;
import static stubserver.Views.flag;
import static stubserver.Views.nz;
import static stubserver.Views.obj;

/**
 * Backend replacement (test scope): the older version's mine and supply functions (3-digit codes
 * 200-211, 300, 302-308, 401-403, 702, 707 and the VIP and coin orders of "506_1"), working on the
 * same {@link Store} as {@link Api}: the same users and orders, which stay unpaid until the payment
 * notification (BackendServer.markOrderPaid). Seed tables oldSupplyPlates, oldSupplies,
 * oldSupplyComments, oldSupplyReplies, oldVipConfigs, oldCoinConfigs, oldIntegralLogs; mark
 * attendSupply; the class lists read OldClassApi's marks. On the user row: "vipEnd" (VIP until
 * then), "coin" (orange coins), "replySeen" (when the reply messages were last looked at).
 */
final class OldMineApi {

    /** Days a bought class stays valid (304 shows it). */
    static final int CLASS_DAYS = 365;

    private final Store s;
    private final Api api;
    private final SecureRandom random = new SecureRandom();

    OldMineApi(Store s, Api api) {
        this.s = s;
        this.api = api;
    }

    void register(Map<String, Api.Fn> fns) {
        // supply
        fns.put("200", r -> obj("supplyPlateList", s.all("oldSupplyPlates")));
        fns.put("201", r -> supplyList(hot(), r));
        fns.put("202", r -> supplyList(s.refs("attendSupply", api.me(r).getString("id")).stream()
                .map(id -> s.get("oldSupplies", id)).filter(Objects::nonNull).collect(Collectors.toList()), r));
        fns.put("203", r -> supplyList(newest(s.where("oldSupplies", x -> nz(r.s("plateId")).equals(x.getString("plateId")))), r));
        fns.put("205", this::addSupply);
        fns.put("206", this::addReply);
        fns.put("207", this::addComment);
        fns.put("208", r -> supplyList(newest(s.where("oldSupplies", x -> (nz(x.getString("title")) + nz(x.getString("content")))
                .contains(nz(r.s("serachString"))))), r));
        fns.put("209", this::supplyDetail);
        fns.put("210", r -> obj("isAttention", flag(s.toggle("attendSupply", api.me(r).getString("id"),
                api.must("oldSupplies", r.s("supplyId"), "帖子不存在").getString("id")))));
        fns.put("211", r -> commentDetail(api.must("oldSupplyComments", r.s("id"), "评论不存在")));
        // mine
        fns.put("300", this::mine);
        fns.put("302", this::updateUserInfo);
        fns.put("303", r -> obj("list", classes(r, "collectClass")));
        fns.put("304", r -> obj("validTime", CLASS_DAYS, "myClassInfoViews", classes(r, "buyClass")));
        fns.put("305", r -> obj("myClassInfoViews", classes(r, "browseClass")));
        fns.put("306", r -> supplyList(newest(s.where("oldSupplies", x -> api.me(r).getString("id").equals(x.getString("userId")))), r));
        fns.put("307", r -> obj("list", page(replyMessages(api.me(r).getString("id")), pageOf(r), sizeOf(r)).stream()
                .map(this::replyMessage).collect(Collectors.toList())));
        fns.put("308", r -> {
            api.me(r).put("replySeen", Store.now());
            return null;
        });
        fns.put("401", r -> obj("startDate", vipFrom(api.me(r)), "list", s.all("oldVipConfigs")));
        fns.put("402", r -> obj("headImg", api.me(r).getString("headimg"), "endTime", api.me(r).getString("vipEnd")));
        fns.put("403", this::integral);
        fns.put("702", this::feedback);
        fns.put("707", r -> obj("balance", coin(api.me(r)).toPlainString(), "config", s.all("oldCoinConfigs")));
        // "506_1" is shared with the class purchase (type 1): this part takes VIP (2) and coin (3) orders
        Api.Fn other = fns.get("506_1");
        fns.put("506_1", r -> {
            int type = r.i("type", 0);
            if (type == 2 || type == 3) {
                return pay(r, type);
            }
            if (other == null) {
                throw fail("不支持的订单类型");
            }
            return other.call(r);
        });
        api.onPaid.put("vip", this::paidVip);
        api.onPaid.put("coin", this::paidCoin);
    }

    private static int pageOf(Api.Req r) {
        return Math.max(1, r.p.containsKey("indexPage") ? r.i("indexPage", 1) : r.i("pageIndex", 1));
    }

    private static int sizeOf(Api.Req r) {
        int v = r.p.containsKey("indexSize") ? r.i("indexSize", 10) : r.i("pageSize", 10);
        return v > 0 ? v : 10;
    }

    private JSONObject user(String id) {
        JSONObject u = s.get("users", id);
        return u == null ? new JSONObject() : u;
    }

    static boolean isVip(JSONObject u) {
        return Views.millis(u.getString("vipEnd")) > System.currentTimeMillis();
    }

    private static BigDecimal coin(JSONObject u) {
        return Store.money(u.get("coin"));
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject x) -> nz(x.getString("createTime")))
                .thenComparing(x -> Long.parseLong(x.getString("id"))).reversed());
        return list;
    }

    // ---- supply ----

    private List<JSONObject> hot() {
        List<JSONObject> list = newest(s.all("oldSupplies"));
        list.sort(Comparator.comparing((JSONObject x) -> -(replyCount(x.getString("id")) + x.getIntValue("lookCount"))));
        return list;
    }

    private int replyCount(String supplyId) {
        return s.where("oldSupplyComments", c -> supplyId.equals(c.getString("supplyId"))).size()
                + s.where("oldSupplyReplies", c -> supplyId.equals(c.getString("supplyId"))).size();
    }

    /** SupplyUserAppView. */
    private JSONObject supply(JSONObject x) {
        JSONObject u = user(x.getString("userId"));
        return obj("id", x.getString("id"), "plateId", x.getString("plateId"), "headimg", u.getString("headimg"),
                "nickname", u.getString("nickname"), "isVip", flag(isVip(u)), "title", x.getString("title"),
                "content", x.getString("content"), "photos", x.getString("photos"), "label", 0,
                "replyCount", replyCount(x.getString("id")), "lookCount", x.getIntValue("lookCount"), "createTime", x.getString("createTime"));
    }

    private Object supplyList(List<JSONObject> list, Api.Req r) {
        return obj("list", page(list, pageOf(r), sizeOf(r)).stream().map(this::supply).collect(Collectors.toList()));
    }

    private Object addSupply(Api.Req r) {
        String me = api.me(r).getString("id");
        if (r.s("title") == null) {
            throw fail("请填写标题");
        }
        if (s.get("oldSupplyPlates", r.s("plateId")) == null) {
            throw fail("请选择板块");
        }
        JSONObject x = s.add("oldSupplies", obj("plateId", r.s("plateId"), "userId", me, "title", r.s("title"),
                "content", nz(r.s("content")), "photos", nz(r.s("photos")), "lookCount", 0));
        r.message = "发布成功";
        return obj("id", x.getString("id"));
    }

    private List<JSONObject> repliesOf(String commentId) {
        List<JSONObject> list = s.where("oldSupplyReplies", x -> commentId.equals(x.getString("commentId")));
        list.sort(Comparator.comparing(x -> Long.parseLong(x.getString("id"))));
        return list;
    }

    private Object supplyDetail(Api.Req r) {
        JSONObject x = api.must("oldSupplies", r.s("supplyId"), "帖子不存在");
        String id = x.getString("id");
        int page = pageOf(r);
        if (page == 1) {
            x.put("lookCount", x.getIntValue("lookCount") + 1);
        }
        List<JSONObject> comments = newest(s.where("oldSupplyComments", c -> id.equals(c.getString("supplyId"))));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : page(comments, page, sizeOf(r))) {
            JSONObject u = user(c.getString("userId"));
            List<JSONObject> replies = repliesOf(c.getString("id"));
            // the list shows the first two replies; the rest are behind "共N条回复"
            out.add(obj("id", c.getString("id"), "userId", c.getIntValue("userId"), "headImg", u.getString("headimg"),
                    "userName", u.getString("nickname"), "isVip", flag(isVip(u)), "content", c.getString("content"),
                    "createTime", c.getString("createTime"), "count", replies.size(),
                    "listComment", replies.stream().limit(2).map(y -> obj("userName", user(y.getString("userId")).getString("nickname"),
                            "content", y.getString("content"), "createTime", y.getString("createTime"))).collect(Collectors.toList())));
        }
        return obj("supplyUserAppView", supply(x), "isAttention", flag(s.has("attendSupply", r.uid, id)), "listComment", out);
    }

    /** GetSupplyDetailsReplyOut: the comment and every reply under it. */
    private Object commentDetail(JSONObject c) {
        JSONObject u = user(c.getString("userId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject y : repliesOf(c.getString("id"))) {
            JSONObject yu = user(y.getString("userId"));
            list.add(obj("id", y.getString("id"), "supplyId", y.getString("supplyId"), "userId", y.getIntValue("userId"),
                    "headimg", yu.getString("headimg"), "nickname", yu.getString("nickname"), "isVip", flag(isVip(yu)),
                    "rebackNickname", y.getString("rebackUserId") == null ? null : user(y.getString("rebackUserId")).getString("nickname"),
                    "content", y.getString("content"), "createTime", y.getString("createTime")));
        }
        return obj("userId", c.getIntValue("userId"), "headImg", u.getString("headimg"), "userName", u.getString("nickname"),
                "isVip", flag(isVip(u)), "content", c.getString("content"), "createTime", c.getString("createTime"), "listComment", list);
    }

    private Object addComment(Api.Req r) {
        String me = api.me(r).getString("id");
        JSONObject x = api.must("oldSupplies", r.s("supplyId"), "帖子不存在");
        if (r.s("content") == null) {
            throw fail("请输入评论内容");
        }
        s.add("oldSupplyComments", obj("supplyId", x.getString("id"), "userId", me, "content", r.s("content")));
        r.message = "发布成功";
        return null;
    }

    private Object addReply(Api.Req r) {
        String me = api.me(r).getString("id");
        JSONObject c = api.must("oldSupplyComments", r.s("replyId"), "评论不存在");
        if (r.s("content") == null) {
            throw fail("内容不能为空");
        }
        // answering a reply under the comment names its writer; answering the comment itself names nobody
        JSONObject to = r.s("replyDetailId") == null || r.s("replyDetailId").equals(c.getString("id")) ? null
                : api.must("oldSupplyReplies", r.s("replyDetailId"), "回复不存在");
        s.add("oldSupplyReplies", obj("supplyId", c.getString("supplyId"), "commentId", c.getString("id"), "userId", me,
                "rebackUserId", to == null ? null : to.getString("userId"), "content", r.s("content")));
        r.message = "回复成功";
        return commentDetail(c);
    }

    // ---- mine ----

    /** Comments on the user's supplies and replies to the user's comments or replies, by others, newest first. */
    private List<JSONObject> replyMessages(String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.all("oldSupplyComments")) {
            JSONObject x = s.get("oldSupplies", c.getString("supplyId"));
            if (x != null && me.equals(x.getString("userId")) && !me.equals(c.getString("userId"))) {
                out.add(c);
            }
        }
        for (JSONObject y : s.all("oldSupplyReplies")) {
            JSONObject c = s.get("oldSupplyComments", y.getString("commentId"));
            String to = y.getString("rebackUserId") != null ? y.getString("rebackUserId") : c == null ? null : c.getString("userId");
            if (me.equals(to) && !me.equals(y.getString("userId"))) {
                out.add(y);
            }
        }
        return newest(out);
    }

    /** SupplyReplyAppView. */
    private JSONObject replyMessage(JSONObject m) {
        JSONObject u = user(m.getString("userId"));
        JSONObject x = s.get("oldSupplies", m.getString("supplyId"));
        return obj("supplyTitle", x == null ? null : x.getString("title"), "headimg", u.getString("headimg"),
                "nickname", u.getString("nickname"), "content", m.getString("content"), "createTime", m.getString("createTime"));
    }

    private BigDecimal integralOf(String me) {
        return s.where("oldIntegralLogs", x -> me.equals(x.getString("userId"))).stream()
                .map(x -> Store.money(x.get("integral"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private Object mine(Api.Req r) {
        JSONObject u = api.me(r);
        String me = u.getString("id");
        long seen = Views.millis(u.getString("replySeen"));
        int unseen = (int) replyMessages(me).stream().filter(m -> Views.millis(m.getString("createTime")) > seen).count();
        return obj("headImg", u.getString("headimg"), "nickname", u.getString("nickname"), "sex", u.getString("sex"),
                "replyCount", unseen, "isVip", flag(isVip(u)), "integral", integralOf(me).toPlainString());
    }

    private Object updateUserInfo(Api.Req r) {
        JSONObject u = api.me(r);
        if (r.s("nickname") == null) {
            throw fail("昵称不能为空");
        }
        u.put("nickname", r.s("nickname"));
        if (r.s("headimg") != null) {
            u.put("headimg", r.s("headimg"));
        }
        if (r.s("sex") != null) {
            u.put("sex", r.s("sex"));
        }
        r.message = "保存成功";
        return null;
    }

    /** The classes the user marked (collected, bought or browsed), newest first, as the class list items. */
    private List<JSONObject> classes(Api.Req r, String kind) {
        return page(s.refs(kind, api.me(r).getString("id")), pageOf(r), sizeOf(r)).stream()
                .map(id -> s.get("classes", id)).filter(Objects::nonNull)
                .map(c -> obj("id", c.getString("id"), "title", c.getString("title"), "class_type", c.getIntValue("class_type"),
                        "class_img_url", c.getString("class_img_url"), "current_price", c.get("current_price"), "vip", c.getIntValue("vip")))
                .collect(Collectors.toList());
    }

    private Object integral(Api.Req r) {
        String me = api.me(r).getString("id");
        List<JSONObject> logs = newest(s.where("oldIntegralLogs", x -> me.equals(x.getString("userId"))));
        return obj("integral", integralOf(me).toPlainString(), "list", page(logs, pageOf(r), sizeOf(r)).stream()
                .map(x -> obj("title", x.getString("title"), "integral", x.getString("integral"), "createTime", x.getString("createTime")))
                .collect(Collectors.toList()));
    }

    private Object feedback(Api.Req r) {
        String me = api.me(r).getString("id");
        if (r.s("content") == null) {
            throw fail("请输入反馈意见");
        }
        s.add("feedback", obj("userId", me, "contact", r.s("contact"), "nickName", r.s("nickName"), "content", r.s("content")));
        r.message = "感谢您的反馈";
        return null;
    }

    // ---- VIP and coin orders ----

    /** A new VIP period starts when the current one ends, or now. */
    private static String vipFrom(JSONObject u) {
        return isVip(u) ? u.getString("vipEnd") : Store.now();
    }

    private Object pay(Api.Req r, int type) {
        JSONObject u = api.me(r);
        if (r.i("step", 1) == 2) {
            JSONObject o = s.first("orders", x -> nz(r.s("certificateId")).equals(x.getString("orderNo")) && u.getString("id").equals(x.getString("userId")));
            if (o == null) {
                throw fail("订单不存在");
            }
            // the channels answer unpaid: an order is paid only when the payment is confirmed (markOrderPaid)
            if (o.getIntValue("status") != 1) {
                throw fail("订单尚未支付");
            }
            r.message = "支付成功";
            return obj("certificateId", o.getString("orderNo"), "payParams", null);
        }
        JSONObject conf = type == 2 ? s.get("oldVipConfigs", String.valueOf(r.i("vipConfId", 0)))
                : s.get("oldCoinConfigs", String.valueOf(r.i("balanceConfId", 0)));
        if (conf == null) {
            throw fail(type == 2 ? "请选择会员套餐" : "请选择充值金额");
        }
        int payType = r.i("payType", 0);
        if (payType != 1 && payType != 2) {
            throw fail("不支持的支付方式");
        }
        BigDecimal amount = Store.money(conf.get("amount"));
        String title = type == 2 ? "开通会员 " + conf.getString("name") : "充值 " + amount.toPlainString() + " 橙币";
        JSONObject o = s.add("orders", obj("userId", u.getString("id"), "kind", type == 2 ? "vip" : "coin", "refId", conf.getString("id"),
                "status", 0, "amount", amount.toPlainString(), "title", title, "payType", payType));
        o.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("id"));
        s.lastOrderNo = o.getString("orderNo");
        JSONObject params;
        if (payType == 1) {
            JSONObject app = s.seed.getJSONObject("app");
            // The sign here is only the hex hash code of the order number, and the prepay id is
            // the order number with "wx" in front, so the WeChat Pay app SDK will not accept these
            // parameters; it needs a prepay id issued by WeChat Pay's order call and a signature
            // made with the merchant key.
            params = obj("appid", app.getString("wxAppId"), "partnerid", app.getString("wxPartnerId"), "prepayid", "wx" + o.getString("orderNo"),
                    "noncestr", String.format("%016x", random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString(o.getString("orderNo").hashCode()).toUpperCase());
        } else {
            params = obj("orderString", "out_trade_no=" + o.getString("orderNo") + "&total_amount=" + amount.toPlainString()
                    + "&subject=" + URLEncoder.encode(title, StandardCharsets.UTF_8));
        }
        return obj("certificateId", o.getString("orderNo"), "payParams", params);
    }

    private void paidVip(JSONObject o) {
        JSONObject u = user(o.getString("userId"));
        JSONObject conf = s.get("oldVipConfigs", o.getString("refId"));
        long from = Views.millis(vipFrom(u));
        u.put("vipEnd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(from + conf.getLongValue("days") * 86_400_000L)));
    }

    private void paidCoin(JSONObject o) {
        JSONObject u = user(o.getString("userId"));
        u.put("coin", coin(u).add(Store.money(o.get("amount"))).toPlainString());
    }
}
