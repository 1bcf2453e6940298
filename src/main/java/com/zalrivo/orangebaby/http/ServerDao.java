/*
 * Declares the app's server calls. Each method takes a request body of any type and returns a
 * ServiceResult typed with its output model. Its ActionRequest annotation names the service
 * function code to call. Every method but getPurchaseTopicStatus takes that code from a
 * GlobalData.Service constant, and getPurchaseTopicStatus gives a literal instead. The interface
 * keeps no state or logic. Calls whose Javadoc describes a first group list return GetHomeBaseOut,
 * and the matching per-group channel calls return GetHomeDataOut.
 */
package com.zalrivo.orangebaby.http;

import com.zalrivo.aframework.yoni.anno.ActionRequest;
import com.zalrivo.aframework.yoni.bean.ServiceResult;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.InitResult;
import com.zalrivo.orangebaby.model.assemble.GetAssembleInfoOut;
import com.zalrivo.orangebaby.model.contributor.GetHomeContributorListOut;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieOut;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentOut;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieChargeOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieClassOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieInfoOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieManageOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieMemberOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieQuestionOut;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicOut;
import com.zalrivo.orangebaby.model.coterie.GetHomeDiscoverInterrestV1Out;
import com.zalrivo.orangebaby.model.coterie.GetTopicInfoOut;
import com.zalrivo.orangebaby.model.coterie.ReplyCoterieQuestionOut;
import com.zalrivo.orangebaby.model.coterie.UpdateCommentPurchaseOut;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieQuestionOut;
import com.zalrivo.orangebaby.model.main.CheckUpdateResult;
import com.zalrivo.orangebaby.model.main.GetHomeBaseOut;
import com.zalrivo.orangebaby.model.main.GetHomeDataOut;
import com.zalrivo.orangebaby.model.main.GetHomeDiscoverAssembleOut;
import com.zalrivo.orangebaby.model.main.GetHomeMineOut;
import com.zalrivo.orangebaby.model.main.GetHomeOut;
import com.zalrivo.orangebaby.model.main.GetHomeStatusOut;
import com.zalrivo.orangebaby.model.main.GetHomeSwitchOut;
import com.zalrivo.orangebaby.model.main.GetMessageListOut;
import com.zalrivo.orangebaby.model.main.GetMyCoterieOut;
import com.zalrivo.orangebaby.model.main.GetNewMessagePageOut;
import com.zalrivo.orangebaby.model.main.GetUserListOut;
import com.zalrivo.orangebaby.model.main.LoginResult;
import com.zalrivo.orangebaby.model.main.MailBoxMainOut;
import com.zalrivo.orangebaby.model.main.SmsZoneOut;
import com.zalrivo.orangebaby.model.main.WxLoginOut;
import com.zalrivo.orangebaby.model.mine.ApplyCashMainOut;
import com.zalrivo.orangebaby.model.mine.BalanceConfigOut;
import com.zalrivo.orangebaby.model.mine.GetContributorMainOut;
import com.zalrivo.orangebaby.model.mine.GetEditVideoInfoOut;
import com.zalrivo.orangebaby.model.mine.GetMyClassListOut;
import com.zalrivo.orangebaby.model.mine.GetMyCoterieCollectOut;
import com.zalrivo.orangebaby.model.mine.GetMyCouponOut;
import com.zalrivo.orangebaby.model.mine.GetMyFansCoterieOut;
import com.zalrivo.orangebaby.model.mine.GetMyFansFavouriteOut;
import com.zalrivo.orangebaby.model.mine.GetMyFavouriteUserOut;
import com.zalrivo.orangebaby.model.mine.GetMyKnowledgeOut;
import com.zalrivo.orangebaby.model.mine.GetMyOtherCollectOut;
import com.zalrivo.orangebaby.model.mine.GetMyRecruitedOut;
import com.zalrivo.orangebaby.model.mine.GetMyWalletDetailOut;
import com.zalrivo.orangebaby.model.mine.GetMyWalletOut;
import com.zalrivo.orangebaby.model.mine.GetUploadParamsOut;
import com.zalrivo.orangebaby.model.mine.PaymentOut;
import com.zalrivo.orangebaby.model.mine.RequestPosterOut;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;
import com.zalrivo.orangebaby.model.other.GetDocumentOut;
import com.zalrivo.orangebaby.model.other.GetSearchParamsOut;
import com.zalrivo.orangebaby.model.other.SearchContentOut;
import com.zalrivo.orangebaby.model.other.UploadTempMessageOut;
import com.zalrivo.orangebaby.model.user.GetUserInfoOut;
import com.zalrivo.orangebaby.model.user.GetUserVideoListOut;
import com.zalrivo.orangebaby.model.video.BuyClassInfoOut;
import com.zalrivo.orangebaby.model.video.GetAppearanceListOut;
import com.zalrivo.orangebaby.model.video.GetClassInfoOut;
import com.zalrivo.orangebaby.model.video.GetNewUserCollectOut;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import com.zalrivo.orangebaby.model.video.GetUploadAuthOut;
import com.zalrivo.orangebaby.model.video.GetVideoCommentListOut;
import com.zalrivo.orangebaby.model.video.UpdateVideoCommentOut;
import com.zalrivo.orangebaby.model.mine.BindThirdpartOut;

