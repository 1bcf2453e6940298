/*
 * Wraps course, search, video and payment actions as requests to the CustomYoniClient singleton.
 * Every method builds a new RequestParams with a function code string and passes it to the client
 * along with the class the result should be read as, returning that NetResponse. index and
 * hotSerach send only the code; every other method also attaches GlobalData.userId and its input
 * object.
 */
package http.dao;

import android.content.Context;

import com.zalrivo.orangebaby.global.GlobalData;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.RequestParams;
import com.zalrivo.orangebaby.http.CustomYoniClient;

import com.zalrivo.orangebaby.model.video.BuyClassIn;
import com.zalrivo.orangebaby.model.video.BuyClassInfoOut;
import model.CollectionClassIn;
import model.CollectionClassOut;
import model.GetBrowseListIn;
import model.GetBrowseListOut;
import model.GetClassCommentOut;
import model.GetClassInfoIn;
import model.GetClassInfoOut;
import model.GetClassListIn;
import model.GetClassListOut;
import model.GetHomeClassOut;
import model.GetHomePageOut;
import model.GetHotSerachOut;
import model.GetPlayAuthIn;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import model.GetVideoInitIn;
import model.GetVideoInitOut;
import model.GetVideoPlayIn;
import model.GetVideoPlayOut;
import model.PageModel;
import model.RechargeVipIn;
import com.zalrivo.orangebaby.model.video.SendClassInfoCommentIn;
import model.SerachHomeIn;
import model.SerachHomeOut;
import model.ShareClassIn;

public class MainDao {
    public MainDao(Context context){

    }

    /*
    获取主页数据
     */
    public NetResponse index() {
        // No user id or params are set, so this request carries nothing but the function code.
        RequestParams rp = new RequestParams();
        rp.setFunc("110");

        return CustomYoniClient.getInstance().request(rp, GetHomePageOut.class);
    }

    /*
    获取热门搜索关键字
     */
    public NetResponse hotSerach() {
        // Also sent with only its code, no user id or params.
        RequestParams rp = new RequestParams();
        rp.setFunc("113");

        return CustomYoniClient.getInstance().request(rp, GetHotSerachOut.class);
    }

    /*
    获取浏览历史列表
     */
    public NetResponse classesList(GetBrowseListIn params) {
        RequestParams rp = new RequestParams();
        // The user id comes from GlobalData at call time, so it reflects whichever user is stored
        // when this runs.
        rp.setUser(GlobalData.userId);
        rp.setFunc("123");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetBrowseListOut.class);
    }

    /*
    搜索主页
     */
    public NetResponse serachHome(SerachHomeIn params){
        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("111");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, SerachHomeOut.class);
    }

    /*
    搜索课程列表
     */
    public NetResponse SearchClassAction(GetClassListIn params){
        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("112");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetClassListOut.class);
    }

    /**
     * Loads one course's details; the same GetClassInfoIn type is also the input for
     * GetClassCommentAction.
     */
    public NetResponse classDetails(GetClassInfoIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("120");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetClassInfoOut.class);
    }

    /**
     * Posting a comment reads its result as GetClassInfoOut, the same result type classDetails
     * uses.
     */
    public NetResponse SendClassInfoCommentAction(SendClassInfoCommentIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("121");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetClassInfoOut.class);
    }

    /**
     * Comments are requested with the GetClassInfoIn used for details but read as
     * GetClassCommentOut.
     */
    public NetResponse GetClassCommentAction(GetClassInfoIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("124");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetClassCommentOut.class);
    }


    /*
    收藏课程
     */
    public NetResponse CollectionClassAction(CollectionClassIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("125");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, CollectionClassOut.class);
    }

    /*
    获取视频播放凭证
     */
    public NetResponse GetVideoPlayAuthAction(GetPlayAuthIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("801");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetPlayAuthOut.class);
    }

    /*
    获取单个集合的课程列表
     */
    public NetResponse GetHomeClassAction(PageModel params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("114");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetHomeClassOut.class);
    }

    /*
    获取视频播放列表
     */
    public NetResponse GetVideoPlayAction(GetVideoPlayIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("500");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetVideoPlayOut.class);
    }

    /*
    初始化播放页面
     */
    public NetResponse GetVideoInitAction(GetVideoInitIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("800");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetVideoInitOut.class);
    }

    /**
     * Code 601 reads BuyClassInfoOut for a BuyClassIn, while MineDao.payVideo sends the same input
     * type under code 600 and reads a String.
     */
    public NetResponse getVideoPayInfo(BuyClassIn params) {
        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("601");
        rp.setParams(params);
        return CustomYoniClient.getInstance().request(rp, BuyClassInfoOut.class);
    }

    /**
     * The payment result is read as a plain String rather than a model type.
     */
    public NetResponse vipPayResult(RechargeVipIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("602");//vip支付结果
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

    /**
     * Sends a ShareClassIn under code 126 and reads the result as a String.
     */
    public NetResponse shareVideoResult(ShareClassIn params){

        RequestParams rp = new RequestParams();
        rp.setUser(GlobalData.userId);
        rp.setFunc("126");
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, String.class);
    }

}
