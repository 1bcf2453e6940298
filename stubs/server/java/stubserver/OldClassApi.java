package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Api.fail;
import static stubserver.Api.page;
import static stubserver.Views.flag;
import static stubserver.Views.nz;
import static stubserver.Views.obj;

/**
 * Backend replacement (test scope): the older version's start, sign-in and class functions (3-digit
 * codes 000-006, 110-126, 301, 500, 601, 703, 801 and the class orders of "506_1"), working on the
 * same {@link Store} as {@link Api}: the same users, SMS codes and orders. Seed tables oldAges,
 * oldColumns, classes, oldBanners, oldClassComments; on the user row "password" (kept in the
 * protocol's AES form, as the app sends it) and "wxUid"; marks collectClass, browseClass,
 * shareClass and buyClass (set when a class order is paid). Orders stay unpaid until the payment
 * notification (BackendServer.markOrderPaid); orange coins ("coin") pay at once.
 */
final class OldClassApi {

    private final Store s;
    private final Api api;
    private final SecureRandom random = new SecureRandom();

    OldClassApi(Store s, Api api) {
        this.s = s;
        this.api = api;
    }

    void register(Map<String, Api.Fn> fns) {
        // start and sign-in
        fns.put("000", r -> obj("updateUrl", s.seed.getJSONObject("app").getString("url"),
                "protocolUrl", old().getString("protocolUrl"), "shareClassUrl", old().getString("shareClassUrl")));
        fns.put("001", this::login);
        fns.put("002", this::signUp);
        fns.put("003", this::resetPassword);
        fns.put("004", this::changePassword);
        Api.Fn sendCode = fns.get("0005");
        fns.put("005", r -> {
            sendCode.call(r); // the same codes per phone as the current version
            return null;
        });
        fns.put("006", this::checkUpdate);
        fns.put("301", r -> {
            JSONObject u = api.me(r);
            return obj("isVip", flag(OldMineApi.isVip(u)), "headimg", u.getString("headimg"), "nickname", u.getString("nickname"));
        });
        fns.put("703", this::bindPhone);
        // classes
        fns.put("110", this::index);
        fns.put("111", this::search);
        fns.put("112", r -> {
            JSONObject pm = r.p.getJSONObject("pageModel");
            int type = r.i("type", -1);
            return obj("supplyBeans", items(c -> of(c, r.s("ageId"), r.s("columnId")) && (type <= 0 || type == c.getIntValue("class_type")),
                    pm == null ? 1 : pm.getIntValue("pageIndex"), pm == null ? 10 : pm.getIntValue("pageSize")));
        });
        fns.put("113", r -> obj("list", hotWords().stream().map(k -> obj("text", k)).collect(Collectors.toList())));
        fns.put("114", r -> obj("classBeans", items(c -> true, r.i("pageIndex", 1), r.i("pageSize", 10))));
        fns.put("120", this::detail);
        fns.put("121", this::comment);
        fns.put("123", r -> obj("listClass", items(c -> of(c, r.s("ageId"), r.s("columnId")), r.i("pageIndex", 1), r.i("pageSize", 10))));
        fns.put("124", r -> obj("listComment", comments(cls(r).getString("id"), r.i("indexPage", 1), r.i("indexSize", 10))));
        fns.put("125", r -> obj("isCollection", flag(s.toggle("collectClass", api.me(r).getString("id"), cls(r).getString("id")))));
        fns.put("126", r -> {
            s.mark("shareClass", api.me(r).getString("id"), cls(r).getString("id"));
            return null;
        });
        fns.put("500", r -> obj("status", playStatus(api.me(r), cls(r))));
        fns.put("801", this::playAuth);
        fns.put("601", this::payInfo);
        // "506_1" is shared with the VIP and coin orders: this part takes the class orders (type 1)
        Api.Fn other = fns.get("506_1");
        fns.put("506_1", r -> {
            if (r.i("type", 0) == 1) {
                return buyClass(r);
            }
            if (other == null) {
                throw fail("不支持的订单类型");
            }
            return other.call(r);
        });
        api.onPaid.put("class", o -> s.mark("buyClass", o.getString("userId"), o.getString("refId")));
    }

    private JSONObject old() {
        return s.seed.getJSONObject("oldApp");
    }

    // ---- sign-in ----

    private JSONObject byPhone(String phone) {
        return s.first("users", x -> phone.equals(x.getString("phone")));
    }

    /** The phone whose last SMS code is the one sent; the code is spent by the caller on success. */
    private String checkCode(String phone, String code) {
        if (phone == null) {
            throw fail("请输入手机号");
        }
        if (code == null || !code.equals(api.smsCodeFor(phone))) {
            throw fail("验证码错误");
        }
        return phone;
    }

