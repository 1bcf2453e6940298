/*
 * Holds process-wide static settings for the client's API layer: device and platform details,
 * server base addresses, the app's version and id, login-related globals, and constant tables of
 * request codes and display types. Load fills the server addresses and version fields; until it
 * runs they hold Java defaults, null for references and 0 for verCode. Load does not set the
 * device or user fields. The nested classes only hold constants: Service names each request by a
 * code string, and the Appearance and Coterie classes name int codes for layouts, targets, content
 * kinds and attachments.
 */
package com.zalrivo.orangebaby.global;

import android.content.Context;

import com.zalrivo.orangebaby.model.InitResult;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

public class GlobalData {
    /**
     * Code comparing against these action strings must use these same constants, since the match
     * is on the exact text.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "com.zalrivo.orange.msg";
    public static final String ACTION_WECHAT_AUTH = "com.zalrivo.orangebaby.wechat.auth";
    public static final String ACTION_WECHAT_SHARE = "com.zalrivo.orangebaby.wechat.share";
    public static final String ACTION_WECHAT_PAY = "com.zalrivo.orangebaby.wechat.pay";

    /**
     * osType is a boxed Integer, so it reads null rather than this value until something assigns
     * it.
     */
    public static final int DEVICE_TYPE_ANDROID = 1;


    /**
     * 当前API层所用平台编号
     */
    public static Integer osType;

    /**
     * 当前API层所用平台版本
     */
    public static String osVersion;

    /**
     * 当前API层所用手机型号 (eg: Xiaomi MI4)
     */
    public static String deviceModel;

    /**
     * 当前API层所用设备唯一硬件标识
     */
    public static String deviceId;

    /**
     * Public and non-final, so the value Load writes can be replaced at run time; it is null
     * before Load runs.
     */
    public static String mainServiceUrl;

    private static String resourceServiceUrl;

    /**
     * 当前软件编码
     */
    public static String appId;

    /**
     * 组件数和版本
     */
    public static int verCode;
    /**
     * verCode and verName are fixed literals written by Load, not read from the installed package,
     * so changing the build's version alone does not change them.
     */
    public static String verName;

    /**
     * 初始化信息
     */
    public static InitResult initResult;

    /**
     * 旧版页面的登录用户 id（随请求发送）与用户信息
     */
    public static String userId;
    /**
     * userId is text, while UserStorageUtils.getUid turns a non-numeric id into 0; userInfo stays
     * null until assigned, so readers must handle the not-yet-loaded case.
     */
    public static UserInfoOut userInfo;


    /**
     * Package-private, so only classes in this package can call it; every call writes the same
     * fixed values, so calling it again changes nothing.
     */
    static void Load(Context context, boolean isInit){
        // The trailing slash is part of the value, so a path appended with its own leading slash
        // would produce a double slash.
        GlobalData.mainServiceUrl = "http://service.app-backend.example/api/";
        // Unlike the main base, this value is a full endpoint path, and the field holding it is
        // private.
        GlobalData.resourceServiceUrl = "http://gateway.app-backend.example/server/resource/upload";

        //版本和包相关
        verCode = 71;
        // When ordering versions, compare verCode rather than this text: as strings, "4.10.0"
        // sorts before "4.9.0".
        verName = "4.0.1";
        appId = "19052201";
    }


    /**
     * 调试选项
     */
    public static class Debug {
        /**
         * Starts false, as every static boolean does; nothing in this class sets it.
         */
        public static boolean global;
    }

    /**
     * API层初始化项目
     */
    public static class Service {
        /**
         * Codes are strings, so leading zeros survive: "0005" stays four characters, while
         * Integer.parseInt would give 5 and lose that form.
         */
        public final static String INIT = "0000";
        public final static String LOGIN = "0001";
        public final static String WX_LOGIN = "0002";
        public final static String SEND_AUTH_CODE = "0005";
        public final static String CHECK_UPDATE = "0006";
        public final static String SMS_ZONE = "0015";
        public final static String TEST_SERVICE = "0099";
        public static final String UPLOAD_TEMP_MESSAGE = "0020";
        public static final String CHANGE_PHONE = "0009";
        public static final String REPORT_ADVERT_SHOW = "0014";
        public static final String LOG_OUT = "0021";// 退出
        /**
         * Values in Service are not unique: GET_VIDEO_PLAY_AUTH_COMMENT holds this same string, so
         * a reverse lookup from code to constant name can return either one.
         */
        public static final String GET_VIDEO_PLAY_AUTH = "0019";
        public static final String GET_VIDEO_PLAY_AUTH_COMMENT = "0019";
        public static final String GET_UPLOAD_VIDEO_AUTH = "0020";
        public static final String BIND_THIRD_PART = "0017";// 绑定用户账号
        public static final String GET_DOCUMENT = "0018";


