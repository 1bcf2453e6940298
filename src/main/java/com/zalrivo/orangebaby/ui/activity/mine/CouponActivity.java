/*
 * Shows the user's coupons in a vertical list and lets them redeem a coupon number or share an
 * invite link. loadCouponList fills both the shared list and the three share fields from one
 * response, and redeeming a coupon reloads it. Tapping a coupon routes by its type to a video page
 * or to the main screen. showShare builds the invite link from the stored share target and the
 * user id.
 */
package com.zalrivo.orangebaby.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvCouponAdapter;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.mine.CollectCouponsIn;
import com.zalrivo.orangebaby.model.mine.CouponView;
import com.zalrivo.orangebaby.model.mine.GetMyCouponOut;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.video.VideoInfoActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseTitleActivity implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    /**
     * The same list instance is handed to the adapter, so it must be refilled in place with clear
     * and addAll rather than reassigned. If it were reassigned, the adapter would keep showing the
     * old list.
     */
    private List<CouponView> mCouponList;
    private RvCouponAdapter mAdapter;
    private EditText mCouponIdEt;
    /**
     * The share title, target and text come from the last successful coupon-list response and stay
     * null until then.
     */
    private String couponShareTitle;
    private String couponShareTarget;
    private String couponShareText;


    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_coupon_usable);
        TextView active_tv = findViewById(R.id.tv_active_coupon_activity);
        TextView invate_tv = findViewById(R.id.btn_invate_friend);
        active_tv.setOnClickListener(this);
        invate_tv.setOnClickListener(this);
        mCouponIdEt = findViewById(R.id.et_coupon_id);

        mCouponList = new ArrayList<>();
        mAdapter = new RvCouponAdapter(this, mCouponList);
    }

    @Override
    protected void loadData() {
        // The layout manager and adapter are attached here, before the first load starts.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(position -> {
            CouponView couponView = mCouponList.get(position);
            // Type 1 opens the video page with the coupon's class id. Type 2 goes to the main
            // screen with statuCar set to 1 and closes this one. Any other type does nothing.
            switch (couponView.getType()) {
                case 1:
                    Intent intent = new Intent(CouponActivity.this, VideoInfoActivity.class);
                    intent.putExtra("id", couponView.getClassId());
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent1 = new Intent(CouponActivity.this, MainActivity.class);
                    intent1.putExtra("statuCar","1");
                    startActivity(intent1);
                    finish();
                    break;
            }
        });

        loadCouponList();
    }

    private void loadCouponList() {

        HttpManager.init(this).getCouponList(null, new BaseObserver<GetMyCouponOut>() {
            @Override
            protected void onHandleSuccess(GetMyCouponOut data) {
                // A null response leaves the list and the share fields untouched.
                if (data == null){
                    return;
                }
                // A missing or empty list only shows a toast. Entries already shown stay, since
                // the list is cleared only when new entries arrive.
                if (data.getCouponViews() != null && data.getCouponViews().size() > 0) {
                    mCouponList.clear();
                    mCouponList.addAll(data.getCouponViews());
                    mAdapter.notifyDataSetChanged();
                } else {
                    /**
                     * 无优惠券
                     */
                    ToastUtils.getInstance().showToast("暂无可用优惠券");
                }

                // The share fields are refreshed on every non-null response, whether or not it
                // carried coupons.
                couponShareTarget = data.getCouponShareTarget();
                couponShareTitle = data.getCouponShareTitle();
                couponShareText = data.getCouponShareText();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_active_coupon_activity:
                /**
                 * 领取优惠券
                 */
                String couponId = mCouponIdEt.getText().toString().trim();
                // The trimmed coupon number must be non-empty; otherwise nothing is sent.
                if (!couponId.isEmpty()) {
                    CollectCouponsIn collectCouponsIn = new CollectCouponsIn();
                    collectCouponsIn.setReceiveNum(couponId);
                    HttpManager.init(this).collectCoupons(collectCouponsIn, new BaseObserver<Object>() {
                        @Override
                        protected void onHandleSuccess(Object data) {
                            ToastUtils.getInstance().showToast("领取成功");
                            // Reloading after a redeem shows the new coupon and refreshes the
                            // share fields.
                            loadCouponList();
                        }

                        @Override
                        protected void onHandleError(String message) {
                            super.onHandleError(message);
                            if (message != null) {
                                ToastUtils.getInstance().showToast(message);
                            }

                        }
                    });
                } else {
                    ToastUtils.getInstance().showToast("优惠券号不可为空");

                }

                break;
            case R.id.btn_invate_friend:
                /**
                 *邀请好友
                 */
                showShare();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare() {

        String userId = UserStorageUtils.getInstance(this).getUserId();
        ShareInfo info = new ShareInfo();
        info.setRefId(userId);
        info.setTitle(couponShareTitle);
        // The invite link appends the user id as a query parameter, e.g. target T and user 42 give
        // T?userId=42. The same id also goes into refId.
        info.setUrl(couponShareTarget + "?userId=" + userId);
        info.setDesc(couponShareText);
        // Both description slots get the same share text.
        info.setDesc2(couponShareText);
        ShareProvider.share(this, info, (result, platformId, errorMsg) -> {
            // Only result 0 gives feedback; other results are ignored silently.
            if (result == 0) {
                ToastUtils.getInstance().showToast("分享成功");
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    public String setTitle() {
        return "优惠券";
    }
}
