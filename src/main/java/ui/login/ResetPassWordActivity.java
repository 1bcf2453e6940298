/*
 * Change-password screen: it checks the old, new and repeated password fields locally, then sends
 * the old and new passwords encrypted to changePwd. When that call returns, it clears the stored
 * user data and sends the user back to LoginActivity to sign in again.
 */
package ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.LoginRegistHandler;

import model.ChangePasswordParams;

import com.zalrivo.orangebaby.utils.AESEncryptor;
import com.zalrivo.aframework.util.ActivityUtils;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;

public class ResetPassWordActivity extends BaseActivity {

    @BindView(R.id.mOldPassWord)
    EditText mOldPassWord;
    @BindView(R.id.mNewPassWord)
    EditText mNewPassWord;
    @BindView(R.id.mRepeatPassWord)
    EditText mRepeatPassWord;
    @BindView(R.id.tv_change_pwd)
    TextView tv_change_pwd;


    @Override
    protected int getLayoutId() {
        return R.layout.reset;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the change button and the back arrow.
     */
    @OnClick({R.id.tv_change_pwd,R.id.iv_back_reset})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_change_pwd:
                changePassword();
                break;
            case R.id.iv_back_reset:
                ResetPassWordActivity.this.finish();
                break;
        }
    }

    private void changePassword() {
        // Checks run in order and stop at the first failure: any empty field, an old password
        // under 6 characters, a new password under 6 characters, then a mismatched repeat. A
        // 5-character old password is rejected here without any request being sent.
        if(mOldPassWord.getText().toString().equals("")||mNewPassWord.getText().toString().equals("")||mRepeatPassWord.getText().toString().equals("")){
            CommonToastUtils.toast("请填写完整信息");
        }else{
            if(mOldPassWord.getText().toString().length()<6){
                CommonToastUtils.toast("您输入的旧密码不正确,请重新输入");
            }else{
                if(mNewPassWord.getText().toString().length()<6){
                    CommonToastUtils.toast("您输入的新密码不正确,请重新输入");
                }else{
                    if(!mRepeatPassWord.getText().toString().equals(mNewPassWord.getText().toString())){
                        CommonToastUtils.toast("您两次输入的密码不一致,请重新输入");
                    }else{
                        ChangePasswordParams regParams = new ChangePasswordParams();
                        regParams.setOldPassword(AESEncryptor.encrypt(mOldPassWord.getText().toString()));
                        regParams.setNewPassword(AESEncryptor.encrypt(mNewPassWord.getText().toString()));
                        // The reply is not inspected; any callback counts as success.
                        new LoginRegistHandler(this).changePwd(regParams, new IHttpAPi() {
                            @Override
                            public void onCallBack(NetResponse nr) {
                                CommonToastUtils.toast("修改成功");
                                // Clears the stored data so the old credentials are not reused.
                                // ActivityUtils.finish() is called before LoginActivity is started
                                // with CLEAR_TOP, and this screen finishes last.
                                UserStorageUtils.getInstance(ResetPassWordActivity.this).clear();
                                Intent intent=new Intent();
                                intent.setClass(ResetPassWordActivity.this,LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ActivityUtils.finish();
                                startActivity(intent);
                                ResetPassWordActivity.this.finish();
                            }
                        });

                    }
                }
            }
        }
    }
}
