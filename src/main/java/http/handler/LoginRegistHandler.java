/*
 * Runs the account calls of LoginDao (login, registration, password change and reset, WeChat
 * login, verification code) as RxJava Observables. The blocking DAO call runs on the io scheduler
 * and the NetResponse is delivered on the Android main thread. A single non-cancelable
 * ProgressDialog, created in the constructor, gets a per-call message and is shown before each
 * request, then dismissed when the result arrives. Most methods treat code 0 as success and pass
 * the response to the IHttpAPi callback, otherwise toasting the server message. wxLogin forwards
 * every result unchecked, and login also opens LoginActivity on failure. Overlapping calls share
 * the one dialog, so the first result to arrive dismisses it.
 */
package http.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.dao.LoginDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import model.BindPhoneIn;
import model.ChangePasswordParams;
import com.zalrivo.orangebaby.model.main.LoginParams;
import model.RegParams;
import model.ResetPasswordParams;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;

import ui.login.LoginActivity;

import utils.CommonToastUtils;
import utils.Tools;

public class LoginRegistHandler {
    private LoginDao registLoginDao;
    /**
     * One dialog for every call; each method overwrites its message before calling show().
     */
    private ProgressDialog progressBar;
    /**
     * Kept for the null check in login and for the Activity cast used there to navigate.
     */
    private Context context;

    public LoginRegistHandler(Context context) {
        registLoginDao = new LoginDao(context);
        // The dialog is bound to the constructor's Context, so that Context must be able to host a
        // dialog when show() is called.
        progressBar = new ProgressDialog(context);
        progressBar.setCancelable(false);
        this.context = context;
    }


    /*登录*/
    public void login(final LoginParams params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("登录中...");
        progressBar.setCancelable(false);
        progressBar.show();
        // The subscribe body runs on the io thread chosen by subscribeOn, which keeps the DAO's
        // network request off the UI thread.
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.login(params);
                // Only one onNext is emitted per subscription, so the consumer runs exactly once
                // for a successful DAO call.
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        // Skips all handling, including dismissing the dialog, when context is
                        // null.
                        if (context != null) {
                            String message = result.getMessage();
                            // Dismisses only a dialog that is still showing, so a dialog already
                            // closed by another result is not dismissed again.
                            if (progressBar != null && progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // A non-zero code is treated as failure: for code 1 the server message
                            // is toasted and LoginActivity is opened, while code 0 goes straight
                            // to the callback.
                            if (result.getCode() != 0) {
                                CommonToastUtils.toast(message);

                                // The cast requires that this handler was built with an Activity;
                                // any other Context fails here.
                                Tools.GoActivity((Activity) context, LoginActivity.class);
                            } else {
                                iHttpAPi.onCallBack(result);
                            }
                        }
                    }
                });
    }

    /*注册*/
    public void regist(final RegParams params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("注册中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.regist(params);
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        // Unlike login, this dismisses without an isShowing check and does not
                        // test context for null.
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                        } else {
                            iHttpAPi.onCallBack(result);
                        }
                    }
                });

    }
    /*修改密码*/

    public void changePwd(final ChangePasswordParams params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("密码修改中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.changePwd(params);
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        // The dialog is dismissed before the code is checked, so it closes on both
                        // success and failure.
                        progressBar.dismiss();
                        String message = result.getMessage();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                        } else {
                            iHttpAPi.onCallBack(result);
                        }

                    }
                });

    }


    /*重设密码*/
    public void ResetPasswordAction(final ResetPasswordParams params, final IHttpAPi iHttpAPi) {
        // Shows the same progress text as login, although the DAO call is the password reset.
        progressBar.setMessage("登录中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.ResetPasswordAction(params);
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        progressBar.dismiss();
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                        } else {
                            iHttpAPi.onCallBack(result);
                        }

                    }
                });

    }
    /**
     * 微信登录
     */
    public void wxLogin(final BindPhoneIn params, final IHttpAPi iHttpAPi) {
        progressBar.setMessage("登录中...");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.wxLogin(params);
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        // There is no code check here: every response, success or failure, reaches
                        // the callback, which must inspect getCode itself.
                        progressBar.dismiss();
                        iHttpAPi.onCallBack(result);
                    }
                });
    }
    /*发送验证码*/

    public void getCheckCode(final SendAuthCodeParams params, final IHttpAPi iHttpAPi) {
        // The dialog stays up until the verification-code response arrives on the main thread.
        progressBar.setMessage("正在获取验证码");
        progressBar.show();
        Observable.create(new ObservableOnSubscribe<NetResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
                NetResponse nr = registLoginDao.sendCode(params);
                e.onNext(nr);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetResponse>() {
                    @Override
                    public void accept(NetResponse result) throws Exception {
                        String message = result.getMessage();
                        progressBar.dismiss();
                        // Only a zero code reaches the callback; for example, a non-zero code
                        // toasts the server message and the caller hears nothing.
                        if (result.getCode() != 0) {
                            CommonToastUtils.toast(message);
                        } else {

                            iHttpAPi.onCallBack(result);
                        }
                    }
                });
    }

}