/**
 * 服务器接口集合
 */

public interface ServerDao {

    /**
     * 初始化数据
     */
    @ActionRequest(func = GlobalData.Service.INIT)
    ServiceResult<InitResult> initApp(Object body);



    /**
     * 测试
     */
    @ActionRequest(func = GlobalData.Service.TEST_SERVICE)
    ServiceResult<BaseResult> testService(Object body);
    /**
     * 登录
     */
    @ActionRequest(func = GlobalData.Service.LOGIN)
    ServiceResult<LoginResult> login(Object body);
    /**
     * 微信登录接口
     */
    @ActionRequest(func = GlobalData.Service.WX_LOGIN)
    ServiceResult<WxLoginOut> wxLogin(Object body);
    /**
     * 发送验证码
     */
    @ActionRequest(func = GlobalData.Service.SEND_AUTH_CODE)
    ServiceResult<BaseResult> sendAuthCode(Object body);
    /**
     * 短信区号
     */
    @ActionRequest(func = GlobalData.Service.SMS_ZONE)
    ServiceResult<SmsZoneOut> smsZone(Object body);
    /**
     * 视频首页
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_VIDEO)
    ServiceResult<GetHomeOut> getHomeVideoAction(Object body);
    /**
     * 社区首页
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_COTERIE)
    ServiceResult<GetHomeOut> getHomeCoterieAction(Object body);

    /**
     * 首页消息列表
     */
    @ActionRequest(func = GlobalData.Service.GET_MESSAGE_LIST)
    ServiceResult<GetMessageListOut> getMessageList(Object body);

    /**
     * 首页消息数量
     */
    @ActionRequest(func = GlobalData.Service.GET_MESSAGE_STATUS)
    ServiceResult<GetNewMessagePageOut> messageInfo(Object body);

    /**
     * 获取首页首次加载数据状态
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_STATUS)
    ServiceResult<GetHomeStatusOut> getHomeStatus(Object body);

    /**
     * 第一次返回分组接口
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_CHANNEL_CATEGORY_LIST)
    ServiceResult<GetHomeBaseOut> getHomeChannelGroupList(Object body);
    /**
     * 分组下的频道接口（固定，发行，话题）
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_CHANNEL_DETAIL)
    ServiceResult<GetHomeDataOut> getHomeChannelDetail(Object body);


    /**
     * 第一次返回圈子分组接口
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_CATEGORY_LIST)
    ServiceResult<GetHomeBaseOut> getCoterieChannelGroupList(Object body);
    /**
     * 圈子分组下的频道接口（排行榜、推荐关注、推荐圈子、附近圈子、话题）
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_CHANNEL_DETAIL)
    ServiceResult<GetHomeDataOut> getCoterieChannelDetail(Object body);


    /**
     * 第一次返回固定发行分组接口
     */
    @ActionRequest(func = GlobalData.Service.GET_FIXED_VIDEO_CHANNELS)
    ServiceResult<GetHomeBaseOut> getFixedChannelGroupList(Object body);
    /**
     * 固定发行分组下的频道接口（发行顺序调整、发行频道，发行插播，发行菜单）
     */
    @ActionRequest(func = GlobalData.Service.GET_FIXED_VIDEO_CHANNEL_DETAIL)
    ServiceResult<GetHomeDataOut> getFixedChannelDetail(Object body);


