/*
 * Runs the app's main-screen, course, video, comment, favourite, payment and share requests off
 * the UI thread and hands successful results back on the main thread. Each public method follows
 * the same path: it may show the shared progress dialog, then wraps one blocking MainDao call in
 * an Observable that emits one NetResponse. That NetResponse is produced on the RxJava io
 * scheduler and observed on the Android main thread. The main-thread consumer hides the dialog if
 * the method showed it, treats code 0 as success and passes the response to the caller's IHttpAPi.
 * Any other code is shown as a toast, except in shareVideoResult. Callers must construct it with a
 * Context that can host a dialog.
 */
package http.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.dao.MainDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.zalrivo.orangebaby.model.video.BuyClassIn;
import model.CollectionClassIn;
import model.GetBrowseListIn;
import model.GetClassInfoIn;
import model.GetClassListIn;
import model.GetPlayAuthIn;
import model.GetVideoInitIn;
import model.GetVideoPlayIn;
import model.PageModel;
import model.RechargeVipIn;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import model.SerachHomeIn;
import model.ShareClassIn;

import utils.CommonToastUtils;

/**
 * Holds one MainDao, one ProgressDialog and the Context for its whole life, so every request made
 * through one instance shares the same dialog and the same data source.
 */
public class MainHandler {
    /**
     * Performs the actual blocking requests; it is only called inside Observable.create, so it
     * always runs on an io-scheduler thread rather than the main thread.
     */
    private MainDao mainDao;
    /**
     * A single dialog reused by every method that shows progress. When two such requests overlap,
     * the first response to arrive dismisses it even though the other request is still running.
     */
    private ProgressDialog progressBar;
    /**
     * Kept only so classDetails can check whether its Activity is finishing before touching the
     * dialog.
     */
    private Context context;

    /**
     * Builds the dialog from the same Context that is later checked in classDetails, so the
     * context should be an Activity for the dialog to be shown.
     */
    public MainHandler(Context context) {
        mainDao = new MainDao(context);

        progressBar = new ProgressDialog(context);
        // Starts out unable to be cancelled with Back; classDetails changes this on the shared
        // dialog and no other method sets it back.
        progressBar.setCancelable(false);
        this.context = context;
    }


