/*
 * Shows the profile handed in under the intent extra "userInfo" (avatar, nickname, sex) and lets
 * the user change it and send it back. Tapping the avatar asks for camera and image permissions
 * and opens the image selector. onActivityResult then compresses the first picked file, uploads it
 * and keeps the returned URL in headImg. Saving builds a UserInfoIn from headImg, the nickname
 * field and the sex label, and calls updateUserInfoAction. After that it fetches the user info
 * again into GlobalData.userInfo and closes the screen. iniLogic uses reset_password, which
 * initData looks up, so initData has to run first.
 */
package ui.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.global.MyApplication;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.CustomYoniClient;
import com.zalrivo.orangebaby.R;
import com.nanchen.compresshelper.CompressHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalrivo.aframework.util.PermissionUtils;
import com.yancy.imageselector.ImageSelector;

import http.IHttpAPi;
import http.handler.MineHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import com.zalrivo.orangebaby.model.main.GetHomeMineOut;
import model.ImgModel;
import com.zalrivo.orangebaby.model.mine.UserInfoIn;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

import ui.login.ResetPassWordActivity;

import utils.CircleTransform;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class MyInfoActivity extends BaseTitleActivity {
    @BindView(R.id.myIn_iv_userIcon)
    ImageView myInIvUserIcon;
    @BindView(R.id.myIn_ll_icon)
    LinearLayout myInLlIcon;
    @BindView(R.id.myIn_edit_username)
    EditText myInEditUsername;
    @BindView(R.id.myIn_ll_name)
    LinearLayout myInLlName;
    @BindView(R.id.myIn_tv_sex)
    TextView myInTvSex;
    @BindView(R.id.myIn_ll_sex)
    LinearLayout myInLlSex;
    private TextView reset_password;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.ll_updata)
    LinearLayout llUpdata;
    @BindView(R.id.activity_my_info)
    LinearLayout activityMyInfo;
    /**
     * When this is null, iniLogic fills nothing and the avatar, nickname and sex views keep their
     * layout contents.
     */
    private GetHomeMineOut getHomeMineOut;//传过来的用户信息
    /**
     * URL from the latest successful avatar upload on this screen. While it is null, the save
     * request carries no head image.
     */
    private String headImg = null;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_info;
    }

    @Override
    public String setTitle() {
        return "我的信息";
    }

    @Override
    protected void initData() {
        // Read from the extras under the key "userInfo".
        getHomeMineOut = (GetHomeMineOut) getIntent().getExtras().getSerializable("userInfo");
        reset_password = (TextView) findViewById(R.id.reset_password);
        // A stored uid of 0 hides the password reset entry. Any other uid shows it.
        if (UserStorageUtils.getInstance(this).getUid() == 0) {
            reset_password.setVisibility(View.GONE);
        } else {
            reset_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void iniLogic() {
        // reset_password is only assigned in initData, so this listener is attached after that
        // lookup.
        reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.GoActivity(MyInfoActivity.this, ResetPassWordActivity.class);
            }
        });
        if (getHomeMineOut != null) {
            if (getHomeMineOut.getHeadImg() != null) {
                if (getHomeMineOut.getHeadImg() != null) {
                    // The avatar is centre-cropped, clipped by CircleTransform and faded in.
                    Glide.with(this).load(getHomeMineOut.getHeadImg()).centerCrop().transform(new CircleTransform(this)).transition(DrawableTransitionOptions.withCrossFade()).into(myInIvUserIcon);
                }
            }
            myInEditUsername.setText(getHomeMineOut.getNickname());
            myInTvSex.setText(getHomeMineOut.getSex());
        }
    }

    /**
     * Nothing is fetched when the screen opens. The page shows only the intent data until the user
     * saves.
     */
    @Override
    protected void httpRequest() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // MyInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.myIn_iv_userIcon, R.id.ll_updata, R.id.myIn_tv_sex})
    public void onViewClicked(View view) {
        // Only the avatar, the sex label and the update row are routed here. The view id picks the
        // branch.
        switch (view.getId()) {
            case R.id.myIn_iv_userIcon:
                // RxPermissions emits true only when all requested permissions are granted. On any
                // denial the picker is not opened and nothing is shown.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(PermissionUtils.cameraAndImages())
                        .subscribe(granted -> {
                            if (granted) {
                                ImageSelector.open(MyInfoActivity.this, MyApplication.imageConfig);   // 开启图片选择器
                            }
                        });
                break;
            case R.id.myIn_tv_sex:
                // Picking a sex only changes the label. Nothing reaches the server until the
                // update row is tapped.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final String[] sextext = {"男", "女"};
                builder.setItems(sextext, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is 0 or 1, so the label becomes one of the two sextext strings,
                        // and save sends that text as the sex.
                        myInTvSex.setText(sextext[which]);
                    }
                });
                builder.show();
                break;
            case R.id.ll_updata:
                UserInfoIn in = new UserInfoIn();
                // headImg is only set after an upload in this screen. Without one, the request
                // leaves the head image unset.
                if (headImg != null) {
                    in.setHeadimg(headImg);
                }
                // The nickname is sent exactly as typed, including an empty string.
                in.setNickName(myInEditUsername.getText().toString());
                in.setSex(myInTvSex.getText().toString());
                // The follow-up fetch starts only inside the update callback, so
                // GlobalData.userInfo is refreshed after the update has answered. The update
                // response itself is not examined.
                new MineHandler(this).updateUserInfoAction(in, new IHttpAPi() {
                    @Override
                    public void onCallBack(NetResponse response) {
                        new MineHandler(MyInfoActivity.this).GetUserInfoAction(new IHttpAPi() {
                            @Override
                            public void onCallBack(NetResponse response) {
                                // The cast assumes GetUserInfoAction delivers a UserInfoOut as its
                                // result.
                                UserInfoOut out = (UserInfoOut) response.getResult();
                                GlobalData.userInfo = out;

                                CommonToastUtils.toast("更新成功");
                                // The screen closes only once the refreshed info has been stored
                                // globally.
                                finish();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 100, status RESULT_OK and non-null data is handled.
        // Anything else, such as a cancelled pick, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used, even if the selector returned several.
            String imagePath = pathList.get(0);
            File mFile = new File(imagePath);

            // This dialog is shown before compression. It is dismissed in onFailure or after the
            // new avatar has been put into the view.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("图片上传中...");
            dialog.show();

            // The compressed copy is what gets uploaded, not the picked original.
            File newFile = CompressHelper.getDefault(this).compressToFile(mFile);

            // Wraps the callback-style upload so the URL is handled on the main thread. On failure,
            // or a reply without a URL, nothing is emitted, so the consumer never runs and the
            // dialog is dismissed in onFailure instead.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    // Sends the compressed file's path to the shared client with the label "img".
                    CustomYoniClient.getInstance().uploadFile(newFile.toString(), "img", new CustomYoniClient.ResultCallBack() {
                        @Override
                        public void onComplate(String code, String body) {
                            // The reply body is parsed as an ImgModel. Only its URL is used.
                            ImgModel model = JSON.parseObject(body, ImgModel.class);
                            if (model == null || model.getUrl() == null) {
                                onFailure(null);
                                return;
                            }
                            String imgUrl = model.getUrl();
                            // The URL emitted here is what the main-thread consumer below
                            // receives.
                            e.onNext(imgUrl);
                        }

                        @Override
                        public void onFailure(String message) {
                            // Reached both from the client and from onComplate when the reply has
                            // no usable URL.
                            CommonToastUtils.toast("上传失败");
                            dialog.dismiss();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String url) throws Exception {
                            // Kept so that a later tap on the update row sends this URL as the
                            // head image.
                            headImg = url;
                            Glide.with(MyInfoActivity.this).load(url)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new CircleTransform(MyInfoActivity.this))
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(myInIvUserIcon);
                            dialog.dismiss();
                        }
                    });
        }
    }
}