    /**
     * 发现发行首页
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_ASSEMBLE)
    ServiceResult<GetHomeDiscoverAssembleOut> getHomeDiscoverAssemble(Object body);
    /**
     * 感兴趣的人
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_INTERREST_NEW)
    ServiceResult<GetHomeDiscoverInterrestV1Out> getHomeDiscoverInterrestNew(Object body);

    /**
     * 排行榜
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_RANKING)
    ServiceResult<GetHomeOut> getHomeDiscoverRanking(Object body);

    /**
     * 猜你喜欢
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_GUESS_YOU_LIKE)
    ServiceResult<GetHomeOut> getHomeDiscoverGuessYouLike(Object body);

    /**
     * 推荐的发现好友分组频道
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_FRIENDS_CHANNELS)
    ServiceResult<GetHomeBaseOut> getHomeDiscoverFriendChannels(Object body);

    /**
     * 获取推荐频道详情
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_FRIENDS_CHANNEL_DEATAIL)
    ServiceResult<GetHomeDataOut> getDiscoveryFriendChannelDetail(Object body);
    /**
     * 推荐给您的新朋友
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_FRIENDS)
    ServiceResult<GetHomeOut> getHomeDiscoverRecommendFriends(Object body);
    /**
     * 邀请有奖
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_CONTRIBUTOR_LIST)
    ServiceResult<GetHomeContributorListOut> getHomeContributorList(Object body);
    /**
     * 发现人气排行榜推荐脱口秀故事会接口
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_DISCOVER_INTERREST)
    ServiceResult<GetHomeOut> getHomeDiscoverInterrest(Object body);

    /**
     * 我的圈子列表
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_COTERIE_SELF)
    ServiceResult<GetMyCoterieOut> getMyCoterie(Object body);


    /**
     * 频道关闭，开启操作
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_VIDEO_HOT_SWITCH)
    ServiceResult<GetHomeSwitchOut> getHomeVideoHotSwitchAction(Object body);

    /**
     * 圈子频道更多切换
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_COTERIEMOREACTION)
    ServiceResult<GetHomeSwitchOut> getHomeCoterieMoreAction(Object body);



    /**
     * Coterie switch call. It returns GetHomeSwitchOut, the same model as the video channel toggle
     * and the coterie more-toggle above, so callers can read all three results the same way.
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_COTERIESWITCHACTION)
    ServiceResult<GetHomeSwitchOut> getHomeCoterieSwitchAction(Object body);

    /**
     * Admin form of the coterie switch call. It has its own service code but the same
     * GetHomeSwitchOut result as the other switch calls.
     */
    @ActionRequest(func = GlobalData.Service.GET_HOME_COTERIEADMINSWITCHACTION)
    ServiceResult<GetHomeSwitchOut> getHomeCoterieAdminSwitchAction(Object body);

    /**
     * 刷新会员的到期时间
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_SUBSCRIBE_ORDER)
    ServiceResult<BaseResult> updateSubScribeOrder(Object body);
    /**
     * 用户个人信息
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_INFO)
    ServiceResult<GetHomeMineOut> mineInfo(Object body);

    /**
     * 获取用户信息
     */
    @ActionRequest(func = GlobalData.Service.GET_USER_INFO)
    ServiceResult<UserInfoOut> getUserInfo(Object body);

    /**
     * 更新用户信息
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_USER_INFO)
    ServiceResult<Object> updateUserInfo(Object body);

    /**
     * 给视频点赞
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_VIDEO_LIKE)
    ServiceResult<BaseResult> updateVideoLike(Object body);

    /**
     * 分享视频成功
     */
    @ActionRequest(func = GlobalData.Service.SHARE_WATCH_CLASS)
    ServiceResult<BaseResult> shareVideoResult(Object body);

    /**
     * 收藏课程
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_VIDEO_FAVORITE)
    ServiceResult<BaseResult> updateVideoFavorite(Object body);

    /**
     * 赞，踩评论
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_VIDEO_COMMENT_LIKE)
    ServiceResult<BaseResult>updateVideoCommentFavorite(Object body);
    /**
     * 添加评论
     */
    @ActionRequest(func = GlobalData.Service.VIDEO_PUBLISH_COMMENT)
    ServiceResult<UpdateVideoCommentOut> sendComment(Object body);