        public static final String GET_HOME_COTERIE = "1020";//社交首页
        public static final String GET_HOME_COTERIESWITCHACTION = "1021";   //社交首页-切换
        public static final String GET_HOME_COTERIEMOREACTION = "1022";     //社交首页-更多
        public static final String GET_HOME_COTERIEADMINSWITCHACTION = "1023";
        public static final String GET_COTERIE_CATEGORY_LIST = "1024";
        public static final String GET_COTERIE_CHANNEL_DETAIL = "1025";
        public static final String GET_HOME_COTERIE_SELF = "1026";

        public static final String GET_MY_INFO = "1090";//我TAB页
        public static final String SEARCH_VIDEO = "1101";
        public static final String SEARCH_COTERIE = "1102";

        public static final String GET_HOME_STATUS = "1001";
        public static final String GET_HOME_VIDEO = "1010";//获取首页课程数据
        public static final String GET_HOME_VIDEO_HOT_SWITCH = "1012";
        /**
         * The _1 and _2 suffixes make these codes distinct from plain "1030", so they must be
         * compared as whole strings, not by numeric prefix.
         */
        public static final String GET_MY_SOCIAL = "1030_1";
        public static final String GET_MY_CLASS_LIST = "1030_2";

        public static final String GET_VIDEO_LIST = "2010";
        public static final String GET_VIDEO_INFO = "2011";
        /**
         * 观看课程
         */
        public final static String GET_VIDEO_PLAY = "500";
        //获取筛选条件
        public final static String GET_COURSE_FILTER = "249";
        //课程筛选查询
        public final static String GET_COURSE_SEARCH = "250";
        //班级优惠券列表
        public final static String GET_COTERIE_BY_CLASS = "223";
        //领取优惠券
        public final static String COLLECT_COUPONS = "246";


        /**
         * 点赞
         */
        public final static String UPDATE_VIDEO_LIKE = "2012";

        /**
         * Three-digit codes sit alongside four-digit ones and are compared as plain text, so "601"
         * and "0601" would be different codes.
         */
        public final static String VIDEO_PAY_INFO = "601";

        /**
         * 分享看课获取二维码
         */
        public final static String SHARE_WATCH_CLASS = "2013";

        /**
         * 视频收藏（取消）
         */
        public final static String UPDATE_VIDEO_FAVORITE = "2014";
        /**
         * 视频评论
         */
        public final static String VIDEO_PUBLISH_COMMENT = "2015";

        /**
         * 删除评论
         */
        public final static String DEL_VIDEO_COMMENT = "2016";
        /**
         * 评论列表
         */
        public final static String GET_VIDEO_COMMENT = "2017";

        /**
         * A suffixed code like 1030_1; it cannot be parsed as a number.
         */
        public static final String SEARCH_CONTRIBUTOR = "4030_1";

        /**
         * 创建社群
         */
        public final static String SOCIAL_INSERT_UPDATE = "3049";

        /**
         * 发话题和编辑话题
         */
        public static final String TOPIC_INSERT_OR_UPDATE = "3022";


        //对教友话题评论（教友话题点赞）
        public final static String LIKE_COTERIE_COMMENT = "3023";

        //申请加入社群
        public final static String APPLY_JOIN_COTERIE = "3050";

        //社群详情
        public final static String GET_COTERIE_INFO = "3010";

        //教友话题列表
        public final static String GET_COTERIE_COMMENT_LIST = "3011";

        //教友话题详情
        public final static String GET_COTERIE_TOPIC_INFO = "3080";

        //收藏或取消教友话题
        public final static String UPDATE_COTERIE_FAVORITE = "3021";

        //美丽教友话题列表页-教友列表
        public static final String GET_COTERIE_MEMBER_LIST = "3012";

        //退出社群
        public static final String QUIT_SOCIAL  = "3060";


        /**
         * 向教友请教话题回复直接回复
         */
        public static final String REPLY_USER_ASK  = "3070";

        /**
         *获取已购买课程回复状态
         */
        public static final String GET_PURCHASE_TOPIC_STATUS = "3081";
        //设置和取消私密话题
        public static final String SET_PRIVATE_TOPIC = "3027";
        //设置购买话题
        public static final String SET_PURCHASE_TOPIC = "3028";
        //设置或取消精华
        public static final String SET_TOPIC_ESSENCE = "3100";


        public static final String UPDATE_COMMENT_FAVORITE = "3026";

        public static final String GET_COTERIE_LIST = "3130";

