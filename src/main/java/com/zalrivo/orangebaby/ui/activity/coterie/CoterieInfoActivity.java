/*
 * Shows one coterie's details screen and lets members act on it according to their role. The
 * coterie id and an initial role come from the launching intent. Each onResume clears the member
 * avatars and reloads the coterie from the server, which fills the text rows, avatar strip,
 * discount row and expiry info. The loaded coterieInfo and the fields cached from it are what the
 * click handlers later read: they open edit screens for roles 1 and 2, set a discount, share, quit
 * through a popup, or renew through the expiry dialog and payment. A bulletin edit that returns OK
 * is reported as this screen's own result when it finishes.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvMemberImgAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieIn;
import com.zalrivo.orangebaby.model.coterie.ApplyJoinCoterieOut;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.CoterieInsertOrUpdateOut;
import com.zalrivo.orangebaby.model.coterie.CoterieMemberModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieInfoIn;
import com.zalrivo.orangebaby.model.coterie.GetCoterieInfoOut;
import com.zalrivo.orangebaby.model.natives.MessageEvent;
import com.zalrivo.orangebaby.model.user.CoterieInfoModel;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ConfirmDialog;
import com.zalrivo.orangebaby.widget.CoterieExpiryDialog;
import com.zalrivo.orangebaby.widget.CoterieSetDiscountDialog;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：圈子详情
 */