    /**
     * 上传消息到服务器；如果大于最大值，上传临时文件到服务器，不大于则直接返回数据
     */
    @ActionRequest(func = GlobalData.Service.UPLOAD_TEMP_MESSAGE)
    ServiceResult<UploadTempMessageOut> uploadTempMessage(Object body);


    /**
     * 获取文档信息
     */
    @ActionRequest(func = GlobalData.Service.GET_DOCUMENT)
    ServiceResult<GetDocumentOut> getDocument(Object body);

    /**
     * 给评论点赞
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_COMMENT_FAVORITE)
    ServiceResult<BaseResult> updateCommentFavorite(Object body);

    /**
     * 给圈子话题点赞
     */
    @ActionRequest(func = GlobalData.Service.LIKE_COTERIE_COMMENT)
    ServiceResult<BaseResult> likeCoterieComment(Object body);

    /**
     * 用户信息
     */
    @ActionRequest(func = GlobalData.Service.GET_USERINFO_ACTION)
    ServiceResult<GetUserInfoOut> getUserInfoAction(Object body);
    /**
     * 给用户信息行为点赞
     */
    @ActionRequest(func = GlobalData.Service.UPDA_TEUSERFAVORITES_ACTION)
    ServiceResult<BaseResult> updateUserFavoritesAction(Object body);
    /**
     * 获取视频播放凭证
     */
    @ActionRequest(func = GlobalData.Service.GET_VIDEO_PLAY_AUTH)
    ServiceResult<GetPlayAuthOut> getVideoPlayAuthAction(Object body);
    /**
     * 获取用户发布的课程或粉丝信息
     */
    @ActionRequest(func = GlobalData.Service.GET_USERVIDEOLIST_ACTION)
    ServiceResult<GetUserVideoListOut> getUserVideoListAction(Object body);

    /**
     * 更换未绑定的手机号码
     */
    @ActionRequest(func = GlobalData.Service.CHANGE_PHONE)
    ServiceResult<Object> changePhone(Object body);

    /**
     * 更换登录方式
     */
    @ActionRequest(func = GlobalData.Service.BIND_THIRD_PART)
    ServiceResult<BindThirdpartOut> bindThirdPart(Object body);

    /**
     * 获取课程信息
     */
    @ActionRequest(func = GlobalData.Service.GET_VIDEO_INFO)
    ServiceResult<GetClassInfoOut> getVideoInfo(Object body);

    /**
     * 获取课程列表
     */
    @ActionRequest(func = GlobalData.Service.GET_VIDEO_LIST)
    ServiceResult<GetAppearanceListOut> getVideoList(Object body);
    /**
     * 购买课程
     */
    @ActionRequest(func = GlobalData.Service.VIDEO_PAY_INFO)
    ServiceResult<BuyClassInfoOut> buyClass(Object body);
    /**
     * 请求上传信息
     */
    @ActionRequest(func = GlobalData.Service.GET_UPLOAD_VIDEO_PARAMS)
    ServiceResult<GetUploadParamsOut> getUploadParams(Object body);

    /**
     * 更新课程信息
     */
    @ActionRequest(func = GlobalData.Service.UPLOAD_VIDEO_INFO)
    ServiceResult<BaseResult> uploadVideoInfo(Object body);
    /**
     * 广告播放完成一次
     */
    @ActionRequest(func = GlobalData.Service.REPORT_ADVERT_SHOW)
    ServiceResult<BaseResult> reportAdvertPlayed(Object body);
    /**
     * 获取上传凭证
     */
    @ActionRequest(func = GlobalData.Service.GET_UPLOAD_VIDEO_AUTH)
    ServiceResult<GetUploadAuthOut> getUploadAuth(Object body);

    /**
     * Play-credential call for comment videos. It returns the same GetPlayAuthOut model as
     * getVideoPlayAuthAction but is sent under its own service code.
     */
    @ActionRequest(func = GlobalData.Service.GET_VIDEO_PLAY_AUTH_COMMENT)
    ServiceResult<GetPlayAuthOut> getCommentVideoPlayAuthAction(Object body);
    /**
     * 获取圈子列表
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_LIST)
    ServiceResult<GetAppearanceListOut> getCoterieList(Object body);
    /**
     * 检查更新
     */
    @ActionRequest(func = GlobalData.Service.CHECK_UPDATE)
    ServiceResult<CheckUpdateResult> checkUpdate(Object body);

