/*
 * Wraps personal-centre, membership, payment, supply-message, update and feedback actions as
 * requests to the CustomYoniClient singleton. Each method builds a new RequestParams with a
 * function code string and GlobalData.userId, adds the input object when the method takes one, and
 * returns the client's NetResponse with the result read as the stated class. Methods without
 * parameters send only the code and the user id.
 */
package http.dao;

import android.content.Context;

import com.zalrivo.orangebaby.global.GlobalData;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.RequestParams;
import com.zalrivo.orangebaby.http.CustomYoniClient;

import model.BalanceConfigOut;
import com.zalrivo.orangebaby.model.video.BuyClassIn;
import com.zalrivo.orangebaby.model.main.CheckUpdateParams;
import com.zalrivo.orangebaby.model.main.CheckUpdateResult;
import com.zalrivo.orangebaby.model.mine.FeedbackIn;
import model.GetClassBrowseIn;
import com.zalrivo.orangebaby.model.main.GetHomeMineOut;
import model.GetMyBrowserClassIn;
import model.GetMyBrowserClassOut;
import model.GetMyClassListIn;
import com.zalrivo.orangebaby.model.mine.GetMyClassListOut;
import model.GetMyCollectIn;
import model.GetMyCollectOut;
import model.GetRechargeVipInfoOut;
import model.GetSupplyPlateListOut;
import model.GetSupplyREplyMsgIn;
import model.GetSupplyREplyMsgOut;
import model.GetUserIdPageIn;
import model.GetUserIntegralOut;
import model.GetUserVipInfoOut;
import com.zalrivo.orangebaby.model.InitResult;
import model.PayMentInV2;
import model.PayMentOut;
import com.zalrivo.orangebaby.model.mine.UserInfoIn;
import com.zalrivo.orangebaby.model.mine.UserInfoOut;

public class MineDao {
    public MineDao(Context context){

    }

    /*
    个人中心
     */
    public NetResponse mine() {
        // Carries only the code and the user id; the result is read as GetHomeMineOut.
        RequestParams rp = new RequestParams();
        rp.setFunc("300");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, GetHomeMineOut.class);
    }

    /*
    修改用户信息
     */
    public NetResponse updateUserInfoAction(UserInfoIn params){

        // Sends the edited UserInfoIn under code 302 and reads the reply as a plain String.
        RequestParams rp = new RequestParams();
        rp.setFunc("302");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }
    public NetResponse GetUserVipInfoAction(){

        // Membership status uses code 402, while GetRechargeVipInfoAction below uses 401 for the
        // recharge options.
        RequestParams rp = new RequestParams();
        rp.setFunc("402");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, GetUserVipInfoOut.class);
    }
    public NetResponse GetRechargeVipInfoAction(){

        RequestParams rp = new RequestParams();
        rp.setFunc("401");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, GetRechargeVipInfoOut.class);
    }
    public NetResponse GetCoinChargeAction(){

        // Coin recharge options come back as BalanceConfigOut under code 707, with no params.
        RequestParams rp = new RequestParams();
        rp.setFunc("707");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, BalanceConfigOut.class);
    }
   public NetResponse payCoins(PayMentInV2 params){

        // Code 506_1 contains an underscore, so function codes are strings rather than numbers;
        // payVideos builds an identical request.
        RequestParams rp = new RequestParams();
        rp.setFunc("506_1");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, PayMentOut.class);
    }
   public NetResponse GetUserIntergealAction(GetUserIdPageIn params){

        // Takes a GetUserIdPageIn and reads the reply as GetUserIntegralOut under code 403.
        RequestParams  rp = new RequestParams() ;
        rp.setFunc("403");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetUserIntegralOut.class);
    }

    /*
    我的收藏
     */
    public NetResponse GetMyCollectAction(GetMyCollectIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("303");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetMyCollectOut.class);
    }

    /*
    我的课程
     */
    public NetResponse GetMyClassListAction(GetMyClassListIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("304");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetMyClassListOut.class);
    }

    /*
    我的浏览记录
     */
    public NetResponse GetMyBrowserClassAction(GetMyBrowserClassIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("305");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetMyBrowserClassOut.class);
    }

    /*
    我的供给
     */
    public NetResponse mySupply(GetClassBrowseIn params) {
        // The input type is GetClassBrowseIn while the result is read as GetSupplyPlateListOut.
        RequestParams rp = new RequestParams();
        rp.setFunc("306");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetSupplyPlateListOut.class);
    }

    /*
    回复消息列表
     */
    public NetResponse GetSupplyREplyMsgAction(GetSupplyREplyMsgIn params) {

        // Sends GetSupplyREplyMsgIn under code 307 and reads GetSupplyREplyMsgOut.
        RequestParams rp = new RequestParams();
        rp.setFunc("307");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetSupplyREplyMsgOut.class);
    }

    /*
    获取用户信息
     */
    public NetResponse GetUserInfoAction(){

        // Carries no params; the user id alone tells the server whose information to return.
        RequestParams rp = new RequestParams();
        rp.setFunc("301");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, UserInfoOut.class);
    }

    public NetResponse LookSupplyReplyMsgAction() {
        // Sends no params and reads a String, so the user id is the only input for code 308.
        RequestParams rp = new RequestParams();
        rp.setFunc("308");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }
    public NetResponse payVideo(BuyClassIn params){

        // Course purchase under code 600 reads a String, while MainDao.getVideoPayInfo sends the
        // same BuyClassIn type under 601.
        RequestParams rp = new RequestParams();
        rp.setFunc("600");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

   public NetResponse payVideos(PayMentInV2 params){

        // Builds exactly the same request as payCoins: the same 506_1 code, input type and result
        // class.
        RequestParams rp = new RequestParams();
        rp.setFunc("506_1");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, PayMentOut.class);
    }

    /*
     检查更新
     */
    public NetResponse updateVerson(CheckUpdateParams params) {

        // Sends CheckUpdateParams under code 006 and reads the reply as CheckUpdateResult.
        RequestParams rp = new RequestParams();
        rp.setFunc("006");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, CheckUpdateResult.class);
    }

    public NetResponse getUpdateUrl() {

        // Sends no params under code 000 and reads the result as InitResult.
        RequestParams rp = new RequestParams();
        rp.setFunc("000");
        rp.setUser(GlobalData.userId);

        return CustomYoniClient.getInstance().request(rp, InitResult.class);
    }

    public NetResponse feedback(FeedbackIn params) {

        // The result is read as Object, so callers get no typed model back from the feedback call.
        RequestParams rp = new RequestParams();
        rp.setFunc("702");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, Object.class);
    }
}