        public static final String GET_COTERIE_QUESTION = "3140";
        //向课程小班长或教研老师请教  PUBLISH_ASK_COTERIE_MASTER
        public static final String PUBLISH_ASK_COTERIE_MASTER = "3141";
        //老师回复教友问题
        public static final String PUBLISH_REPLY_COTERIE_QUESTION = "3142";
        //教友问题扩散和关闭
        public static final String UPDATE_QUESTION_SPREAD_MODE = "3143";
        //删除教友发布的问题
        public static final String DELETE_COTERIE_QUESTION = "3144";
        //举报话题
        public static final String REPORTING_TOPIC = "3110";
        //我TAB的我的收藏和我的历史
        public static final String GET_MY_FAVORIEST_TOPIC = "5033";
        public static final String GET_MY_FAVORITES_VIDEO = "5031";
        public static final String GET_MY_ACCOUNT_BALANCE_LOG = "5011";
        //邀请不同类型用户进群
        public static final String ASK_MEMBER = "3024";
        //删除话题评论
        public static final String DEL_TOPIC_COMMENT = "5120";
        public static final String GET_MY_FAVORITES_COTERIE = "5032";
        public static final String GET_MY_LIKE_VIDEO = "5034";
        public static final String GET_MY_LIKE_COTERIE = "5035";
        public static final String GET_MY_LIKE_TOPIC = "5036";
        public static final String GET_MY_HISTORY_VIDEO = "5037";
        public static final String GET_MY_HISTORY_COTERIE = "5038";
        public static final String GET_MY_HISTORY_TOPIC = "5039";
        public static final String GET_FIXED_VIDEO_CHANNELS = "1131";
        public static final String GET_FIXED_VIDEO_CHANNEL_DETAIL = "1132";
        public static final String GET_HOME_CHANNEL_CATEGORY_LIST = "1013";
        public static final String GET_HOME_CHANNEL_DETAIL = "1014";
        public static final String APPLY_CASH = "5020";
        public static final String SOCIAL_CHARGE = "3041";
        public static final String GET_CONTRIBUTOR_MAIN = "8001";
        public static final String GET_HOME_DISCOVER_ASSEMBLE = "1030";
        public static final String GET_HOME_DISCOVER_INTERREST = "1031";
        public static final String GET_ASSEMBLE_DETAIL = "7001";
        public static final String GET_USERINFO_ACTION = "4010";
        public static final String GET_USERVIDEOLIST_ACTION = "4011";
        public static final String UPDA_TEUSERFAVORITES_ACTION = "4013";
        public static final String GET_USER_LIST = "4012";
        public static final String GET_WITHDRAW_INFO = "5021";
        //获取消息状态
        public static final String GET_MESSAGE_STATUS = "1120";
        //获取消息列表
        public static final String GET_MESSAGE_LIST = "1121";
        //健康迷你直播间
        public static final String GET_HOME_DISCOVER_RANKING = "1033";
        public static final String GET_HOME_DISCOVER_GUESS_YOU_LIKE = "1034";
        public static final String GET_HOME_DISCOVER_FRIENDS = "1035";
        public static final String GET_HOME_DISCOVER_FRIENDS_CHANNELS = "1036";
        public static final String GET_HOME_DISCOVER_FRIENDS_CHANNEL_DEATAIL = "1037";
        public static final String GET_HOME_CONTRIBUTOR_LIST = "1038";
        public static final String GET_MY_PUBLISH = "5090";
        public static final String GET_POSTER = "5150";
        public static final String GET_HOME_DISCOVER_INTERREST_NEW = "1031";


        //健康迷你直播间 - 上传文件
        public static final String GET_UPLOAD_VIDEO_PARAMS = "8102";//获取资源服务的上传参数
        public static final String UPLOAD_VIDEO_INFO = "8103";//资源上传完毕通知服务端
        public static final String UPLOAD_VIDEO_EDIT = "8104";

        //批量修改订阅顺序
        public static final String UPDATE_SUBSCRIBE_ORDER = "1039";

        //查看点赞我的和我的粉丝
        public static final String GET_MY_FUNS_FAVOURITE_USER = "5043";
        public static final String GET_MY_FAVOURITE_USER = "5042";
        public static final String GET_MY_FUNS_COTERIE_USER = "5044";
        public static final String GET_MY_RECRUITED = "5041";

        public static final String GET_USER_INFO = "5040";
        public final static String UPDATE_USER_INFO = "5070";//修改个人信息
        public static final String UPDATE_VIDEO_COMMENT_LIKE = "2020";
        public static final String ADD_FEEDBACK = "5050";//意见反馈

        public static final String GET_MAIL_BOX_MAIN = "9001";//获取用户是否认证信息
        public static final String GET_MY_ACCOUNT_INFO = "5010";     //获取「我的账户」
        public static final String APPLY_PURCHASE_COMMENT = "3052";  //申请点评
        public static final String GET_SEARCH_PARAMS = "1141";  //综合搜索-参数
        public static final String GET_SEARCH_CONTENT = "1142";  //综合搜索-内容
        public static final String GET_SEARCH_REDIRECT = "1143";  //综合搜索-转向 （专家？）
        public static final String CREATE_BULLETIN = "3051";