    /**
     * Needs no parameters. The loading dialog is shown on the calling thread before the request
     * starts, so this must be called from the main thread.
     */
    public void index(final IHttpAPi iHttpAPi) {
        // Each call overwrites the dialog text, so overlapping calls display whichever message was
        // set last.
        progressBar.setMessage("加载中...");
        progressBar.show();
        // The subscriber only takes a success Consumer. Completion is never signalled because the
        // emitter only calls onNext once, and the subscription is not stored anywhere, so it
        // cannot be disposed from here.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.index();
                // Emits exactly one value; the result reaches the consumer on the main thread
                // because of observeOn after the io subscribeOn.
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    // Runs on the main thread, so it can safely dismiss the dialog, show a toast
                    // and call back into UI code.
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        // Dismissed before the code is checked, so the dialog closes on both
                        // success and server-side failure.
                        progressBar.dismiss();
                        // A non-zero code means the server rejected the request: the user sees the
                        // server's message and the caller's callback is never invoked.
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        // Only reached with code 0; the caller receives the whole NetResponse and
                        // must parse its payload itself.
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Same flow as index: shows the loading dialog, fetches from the DAO without parameters, and
     * calls back only on code 0.
     */
    public void hotSerach(final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.hotSerach();
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Passes the GetBrowseListIn straight to MainDao; the params object is captured by the inner
     * class and read later on the io thread, so the caller should not change it after this call.
     */
    public void classesList(final GetBrowseListIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.classesList(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Same dialog, toast and callback flow as classesList, using SerachHomeIn as the request body.
     */
    public void serachHome(final SerachHomeIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.serachHome(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Same flow as serachHome, but the request is built from GetClassListIn.
     */
    public void SearchClassAction(final GetClassListIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.SearchClassAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * The only method that makes the dialog cancelable and checks whether the screen is still
     * alive before handling the result.
     */
    public void classDetails(final GetClassInfoIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        // Touches outside the dialog still do not close it, while Back does once the next line has
        // run.
        progressBar.setCanceledOnTouchOutside(false);
        // Changes the shared dialog permanently: later calls from any method on this instance show
        // a dialog the user can dismiss with Back.
        progressBar.setCancelable(true);
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.classDetails(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        // From here on it behaves like index: dismiss, toast on a non-zero code,
                        // otherwise pass the result on.
                        String message = result.getMessage();
                        // Dismissal happens only after the finishing check, so for a live screen
                        // it covers both success and failure.
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Shows the loading dialog while the comment is sent; a non-zero code toasts the server
     * message and skips the callback.
     */
    public void SendClassInfoCommentAction(final SendClassInfoCommentIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.SendClassInfoCommentAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Loads comments without showing any dialog, so it can run beside another request without
     * dismissing that request's progress dialog.
     */
    public void GetClassCommentAction(final GetClassInfoIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.GetClassCommentAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        // A non-zero code toasts the server message; code 0 goes to the callback,
                        // exactly as in the dialog-showing methods.
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Runs in the background with no progress dialog; the caller learns of success only through
     * the callback.
     */
    public void CollectionClassAction(final CollectionClassIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.CollectionClassAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();

                        // With code 0 the callback runs; any other code only produces a toast.
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Fetches play authorisation silently, with no dialog; on a non-zero code the caller gets no
     * callback and the user sees the server message.
     */
    public void GetVideoPlayAuthAction(final GetPlayAuthIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.GetVideoPlayAuthAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Loads one page of home-screen courses described by PageModel, without a dialog, using the
     * same success-or-toast rule.
     */
    public void GetHomeClassAction(final PageModel params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.GetHomeClassAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Shows the loading dialog while play data is fetched and dismisses it as soon as any response
     * arrives.
     */
    public void GetVideoPlayAction(final GetVideoPlayIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.GetVideoPlayAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        progressBar.dismiss();
                        // The dialog has already been closed at this point, so a failing code only
                        // adds the toast.
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Silent request with no dialog; code 0 goes to the callback and any other code shows the
     * server message.
     */
    public void GetVideoInitAction(final GetVideoInitIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.GetVideoInitAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Fetches pay information for a course purchase described by BuyClassIn, without showing a
     * dialog.
     */
    public void getVideoPayInfo(final BuyClassIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.getVideoPayInfo(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                            return;
                        }
                        iHttpAPi.onCallBack(result);
                    }
                });
    }

    /**
     * Reports a VIP recharge result without a dialog; the if/else below gives the same outcome as
     * the early-return form used elsewhere.
     */
    public void vipPayResult(final RechargeVipIn params, final IHttpAPi iHttpAPi) {
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.vipPayResult(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        String message = result.getMessage();
                        // Code 0 is the only success value; the callback runs only in this branch.
                        if (result.getCode() == 0) {
                            iHttpAPi.onCallBack(result);
                        } else {
                            // Any non-zero code shows the server message and the caller hears
                            // nothing.
                            CommonToastUtils.toast(message);
                        }

                    }
                });
    }

    /**
     * Unlike every other method, a failed share is silent: no toast is shown and the callback is
     * not called.
     */
    public void shareVideoResult(final ShareClassIn params, final IHttpAPi iHttpAPi) {
        // Uses a different wait message, which also stays on the shared dialog until another
        // method sets its own message.
        progressBar.setMessage("请稍候...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                //开始请求
                NetResponse nr = mainDao.shareVideoResult(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        //接收回调
                        progressBar.dismiss();
                        // The message is read but not used, since the failure branch below has
                        // been left out.
                        String message = result.getMessage();
                        // With any code other than 0 the dialog is already gone and nothing else
                        // happens, so callers cannot tell a failed share from a pending one.
                        if (result.getCode() == 0) {
                            // Called only on success, after the dialog has been dismissed.
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
}
