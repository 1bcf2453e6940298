/*
 * Runs the account, membership, payment, feedback and app-update requests of the "mine" area, each
 * through the same Rx pipeline: a blocking MineDao call inside Observable.create runs on an io
 * scheduler thread, and the single NetResponse it emits is handled on the Android main thread.
 * Query-style methods show the server message as a toast when the code is non-zero and call
 * IHttpAPi.onCallBack only when it is 0. The payment methods pass every response to the callback
 * whatever its code. Some methods show the handler's one ProgressDialog before subscribing and
 * dismiss it when the response arrives, so that dialog is state shared between calls.
 */
package http.handler;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalrivo.orangebaby.global.GlobalData;

import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.dao.MineDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.zalrivo.orangebaby.model.video.BuyClassIn;
import com.zalrivo.orangebaby.model.main.CheckUpdateParams;
import com.zalrivo.orangebaby.model.mine.FeedbackIn;
import model.GetClassBrowseIn;
import model.GetMyBrowserClassIn;
import model.GetMyClassListIn;
import model.GetMyCollectIn;
import model.GetSupplyREplyMsgIn;
import model.GetUserIdPageIn;
import model.PayMentInV2;
import com.zalrivo.orangebaby.model.mine.UserInfoIn;

import utils.CommonToastUtils;

public class MineHandler {
	/**
	 * Built once in the constructor from the same context. Every request method calls it only
	 * inside subscribe, so its calls run on the io scheduler and never on the caller's thread.
	 */
	private MineDao mineDao;
	/**
	 * One dialog serves getCoinChargeAction, payCoin, payVideo, payVideos, payVideoResult,
	 * getUpdateUrl and feedback. Because there is a single instance, if two of these calls
	 * overlap, the second call's setMessage replaces the first call's text. The first response to
	 * arrive then dismisses the dialog while the other request is still pending.
	 */
	private ProgressDialog progressBar;
	private Context context;

	/**
	 * ProgressDialog.show() needs a context that can host a dialog window, such as an Activity.
	 * The same context is handed to MineDao, so both objects are tied to its lifetime.
	 */
	public MineHandler(Context context){
		mineDao=new MineDao(context);
		this.context=context;
		 progressBar=new ProgressDialog(context);
	}

