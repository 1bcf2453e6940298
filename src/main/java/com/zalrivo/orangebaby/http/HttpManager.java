/*
 * Wraps calls on the ServerDao interface from YoniClient in one-shot RxJava Observables and hands
 * each reply to a caller-supplied BaseObserver. A caller gets the shared instance through init,
 * then calls a wrapper with a request object and an observer. Each wrapper runs the ServerDao
 * method of the same name on an IO thread, switches to the Android main thread and passes the
 * returned ServiceResult to handleResult. handleResult calls onComplete first, then sends code 0
 * to setMessage and onHandleSuccess and any other code to onHandleError. HttpManager has no
 * fields, so the wrappers need no call order among themselves.
 */
package com.zalrivo.orangebaby.http;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalrivo.aframework.yoni.YoniClient;
import com.zalrivo.aframework.yoni.bean.ServiceResult;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Set on the whole class so Android lint does not flag the Disposable that each subscribe call
 * returns and each wrapper drops. Because that Disposable is dropped, no caller can cancel a
 * request through this class once it has started, and its reply still reaches the observer after
 * the screen that asked for it is gone.
 */
@SuppressLint("CheckResult")
public class HttpManager {

    /**
     * The Context is accepted but not stored, and the class declares no fields, so the single
     * instance holds no reference to any Activity even though the holder keeps it in a static
     * field.
     */
    private HttpManager(Context context) {
    }

    /**
     * Holds the lazily built single instance. The field stays null until the first init call and
     * is then reused for the life of the process.
     */
    private static class SingleHolder {
        /**
         * The instance it holds keeps no Context, because the constructor discards its argument,
         * so this static field holds only the empty HttpManager object.
         */
        @SuppressLint("StaticFieldLeak")
        private static HttpManager httpManager = null;

        /**
         * Only the Context of the very first call reaches the constructor, and the constructor
         * ignores it. Later calls return the existing instance whatever Context they pass.
         */
        public static HttpManager getInstance(Context context) {
            // This unlocked check lets every call after the first return at once without taking
            // the lock.
            if (httpManager == null) {
                // Locks on the HttpManager class object so that two threads that both saw null do
                // not each build an instance.
                synchronized (HttpManager.class) {
                    // Checked again under the lock, because a thread that waited here finds the
                    // instance already set by the thread that went first and must skip
                    // construction.
                    if (httpManager == null) {
                        httpManager = new HttpManager(context);
                    }
                }
            }
            return httpManager;
        }
    }

    //初始化接口
    public static HttpManager init(Context context) {
        // Does no setup beyond building the instance on the first call. Calling it again returns
        // the same object, and any Context, including null, is accepted because nothing
        // dereferences it.
        return SingleHolder.getInstance(context);
    }

