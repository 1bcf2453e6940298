/*
 * Shows the signed-in user's profile page in a fragment: avatar, nickname, points, VIP state and
 * reply count, plus a menu of entries that open other screens. Butter Knife binds the views in
 * onCreateView and unbinds them in onDestroyView; the share SDK is started in initData and stopped
 * in onDestroyView. On each onResume, if a user id is stored, a MineHandler request fetches the
 * profile, and its callback fills the views and caches the result in getHomeMineOut, which later
 * clicks read. Clicks on anything but settings go to the login screen when no user id is stored.
 */
package com.zalrivo.orangebaby;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.HashMap;

import com.zalrivo.orangebaby.model.main.GetHomeMineOut;

import ui.login.LoginActivity;
import ui.mine.ChargeCoinActivity;
import ui.mine.MemberInfoActivity;
import ui.mine.MemberPayActivity;
import ui.mine.MyAttentionActivity;
import ui.mine.MyBrewseClassActivity;
import ui.mine.MyBuyClassActivity;
import ui.mine.MyCollectActivity;
import ui.mine.MyInfoActivity;
import ui.mine.MyIntegralActivity;
import ui.mine.MySupplyActivity;
import ui.mine.SettingActivity;
import ui.mine.SupplyReplyMsgActivity;

import utils.CircleTransform;
import utils.CommonToastUtils;
import utils.Const;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class TabThreeFragment extends BaseFragment {

    @BindView(R.id.iv_userIcon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_vip_title)
    TextView tvVipTitle;
    @BindView(R.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R.id.ll_vip_recharge)
    LinearLayout llVipRecharge;
    @BindView(R.id.tv_userPhone)
    TextView tvUserPhone;
    @BindView(R.id.ll_vip_info)
    LinearLayout llVipInfo;
    @BindView(R.id.ll_myIntegral)
    LinearLayout llMyIntegral;
    @BindView(R.id.ll_myCollect)
    LinearLayout llMyCollect;
    @BindView(R.id.ll_myLook)
    LinearLayout llMyLook;
    @BindView(R.id.ll_myInvitation)
    LinearLayout llMyInvitation;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_myAttention)
    LinearLayout llMyAttention;
    @BindView(R.id.ll_myBuy)
    LinearLayout llMyBuy;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;
    @BindView(R.id.iv_vip_username)
    ImageView mImageViewVip;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ll_my_coin)
    LinearLayout mLinearLayoutCoin;
    @BindView(R.id.ll_share_friends)
    LinearLayout mLinearLayoutShare;
    @BindView(R.id.ll_username_vip)
    LinearLayout mLinearLayoutUserName;

    /**
     * Last profile response; null until the first load completes, and read by the avatar, VIP and
     * settings click branches.
     */
    private GetHomeMineOut getHomeMineOut;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected View getLayoutView() {
        // Inflated without a parent, so no container layout params are applied at this point.
        View view = View.inflate(getActivity(), R.layout.fg_tab_three, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {
        // A stored uid of 0 means no one is signed in, so the login prompt replaces the name row.
        if (UserStorageUtils.getInstance(getActivity()).getUid() != 0) {
            tv_login.setVisibility(View.GONE);
            mLinearLayoutUserName.setVisibility(View.VISIBLE);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            mLinearLayoutUserName.setVisibility(View.GONE);
        }
        // Paired with stopSDK in onDestroyView.
        ShareSDK.initSDK(getContext());

    }

    @Override
    protected void iniLogic() {
    }

    @Override
    protected void httpRequest() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is requested again on every resume, so the page reflects the server each
        // time the tab comes back.
        if (UserStorageUtils.getInstance(getActivity()).getUid() != 0) {
            new MineHandler(getActivity()).mine(new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    // The response can arrive after the fragment is detached or its views are
                    // unbound; both cases return early rather than touch null views.
                    if (getActivity() == null || tv_reply_content == null) {
                        return;
                    }
                    getHomeMineOut = (GetHomeMineOut) nr.getResult();
                    if (getHomeMineOut != null) {
                        // A zero count hides the badge; otherwise the number is shown as text,
                        // e.g. 3 becomes "3".
                        if (getHomeMineOut.getReplyCount() == 0) {
                            tv_reply_content.setVisibility(View.GONE);
                        } else {
                            tv_reply_content.setVisibility(View.VISIBLE);
                            tv_reply_content.setText(getHomeMineOut.getReplyCount() + "");
                        }
                        if (getHomeMineOut.getHeadImg() != null) {
                            // The avatar is centre-cropped, made round by CircleTransform, cached
                            // on disk in both source and transformed forms, and cross-faded in.
                            Glide.with(getActivity()).load(getHomeMineOut.getHeadImg()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(getActivity())).transition(DrawableTransitionOptions.withCrossFade()).into(ivUserIcon);
                        }
                        if (getHomeMineOut.getIsVip() == 1) {
                            mImageViewVip.setVisibility(View.VISIBLE);
                        } else {
                            mImageViewVip.setVisibility(View.GONE);
                        }
                        tvUserName.setText(getHomeMineOut.getNickname());
                        // The integral arrives as a decimal string and is truncated toward zero,
                        // so "12.7" shows 12 and "0.5" counts as zero; a null string throws
                        // NullPointerException and a non-numeric one NumberFormatException.
                        int asInt = (int) Double.parseDouble(getHomeMineOut.getIntegral());
                        if (asInt == 0) {
                            tvIntegral.setText("暂无积分");
                        } else {
                            tvIntegral.setText(asInt + "");
                        }
                        // Only the VIP case changes the card; for other users it keeps what the
                        // layout defines.
                        if (getHomeMineOut.getIsVip() == 1) {
                            ivVip.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.main_ico_18));
                            llVipRecharge.setVisibility(View.INVISIBLE);
                            tvVipTitle.setText("VIP会员");
                            tvVipContent.setText("部分课件免费");
                        }
                    }
                }
            });
        } else {
            // Signed out: the badge is hidden and no request is made.
            tv_reply_content.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_setting, R.id.tv_login, R.id.ll_login, R.id.iv_userIcon, R.id.ll_vip_info, R.id.ll_myIntegral, R.id.ll_my_coin,
            R.id.ll_myCollect, R.id.ll_myAttention, R.id.ll_myBuy, R.id.ll_myLook, R.id.ll_myInvitation, R.id.ll_comment
            , R.id.ll_share_friends

    })
    public void onClick(View view) {
        // Settings is tested before the uid check, so it is the only entry that opens without a
        // signed-in user.
        if (view.getId() == R.id.ll_setting) {
            Tools.GoActivity(getActivity(), SettingActivity.class);
        } else if (UserStorageUtils.getInstance(getActivity()).getUid() != 0) {
            switch (view.getId()) {
                case R.id.tv_login:
                    Tools.GoActivity(getActivity(), LoginActivity.class);
                    break;
                case R.id.ll_login:
                    if (UserStorageUtils.getInstance(getActivity()).getUid() == 0) {
                        Tools.GoActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.iv_userIcon:
                    Bundle bundle = new Bundle();
                    // Passes the cached profile, which is still null if the resume request has not
                    // completed.
                    bundle.putSerializable("userInfo", getHomeMineOut);
                    Tools.GoActivity(getActivity(), MyInfoActivity.class, null, bundle);
                    break;
                case R.id.ll_vip_info:
                    // With no profile loaded the VIP state is unknown, so the click does nothing.
                    if (getHomeMineOut == null) {
                        break;
                    }
                    if (getHomeMineOut.getIsVip() == 1) {
                        Tools.GoActivity(getActivity(), MemberInfoActivity.class);
                    } else {
                        Tools.GoActivity(getActivity(), MemberPayActivity.class);
                    }
                    break;
                case R.id.ll_myIntegral:
                    Tools.GoActivity(getActivity(), MyIntegralActivity.class);
                    break;
                case R.id.ll_my_coin:
                    Tools.GoActivity(getActivity(), ChargeCoinActivity.class);
                    break;
                case R.id.ll_myCollect:
                    Tools.GoActivity(getActivity(), MyCollectActivity.class);
                    break;
                case R.id.ll_myAttention:
                    Tools.GoActivity(getActivity(), MyAttentionActivity.class);
                    break;
                case R.id.ll_myBuy:
                    Tools.GoActivity(getActivity(), MyBuyClassActivity.class);
                    break;
                case R.id.ll_myLook:
                    Tools.GoActivity(getActivity(), MyBrewseClassActivity.class);
                    break;
                case R.id.ll_myInvitation:
                    Tools.GoActivity(getActivity(), MySupplyActivity.class);
                    break;
                case R.id.ll_comment:
                    // The reply screen opens from this request's callback once it returns,
                    // whatever the response holds.
                    new MineHandler(getActivity()).LookSupplyReplyMsgAction(new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            Tools.GoActivity(getActivity(), SupplyReplyMsgActivity.class);
                        }
                    });
                    break;
                case R.id.ll_share_friends:
                    showShare();
                    break;
                case R.id.ll_setting:
                    Tools.GoActivity(getActivity(), SettingActivity.class, "nickname", getHomeMineOut.getNickname());
                    break;
            }
        } else {
            // Any click other than settings leads to login while no user is signed in.
            Tools.GoActivity(getActivity(), LoginActivity.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after BaseFragment builds the root view, so the @BindView fields stay null
        // until this call returns.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; a profile callback still in flight relies on the
        // tv_reply_content null check in onResume.
        unbinder.unbind();
        ShareSDK.stopSDK(getContext());
    }

    @OnClick()
    public void onViewClicked() {
    }

    private void showShare() {
        // Builds a share sheet that uses the app name as both title and text, a fixed remote logo
        // image and the download link from Const.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getResources().getString(R.string.app_name));
        oks.setText(getResources().getString(R.string.app_name));
        oks.setImageUrl("http://cdn.sharehost.example/logo/logo.png");
        oks.setUrl(Const.downloadUrl);
        // Share results are delivered to OneKeyShareCallback.
        oks.setCallback(new OneKeyShareCallback());
        oks.show(getContext());
    }

    /**
     * Shows a toast when sharing completes; the error and cancel callbacks do nothing.
     */
    class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            CommonToastUtils.toast("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}