	//获取用户信息
	public void GetUserInfoAction(IHttpAPi iHttpAPi) {

		// This method sets the pattern the others repeat. subscribeOn(io) keeps the blocking DAO
		// call off the main thread, and observeOn(mainThread) moves the toast and the callback to
		// the UI thread. The emitter sends exactly one onNext and never onComplete, so the
		// consumer runs once per call.
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				NetResponse nr = mineDao.GetUserInfoAction();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						// Only code 0 counts as success. Any other value, negative included, shows
						// the message and returns without calling onCallBack, so the caller
						// receives nothing on failure.
						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	public void mine(IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Takes no input and sends exactly what MineDao.mine() builds. The result is
				// filtered by code 0 the same way as GetUserInfoAction.
				NetResponse nr = mineDao.mine();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//修改用户信息
	public void updateUserInfoAction(final UserInfoIn userInfoIn,
									 IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// userInfoIn is captured by the anonymous class and read on the io thread.
				// Changing it after this call but before the request runs could change what is
				// sent.
				NetResponse nr = mineDao.updateUserInfoAction(userInfoIn);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取VIP信息
	public void GetUserVipInfoAction(IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// No progress dialog here, so the screen shows no waiting state while this request
				// runs.
				NetResponse nr = mineDao.GetUserVipInfoAction();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取VIP充值信息
	public void GetRechargeVipInfoAction(IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Same zero-code filter as the other queries: a failure only shows a toast.
				NetResponse nr = mineDao.GetRechargeVipInfoAction();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取金币充值档次
	public void getCoinChargeAction(IHttpAPi iHttpAPi) {
		// The message is set before show() so the dialog opens with it. On the shared dialog, this
		// replaces whatever text an earlier call left.
		progressBar.setMessage("请稍候...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				NetResponse nr = mineDao.GetCoinChargeAction();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						// Dismissing before the code check closes the dialog on the success path
						// and the toast path alike.
						progressBar.dismiss();
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取用户积分
	public void GetUserIntergealAction(GetUserIdPageIn params,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// params is not declared final but is effectively final, which lets the anonymous
				// ObservableOnSubscribe capture it.
				NetResponse nr = mineDao.GetUserIntergealAction(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//支付/购买
	public void payCoin(final PayMentInV2 params,IHttpAPi iHttpAPi) {
		progressBar.setMessage("支付中...");
		// The dialog is visible from here until the consumer below runs on the main thread.
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				NetResponse nr = mineDao.payCoins(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						// Unlike the query methods, the payment methods run no code check and show
						// no toast. Every response, failed ones included, reaches onCallBack, so
						// the caller must read getCode() itself.
						progressBar.dismiss();
						iHttpAPi.onCallBack(result);
					}
				});
	}

	//获取我的收藏
	public void GetMyCollectAction(GetMyCollectIn params,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Favourites query: the result is filtered by code 0 before the callback.
				NetResponse nr = mineDao.GetMyCollectAction(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取我的课程
	public void GetMyClassListAction(GetMyClassListIn params,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Class-list query: the same zero-code filter applies.
				NetResponse nr = mineDao.GetMyClassListAction(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取我的浏览
	public void GetMyBrowserClassAction(GetMyBrowserClassIn params,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Browse-history query, with no progress dialog.
				NetResponse nr = mineDao.GetMyBrowserClassAction(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//我提的需求
	public void mySupply(GetClassBrowseIn getClassBrowseIn,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// The request body is the GetClassBrowseIn passed in, forwarded unchanged to
				// MineDao.mySupply.
				NetResponse nr = mineDao.mySupply(getClassBrowseIn);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();
						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {
							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//获取回复消息列表
	public void GetSupplyREplyMsgAction(GetSupplyREplyMsgIn getSupplyREplyMsgIn,IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Reply-message list query: the result is filtered by code 0 before the callback.
				NetResponse nr = mineDao.GetSupplyREplyMsgAction(getSupplyREplyMsgIn);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//阅读新消息
	public void LookSupplyReplyMsgAction(IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Takes no input. A success response reaches the callback, and a failure only
				// shows a toast.
				NetResponse nr = mineDao.LookSupplyReplyMsgAction();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						String message = result.getMessage();

						if (result.getCode()!=0) {
							CommonToastUtils.toast(message);
						} else {

							iHttpAPi.onCallBack(result);
						}
					}
				});
	}

	//视频支付
	public void payVideo(final BuyClassIn params,IHttpAPi iHttpAPi) {
		progressBar.setMessage("支付中...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Takes a BuyClassIn, while payCoin, payVideos and payVideoResult take
				// PayMentInV2. All four forward every response without checking the code.
				NetResponse nr = mineDao.payVideo(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						progressBar.dismiss();
						iHttpAPi.onCallBack(result);
					}
				});
	}

	//视频支付/购买v2
	public void payVideos(final PayMentInV2 params,IHttpAPi iHttpAPi) {
		progressBar.setMessage("支付中...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Sends the PayMentInV2 unchanged, with the "支付中..." text on the dialog.
				NetResponse nr = mineDao.payVideos(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						progressBar.dismiss();
						iHttpAPi.onCallBack(result);
					}
				});
	}

	//视频支付/购买v2
	public void payVideoResult(final PayMentInV2 params,IHttpAPi iHttpAPi) {
		progressBar.setMessage("请稍候...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// Issues the same mineDao.payVideos request as payVideos with the same kind of
				// argument. It differs only in showing "请稍候..." on the dialog instead of "支付中...".
				NetResponse nr = mineDao.payVideos(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {
					@Override
					public void accept(NetResponse result) throws Exception {
						progressBar.dismiss();
						iHttpAPi.onCallBack(result);
					}
				});
	}


	public void updateVerson(final IHttpAPi iHttpAPi) {

		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// The parameters are built inside subscribe, so GlobalData.appId and
				// GlobalData.verCode are read on the io thread when the request runs, not when
				// updateVerson is called. No progress dialog is shown for this check.
				CheckUpdateParams params=new CheckUpdateParams();
				params.setAppId(GlobalData.appId);
				// Appending "" turns the version code into its decimal text. For example, a
				// verCode of 12 is sent as "12".
				params.setAppVerCode(GlobalData.verCode+"");
				NetResponse nr = mineDao.updateVerson(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {

					@Override
					public void accept(final NetResponse netResponse) throws Exception {

						final int code=netResponse.getCode();

						// Code 0 hands the whole response to the callback. Any other code shows
						// the server message and skips the callback, so the caller cannot tell a
						// failed check from one that is still running.
						if (code == 0) {
										iHttpAPi.onCallBack(netResponse);

						} else {
							CommonToastUtils.toast(netResponse.getMessage());
						}


					}
				});
	}

	public void getUpdateUrl(final IHttpAPi iHttpAPi) {
		progressBar.setMessage("请稍候...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// getUpdateUrl takes no input. Whatever MineDao.getUpdateUrl returns is passed on,
				// filtered by code as described below.
				NetResponse nr = mineDao.getUpdateUrl();
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {

					@Override
					public void accept(final NetResponse netResponse) throws Exception {
						// The dialog is dismissed before the code is read, so it closes on both
						// branches.
						progressBar.dismiss();
						int code=netResponse.getCode();
						// A non-zero code shows the server's message as a toast, and the callback
						// is not invoked.
						if(code==0) {
							iHttpAPi.onCallBack(netResponse);
						}else{
							CommonToastUtils.toast(netResponse.getMessage());
						}

					}
				});
	}

	public void feedback(final FeedbackIn params,IHttpAPi iHttpAPi) {
		progressBar.setMessage("请稍候...");
		progressBar.show();
		Observable.create(new ObservableOnSubscribe<NetResponse>() {
			@Override
			public void subscribe(ObservableEmitter<NetResponse> e) throws Exception {
				// The FeedbackIn is captured and sent on the io thread. Any later change to it
				// before the request runs could change what is sent.
				NetResponse nr = mineDao.feedback(params);
				e.onNext(nr);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<NetResponse>() {

					@Override
					public void accept(final NetResponse netResponse) throws Exception {
						progressBar.dismiss();
						int code=netResponse.getCode();
						// Success goes to the callback. Any non-zero code shows the server message
						// instead, after the dialog has already closed.
						if(code==0) {
							iHttpAPi.onCallBack(netResponse);
						}else{
							CommonToastUtils.toast(netResponse.getMessage());
						}

					}
				});
	}
}
