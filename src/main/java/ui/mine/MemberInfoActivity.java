/*
 * Shows the user's VIP info. Each resume calls httpRequest, which fetches the data through
 * MineHandler and passes it to mHandler as a message. handleMessage loads the avatar as a circle
 * and shows the expiry date. onDestroy clears and nulls the handler so that a response arriving
 * later is dropped, and the recharge button opens MemberPayActivity.
 */
package ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.MineHandler;

import model.GetUserVipInfoOut;

import utils.CircleTransform;
import utils.Tools;

public class MemberInfoActivity extends BaseTitleActivity {

    @BindView(R.id.meIn_tv_dateContent)
    TextView meInTvDateContent;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.iv_tou)
    ImageView iv_tou;

    @Override
    public int bindLayout() {
        return R.layout.activity_member_info;
    }

    @Override
    public String setTitle() {
        return "会员信息";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {
        MineHandler handler = new MineHandler(this);
        handler.GetUserVipInfoAction(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                GetUserVipInfoOut getUserVipInfoOut = (GetUserVipInfoOut) nr.getResult();
                Message message = Message.obtain();
                message.obj = getUserVipInfoOut;
                // mHandler is null after onDestroy, so a late response is ignored instead of
                // updating a destroyed screen.
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    @OnClick(R.id.tv_recharge)
    public void onClick() {
        Tools.GoActivity(MemberInfoActivity.this, MemberPayActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the expiry date after the user comes back, for
        // example from MemberPayActivity.
        httpRequest();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GetUserVipInfoOut getUserVipInfoOut = (GetUserVipInfoOut) msg.obj;
            // The avatar is loaded only for a non-null value starting with http, which includes
            // https; otherwise the image view keeps whatever it already shows.
            if (getUserVipInfoOut.getHeadImg() != null && getUserVipInfoOut.getHeadImg().startsWith("http")) {
                // 加载头像
                Glide.with(MemberInfoActivity.this)
                        .load(getUserVipInfoOut.getHeadImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new BitmapTransformation[]{new CircleTransform(MemberInfoActivity.this)})
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(iv_tou);
            }
            // The label and the date go on two lines, and the end time is formatted by
            // Tools.printDataText.
            meInTvDateContent.setText("有效期至" + "\n" + Tools.printDataText(getUserVipInfoOut.getEndTime()));
        }
    };

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Pending messages are removed before the field is nulled, so a message already queued
            // cannot reach handleMessage after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }
}