public class CoterieInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Top-bar menu icon; besides taking clicks it is the anchor the quit popup drops down from.
     */
    private ImageView mImageViewMenu;
    private TextView mCreateTimeSocialInfoTv;
    private TextView mCoterieDiscountTiteTv;
    /**
     * Shows the cost amount after a load, or the discount amount after a successful discount
     * change, or "暂无" when the value is null or zero.
     */
    TextView mCoterieDiscountAccountTv;
    private TextView mCountMemberSocialInfoTv;
    private RecyclerView mMemberSpcialInfoRv;
    private TextView mJoinwaySocialInfoTv;
    private RelativeLayout mCoterieExpiryInfoRl;
    /**
     * The list handed to mAdapter at creation; it is cleared and refilled in place on each reload
     * rather than replaced, and the adapter is notified after each change.
     */
    private List<CoterieMemberModel> mCoterieList;
    private RvMemberImgAdapter mAdapter;
    private RelativeLayout mCoterieDiscountInfoRl;
    /**
     * Intent key for the coterie id, used both to read the id here and to pass it on to the
     * screens this one opens.
     */
    public static final String extraId = "coterieId";
    /**
     * Values cached from the last successful load and reused when opening other screens or
     * building share data.
     */
    private String coterieId, briefIntroduction, coterieName, callBoard, posters, charge;
    /**
     * Cost amount from the last load; it may be null, and it is cut to an int when passed to the
     * price screen.
     */
    private BigDecimal needMoney;
    /**
     * Renewal deadline from the response's show section; only set for non-masters, so it stays 0
     * until such a load succeeds.
     */
    private int deadline;
    /**
     * Starts from the intent's "role" extra (0 if absent) and is overwritten by each load; only 1
     * and 2 unlock the edit actions in onClick.
     */
    private int myRole = 0;
    private TextView mDateLineTv, mSocialTypeTv;
    /**
     * Null until the first successful load; the share, category and discount handlers read it.
     */
    CoterieInfoModel coterieInfo;
    /**
     * Set only when the bulletin screen returns RESULT_OK, and read in finish to decide the
     * result.
     */
    private boolean coterieInfoEdited;

    @Override
    protected void initView() {
        // Registers this screen with ActivityCollector so it can be tracked alongside other
        // created activities.
        ActivityCollector.addCreate(this);
        mImageViewMenu = findViewById(R.id.image_menu_topbar);
        mImageViewMenu.setVisibility(View.VISIBLE);
        mImageViewMenu.setOnClickListener(this);
        mCreateTimeSocialInfoTv = findViewById(R.id.tv_create_time_social_info);
        findViewById(R.id.rl_edit_info_social_info).setOnClickListener(this);
        RelativeLayout mCallBoardInfoRl = findViewById(R.id.rl_call_board_info);
        mCallBoardInfoRl.setOnClickListener(this);
        mCountMemberSocialInfoTv = findViewById(R.id.tv_count_member_social_info);
        mMemberSpcialInfoRv = findViewById(R.id.rv_member_spcial_info);
        findViewById(R.id.ll_member_social_detail).setOnClickListener(this);
        mJoinwaySocialInfoTv = findViewById(R.id.tv_joinway_social_info);
        findViewById(R.id.rl_joinway_social_info).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.rl_type_social_info).setOnClickListener(this);
        mSocialTypeTv = findViewById(R.id.tv_socialType);
        Intent intent = getIntent();
        // Without an intent, coterieId stays null and myRole keeps its 0 default until the server
        // response sets it.
        if (intent != null) {
            coterieId = intent.getStringExtra(extraId);
            myRole = intent.getIntExtra("role", 0);
        }
        // List and adapter exist before any data arrives; loadData attaches the adapter and
        // onResume fills the list.
        mCoterieList = new ArrayList<>();
        mAdapter = new RvMemberImgAdapter(this, mCoterieList);

        mCoterieDiscountInfoRl = findViewById(R.id.rl_coterie_discount_info);
        mCoterieDiscountInfoRl.setOnClickListener(this);
        mCoterieDiscountTiteTv = findViewById(R.id.tv_discount_title);
        mCoterieDiscountAccountTv = findViewById(R.id.tv_discount_account);
        mDateLineTv = findViewById(R.id.tv_date_line);

        mCoterieExpiryInfoRl = findViewById(R.id.rl_coterie_expiry_info);
        mCoterieExpiryInfoRl.setOnClickListener(this);
        mCallBoardInfoRl.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        // Horizontal layout so the member avatars show as a single scrolling row; no request is
        // made here, as fetching happens in onResume.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mMemberSpcialInfoRv.setLayoutManager(linearLayoutManager);
        mMemberSpcialInfoRv.setAdapter(mAdapter);
    }

    /**
     * 获取圈子信息
     */
    private void loadCoterieData() {
        // Requests the coterie by coterieId; on success it caches fields for the click handlers
        // and redraws every data-driven row.
        GetCoterieInfoIn in = new GetCoterieInfoIn();
        in.setId(coterieId);
        HttpManager.init(this).getCoterieInfo(in, new BaseObserver<GetCoterieInfoOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieInfoOut coterieInfoOut) {
                coterieInfo = coterieInfoOut.getCoterieInfo();
                coterieName = coterieInfo.getName();
                callBoard = coterieInfo.getBulletin();
                posters = coterieInfo.getIcon();
                needMoney = coterieInfo.getCostAmount();
                charge = coterieInfo.getCostType();
                // The server's role replaces the intent's value, so the permission checks in
                // onClick follow the latest load.
                myRole = coterieInfo.getMyRole();
                briefIntroduction = coterieInfo.getDesc();
                mCountMemberSocialInfoTv.setText(coterieInfo.getMemberCount() + "人");
                // Joins original amount and cost type name, e.g. amount 30 and name X give "30
                // 元/X".
                mJoinwaySocialInfoTv.setText(coterieInfo.getOriginalAmount() + " " + "元/" + coterieInfo.getCostTypeName());
                // Category row shows "name(subnames)" only when a category name exists; otherwise
                // it is blanked.
                if (!TextUtils.isEmpty(coterieInfo.getCategoryName())) {
                    mSocialTypeTv.setText(coterieInfo.getCategoryName() + "(" + coterieInfo.getSubCategoryNames() + ")");
                } else {
                    mSocialTypeTv.setText("");
                }
                mCreateTimeSocialInfoTv.setText(coterieInfo.getCreateTime());
                // Appends to the list; it does not duplicate members only because onResume clears
                // the list before each request.
                mCoterieList.addAll(coterieInfoOut.getMemberList());
                mAdapter.notifyDataSetChanged();

                // compareTo is used so any zero scale, such as 0.00, counts as zero; a cost of
                // 12.5 shows "12.5元" and makes the row visible.
                if (coterieInfo.getCostAmount() != null && coterieInfo.getCostAmount().compareTo(BigDecimal.ZERO) != 0) {
                    mCoterieDiscountInfoRl.setVisibility(View.VISIBLE);
                    mCoterieDiscountAccountTv.setText(coterieInfo.getCostAmount() + "元");
                } else {
                    mCoterieDiscountAccountTv.setText("暂无");
                    // With no cost the row reads "暂无" and stays visible only for the master
                    // (isMaster == 1), who can still set a discount.
                    mCoterieDiscountInfoRl.setVisibility(coterieInfo.getIsMaster() == 1 ? View.VISIBLE : View.GONE);
                }
                // Defaults the row title for non-masters; the master branch below replaces it.
                mCoterieDiscountTiteTv.setText("限时折扣");
                mCoterieExpiryInfoRl.setVisibility(View.GONE);
                if (coterieInfo.getIsMaster() == 1) {
                    mCoterieDiscountTiteTv.setText("设置折扣");
                    mCoterieExpiryInfoRl.setVisibility(View.GONE);
                } else {
                    // Non-masters get the end time and deadline from the show section when
                    // present, and an expiry flag of 1 opens the renewal dialog right away.
                    if (coterieInfoOut.getShow() != null) {
                        mDateLineTv.setText(coterieInfoOut.getShow().getEndTime());
                        deadline = coterieInfoOut.getShow().getDeadline();
                        if (coterieInfoOut.getShow().getExpiry() == 1) {
                            showExpiryDayDialog(coterieInfoOut.getShow().getDeadline());
                        }
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                // Runs the base error handling first, then toasts the message when one is given.
                super.onHandleError(msg);
                if (msg != null) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_edit_info_social_info:
                // Editing the profile is limited to roles 1 and 2; any other role gets a refusal
                // toast.
                if (myRole == 1 || myRole == 2) {
                    Intent intent = new Intent(CoterieInfoActivity.this, CoterieEditActivity.class);
                    intent.putExtra(extraId, coterieId);
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().showToast("仅限圈主和管理员操作");
                }

                break;
            case R.id.rl_call_board_info:
                if (myRole == 1 || myRole == 2) {
                    Intent intent = new Intent(CoterieInfoActivity.this, CreateBoardActivity.class);
                    intent.putExtra(extraId, coterieId);
                    // Request code 3000 is the one onActivityResult checks to mark the bulletin as
                    // edited.
                    startActivityForResult(intent, 3000);
                } else {
                    ToastUtils.getInstance().showToast("仅限圈主和管理员操作");
                }

                break;
            case R.id.ll_member_social_detail: {
                Intent intent = new Intent(this, MemberManageActivity.class);
                intent.putExtra(extraId, coterieId);
                // The role is passed under "myRole", not the "role" key this screen reads.
                intent.putExtra("myRole", myRole);
                startActivity(intent);
                break;
            }
            case R.id.rl_type_social_info:
                if (myRole == 1 || myRole == 2) {

                    Intent intent = new Intent(this, CoterieCategoryModifyActivity.class);
                    intent.putExtra(extraId, coterieId);
                    // Sends the whole loaded coterie to the category screen as a fastjson string.
                    intent.putExtra("coterieInfo", JSON.toJSONString(coterieInfo));
                    startActivity(intent);
                } else {
                    ToastUtils.getInstance().showToast("仅限圈主和管理员操作");
                }

                break;
            case R.id.rl_joinway_social_info:
                if (myRole == 1 || myRole == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coterieId", coterieId);
                    // A null cost sends 0; otherwise the fraction is dropped, e.g. 9.90 sends 9.
                    bundle.putInt("needMoney", needMoney == null ? 0 : needMoney.intValue());
                    bundle.putString("id", charge);
                    gotoActivity(CoteriePriceActivity.class, bundle, false);
                } else {
                    ToastUtils.getInstance().showToast("仅限圈主管理员操作");
                }
                break;
            case R.id.btn_share:
                // Any exception while building or starting the share, including one from
                // coterieInfo not being loaded yet, is logged and the click does nothing else.
                try {
                    if (coterieInfo.getShareInfo() != null) {
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setRefId(coterieId);
                        shareInfo.setUrl(coterieInfo.getShareInfo().getUrl());
                        shareInfo.setDesc(coterieInfo.getShareInfo().getDesc());
                        // Both the image and the head use the coterie icon, while the title is the
                        // coterie name.
                        shareInfo.setImageUrl(posters);
                        shareInfo.setTitle(coterieName);
                        shareInfo.setHead(coterieInfo.getIcon());
                        ShareProvider.share(this, shareInfo,
                                (type, platformId, errorMsg) -> {
                                    // Only result type 0 gives feedback; other outcomes pass
                                    // silently.
                                    if (type == 0) {
                                        ToastUtils.getInstance().showToast("分享成功");
                                    }
                                });
                    } else {
                        ToastUtils.getInstance().showToast("获取分享信息失败");
                    }
                } catch (Exception ex) {
                    Logger.e(ex, ex.getMessage());
                }

                break;
            case R.id.rl_coterie_discount_info:
                // Only the master can open the discount dialog, and only after a load has set
                // coterieInfo.
                if (coterieInfo != null && coterieInfo.getIsMaster() == 1) {
                    new CoterieSetDiscountDialog(context, coterieInfo.getCostAmount(), (dialog, type) -> {
                        // Type 1 is the dialog's confirm; the chosen value is sent as the discount
                        // amount for this coterie's id.
                        if (type == 1) {

                            BigDecimal discount = new BigDecimal(dialog.getDiscount());

                            CoterieInsertOrUpdateIn in = new CoterieInsertOrUpdateIn();
                            in.setId(coterieInfo.getId());
                            in.setDiscountAmount(discount);
                            HttpManager.init(this).socialInsertUpdate(in, new BaseObserver<CoterieInsertOrUpdateOut>(this, true) {
                                @Override
                                protected void onHandleSuccess(CoterieInsertOrUpdateOut coterieInsertOrUpdateOut) {
                                    ToastUtils.getInstance().showToast("折扣修改成功");
                                    // Updates the local model and the row on success so the new
                                    // discount shows without reloading; a zero discount shows
                                    // "暂无".
                                    coterieInfo.setDiscountAmount(discount);
                                    if (coterieInfo.getDiscountAmount() != null && coterieInfo.getDiscountAmount().compareTo(BigDecimal.ZERO) != 0) {
                                        mCoterieDiscountAccountTv.setText(coterieInfo.getDiscountAmount() + "元");
                                    } else {
                                        mCoterieDiscountAccountTv.setText("暂无");
                                    }
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    if (msg != null) {
                                        ToastUtils.getInstance().showToast(msg);
                                    }
                                }
                            });
                        }
                    }).show();
                }
                break;
            case R.id.rl_coterie_expiry_info:
                // Uses the deadline from the last load, which is 0 if no show section was
                // received.
                showExpiryDayDialog(deadline);
                break;
            case R.id.image_menu_topbar:
                try {
                    View addDamageDiaLayout = getLayoutInflater().inflate(R.layout.layout_popup_window_quit, null, false);
                    // Focusable popup with wrap-content size, holding only the quit entry.
                    PopupWindow damagePopup = new PopupWindow(addDamageDiaLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView tvQuit = addDamageDiaLayout.findViewById(R.id.tv_quit_social_popup_window);
                    tvQuit.setOnClickListener(view -> exitCoterie());
                    // A background drawable together with outside-touchable lets a tap outside the
                    // popup dismiss it.
                    damagePopup.setBackgroundDrawable(new ColorDrawable());
                    damagePopup.setFocusable(true);
                    damagePopup.setOutsideTouchable(true);
                    damagePopup.update();
                    damagePopup.showAsDropDown(mImageViewMenu, 0, 0);
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出圈子
     */
    private void exitCoterie() {
        // Only confirm type 1 sends the quit request; other types close the dialog with no action.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, (type) -> {
            switch (type) {
                case 1:
                    BaseParams params = new BaseParams();
                    params.setId(coterieId);
                    HttpManager.init(this).exitCoterie(params, new BaseObserver<Object>() {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            ToastUtils.getInstance().showToast("退出成功");
                            // Broadcasts a "quite" event so subscribers elsewhere can react to
                            // leaving, then closes this screen through the overridden finish.
                            EventBus.getDefault().post(new MessageEvent("quite"));
                            finish();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (msg != null) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });
                    break;
            }
        });
        confirmDialog.setTitle("退出圈子").setContent("确认要退出圈子？");
        confirmDialog.show();
    }

    /**
     * The dialog shows the given deadline; type 1 continues to the payment request, other types do
     * nothing.
     */
    private void showExpiryDayDialog(int deadline) {
        CoterieExpiryDialog coterieExpiryDialog = new CoterieExpiryDialog(context, deadline, type -> {
            if (type == 1) {
                toPaymentActivity();
            }
        });
        coterieExpiryDialog.show();
    }

    private void toPaymentActivity() {
        // Asks the server to apply for joining again; an order id comes back when payment is
        // needed.
        ApplyJoinCoterieIn applyJoinCoterieIn = new ApplyJoinCoterieIn();
        applyJoinCoterieIn.setCoterieId(coterieId);
        HttpManager.init(this).applyJoinCoterie(applyJoinCoterieIn, new BaseObserver<ApplyJoinCoterieOut>(this, true) {
            @Override
            protected void onHandleSuccess(ApplyJoinCoterieOut applyJoinCoterieOut) {

                // Only payFlag 1 opens the payment screen with the returned order id; other values
                // end silently.
                if (applyJoinCoterieOut.getPayFlag() == 1) {
                    Intent intent = new Intent(CoterieInfoActivity.this.context, UnionPayActivity.class);
                    intent.putExtra("orderId", applyJoinCoterieOut.getOrderId());
                    startActivity(intent);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Unlike the other error handlers, an empty message is skipped here too, not only
                // null.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.getInstance().showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Clearing before the request keeps the refill in loadCoterieData from stacking
        // duplicates; this also performs the first load when the screen is first shown.
        mCoterieList.clear();
        mAdapter.notifyDataSetChanged();
        loadCoterieData();
        super.onResume();
    }

    @Override
    public void finish() {
        // Reports RESULT_OK only after a bulletin edit; otherwise the caller gets the default
        // result.
        if (coterieInfoEdited) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other screens are started without a request code, so only code 3000 with RESULT_OK
        // changes state here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3000) {
                coterieInfoEdited = true;
            }
        }
    }

    @Override
    public int bindLayout() {
        // Layout the base activity inflates for this screen.
        return R.layout.activity_coterie_detail;
    }

    @Override
    public String setTitle() {
        // Title text shown in the base activity's top bar.
        return "圈子资料";
    }

}
