/*
 * Wraps account actions as requests to the CustomYoniClient singleton. Each method builds a new
 * RequestParams, sets a function code string naming the action, the current GlobalData.userId and
 * the given params, then returns the client's NetResponse with the result read as the stated
 * class.
 */
package http.dao;

import android.content.Context;

import com.zalrivo.orangebaby.global.GlobalData;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.RequestParams;
import com.zalrivo.orangebaby.http.CustomYoniClient;

import model.BindPhoneIn;
import com.zalrivo.orangebaby.model.mine.BindPhoneOut;
import model.ChangePasswordParams;
import com.zalrivo.orangebaby.model.main.LoginParams;
import com.zalrivo.orangebaby.model.main.LoginResult;
import model.RegParams;
import model.ResetPasswordParams;
import com.zalrivo.orangebaby.model.main.SendAuthCodeParams;

public class LoginDao {
    public LoginDao(Context context){

    }

    /**
     * login is the only call here whose result is read as LoginResult; regist, changePwd,
     * ResetPasswordAction and sendCode all read a plain String.
     */
    public NetResponse login(LoginParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("001");
        // The user id is read at call time, so a request sent before GlobalData.userId is set
        // carries whatever value it holds then.
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, LoginResult.class);
    }

    public NetResponse regist(RegParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("002");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

    public NetResponse changePwd(ChangePasswordParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("004");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

    /**
     * Uses code 003 while changePwd uses 004; each method's code is distinct, and swapping two
     * would send the other action.
     */
    public NetResponse ResetPasswordAction(ResetPasswordParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("003");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

    /**
     * Sends a BindPhoneIn under code 703 and reads the result as BindPhoneOut.
     */
    public NetResponse wxLogin(BindPhoneIn params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("703");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, BindPhoneOut.class);
    }

    public NetResponse sendCode(SendAuthCodeParams params) {

        RequestParams rp = new RequestParams();
        rp.setFunc("005");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }
}
