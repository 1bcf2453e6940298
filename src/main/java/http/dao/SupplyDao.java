/*
 * Builds and sends one server request for each supply-board operation. Each method creates a fresh
 * RequestParams, sets a fixed function code and the current user id from GlobalData, and attaches
 * the caller's input model when one is given. It then hands the request to the shared client
 * singleton, passing the class the reply should be parsed into. Each method returns that client's
 * NetResponse as is, so threading and error handling are left to the caller. The methods share no
 * state of their own; GlobalData.userId is read fresh on every call.
 */
package http.dao;

import android.content.Context;

import com.zalrivo.orangebaby.global.GlobalData;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.http.RequestParams;
import com.zalrivo.orangebaby.http.CustomYoniClient;

import model.AddSupplyIn;
import model.AddSupplyOut;
import model.AddSupplyReplyIn;
import model.DelectSupplyMsgIn;
import model.GetClassBrowseIn;
import model.GetSupplyDetailsReplyIn;
import model.GetSupplyDetailsReplyOut;
import model.GetSupplyPlateAttentionIn;
import model.GetSupplyPlateListIn;
import model.GetSupplyPlateListOut;
import model.GetSupplyPlateOut;
import model.GetSupplyReplyIn;
import model.GetSupplyReplyOut;
import model.SendSupplyReplyIn;
import model.SerachSupplyIn;
import model.SerachSupplyOut;
import model.SupplyPlateAttentionOut;

public class SupplyDao {

    public SupplyDao(Context context) {
    }

    /*获取供求板块主题*/
    public NetResponse supplyPlate() {
        RequestParams rp = new RequestParams();
        rp.setFunc("200");
        // Because the user id is read from the static field at call time, a change to
        // GlobalData.userId applies to the next request without rebuilding this object.
        rp.setUser(GlobalData.userId);
        return CustomYoniClient.getInstance().request(rp, GetSupplyPlateOut.class);
    }
    /*获取供求栏目帖子列表*/
    public NetResponse getSupplyPlateListAction(GetSupplyPlateListIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("203");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // Function codes 203, 201 and 202 all parse into GetSupplyPlateListOut, so these three
        // calls yield the same list shape.
        return CustomYoniClient.getInstance().request(rp, GetSupplyPlateListOut.class);
    }
   /*供求栏目热门方法*/
    public NetResponse supplyHot(GetClassBrowseIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("201");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);
        return CustomYoniClient.getInstance().request(rp, GetSupplyPlateListOut.class);
    }
    /*供求热门关注数据*/
  public NetResponse supplyConcern(GetClassBrowseIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("202");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);
        return CustomYoniClient.getInstance().request(rp, GetSupplyPlateListOut.class);
    }
    /*发布供求帖*/
    public NetResponse AddSupplyAction(AddSupplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("205");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // The posted thread's reply is parsed into AddSupplyOut, separate from the reply-related
        // types below.
        return CustomYoniClient.getInstance().request(rp, AddSupplyOut.class);
    }
    /*获取供求帖子回复*/
    public NetResponse GetSupplyReplyAction(GetSupplyReplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("209");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        return CustomYoniClient.getInstance().request(rp, GetSupplyReplyOut.class);
    }
    /*
  *@description 提交回帖
  */
  public NetResponse AddSupplyReplyAction(AddSupplyReplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("206");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);
        // The reply-submission call parses its response with GetSupplyDetailsReplyOut, the same
        // type as the reply-details call under function 211.
        return CustomYoniClient.getInstance().request(rp, GetSupplyDetailsReplyOut.class);
    }
/*
*@description 获取回帖详情
*/
  public NetResponse GetSupplyDetailsReplyAction(GetSupplyDetailsReplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("211");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);
        return CustomYoniClient.getInstance().request(rp, GetSupplyDetailsReplyOut.class);
    }
    /*
    *@description 供求栏目页，关注
    */
    public NetResponse GetSupplyPlateAttentionAction(GetSupplyPlateAttentionIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("210");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // The follow action has its own response type, SupplyPlateAttentionOut, not the list type
        // used by the hot and followed listings.
        return CustomYoniClient.getInstance().request(rp, SupplyPlateAttentionOut.class);
    }

    /*
    *@description 搜索供求帖子
    */
    public NetResponse supplyHomeSerach(SerachSupplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("208");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // Search results come back as SerachSupplyOut, a type distinct from the plate list used
        // for browsing.
        return CustomYoniClient.getInstance().request(rp, SerachSupplyOut.class);
    }

/*
*@description 供求栏目回复主贴
*/
   public NetResponse SendSupplyReplyAction(SendSupplyReplyIn params) {
        RequestParams rp = new RequestParams();
        rp.setFunc("207");
        rp.setUser(GlobalData.userId);
        rp.setParams(params);

        // String.class is passed instead of a model class, so callers should not expect a parsed
        // model object from this response.
        return CustomYoniClient.getInstance().request(rp, String.class);
    }
    /*
   *@description 删除供求回复
   */
   public NetResponse delteReply(DelectSupplyMsgIn params) {
        RequestParams rp = new RequestParams();
         rp.setUser(GlobalData.userId);
        rp.setFunc("309");
        rp.setParams(params);

       // Like SendSupplyReplyAction, this asks the client for a String result rather than a model
       // type.
       return CustomYoniClient.getInstance().request(rp, String.class);
    }

}
