/*
 * Settings screen that shows the app version and turns row clicks into actions: feedback, an
 * update check, a dial prompt, the about page, and login or logout. Login state is read each time
 * from UserStorageUtils, where a uid of 0 means no user. That same check sets the exit row's label
 * in onResume and guards the feedback and exit actions. The update check is a MineHandler request
 * whose callback picks a forced dialog, an optional dialog or an up-to-date notice. Confirming an
 * update makes a second request for the download address and opens it in a viewer.
 */
package ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.Date;

import com.zalrivo.orangebaby.model.main.CheckUpdateResult;
import com.zalrivo.orangebaby.model.InitResult;

import ui.login.LoginActivity;

import com.zalrivo.aframework.util.ActivityUtils;
import utils.Const;
import com.zalrivo.orangebaby.db.UserStorageUtils;

/**
 * 系统设置
 */
public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.sett_ll_update)
    LinearLayout settLlUpdate;
    @BindView(R.id.sett_ll_call)
    LinearLayout settLlCall;
    @BindView(R.id.sett_ll_about)
    LinearLayout settLlAbout;
    @BindView(R.id.tv_verson)
    TextView tv_verson;
    @BindView(R.id.ll_exit)
    LinearLayout ll_exit;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    /**
     * Taken from the launching intent and passed on unchanged to the feedback screen; it is null
     * when the extra was not supplied.
     */
    private String nickname;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;


    }

    @Override
    public String setTitle() {
        return "设置";
    }


    @Override
    protected void initData() {
        nickname = getIntent().getStringExtra("nickname");
        // The label is built once here from the global version name and is not refreshed later.
        tv_verson.setText("版本号:" + GlobalData.verName);
    }

    @Override
    protected void iniLogic() {
    }

    @Override
    protected void httpRequest() {

    }

    /**
     * ButterKnife routes clicks on these five ids here; the help row has no bound field and is
     * reached only through this annotation.
     */
    @OnClick({R.id.sett_ll_help, R.id.sett_ll_update, R.id.sett_ll_call, R.id.sett_ll_about, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sett_ll_help:
                // A uid of 0 counts as logged out, so the user goes to login instead of feedback,
                // and the early return skips the feedback launch below.
                if (UserStorageUtils.getInstance(this).getUid() == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(this, FeedbackActivity.class);
                intent.putExtra("nickname", nickname);
                startActivity(intent);
                break;
            case R.id.sett_ll_update:
                updateVerson();
                break;
            case R.id.sett_ll_call:
                // The number is shown for confirmation first; the negative button has a null
                // listener, so it only dismisses the dialog.
                AlertDialog.Builder callBuilder = new AlertDialog.Builder(this)
                        .setTitle("是否拨打?")
                        .setMessage("000-00000000")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so the user still has to press call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                callBuilder.show();
                break;
            case R.id.sett_ll_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_exit:
                // Logged-out users get the login screen instead of a logout prompt, which matches
                // the label onResume shows for them.
                if (UserStorageUtils.getInstance(this).getUid() == 0) {
                    Intent in = new Intent(this, LoginActivity.class);
                    startActivity(in);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("确定退出登录?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Both the stored user record and the in-memory user id are reset
                                // before navigating, so screens opened afterwards see no user.
                                UserStorageUtils.getInstance(SettingActivity.this).clear();
                                GlobalData.userId = "";
                                Intent intent = new Intent();
                                intent.setClass(SettingActivity.this, LoginActivity.class);
                                // With CLEAR_TOP, if a login screen is already in the back stack,
                                // the activities above it are removed and that screen is reused.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ActivityUtils.finish();
                                SettingActivity.this.startActivity(intent);
                                SettingActivity.this.finish();
                            }
                        });
                builder.show();
                break;
        }
    }

    /**
     * 检查更新
     */
    private void updateVerson() {
        // The result arrives in the callback and drives all three dialog cases below.
        new MineHandler(this).updateVerson(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                final CheckUpdateResult result = (CheckUpdateResult) nr.getResult();
                // Only a value of 1 means an update exists; any other value falls through to the
                // up-to-date message.
                if (result.getNeedUpdate() == 1) {
                    // A force value of 1 makes the prompt mandatory: the dialog cannot be
                    // dismissed, and declining it ends the app.
                    if (result.getForce() == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
                                .setTitle("更新")
                                .setMessage(result.getDesc())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining a forced update closes the tracked activities
                                        // and then ends the process with System.exit(0).
                                        ActivityUtils.finish();
                                        System.exit(0);

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The download address comes from a separate request made
                                        // only after the user confirms, not from the update check
                                        // result.
                                        new MineHandler(SettingActivity.this).getUpdateUrl(new IHttpAPi() {
                                            @Override
                                            public void onCallBack(NetResponse nr) {
                                                InitResult initResult = (InitResult) nr.getResult();
                                                // The address is kept in a shared static field so
                                                // that other code can read it after this callback.
                                                Const.downloadUrl = initResult.getUpdateUrl();
                                                Uri uri;
                                                if (initResult.getUpdateUrl().startsWith("http://")
                                                        || initResult.getUpdateUrl().startsWith("https://")) {
                                                    uri = Uri.parse(initResult.getUpdateUrl());
                                                } else {
                                                    uri = Uri.parse("http://" + initResult.getUpdateUrl());
                                                }
                                                // ACTION_VIEW hands the URI to whatever app handles
                                                // it, typically a browser, which then does the
                                                // download.
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }
                                        });

                                    }
                                }).setCancelable(false);
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
                                .setTitle("更新")
                                .setMessage(result.getDesc())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining an optional update saves the current time in
                                        // epoch milliseconds through setAppUpDate.
                                        UserStorageUtils.getInstance(SettingActivity.this).setAppUpDate(new Date().getTime());

                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same address lookup and scheme handling as in the
                                        // forced case.
                                        new MineHandler(SettingActivity.this).getUpdateUrl(new IHttpAPi() {
                                            @Override
                                            public void onCallBack(NetResponse nr) {
                                                InitResult initResult = (InitResult) nr.getResult();
                                                Const.downloadUrl = initResult.getUpdateUrl();
                                                Uri uri;
                                                if (initResult.getUpdateUrl().startsWith("http://")
                                                        || initResult.getUpdateUrl().startsWith("https://")) {
                                                    uri = Uri.parse(initResult.getUpdateUrl());
                                                } else {
                                                    uri = Uri.parse("http://" + initResult.getUpdateUrl());
                                                }
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });

                        builder.show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this)
                            .setMessage("当前已是最新版本")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // The empty listener only lets the button close the dialog.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is updated on every resume, so coming back from login or logout shows the
        // current state without recreating the screen.
        if (UserStorageUtils.getInstance(this).getUid() == 0) {
            tvExit.setText("去登录");
        } else {
            tvExit.setText("退出登录");
        }
    }
}
