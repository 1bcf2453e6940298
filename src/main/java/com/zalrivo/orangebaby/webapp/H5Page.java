/*
 * Holds the app's H5 page paths as string constants, each a path starting with /pages/ and
 * carrying no scheme or host. The paths group by folder: contributor center and authentication
 * pages, share landing pages, coterie bulletin, join and category pages, message pages under mail,
 * a document page and a test page. Being relative, like the route keys in WebViewConfig, a path
 * names a page only once it is joined to a root URL.
 */
package com.zalrivo.orangebaby.webapp;

/**
 * App 所有的H5 页面配置
 */
public class H5Page {

    //测试测试页面
    public static final String TEST = "/pages/test/test.html";
    //上传或选择视频页面
    public static final String CENTERPUBLISHVIDEO = "/pages/contributor/center_publish_video.html";
    //小组分享引导页
    public static final String SHARECOTERIE = "/pages/share/coterie.html";
    //内容分享引导页
    public static final String SHARETOPIC = "/pages/share/topic.html";
    //评论分享引导页
    public static final String SHARECOMMENT = "/pages/share/comment2.html";
    //视频分享引导页
    public static final String SHAREVIDEO = "/pages/share/video.html";
    /**
     * Contributor-folder path of center_help.html; for every contributor constant the name is the
     * file name upper-cased with underscores and the .html suffix removed.
     */
    public static final String CENTERHELP = "/pages/contributor/center_help.html";
    //小组评论页
    public static final String CENTERCOMMENT = "/pages/contributor/center_comment.html";
    /**
     * Contributor-folder path of center_activity.html, listed between the comment and publish
     * pages of the same folder.
     */
    public static final String CENTERACTIVITY = "/pages/contributor/center_activity.html";
    //发表
    public static final String CENTERPUBLISH = "/pages/contributor/center_publish.html";
    //发展新会员
    public static final String CENTERRECOMMEND = "/pages/contributor/center_recommend.html";
    //新会员认证结果
    public static final String CENTERRECOMMENDRESULT = "/pages/contributor/center_recommend_result.html";
    //个人认证-提交审核
    public static final String AUTHPERSONALSUBMIT = "/pages/contributor/auth_personal_submit.html";
    //个人认证结果
    public static final String AUTHPERSONALRESULT = "/pages/contributor/auth_personal_result.html";
    /**
     * Contributor-folder path of center_stat.html; as a static final String literal it is inlined
     * where used, so moving the page means editing this string and rebuilding.
     */
    public static final String CENTERSTAT = "/pages/contributor/center_stat.html";
    //等级培训页
    public static final String CENTERTRAIN = "/pages/contributor/center_train.html";
    //小组管理员发表
    public static final String CENTERPUBLISHCOTERIE = "/pages/contributor/center_publish_coterie.html";
    //认证申请页
    public static final String AUTHAPPLY = "/pages/contributor/auth_apply.html";
    //认证资料提交页
    public static final String AUTHINFO = "/pages/contributor/auth_info.html";
    //机构认证资料提交页
    public static final String AUTHORGSUBMIT = "/pages/contributor/auth_org_submit.html";
    //文档
    public static final String PROTOCOL = "/pages/document/document.html";
    //公告
    public static final String BULLETIN = "/pages/coterie/bulletin/index.html";
    //公告详情
    public static final String BULLETINDETAIL = "/pages/coterie/bulletin/detail.html";
    //入驻
    public static final String JOIN = "/pages/coterie/join/join.html";
    //入驻评论
    public static final String JOINCOMMENT = "/pages/coterie/join/comment.html";
    //资讯分类
    public static final String CATEGORYINFO = "/pages/coterie/category/category.html";
    //私信
    public static final String MAILORANGE = "/pages/mail/orange.html";
    //私信详情
    public static final String MAILORANGEINFO = "/pages/mail/orange-info.html";
    //问答消息
    public static final String MAILQUESTION = "/pages/mail/question.html";
    //订单消息
    public static final String MAILORDER = "/pages/mail/order.html";
    //订单详情
    public static final String MAILORDERINFO = "/pages/mail/order-info.html";
    //评论消息
    public static final String MAILCOMMENT = "/pages/mail/comment.html";
    //点赞消息
    public static final String MAILLIKE = "/pages/mail/like.html";
    //粉丝消息
    public static final String MAILFANS = "/pages/mail/fans.html";

}