    /**
     * 获取课程评论
     */
    @ActionRequest(func = GlobalData.Service.GET_VIDEO_COMMENT)
    ServiceResult<GetVideoCommentListOut> getVideoComment(Object body);
    /**
     * 获取关注列表，粉丝列表
     */
    @ActionRequest(func = GlobalData.Service.GET_USER_LIST)
    ServiceResult<GetUserListOut> getUserRelationList(Object body);
    /**
     * 删除评论
     */
    @ActionRequest(func = GlobalData.Service.DEL_VIDEO_COMMENT)
    ServiceResult<Object> delVideoComment(Object body);
    /**
     * 获得搜索参数
     */
    @ActionRequest(func = GlobalData.Service.GET_SEARCH_PARAMS)
    ServiceResult<GetSearchParamsOut> getSearchParams(Object body);

    /**
     * 获取搜索结果
     */
    @ActionRequest(func = GlobalData.Service.GET_SEARCH_CONTENT)
    ServiceResult<SearchContentOut> searchContent(Object body);

    /**
     * 搜索后跳转入口，直接进入圈子
     */
    @ActionRequest(func = GlobalData.Service.GET_SEARCH_REDIRECT)
    ServiceResult<BaseResult> searchRedirect(Object body);

    /**
     * 提现按钮
     */
    @ActionRequest(func = GlobalData.Service.GET_WITHDRAW_INFO)
    ServiceResult<ApplyCashMainOut> getWithdrawInfo(Object body);

    /**
     * 提现
     */
    @ActionRequest(func = GlobalData.Service.APPLY_CASH)
    ServiceResult<Object> withDrawCash(Object body);

    /**
     * 专栏页面
     */
    @ActionRequest(func = GlobalData.Service.GET_MAIL_BOX_MAIN)
    ServiceResult<MailBoxMainOut> getMailBoxMain(Object body);

    /**
     * 专栏我的发布
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_SOCIAL)
    ServiceResult<GetMyKnowledgeOut> getSocialList(Object body);
    /**
     * 专栏我的招募
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_RECRUITED)
    ServiceResult<GetMyRecruitedOut> getMyRecruited(Object body);

    /**
     * 专栏我的粉丝收藏
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FUNS_FAVOURITE_USER)
    ServiceResult<GetMyFansFavouriteOut> getMyFansFavourite(Object body);

    /**
     * 专栏我的粉丝圈子
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FUNS_COTERIE_USER)
    ServiceResult<GetMyFansCoterieOut> getMyFansCoterie(Object body);

    /**
     * 专栏我的收藏
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FAVOURITE_USER)
    ServiceResult<GetMyFavouriteUserOut> getMyFavouriteUser(Object body);

    /**
     * 我的发布
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_PUBLISH)
    ServiceResult<GetCoterieTopicOut> getMyPublish(Object body);

    /**
     * 删除话题
     */
    @ActionRequest(func = GlobalData.Service.COTERIE_TOPIC_DELETE)
    ServiceResult<Object> coterieTopicDelete(Object body);

    /**
     * 我的钱包
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_ACCOUNT_INFO)
    ServiceResult<GetMyWalletOut> getWallet(Object body);

    /**
     * 钱包明细
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_ACCOUNT_BALANCE_LOG)
    ServiceResult<GetMyWalletDetailOut> getWalletDetail(Object body);

    /**
     * 我的钱包中的我的优惠券
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_COUPON)
    ServiceResult<GetMyCouponOut> getCouponList(Object body);

    /**
     * 我的优惠券中的领取按钮 领取按钮
     */
    @ActionRequest(func = GlobalData.Service.COLLECT_COUPONS)
    ServiceResult<Object> collectCoupons(Object body);

    /**
     * 删除话题评论
     */
    @ActionRequest(func = GlobalData.Service.DEL_TOPIC_COMMENT)
    ServiceResult<Object> delTopicComment(Object body);