    /**
     * Serves as the pattern for every wrapper below, which differ only in the ServerDao method
     * called and the observer's type argument. The param object goes to the same-named ServerDao
     * method unchanged. This class neither reads nor checks it, so a null param reaches the DAO as
     * null.
     */
    public void initApp(Object param, BaseObserver<InitResult> observer) {
        // A ServerDao is requested from YoniClient on each call and no reference is kept. This
        // line runs on the caller's thread, while the DAO method itself runs later on an IO
        // thread.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        // The create lambda runs only at subscribe time. subscribeOn(io) moves it, and so the
        // blocking DAO call, off the caller's thread, and observeOn(mainThread) brings the single
        // onNext back to the UI thread before handleResult runs. The stream emits once and never
        // completes by itself. If the DAO call throws, create turns that into onError. Since
        // subscribe registers no error consumer, RxJava passes the error to its global error
        // handler, and the observer gets no callback at all.
        Observable
                .create(emitter -> emitter.onNext(serviceDao.initApp(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //登录
    public void login(Object param, BaseObserver<LoginResult> observer) {
        // The LoginResult payload goes straight to the observer. HttpManager keeps nothing from
        // it, so anything the app must remember after logging in has to be saved inside the
        // observer.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        // The emitted value is inferred as Object, which is why the subscriber casts it to
        // ServiceResult. A DAO method returning any other type would fail that cast in the
        // main-thread consumer, and the error would go to RxJava's global handler instead of
        // reaching the observer.
        Observable
                .create(emitter -> emitter.onNext(serviceDao.login(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //微信登录
    public void wxLogin(Object param, BaseObserver<WxLoginOut> observer) {
        // Uses WxLoginOut rather than LoginResult, so an observer written for login cannot be
        // passed here even though the pipeline is identical.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.wxLogin(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取短信验证码
    public void sendAuthCode(Object param, BaseObserver<BaseResult> observer) {
        // Nothing here throttles repeated calls. Each call sends its own request and its reply
        // reaches its own observer, so any resend delay has to be enforced by the caller.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.sendAuthCode(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //消息页信息
    public void messageInfo(Object param, BaseObserver<GetNewMessagePageOut> observer) {
        // The observer receives GetNewMessagePageOut, a different payload type from the
        // GetMessageListOut that getMessageList delivers further down.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.messageInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频列表
    public void getVideoList(Object param, BaseObserver<GetAppearanceListOut> observer) {
        // Shares GetAppearanceListOut with getCoterieList, so one observer class can parse both
        // replies; only the ServerDao method differs.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getVideoList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取圈子列表
    public void getCoterieList(Object param, BaseObserver<GetAppearanceListOut> observer) {
        // If the same observer instance is passed to both list calls, each wrapper subscribes
        // separately, and both replies reach it in whatever order the IO threads finish.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //点赞圈子评论
    public void likeCoterieComment(Object param, BaseObserver<BaseResult> observer) {
        // For wrappers typed to BaseResult, success is still decided only by the outer
        // ServiceResult code. handleResult never looks inside the payload.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.likeCoterieComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*圈子收藏
    public void updateCoterieFavorite(Object param, BaseObserver<BaseResult> observer) {
        // A second call made before the first reply arrives sends a second request. Nothing here
        // deduplicates or serializes calls to the same endpoint.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateCoterieFavorite(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*圈子收费信息
    public void socialCharge(Object param, BaseObserver<GetCoterieChargeOut> observer) {
        // The GetCoterieChargeOut payload is delivered on the main thread, so onHandleSuccess may
        // update views directly without posting.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.socialCharge(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //圈子的创建与修改
    public void socialInsertUpdate(Object param, BaseObserver<CoterieInsertOrUpdateOut> observer) {
        // One wrapper serves both insert and update. Which one happens depends only on the param
        // object, which this class passes on without reading.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.socialInsertUpdate(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //公告
    public void createBulletin(Object param, BaseObserver<BaseResult> observer) {
        // The request object is not validated here. Empty or missing fields reach
        // ServerDao.createBulletin as they are, and any rejection comes back only as a non-zero
        // code and message.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.createBulletin(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*点赞评论
    public void updateCommentFavorite(Object param, BaseObserver<BaseResult> observer) {
        // Calls a different ServerDao method from updateVideoCommentFavorite just below, although
        // both reply with BaseResult. Choosing the wrong one of the two still compiles.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateCommentFavorite(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频评论点赞
    public void updateVideoCommentFavorite(Object param, BaseObserver<BaseResult> observer) {
        // Runs the same pipeline as updateCommentFavorite but reaches
        // ServerDao.updateVideoCommentFavorite. The two requests are fully independent, so calling
        // both sends two requests.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateVideoCommentFavorite(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //禁言
    public void banWord(Object param, BaseObserver<Object> observer) {
        // With BaseObserver<Object>, onHandleSuccess receives the payload untyped. Whatever
        // getResult() returns, null included, is passed on without a check, and the caller must
        // cast it.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.banWord(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频详情
    public void getVideoInfo(Object param, BaseObserver<GetClassInfoOut> observer) {
        // The observer type here is GetClassInfoOut. That generic argument is the only place in
        // this class where the expected payload type is recorded.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getVideoInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频评论
    public void sendComment(Object param, BaseObserver<UpdateVideoCommentOut> observer) {
        // Replies with UpdateVideoCommentOut, so on code 0 the caller gets an object back rather
        // than only a success signal.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.sendComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频评论列表
    public void getVideoComment(Object param, BaseObserver<GetVideoCommentListOut> observer) {
        // Any paging is carried entirely in param. This class keeps no page counter or cursor
        // between calls, so the caller must advance it.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getVideoComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取“我的”信息
    public void mineInfo(Object param, BaseObserver<GetHomeMineOut> observer) {
        // Each call goes to the server again. HttpManager caches no earlier GetHomeMineOut, so
        // refreshing this view always costs a request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.mineInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频播放授权
    public void getVideoPlayAuthAction(Object param, BaseObserver<GetPlayAuthOut> observer) {
        // Shares GetPlayAuthOut with getCommentVideoPlayAuthAction, so one handler type can
        // consume both kinds of play authorization reply.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getVideoPlayAuthAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频评论播放授权
    public void getCommentVideoPlayAuthAction(Object param, BaseObserver<GetPlayAuthOut> observer) {
        // A different ServerDao method from getVideoPlayAuthAction, with the same payload type.
        // Which one to call is decided only by the caller.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCommentVideoPlayAuthAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频分享结果
    public void shareVideoResult(Object param, BaseObserver<BaseResult> observer) {
        // A failed report only reaches onHandleError on the main thread. Nothing here retries it
        // or queues it for later.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.shareVideoResult(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频点赞
    public void updateVideoLike(Object param, BaseObserver<BaseResult> observer) {
        // No like state is tracked in this class. Any toggle state lives in the param object or on
        // the server side of ServerDao.updateVideoLike.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateVideoLike(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //视频收藏
    public void updateVideoFavorite(Object param, BaseObserver<BaseResult> observer) {
        // Follows the same pattern as updateVideoLike with a separate ServerDao method. Both reply
        // with BaseResult, so their observers are interchangeable by type.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateVideoFavorite(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取用戶信息
    public void getUserInfo(Object param, BaseObserver<UserInfoOut> observer) {
        // Returns UserInfoOut, a different payload type from the GetUserInfoOut of
        // getUserInfoAction further down, so observers for the two are not interchangeable.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUserInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //更新用戶信息
    public void updateUserInfo(Object param, BaseObserver<Object> observer) {
        // With an Object observer, the caller learns of success through the code-0 branch. Any
        // returned payload must be cast before use.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateUserInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取我的钱包
    public void getWallet(Object param, BaseObserver<GetMyWalletOut> observer) {
        // The summary here and getWalletDetail are separate requests with different payload types.
        // Calling both sends two independent requests whose replies may arrive in either order.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getWallet(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取圈子列表
    public void getSocialList(Object param, BaseObserver<GetMyKnowledgeOut> observer) {
        // The observer type is GetMyKnowledgeOut. handleResult calls it through the raw type, so
        // the compiler cannot check this generic against what ServerDao.getSocialList really
        // returns.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getSocialList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*圈子详情
    public void getCoterieInfo(Object param, BaseObserver<GetCoterieInfoOut> observer) {
        // The reply is not cached, so each request for coterie details fetches GetCoterieInfoOut
        // from the server again.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取圈子成员
    public void getCoterieMember(Object param, BaseObserver<GetCoterieMemberOut> observer) {
        // Member paging or filtering, if any, travels inside param. This class adds nothing to the
        // request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieMember(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取圈子主題
    public void getCoterieCommentList(Object param, BaseObserver<GetCoterieTopicOut> observer) {
        // Shares GetCoterieTopicOut with getMyPublish, so both replies can feed the same observer
        // class.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieCommentList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取充值/提现配置
    public void getCoinPayList(Object param, BaseObserver<BalanceConfigOut> observer) {
        // On a non-zero code the observer gets only the message string. No partial
        // BalanceConfigOut is delivered on that path.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoinPayList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*回复圈子的主题提问
    public void coterieReplyAdd(Object param, BaseObserver<UpdateCoterieCommentOut> observer) {
        // Shares UpdateCoterieCommentOut with topicInsertOrUpdate, so code that reads that reply
        // works for both calls.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.coterieReplyAdd(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取发布过的帖子
    public void getMyPublish(Object param, BaseObserver<GetCoterieTopicOut> observer) {
        // Same payload type as getCoterieCommentList but a different ServerDao method. The param
        // object alone carries any user or page selection.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyPublish(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取我的优惠券
    public void getCouponList(Object param, BaseObserver<GetMyCouponOut> observer) {
        // Listing returns GetMyCouponOut, while collectCoupons further down delivers its payload
        // untyped through an Object observer.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCouponList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*收藏的课程
    public void collectLesson(Object param, BaseObserver<GetNewUserCollectOut> observer) {
        // collectLesson, likeLesson and historyLesson all deliver GetNewUserCollectOut and differ
        // only in the ServerDao method, so one observer class fits all three lists.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.collectLesson(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //點贊的課程
    public void likeLesson(Object param, BaseObserver<GetNewUserCollectOut> observer) {
        // Second of the three GetNewUserCollectOut wrappers. Its reply is independent of the other
        // two even when the requests overlap.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.likeLesson(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*觀看的历史
    public void historyLesson(Object param, BaseObserver<GetNewUserCollectOut> observer) {
        // Third of the GetNewUserCollectOut wrappers. Calling all three at once sends three
        // requests whose replies arrive in no set order.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.historyLesson(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*我的課程
    public void mineLesson(Object param, BaseObserver<GetMyClassListOut> observer) {
        // Uses GetMyClassListOut, not the GetNewUserCollectOut shared by the three lesson lists
        // above, so their observers cannot be reused here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.mineLesson(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*收藏的圈子
    public void collectSocial(Object param, BaseObserver<GetMyCoterieCollectOut> observer) {
        // collectSocial, likeSocial and historySocial all deliver GetMyCoterieCollectOut, so one
        // observer class can handle any of them.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.collectSocial(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*点赞的圈子
    public void likeSocial(Object param, BaseObserver<GetMyCoterieCollectOut> observer) {
        // Same payload type as collectSocial, with a different ServerDao method. Nothing but the
        // method name sets the two apart.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.likeSocial(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*浏览的历史
    public void historySocial(Object param, BaseObserver<GetMyCoterieCollectOut> observer) {
        // Last of the GetMyCoterieCollectOut wrappers. Like the others, it holds no list state
        // between calls.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.historySocial(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*提问加入圈子
    public void askMember(Object param, BaseObserver<GetCoterieManageOut> observer) {
        // Replies with GetCoterieManageOut. The observer's generic argument is the only thing that
        // fixes which type the caller expects.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.askMember(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*退出圈子
    public void exitCoterie(Object param, BaseObserver<Object> observer) {
        // No local membership state changes here. After onHandleSuccess, the caller must refresh
        // or edit its own lists.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.exitCoterie(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*收藏的其他
    public void collectTopic(Object param, BaseObserver<GetMyOtherCollectOut> observer) {
        // collectTopic, likeTopic and historyTopic share GetMyOtherCollectOut, following the same
        // three-way pattern as the lesson and coterie lists.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.collectTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*点赞的其他
    public void likeTopic(Object param, BaseObserver<GetMyOtherCollectOut> observer) {
        // Same payload and pipeline as collectTopic. Only the ServerDao method differs.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.likeTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*浏览其他的历史
    public void historyTopic(Object param, BaseObserver<GetMyOtherCollectOut> observer) {
        // Third GetMyOtherCollectOut wrapper. Its reply is not merged with the other two in any
        // way.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.historyTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取钱包详情
    public void getWalletDetail(Object param, BaseObserver<GetMyWalletDetailOut> observer) {
        // Delivers GetMyWalletDetailOut. Any paging through the details must be carried in param,
        // since this class keeps no position.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getWalletDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取圈子类别
    public void getCoterieCategory(Object param, BaseObserver<GetCoterieClassOut> observer) {
        // The category list is fetched fresh on each call, and nothing here stores it for
        // getCoterieByClass to use.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieCategory(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取消息列表
    public void getMessageList(Object param, BaseObserver<GetMessageListOut> observer) {
        // Returns GetMessageListOut, a different type from messageInfo's page payload, so each
        // needs its own observer type.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMessageList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*检查更新
    public void checkUpdate(Object param, BaseObserver<CheckUpdateResult> observer) {
        // Goes through the same code-0 test as any other request. Whether an update is offered
        // must be decided by the observer from the CheckUpdateResult payload.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.checkUpdate(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*回复别人的提问或者私信
    public void replyUserAsk(Object param, BaseObserver<Object> observer) {
        // Delivers an untyped payload. Success is known only from the code-0 branch reaching
        // onHandleSuccess.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.replyUserAsk(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*申请加入的圈子
    public void applyJoinCoterie(Object param, BaseObserver<ApplyJoinCoterieOut> observer) {
        // The ApplyJoinCoterieOut reply is passed as is. Any follow-up, such as refreshing
        // membership, is up to the observer.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.applyJoinCoterie(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //申请购买评论接口
    public void applyPurchaseComment(Object param, BaseObserver<ApplyPurchaseCommentOut> observer) {
        // A failure arrives only as the message string in onHandleError. The numeric code is not
        // passed on.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.applyPurchaseComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取圈子问题
    public void getCoterieQuestion(Object param, BaseObserver<GetCoterieQuestionOut> observer) {
        // Fetches GetCoterieQuestionOut on the IO thread and delivers it on the main thread, like
        // every wrapper here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieQuestion(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*发布问题询问圈主
    public void publishAskCoterieMaster(Object param, BaseObserver<UpdateCoterieQuestionOut> observer) {
        // Replies with UpdateCoterieQuestionOut, so the caller receives an object back on success.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.publishAskCoterieMaster(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*回复圈主的提问
    public void replyCoterieQuestion(Object param, BaseObserver<ReplyCoterieQuestionOut> observer) {
        // Uses ReplyCoterieQuestionOut, a type distinct from the one publishAskCoterieMaster
        // returns.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.replyCoterieQuestion(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*修改圈子问题的公开和隐私
    public void updateQuestionSpreadMode(Object param, BaseObserver<BaseResult> observer) {
        // Any public or private choice is carried only in param. This class sends it as given.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateQuestionSpreadMode(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*删除提问回复
    public void deleteCoterieQuestion(Object param, BaseObserver<BaseResult> observer) {
        // Deletion is reported only through the code. No local list is touched here, so the caller
        // removes the item itself after success.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.deleteCoterieQuestion(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*主题相关内容
    public void getTopicInfo(Object param, BaseObserver<GetTopicInfoOut> observer) {
        // The GetTopicInfoOut reply is not cached, so reopening the same topic sends a new
        // request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getTopicInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*领取优惠券
    public void collectCoupons(Object param, BaseObserver<Object> observer) {
        // Sends one request per call. Collecting the same coupon twice sends two requests, and any
        // refusal comes back as a non-zero code.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.collectCoupons(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*获取统一下单信息
    public void requestPay(Object param, BaseObserver<PaymentOut> observer) {
        // Each call issues a new request. Two calls, for example from a double tap, produce two
        // PaymentOut replies, delivered in whatever order the IO threads finish.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.requestPay(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*购买课程
    public void buyClass(Object param, BaseObserver<BuyClassInfoOut> observer) {
        // Delivers BuyClassInfoOut. Nothing here links this call to requestPay, so any needed
        // order between them is the caller's job.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.buyClass(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*执行提现
    public void withDrawCash(Object param, BaseObserver<Object> observer) {
        // Independent of getWithdrawInfo further down. Nothing here makes sure that info was
        // fetched before the withdrawal request is sent.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.withDrawCash(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*反馈意见
    public void feedback(Object param, BaseObserver<Object> observer) {
        // The feedback content travels in param unchanged. A null or empty content is not rejected
        // here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.feedback(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*按分类获取圈子
    public void getCoterieByClass(Object param, BaseObserver<GetCoterieOut> observer) {
        // Which category is used depends only on param. The reply type GetCoterieOut differs from
        // the other coterie list types in this class.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieByClass(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*更新帖子的某些信息加添加新的话题
    public void topicInsertOrUpdate(Object param, BaseObserver<UpdateCoterieCommentOut> observer) {
        // Shares UpdateCoterieCommentOut with coterieReplyAdd, so one reply handler serves both.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.topicInsertOrUpdate(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*上传临时消息
    public void uploadTempMessage(Object param, BaseObserver<UploadTempMessageOut> observer) {
        // Delivers UploadTempMessageOut. This class keeps no copy of what was uploaded.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.uploadTempMessage(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*精华帖子
    public void setTopicEssence(Object param, BaseObserver<BaseResult> observer) {
        // Success is judged by the outer code only. The BaseResult payload is passed through
        // unread.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.setTopicEssence(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*删除帖子或问题
    public void coterieTopicDelete(Object param, BaseObserver<Object> observer) {
        // Returns an untyped payload. After success the caller must drop the item from its own
        // lists.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.coterieTopicDelete(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*举报帖子或问题
    public void reportingTopic(Object param, BaseObserver<Object> observer) {
        // Same untyped reply as coterieTopicDelete but a separate ServerDao method. Repeated calls
        // each send a request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.reportingTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*短信区号
    public void smsZone(Object param, BaseObserver<SmsZoneOut> observer) {
        // The SmsZoneOut reply is not stored, so each call fetches the list again.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.smsZone(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*换绑手机
    public void changePhone(Object param, BaseObserver<Object> observer) {
        // Delivers an untyped payload. No user or phone state is updated in this class.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.changePhone(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取精选列表
    public void getHomeVideoAction(Object param, BaseObserver<GetHomeOut> observer) {
        // One of six wrappers that deliver GetHomeOut. The others are getHomeCoterieAction,
        // getHomeDiscoverGuessYouLike, getHomeDiscoverInterrest, getHomeDiscoverRanking and
        // getHomeDiscoverRecommendFriends.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeVideoAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //精选的频道切换
    public void getHomeVideoHotSwitchAction(Object param, BaseObserver<GetHomeSwitchOut> observer) {
        // One of four wrappers that deliver GetHomeSwitchOut, together with the coterie switch,
        // more and admin switch calls that follow.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeVideoHotSwitchAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //“圈子”的内容列表
    public void getHomeCoterieAction(Object param, BaseObserver<GetHomeOut> observer) {
        // Same GetHomeOut payload as getHomeVideoAction, so one observer class can render both.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeCoterieAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //“圈子”的频道切换
    public void getHomeCoterieSwitchAction(Object param, BaseObserver<GetHomeSwitchOut> observer) {
        // Second GetHomeSwitchOut wrapper. The channel to switch to is carried only in param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeCoterieSwitchAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //我的圈子中的更多切换接口
    public void getHomeCoterieMoreAction(Object param, BaseObserver<GetHomeSwitchOut> observer) {
        // Third GetHomeSwitchOut wrapper. Its reply is independent of the other switch calls even
        // when they overlap.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeCoterieMoreAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //圈子详情（我所掌控的）
    public void getHomeCoterieAdminSwitchAction(Object param, BaseObserver<GetHomeSwitchOut> observer) {
        // Fourth GetHomeSwitchOut wrapper. Rapid switching sends one request per switch, and the
        // replies may arrive out of order.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeCoterieAdminSwitchAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //喜欢推荐
    public void getHomeDiscoverGuessYouLike(Object param, BaseObserver<GetHomeOut> observer) {
        // Delivers GetHomeOut like the other home lists. Each call fetches a fresh page.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverGuessYouLike(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //发现中的频道接口
    public void getHomeDiscoverInterrest(Object param, BaseObserver<GetHomeOut> observer) {
        // Uses GetHomeOut, while getHomeDiscoverInterrestNew just below uses
        // GetHomeDiscoverInterrestV1Out and a different ServerDao method.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverInterrest(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //发现中的频道接口-兴趣
    public void getHomeDiscoverInterrestNew(Object param, BaseObserver<GetHomeDiscoverInterrestV1Out> observer) {
        // The observer must be typed to GetHomeDiscoverInterrestV1Out. An observer written for
        // getHomeDiscoverInterrest does not match.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverInterrestNew(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //投稿人排行榜
    public void getHomeContributorList(Object param, BaseObserver<GetHomeContributorListOut> observer) {
        // The GetHomeContributorListOut payload is delivered on the main thread, ready for direct
        // UI use.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeContributorList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //拖动排序接口
    public void updateSubScribeOrder(Object param, BaseObserver<BaseResult> observer) {
        // The new order is whatever param holds. A second reorder sent before the first reply
        // arrives is a separate request, and the replies may come back in either order.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateSubScribeOrder(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取发现频道的标题列表
    public void getHomeDiscoverFriendChannels(Object param, BaseObserver<GetHomeBaseOut> observer) {
        // One of four wrappers that deliver GetHomeBaseOut, together with getHomeChannelGroupList,
        // getCoterieChannelGroupList and getFixedChannelGroupList.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverFriendChannels(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //合集列表获取
    public void getHomeDiscoverAssemble(Object param, BaseObserver<GetHomeDiscoverAssembleOut> observer) {
        // Delivers GetHomeDiscoverAssembleOut. The detail of a single item comes from
        // getAssembleDetail as a separate request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverAssemble(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取我的圈子的列表
    public void getMyCoterie(Object param, BaseObserver<GetMyCoterieOut> observer) {
        // Each call fetches the coterie list again. Nothing here holds the earlier reply.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyCoterie(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //排行榜接口
    public void getHomeDiscoverRanking(Object param, BaseObserver<GetHomeOut> observer) {
        // Another GetHomeOut wrapper. Any ranking type or period is carried only in param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverRanking(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //推荐朋友接口
    public void getHomeDiscoverRecommendFriends(Object param, BaseObserver<GetHomeOut> observer) {
        // Last of the six GetHomeOut wrappers. It sends a request per call, with no caching.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeDiscoverRecommendFriends(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*获取他人的用户信息
    public void getUserInfoAction(Object param, BaseObserver<GetUserInfoOut> observer) {
        // Delivers GetUserInfoOut for the user that param names. It is distinct from getUserInfo's
        // UserInfoOut.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUserInfoAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取他人的投稿
    public void getUserVideoListAction(Object param, BaseObserver<GetUserVideoListOut> observer) {
        // Any paging of the user's list is carried in param. No cursor is kept here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUserVideoListAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*跟赞接口
    public void updateUserFavoritesAction(Object param, BaseObserver<BaseResult> observer) {
        // Any follow state is carried only in param. A repeated call sends another request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.updateUserFavoritesAction(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*粉丝（我的粉丝、关注、我的好友）接口
    public void getUserRelationList(Object param, BaseObserver<GetUserListOut> observer) {
        // Which relation list is returned depends on param. The payload is always typed
        // GetUserListOut.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUserRelationList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*“精选”的频道的标题
    public void getHomeChannelGroupList(Object param, BaseObserver<GetHomeBaseOut> observer) {
        // Second GetHomeBaseOut wrapper. Its titles are not cached for getHomeChannelDetail.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeChannelGroupList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*“精选”的频道 的具体页面
    public void getHomeChannelDetail(Object param, BaseObserver<GetHomeDataOut> observer) {
        // One of four wrappers that deliver GetHomeDataOut, with getCoterieChannelDetail,
        // getDiscoveryFriendChannelDetail and getFixedChannelDetail.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeChannelDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*“圈子”的频道的标题
    public void getCoterieChannelGroupList(Object param, BaseObserver<GetHomeBaseOut> observer) {
        // Third GetHomeBaseOut wrapper, sharing its observer type with the other channel-title
        // calls.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieChannelGroupList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //圈子的频道 的具体页面
    public void getCoterieChannelDetail(Object param, BaseObserver<GetHomeDataOut> observer) {
        // Second GetHomeDataOut wrapper. The channel is chosen only by param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getCoterieChannelDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //发现中的圈友频道接口
    public void getDiscoveryFriendChannelDetail(Object param, BaseObserver<GetHomeDataOut> observer) {
        // Third GetHomeDataOut wrapper. Its reply does not depend on any earlier call in this
        // class.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getDiscoveryFriendChannelDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*合集详情
    public void getAssembleDetail(Object param, BaseObserver<GetAssembleInfoOut> observer) {
        // Delivers GetAssembleInfoOut. The item to show is identified only by param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getAssembleDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*我招募的投稿人
    public void getMyRecruited(Object param, BaseObserver<GetMyRecruitedOut> observer) {
        // The reply is passed as GetMyRecruitedOut. Paging, if any, rides in param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyRecruited(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*我关注的用户
    public void getMyFavouriteUser(Object param, BaseObserver<GetMyFavouriteUserOut> observer) {
        // Delivers GetMyFavouriteUserOut, a different type from getUserRelationList's
        // GetUserListOut.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyFavouriteUser(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //我的粉丝喜欢的
    public void getMyFansFavourite(Object param, BaseObserver<GetMyFansFavouriteOut> observer) {
        // Delivers GetMyFansFavouriteOut on the main thread. Nothing is stored here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyFansFavourite(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //我的粉丝加入的圈子
    public void getMyFansCoterie(Object param, BaseObserver<GetMyFansCoterieOut> observer) {
        // Delivers GetMyFansCoterieOut. It is independent of getMyFansFavourite even when both are
        // called together.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMyFansCoterie(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //生成海报信息接口
    public void getPoster(Object param, BaseObserver<RequestPosterOut> observer) {
        // Returns RequestPosterOut. Building any image from it is left to the observer.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getPoster(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*投稿人主页
    public void getContributorMain(Object param, BaseObserver<GetContributorMainOut> observer) {
        // The GetContributorMainOut payload reaches onHandleSuccess as is, with no null check.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getContributorMain(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //“获取上传授权凭证接口”
    public void getUploadAuth(Object param, BaseObserver<GetUploadAuthOut> observer) {
        // Separate from getUploadParams. If one depends on the other, the caller must chain the
        // second call inside the first call's onHandleSuccess, because this class runs each
        // request on its own.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUploadAuth(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //“获取上传参数接口”
    public void getUploadParams(Object param, BaseObserver<GetUploadParamsOut> observer) {
        // Delivers GetUploadParamsOut. Nothing here waits for getUploadAuth or passes its result
        // along.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getUploadParams(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*视频上传信息接口
    public void uploadVideoInfo(Object param, BaseObserver<BaseResult> observer) {
        // Success is read only from the code. The BaseResult payload is handed to the observer
        // unread.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.uploadVideoInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取视频修改信息
    public void getEditVideoInfo(Object param, BaseObserver<GetEditVideoInfoOut> observer) {
        // Delivers GetEditVideoInfoOut. Saving the edits goes through another request sent by the
        // caller.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getEditVideoInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //*固定频道的标题
    public void getFixedChannelGroupList(Object param, BaseObserver<GetHomeBaseOut> observer) {
        // Fourth GetHomeBaseOut wrapper, paired by payload type with the other channel-title
        // calls.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getFixedChannelGroupList(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*固定频道的具体页面
    public void getFixedChannelDetail(Object param, BaseObserver<GetHomeDataOut> observer) {
        // Fourth GetHomeDataOut wrapper. Any channel and page selection travels in param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getFixedChannelDetail(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*上传广告观看次数
    public void reportAdvertPlayed(Object param, BaseObserver<BaseResult> observer) {
        // Each call reports once. Nothing here batches, counts or retries reports, so a failed one
        // is lost unless the observer resends it.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.reportAdvertPlayed(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取查询的参数
    public void getSearchParams(Object param, BaseObserver<GetSearchParamsOut> observer) {
        // The GetSearchParamsOut reply is not kept, so searchContent does not see it unless the
        // caller copies values into its own param.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getSearchParams(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*获取查询的结果
    public void searchContent(Object param, BaseObserver<SearchContentOut> observer) {
        // Back-to-back searches each reach their own observer, but nothing orders them, so an
        // older reply can arrive after a newer one.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.searchContent(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //*查询跳转记录
    public void searchRedirect(Object param, BaseObserver<BaseResult> observer) {
        // Sends the record and returns BaseResult. Failures surface only as a message in
        // onHandleError.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.searchRedirect(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //申请以私密的状态去发布帖子
    public void setPrivateTopic(Object param, BaseObserver<BaseResult> observer) {
        // Any privacy choice is carried only in param. The reply is judged by the code alone.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.setPrivateTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //以付费权限发布帖子接口
    public void setPurchaseTopic(Object param, BaseObserver<UpdateCommentPurchaseOut> observer) {
        // Returns UpdateCommentPurchaseOut, a different type from getPurchaseTopicStatus just
        // below, which returns only BaseResult.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.setPurchaseTopic(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取帖子的付费状态
    public void getPurchaseTopicStatus(Object param, BaseObserver<BaseResult> observer) {
        // The observer is typed to BaseResult, so whatever status data comes back arrives in that
        // type.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getPurchaseTopicStatus(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取可提现的余额和标准信息
    public void getWithdrawInfo(Object param, BaseObserver<ApplyCashMainOut> observer) {
        // Delivers ApplyCashMainOut. It is independent of withDrawCash, which sends its own
        // request.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getWithdrawInfo(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //绑定第三方接口
    public void bindThirdPart(Object param, BaseObserver<BindThirdpartOut> observer) {
        // Delivers BindThirdpartOut. No binding state is stored in HttpManager.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.bindThirdPart(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //删除视频评论
    public void delVideoComment(Object param, BaseObserver<Object> observer) {
        // Deletion reports only through the code. The caller updates its own comment list
        // afterwards.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.delVideoComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //删除话题评论
    public void delTopicComment(Object param, BaseObserver<Object> observer) {
        // Same untyped reply as delVideoComment but a different ServerDao method. The two are not
        // interchangeable at runtime.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.delTopicComment(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //获取信息入口列表
    public void getMailBoxMain(Object param, BaseObserver<MailBoxMainOut> observer) {
        // Delivers MailBoxMainOut fresh on each call, with no caching here.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getMailBoxMain(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    //首页状态
    @SuppressLint("CheckResult")
    public void getHomeStatus(Object param, BaseObserver<GetHomeStatusOut> observer) {
        // The annotation above matches the class-level one. The pipeline is the same as every
        // other wrapper, with a GetHomeStatusOut payload.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getHomeStatus(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }


    //测试服务
    public void testService(Object param, BaseObserver<BaseResult> observer) {
        // Follows the same pipeline as every other wrapper. The observer sees code 0 as success
        // like any real call.
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.testService(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    /**
     * Like login, changes no state in HttpManager. Clearing any saved session data is left to the
     * observer after onHandleSuccess.
     */
    public void logout(Object param, BaseObserver<Object> observer) {
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.logout(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    /**
     * Delivers GetDocumentOut. The document to fetch is chosen only by param.
     */
    public void getDocument(Object param, BaseObserver<GetDocumentOut> observer) {
        ServerDao serviceDao = YoniClient.getInstance().create(ServerDao.class);
        Observable
                .create(emitter -> emitter.onNext(serviceDao.getDocument(param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(observer, (ServiceResult) result));
    }

    /**
     * Takes the raw BaseObserver type, so the payload from getResult() reaches onHandleSuccess
     * with no compile-time check against the observer's type argument. In RxJava 2, a DAO method
     * returning null makes the create emitter signal an error instead of calling onNext, so this
     * method never receives a null result.
     */
    private void handleResult(BaseObserver observer, ServiceResult result) {
        // Runs before the outcome is known, so on both paths the observer sees onComplete ahead of
        // onHandleSuccess or onHandleError, and anything done in onComplete happens first.
        observer.onComplete();
        // Only exactly 0 counts as success, and a negative code such as -1 takes the error branch
        // like any positive one. Example: code 0 with message "ok" gives onComplete, then
        // setMessage("ok"), then onHandleSuccess(payload); code 5 with message "denied" gives
        // onComplete, then onHandleError("denied").
        if (result.getCode() == 0) {
            // setMessage comes first, so onHandleSuccess can read getMessage(); only on success.
            // The error path delivers the message solely as the onHandleError argument.
            observer.setMessage(result.getMessage());
            // The payload is passed exactly as getResult() returns it, even when null; no check is
            // made here.
            observer.onHandleSuccess(result.getResult());
        } else {
            // Only the message is passed on, and the code and any payload are dropped, so an
            // observer cannot tell one non-zero code from another.
            observer.onHandleError(result.getMessage());
        }
    }

}
