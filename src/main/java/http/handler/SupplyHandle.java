/*
 * Wraps each supply-and-demand request in an RxJava Observable. The blocking SupplyDao call runs
 * on an io thread, and its NetResponse is handed back on the Android main thread. For most
 * methods, a result code of 0 goes to IHttpAPi.onCallBack and any other code shows the server
 * message as a toast without calling back. Three methods also show a single shared ProgressDialog
 * before the request and dismiss it when the response arrives. deleteReplyMsg skips the code check
 * and forwards every response.
 */
package http.handler;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.dao.SupplyDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import model.AddSupplyIn;
import model.AddSupplyReplyIn;
import model.DelectSupplyMsgIn;
import model.GetClassBrowseIn;
import model.GetSupplyDetailsReplyIn;
import model.GetSupplyPlateAttentionIn;
import model.GetSupplyPlateListIn;
import model.GetSupplyReplyIn;
import model.SendSupplyReplyIn;
import model.SerachSupplyIn;

import utils.CommonToastUtils;

//供求的模块
public class SupplyHandle {
    /**
     * Performs the blocking network requests; each handler method calls exactly one of its methods
     * inside an Observable so that the work happens off the main thread.
     */
    private SupplyDao supplyDao;//供求模块接口
    /**
     * One dialog shared by GetSupplyReplyAction, GetSupplyDetailsReplyAction and deleteReplyMsg;
     * each sets its text, shows it and dismisses it on the main thread, so overlapping calls share
     * one dialog and the first response to arrive hides it.
     */
    private ProgressDialog progressBar;

    private Context context;
    /**
     * The DAO and the dialog are both built from the Context given here, once, and are reused by
     * every later call on this instance.
     */
    public SupplyHandle(Context context){
        this.supplyDao=new SupplyDao(context);
        progressBar=new ProgressDialog(context);
        this.context=context;
    }