        public static final String COTERIE_PERMISSION_SETTING = "3043"; //教友权限设置
        public static final String GET_COTERIE_CATEGORY = "3042";  //教友分类详情

        /**
         * Same string as DEL_TOPIC_COMMENT, so both constant names send the same request code.
         */
        public static final String COTERIE_TOPIC_DELETE = "5120";  //删除话题
        public static final String COTERIE_REPLY_ADD = "3022";
        public static final String REQUEST_PAY = "5130";//申请支付接口
        public static final String GET_MY_COUPON = "5100";//我的优惠券
        public static final String BALANCE_LIST = "5110";//我的余额变化列表
    }


    /**
     * Int codes for what an item leads to; NONE is 0, the default of an unset int field, so a
     * target never assigned reads as NONE.
     */
    public static class AppearanceTargetType{
        public static final int NONE = 0;       //无参>>登陆、注册
        public static final int URL = 1;
        public static final int VIDEO_TYPE = 2;
        public static final int VIDEO = 3;
        public static final int COTERIE_TYPE = 4;
        public static final int COTERIE = 5;
        public static final int COTERIE_COMMENT = 6;
        public static final int VIDEO_TAG = 7;
        public static final int COTERIE_TAG = 8;
        public static final int COTERIE_ADMIN = 9;
        public static final int RANK_LIST = 10;
        public static final int CHANNEL = 11;
        public static final int ASSEMBLE = 12;
        /**
         * 14 is the highest target code here, and 13 has no constant, so a target of 13 matches
         * nothing in this class.
         */
        public static final int FIXED_VIDEO_LIST = 14;
    }

    /**
     * Style codes share values with AppearanceType (20, 21 and 23 appear in both), so a number
     * means something only together with the field it came from.
     */
    public static class AppearanceStyle{
        public static final int AUTO_CLOUMN = 20;
        public static final int ONE_CLOUMN = 21;
        public static final int SLIDE = 22;
        public static final int TWO_CLOUMN = 23;

        public static final int APPEARANCE_TYPE_31 = 31;
        public static final int APPEARANCE_TYPE_32 = 32;
        public static final int APPEARANCE_TYPE_33 = 33;

        public static final int APPEARANCE_TYPE_41 = 41;
        public static final int APPEARANCE_TYPE_42 = 42;


    }


    /**
     * TYPE_TAB is negative, and every other value in this class is positive, so it cannot collide
     * with them.
     */
    public static class AppearanceType {
        public static final int BANNER = 1;//Banner
        public static final int SHORTCUT = 2;//快捷导航 icon
        public static final int MENU = 3;//功能导航菜单
        public static final int ADVERT = 4;//广告
        public static final int HOT_VIDEO = 5;//热门课程
        public static final int HOT_COTERIE = 6;//热门社群
        public static final int COTERIE_TOPIC = 7;//社交话题
        public static final int TAGS = 8;//课程标签
        public static final int COTERIE_ADMIN = 9; //  主持预告
        public static final int RECOM_COTERIE = 10;           //推荐社群
        public static final int RECOM_VIDEO = 11;           //推荐课程
        public static final int CATEGORY_LIST = 12;           //角落
        public static final int RECOM_RANKING = 13;           //榜单

        public static final int VIDEO_LIST = 14;//课程列表
        public static final int COTERIE_LIST = 15;//社交列表
        public static final int USER_LIST = 16;//用户列表
        public static final int TOPIC_LIST = 17;//教友话题列表

        public static final int DISCOVER_ASSEMBLE_LIST = 20;//课程列表(专辑)
        public static final int DISCOVER_ASSEMBLE_TITLE = 21;//班级标题(专辑)
        public static final int COTERIE_DISCOUNT = 23;//班级优惠券
        public static final int COTERIE_ACTIVITY= 24;//班级老师团队

        public static final int COTERIE_CATEGORY= 25;
        public static final int TYPE_TAB=-100;
    }

    /**
     * 社交相关
     */
    public static class CoterieCommentType {
        public static final int TOPIC = 1;  //话题
        /**
         * The values start at 1, so a stored 0 matches neither comment kind.
         */
        public static final int REPLY = 2;
    }

    /**
     * NONE is 0, matching an unset int, so an item whose type was never assigned reads as having
     * no attachment.
     */
    public static class CoterieFileType {
        public static final int NONE = 0;  //无附件
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int AUDIO = 3;
        /**
         * Values run from 0 to 4; any other int matches no constant here and falls to the reader's
         * default handling.
         */
        public static final int FILE = 4;
    }
}