    /**
     * 最近浏览
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_HISTORY_VIDEO)
    ServiceResult<GetNewUserCollectOut> historyLesson(Object body);

    /**
     * 历史社交圈评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_HISTORY_COTERIE)
    ServiceResult<GetMyCoterieCollectOut> historySocial(Object body);

    /**
     * 历史其他评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_HISTORY_TOPIC)
    ServiceResult<GetMyOtherCollectOut> historyTopic(Object body);

    /**
     * 收藏课程
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FAVORITES_VIDEO)
    ServiceResult<GetNewUserCollectOut> collectLesson(Object body);

    /**
     * 收藏社交圈评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FAVORITES_COTERIE)
    ServiceResult<GetMyCoterieCollectOut> collectSocial(Object body);

    /**
     * 收藏其他评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_FAVORIEST_TOPIC)
    ServiceResult<GetMyOtherCollectOut> collectTopic(Object body);
    /**
     *点赞课程
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_LIKE_VIDEO)
    ServiceResult<GetNewUserCollectOut> likeLesson(Object body);
    /**
     *社交圈评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_LIKE_COTERIE)
    ServiceResult<GetMyCoterieCollectOut> likeSocial(Object body);
    /**
     *点赞其他评论
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_LIKE_TOPIC)
    ServiceResult<GetMyOtherCollectOut> likeTopic(Object body);
    /**
     * 我的课程
     */
    @ActionRequest(func = GlobalData.Service.GET_MY_CLASS_LIST)
    ServiceResult<GetMyClassListOut> mineLesson(Object body);

    /**
     *获取待编辑的课程信息
     */
    @ActionRequest(func = GlobalData.Service.UPLOAD_VIDEO_EDIT)
    ServiceResult<GetEditVideoInfoOut> getEditVideoInfo(Object body);

    /**
     * 收集反馈意见
     */
    @ActionRequest(func = GlobalData.Service.ADD_FEEDBACK)
    ServiceResult<Object> feedback(Object body);

    /**
     * 退出登录
     */
    @ActionRequest(func = GlobalData.Service.LOG_OUT)
    ServiceResult<Object> logout(Object body);

    /**
     * 退出圈子
     */
    @ActionRequest(func = GlobalData.Service.QUIT_SOCIAL)
    ServiceResult<Object> exitCoterie(Object body);

    /**
     * 充值配置列表
     */
    @ActionRequest(func = GlobalData.Service.BALANCE_LIST)
    ServiceResult<BalanceConfigOut> getCoinPayList(Object body);

    /**
     *请求支付
     */
    @ActionRequest(func = GlobalData.Service.REQUEST_PAY)
    ServiceResult<PaymentOut> requestPay(Object body);


    /**
     * 请求海报
     */
    @ActionRequest(func = GlobalData.Service.GET_POSTER)
    ServiceResult<RequestPosterOut> getPoster(Object body);

    /**
     * 创建或更新圈子
     */
    @ActionRequest(func = GlobalData.Service.SOCIAL_INSERT_UPDATE)
    ServiceResult<CoterieInsertOrUpdateOut> socialInsertUpdate(Object body);

    /**
     * 申请加入圈子
     */
    @ActionRequest(func = GlobalData.Service.APPLY_JOIN_COTERIE)
    ServiceResult<ApplyJoinCoterieOut> applyJoinCoterie(Object body);


    /**
     * 收藏圈子或者取消收藏
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_COTERIE_FAVORITE)
    ServiceResult<BaseResult> updateCoterieFavorite(Object body);

    /**
     * 新建话题或更新话题
     */
    @ActionRequest(func = GlobalData.Service.TOPIC_INSERT_OR_UPDATE)
    ServiceResult<UpdateCoterieCommentOut> topicInsertOrUpdate(Object body);
    /**
     * 添加话题回复
     */
    @ActionRequest(func = GlobalData.Service.COTERIE_REPLY_ADD)
    ServiceResult<UpdateCoterieCommentOut> coterieReplyAdd(Object body);
    /**
     * 根据圈子id来获取圈子详情
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_INFO)
    ServiceResult<GetCoterieInfoOut> getCoterieInfo(Object body);
    /**
     * 获取话题列表
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_COMMENT_LIST)
    ServiceResult<GetCoterieTopicOut> getCoterieCommentList(Object body);
    /**
     * 获取话题详情信息
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_TOPIC_INFO)
    ServiceResult<GetTopicInfoOut> getTopicInfo(Object body);

    /**
     * 圈子提问群主
     */
    @ActionRequest(func = GlobalData.Service.PUBLISH_ASK_COTERIE_MASTER)
    ServiceResult<UpdateCoterieQuestionOut> publishAskCoterieMaster(Object body);
    /**
     * 获取群主开设的付费圈子
     */
    @ActionRequest(func = GlobalData.Service.SOCIAL_CHARGE)
    ServiceResult<GetCoterieChargeOut> socialCharge(Object body);
    /**
     *圈子首页推荐，同城，新帖
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_BY_CLASS)
    ServiceResult<GetCoterieOut> getCoterieByClass(Object body);
    /**
     * 申请购买话题
     */
    @ActionRequest(func = GlobalData.Service.APPLY_PURCHASE_COMMENT)
    ServiceResult<ApplyPurchaseCommentOut> applyPurchaseComment(Object body);