    private JSONObject newUser(String phone) {
        JSONObject u = s.add("users", obj("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "phone", phone,
                "zoneCode", "+86", "balance", "0.00", "initDone", false));
        u.put("inviteCode", "OB" + u.getString("id"));
        return u;
    }

    private Object login(Api.Req r) {
        String wx = r.s("wechatUid");
        // LoginParams carries the account as "username"
        if (wx != null && r.s("username") == null) {
            // WeChat sign-in: an unknown WeChat account must bind a phone first
            JSONObject u = s.first("users", x -> wx.equals(x.getString("wxUid")));
            return obj("userId", u == null ? null : u.getString("id"), "isBindPhone", flag(u != null));
        }
        if (r.s("username") == null || r.s("password") == null) {
            throw fail("请输入用户名或密码");
        }
        JSONObject u = byPhone(r.s("username"));
        if (u != null && u.getString("password") == null) {
            throw fail("该账号尚未设置密码，请通过忘记密码设置");
        }
        if (u == null || !r.s("password").equals(u.getString("password"))) {
            throw fail("用户名或密码错误");
        }
        r.message = "登录成功";
        return obj("userId", u.getString("id"), "isBindPhone", 1);
    }

    private Object signUp(Api.Req r) {
        if (r.s("userName") == null || r.s("password") == null) {
            throw fail("请填写完整内容");
        }
        String phone = checkCode(r.s("userName"), r.s("authCode"));
        if (byPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        newUser(phone).put("password", r.s("password"));
        s.smsCodes.remove(phone);
        r.message = "注册成功";
        return null;
    }

    private Object resetPassword(Api.Req r) {
        String phone = checkCode(r.s("phone"), r.s("authCode"));
        JSONObject u = byPhone(phone);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        if (r.s("password") == null) {
            throw fail("请输入新密码");
        }
        u.put("password", r.s("password"));
        s.smsCodes.remove(phone);
        r.message = "密码已重置";
        return null;
    }

    private Object changePassword(Api.Req r) {
        JSONObject u = api.me(r);
        if (r.s("oldPassword") == null || !r.s("oldPassword").equals(u.getString("password"))) {
            throw fail("原密码错误");
        }
        if (r.s("newPassword") == null) {
            throw fail("请输入新密码");
        }
        u.put("password", r.s("newPassword"));
        r.message = "密码修改成功";
        return null;
    }

    /** Binds the WeChat account to the phone; a phone with no account needs a password to open one. */
    private Object bindPhone(Api.Req r) {
        String wx = r.s("uid");
        if (wx == null) {
            throw fail("微信授权失败");
        }
        String phone = checkCode(r.s("userPhone"), r.s("authCode"));
        JSONObject u = byPhone(phone);
        if (u == null && r.s("passWord") == null) {
            throw fail("该手机号未注册，请设置登录密码");
        }
        JSONObject other = s.first("users", x -> wx.equals(x.getString("wxUid")));
        if (other != null && other != u) {
            throw fail("该微信已绑定其他账号");
        }
        if (u != null && u.getString("wxUid") != null && !wx.equals(u.getString("wxUid"))) {
            throw fail("该手机号已绑定其他微信");
        }
        if (u == null) {
            u = newUser(phone);
        }
        if (r.s("passWord") != null) {
            u.put("password", r.s("passWord"));
        }
        u.put("wxUid", wx);
        s.smsCodes.remove(phone);
        r.message = "绑定成功";
        return obj("uid", wx);
    }

    private Object checkUpdate(Api.Req r) {
        JSONObject app = s.seed.getJSONObject("app");
        int latest = app.getIntValue("verCode");
        int ver = r.i("appVerCode", latest);
        return obj("needUpdate", flag(ver < latest), "force", flag(ver < old().getIntValue("minVerCode")),
                "desc", ver < latest ? app.getString("desc") : "已是最新版本");
    }

    // ---- classes ----

    private JSONObject cls(Api.Req r) {
        return api.must("classes", r.s("classId"), "课程不存在");
    }

    private static boolean of(JSONObject c, String ageId, String columnId) {
        return (ageId == null || ageId.equals(c.getString("ageId"))) && (columnId == null || columnId.equals(c.getString("columnId")));
    }

    /** Classes, newest first. */
    private List<JSONObject> classes(Predicate<JSONObject> p) {
        List<JSONObject> list = s.where("classes", p);
        list.sort(Comparator.comparing((JSONObject c) -> nz(c.getString("createTime"))).reversed());
        return list;
    }

    /** ClassInfoAppView. */
    private static JSONObject item(JSONObject c) {
        return obj("id", c.getString("id"), "title", c.getString("title"), "class_describe", c.getString("class_describe"),
                "class_img_url", c.getString("class_img_url"), "teacher_name", c.getString("teacher_name"),
                "teacher_headimg_url", c.getString("teacher_headimg_url"), "class_type", c.getIntValue("class_type"),
                "current_price", c.get("current_price"), "vip", c.getIntValue("vip"));
    }

    private List<JSONObject> items(Predicate<JSONObject> p, int page, int size) {
        return page(classes(p), Math.max(1, page), size > 0 ? size : 10).stream().map(OldClassApi::item).collect(Collectors.toList());
    }

    private Object index(Api.Req r) {
        List<JSONObject> all = classes(c -> true);
        // the class of the day goes round the classes
        JSONObject day = all.isEmpty() ? null : item(all.get(LocalDate.now().getDayOfYear() % all.size()));
        return obj("columnBeans", s.all("oldColumns"), "ageBeans", s.all("oldAges"), "bannerBeans", s.all("oldBanners"), "dayClassBeans", day);
    }

    private Object search(Api.Req r) {
        String kw = r.s("serachString");
        if (kw != null && r.i("pageIndex", 1) <= 1) {
            s.searchCounts.merge(kw, 1, Integer::sum);
        }
        return obj("listAttention", kw == null ? List.of() : items(c -> (nz(c.getString("title")) + nz(c.getString("class_describe"))
                + nz(c.getString("teacher_name"))).toLowerCase().contains(kw.toLowerCase()), r.i("pageIndex", 1), r.i("pageSize", 10)));
    }

    /** The most searched words first, then the seed's. */
    private List<String> hotWords() {
        List<String> hot = s.searchCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
        old().getJSONArray("hot").stream().map(String::valueOf).filter(k -> !hot.contains(k)).forEach(hot::add);
        return page(hot, 1, 10);
    }

    /** ClassReplyAppView, newest first. */
    private List<JSONObject> comments(String classId, int page, int size) {
        List<JSONObject> list = s.where("oldClassComments", x -> classId.equals(x.getString("classId")));
        list.sort(Comparator.comparing((JSONObject x) -> nz(x.getString("createTime")))
                .thenComparing(x -> Long.parseLong(x.getString("id"))).reversed());
        return page(list, Math.max(1, page), size > 0 ? size : 10).stream().map(x -> {
            JSONObject u = s.get("users", x.getString("userId"));
            return obj("headimg", u.getString("headimg"), "nickname", u.getString("nickname"), "isVip", flag(OldMineApi.isVip(u)),
                    "content", x.getString("content"), "createTime", x.getString("createTime"));
        }).collect(Collectors.toList());
    }

    private Object detail(Api.Req r) {
        JSONObject c = cls(r);
        String id = c.getString("id");
        if (r.uid != null) {
            s.mark("browseClass", r.uid, id);
        }
        return obj("vid", c.getString("vid"), "title", c.getString("title"), "content_url", c.getString("content_url"),
                "desc", c.getString("class_describe"), "descTarget", c.getString("descTarget"), "classImg", c.getString("class_img_url"),
                "price", Store.money(c.get("current_price")).toPlainString(), "originalPrice", Store.money(c.get("original_price")).toPlainString(),
                "isCollection", flag(s.has("collectClass", r.uid, id)), "vipClass", c.getIntValue("vip"),
                "classShare", c.getIntValue("classShare"), "isShare", flag(s.has("shareClass", r.uid, id)),
                "teacherHeadImg", c.getString("teacher_headimg_url"), "teacherName", c.getString("teacher_name"),
                "teacherDesc", c.getString("teacher_desc"), "teacherTarget", c.getString("teacherTarget"),
                "listComment", comments(id, r.i("indexPage", 1), r.i("indexSize", 10)),
                "classList", items(x -> !x.getString("id").equals(id) && nz(x.getString("columnId")).equals(c.getString("columnId")), 1, 3));
    }

    private Object comment(Api.Req r) {
        String me = api.me(r).getString("id");
        JSONObject c = cls(r);
        if (r.s("content") == null) {
            throw fail("请输入评论内容");
        }
        s.add("oldClassComments", obj("classId", c.getString("id"), "userId", me, "content", r.s("content")));
        r.message = "评论成功";
        return null;
    }

    /** 1 plays, 2 must be bought, 3 is for VIP members, 4 plays once shared. */
    private int playStatus(JSONObject u, JSONObject c) {
        boolean vip = OldMineApi.isVip(u);
        String me = u.getString("id");
        String id = c.getString("id");
        if (c.getIntValue("vip") == 1) {
            return vip ? 1 : 3;
        }
        if (Store.money(c.get("current_price")).signum() > 0) {
            return vip || s.has("buyClass", me, id) ? 1 : 2;
        }
        return c.getIntValue("classShare") == 1 && !vip && !s.has("shareClass", me, id) ? 4 : 1;
    }

    private Object playAuth(Api.Req r) {
        String vid = r.s("videoId");
        JSONObject c = vid == null ? null : s.first("classes", x -> vid.equals(x.getString("vid")));
        if (c == null) {
            throw fail("视频不存在");
        }
        // the player learns the video's length (seconds) from its play auth
        String auth = obj("vid", vid, "uid", r.uid, "duration", c.getIntValue("duration"), "expire", System.currentTimeMillis() + 3600_000L).toJSONString();
        return obj("playAuthString", Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- buying ----

    private static BigDecimal coin(JSONObject u) {
        return Store.money(u.get("coin"));
    }

    private Object payInfo(Api.Req r) {
        JSONObject u = api.me(r);
        JSONObject c = cls(r);
        return obj("title", c.getString("title"), "headImg", c.getString("teacher_headimg_url"), "teacherName", c.getString("teacher_name"),
                "teacherDesc", c.getString("teacher_desc"), "dealPrice", Store.money(c.get("current_price")).toPlainString(),
                "validTime", OldMineApi.CLASS_DAYS, "balance", coin(u).toPlainString());
    }

    private JSONObject classOrder(String me, String classId, int status) {
        return s.first("orders", x -> "class".equals(x.getString("kind")) && me.equals(x.getString("userId"))
                && classId.equals(x.getString("refId")) && x.getIntValue("status") == status);
    }

    /**
     * Step 1 opens the order (payType 1 WeChat, 2 Alipay, 4 orange coins) or, for a class already
     * paid, hands back its order; step 2 confirms it: paid, or paid now from the coins.
     */
    private Object buyClass(Api.Req r) {
        JSONObject u = api.me(r);
        String me = u.getString("id");
        int payType = r.i("payType", 0);
        if (r.i("step", 1) == 2) {
            JSONObject o = s.first("orders", x -> "class".equals(x.getString("kind")) && me.equals(x.getString("userId"))
                    && nz(r.s("certificateId")).equals(x.getString("orderNo")));
            if (o == null) {
                throw fail("订单不存在");
            }
            if (o.getIntValue("status") != 1 && o.getIntValue("payType") == 4) {
                if (coin(u).compareTo(Store.money(o.get("amount"))) < 0) {
                    throw fail("橙币余额不足");
                }
                u.put("coin", coin(u).subtract(Store.money(o.get("amount"))).toPlainString());
                api.payOrder(o.getString("orderNo"));
            }
            // WeChat and Alipay answer unpaid: those orders are paid only by the payment notification (markOrderPaid)
            if (o.getIntValue("status") != 1) {
                throw fail("订单尚未支付");
            }
            r.message = "支付成功";
            return obj("certificateId", o.getString("orderNo"), "payParams", null);
        }
        JSONObject c = cls(r);
        BigDecimal amount = Store.money(c.get("current_price"));
        if (amount.signum() <= 0) {
            throw fail("该课程免费，无需购买");
        }
        JSONObject paid = classOrder(me, c.getString("id"), 1);
        if (paid != null) {
            return obj("certificateId", paid.getString("orderNo"), "payParams", null);
        }
        if (payType != 1 && payType != 2 && payType != 4) {
            throw fail("不支持的支付方式");
        }
        if (payType == 4 && coin(u).compareTo(amount) < 0) {
            throw fail("橙币余额不足");
        }
        JSONObject o = classOrder(me, c.getString("id"), 0);
        if (o == null) {
            o = s.add("orders", obj("userId", me, "kind", "class", "refId", c.getString("id"), "status", 0));
            o.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("id"));
        }
        String title = "购买课程：" + c.getString("title");
        o.put("amount", amount.toPlainString());
        o.put("title", title);
        o.put("payType", payType);
        s.lastOrderNo = o.getString("orderNo");
        JSONObject params = obj();
        if (payType == 1) {
            JSONObject app = s.seed.getJSONObject("app");
            params = obj("appid", app.getString("wxAppId"), "partnerid", app.getString("wxPartnerId"), "prepayid", "wx" + o.getString("orderNo"),
                    "noncestr", String.format("%016x", random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", Integer.toHexString(o.getString("orderNo").hashCode()).toUpperCase());
        } else if (payType == 2) {
            params = obj("orderString", "out_trade_no=" + o.getString("orderNo") + "&total_amount=" + amount.toPlainString()
                    + "&subject=" + URLEncoder.encode(title, StandardCharsets.UTF_8));
        }
        return obj("certificateId", o.getString("orderNo"), "payParams", params);
    }
}
