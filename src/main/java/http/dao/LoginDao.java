package http.dao;

import android.content.Context;

import app.GlobalData;

import com.zalrivo.aframework.network.NetResponse;
import com.zalrivo.aframework.network.RequestParams;
import com.zalrivo.aframework.network.YoniClient;

import model.BindPhoneIn;
import model.BindPhoneOut;
import model.ChangePasswordParams;
import model.LoginParams;
import model.LoginResult;
import model.RegParams;
import model.ResetPasswordParams;
import model.SendAuthCodeParams;

/**
 * Each call builds a RequestParams with a string function code, the userId that GlobalData holds
 * at call time, and the params. YoniClient's NetResponse is returned directly to the caller.
 */
public class LoginDao {
    /**
     * The context is accepted but not kept.
     */
    public LoginDao(Context context){

    }

    public NetResponse login(LoginParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("001");
        // The user field is sent on every call here, including login and registration, with
        // whatever value GlobalData holds at that moment.
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // The class passed to request decides how the result is parsed. Login expects a
        // LoginResult.
        return YoniClient.getInstance().request(rp, LoginResult.class);
    }

    public NetResponse regist(RegParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("002");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // A result of String.class means the caller gets no structured body, as with changePwd,
        // ResetPasswordAction and sendCode.
        return YoniClient.getInstance().request(rp, String.class);
    }

    public NetResponse changePwd(ChangePasswordParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("004");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return YoniClient.getInstance().request(rp, String.class);
    }

    public NetResponse ResetPasswordAction(ResetPasswordParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("003");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return YoniClient.getInstance().request(rp, String.class);
    }

    public NetResponse wxLogin(BindPhoneIn params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("703");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // WeChat login sends BindPhoneIn and is parsed as BindPhoneOut.
        return YoniClient.getInstance().request(rp, BindPhoneOut.class);
    }

    public NetResponse sendCode(SendAuthCodeParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("005");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return YoniClient.getInstance().request(rp, String.class);
    }
}