    /**
     * 话题转私密或取消私密
     */
    @ActionRequest(func = GlobalData.Service.SET_PRIVATE_TOPIC)
    ServiceResult<BaseResult> setPrivateTopic(Object body);

    /**
     * 付费话题引流
     */
    @ActionRequest(func = GlobalData.Service.SET_PURCHASE_TOPIC)
    ServiceResult<UpdateCommentPurchaseOut> setPurchaseTopic(Object body);

     /**
      * 申请入群
      */
    @ActionRequest(func = GlobalData.Service.ASK_MEMBER)
    ServiceResult<GetCoterieManageOut> askMember(Object body);

    /**
     * 设置精华帖
     */
    @ActionRequest(func = GlobalData.Service.SET_TOPIC_ESSENCE)
    ServiceResult<BaseResult> setTopicEssence(Object body);

    /**
     * 获取圈子分类
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_CATEGORY)
    ServiceResult<GetCoterieClassOut> getCoterieCategory(Object body);

    /**
     * 获取圈子提问
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_QUESTION)
    ServiceResult<GetCoterieQuestionOut> getCoterieQuestion(Object body);

    /**
     * 屏蔽词设置
     */
    @ActionRequest(func = GlobalData.Service.COTERIE_PERMISSION_SETTING)
    ServiceResult<Object> banWord(Object body);

    /**
     * 举报屏蔽
     */
    @ActionRequest(func = GlobalData.Service.REPORTING_TOPIC)
    ServiceResult<Object> reportingTopic(Object body);

    /**
     * 创建公告
     */
    @ActionRequest(func = GlobalData.Service.CREATE_BULLETIN)
    ServiceResult<BaseResult> createBulletin(Object body);
    /**
     * 获取圈子成员
     */
    @ActionRequest(func = GlobalData.Service.GET_COTERIE_MEMBER_LIST)
    ServiceResult<GetCoterieMemberOut> getCoterieMember(Object body);


    /**
     * 创作者奖励
     */
    @ActionRequest(func = GlobalData.Service.GET_CONTRIBUTOR_MAIN)
    ServiceResult<GetContributorMainOut> getContributorMain(Object body);

    /**
     * 删除提问
     */
    @ActionRequest(func = GlobalData.Service.DELETE_COTERIE_QUESTION)
    ServiceResult<BaseResult> deleteCoterieQuestion(Object body);

    /**
     * 圈子用户回答群主问题
     */
    @ActionRequest(func = GlobalData.Service.PUBLISH_REPLY_COTERIE_QUESTION)
    ServiceResult<ReplyCoterieQuestionOut> replyCoterieQuestion(Object body);

    /**
     * 用户提问回复
     */
    @ActionRequest(func = GlobalData.Service.REPLY_USER_ASK)
    ServiceResult<Object> replyUserAsk(Object body);

    /**
     * 更新提问传播方式
     */
    @ActionRequest(func = GlobalData.Service.UPDATE_QUESTION_SPREAD_MODE)
    ServiceResult<BaseResult> updateQuestionSpreadMode(Object body);
    /**
     * 获取当前社交圈回复状态
     */
    @ActionRequest(func = "3081")
    ServiceResult<BaseResult> getPurchaseTopicStatus(Object body);

    /**
     * 获取合集详情
     */
    @ActionRequest(func = GlobalData.Service.GET_ASSEMBLE_DETAIL)
    ServiceResult<GetAssembleInfoOut> getAssembleDetail(Object body);
}