    /**
     * 供求关注列表
     * @param iHttpAPi
     */
    public void supplyPlate(final IHttpAPi iHttpAPi){
        // Fetches the followed supply list with no input. The DAO call runs where subscribeOn
        // points, and the response is posted to the main thread, where the code check decides
        // between a toast and the callback.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                // Blocking request; it runs on a Schedulers.io() thread because
                // subscribeOn(Schedulers.io()) is applied to this Observable.
                NetResponse nr=supplyDao.supplyPlate();
                // Emits the single response; the consumer receives it on the main thread because
                // of observeOn, so it may show toasts and touch views.
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        // Read up front because only the failure branch uses it, as the toast
                        // text.
                        String message = result.getMessage();
                        // Any non-zero code counts as failure: for example, code 1 shows the
                        // server message and returns, so the caller's callback never sees a failed
                        // response.
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
    /**
     * 获取个人板块关注列表
     * @param classBrowseIn
     * @param iHttpAPi
     */
    public void getSupplyPlateListAction(final GetSupplyPlateListIn classBrowseIn, final IHttpAPi iHttpAPi){
        // Same flow as supplyPlate, but the caller's GetSupplyPlateListIn is passed to
        // getSupplyPlateListAction; it is captured as final so the io-thread subscriber can read
        // it.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.getSupplyPlateListAction(classBrowseIn);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        // Only code 0 reaches iHttpAPi, so a caller gets no callback at all on
                        // failure and cannot rely on one to end its own loading state.
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     * 供求最热列表
     * @param classBrowseIn
     * @param iHttpAPi
     */
    public void supplyHot(final GetClassBrowseIn classBrowseIn, final IHttpAPi iHttpAPi){
        // Requests the hottest list with a GetClassBrowseIn; no dialog is shown, so the caller
        // handles any loading indicator itself.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.supplyHot(classBrowseIn);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     *
     * 供求关注浏览列表
     * @param classBrowseIn
     * @param iHttpAPi
     */
    public void supplyConcern(final GetClassBrowseIn classBrowseIn, final IHttpAPi iHttpAPi){
        // Takes the same GetClassBrowseIn type as supplyHot but calls supplyConcern on the DAO,
        // for the followed browse list.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.supplyConcern(classBrowseIn);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     * 添加供求信息
     * @param addSupplyIn
     * @param iHttpAPi
     */
    public void AddSupplyAction(final AddSupplyIn addSupplyIn, final IHttpAPi iHttpAPi){
        // Submits a new supply post through AddSupplyAction; success is reported only through
        // iHttpAPi, and failure only as a toast.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.AddSupplyAction(addSupplyIn);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
    /**
     * 供求详情回复
     * @param getSupplyDetailsReplyIn
     * @param iHttpAPi
     */
    public void GetSupplyReplyAction(final GetSupplyReplyIn getSupplyDetailsReplyIn, final IHttpAPi iHttpAPi){
        // The text is set before show() so the dialog opens already labelled; it stays up until
        // the consumer below runs.
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                // Fetches detail replies using the caller's GetSupplyReplyIn on an io thread.
                NetResponse nr=supplyDao.GetSupplyReplyAction(getSupplyDetailsReplyIn);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        // Dismissed before the code check, so the dialog closes for both success
                        // and non-zero codes.
                        progressBar.dismiss();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
    /**
     * 添加供求信息回复接口
     * @param params
     * @param iHttpAPi
     */
    public void AddSupplyReplyAction(final AddSupplyReplyIn params, final IHttpAPi iHttpAPi){
        // Posts a reply built from AddSupplyReplyIn; no dialog is shown for this call.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.AddSupplyReplyAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
    /**
     * 获取供求详情回复，请求期间显示加载框
     * @param params
     * @param iHttpAPi
     */
    public void GetSupplyDetailsReplyAction(final GetSupplyDetailsReplyIn params, final IHttpAPi iHttpAPi){
        // Uses the same loading text as GetSupplyReplyAction on the same dialog, so if both run
        // together, whichever response comes first dismisses it for both.
        progressBar.setMessage("加载中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                // Detail replies are fetched with the caller's GetSupplyDetailsReplyIn.
                NetResponse nr=supplyDao.GetSupplyDetailsReplyAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        // Dismissed as the first step on the main thread, so the dialog hides
                        // whatever code the response carries.
                        progressBar.dismiss();
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     * 供求关注和浏览列表接口
     * @param params
     * @param iHttpAPi
     */
    public void GetSupplyPlateAttentionAction(final GetSupplyPlateAttentionIn params, final IHttpAPi iHttpAPi){
        // Loads the attention and browse list through GetSupplyPlateAttentionAction with the
        // caller's GetSupplyPlateAttentionIn.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.GetSupplyPlateAttentionAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     * 供求搜索功能
     * @param params
     * @param iHttpAPi
     */
    public void supplyHomeSerach(final SerachSupplyIn params, final IHttpAPi iHttpAPi){
        // Runs a search with SerachSupplyIn; a response with code 0 is handed to the callback
        // unchanged.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.supplyHomeSerach(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }
    /**
     * 添加供求信息回复接口
     * @param params
     * @param iHttpAPi
     */
    public void SendSupplyReplyAction(final SendSupplyReplyIn params, final IHttpAPi iHttpAPi){
        // Sends a reply through SendSupplyReplyAction; apart from the input type and DAO method,
        // its flow matches AddSupplyReplyAction.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr=supplyDao.SendSupplyReplyAction(params);
                e.onNext(nr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        if (result.getCode()!=0){
                            CommonToastUtils.toast(message);
                            return;
                        }else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

    /**
     * 删除回复
     * @param params
     * @param iHttpAPi
     */
    public void deleteReplyMsg(final DelectSupplyMsgIn params, final IHttpAPi iHttpAPi){
        // A different text from the loading calls; setMessage on the shared dialog replaces any
        // text an earlier call left on it.
        progressBar.setMessage("删除中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                // The delete request runs on an io thread like the other calls, with the caller's
                // DelectSupplyMsgIn.
                NetResponse response = supplyDao.delteReply(params);
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse netResponse) throws Exception {
                        // Dismisses the dialog and then forwards the response whatever its code:
                        // there is no code check or toast here, so the callback must inspect
                        // getCode() itself.
                        progressBar.dismiss();
                        iHttpAPi.onCallBack(netResponse);
                    }
                });
    }

}
