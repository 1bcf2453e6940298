/*
 * Shows the logged-in user's profile summary and opens the personal screens from it. The view is
 * inflated once in onCreateView and kept. The overridden hooks initView, initData and setListener
 * find the widgets, request mineInfo and wire the clicks. Showing the tab again, refreshData and
 * onStateChange each re-run loadMineInfo, which does nothing while no user is logged in and
 * otherwise fills the widgets from the response. MainActivity pushes the unseen-message count
 * through setNewMessageCount, which stores it and draws it once the badge view exists.
 */
package com.zalrivo.orangebaby.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.global.GlobalData;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetHomeMineIn;
import com.zalrivo.orangebaby.model.main.GetHomeMineOut;
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.activity.contributor.ContributorMainActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieRuleActivity;
import com.zalrivo.orangebaby.ui.activity.main.MessageActivity;
import com.zalrivo.orangebaby.ui.activity.mine.BusinessActivity;
import com.zalrivo.orangebaby.ui.activity.mine.CouponActivity;
import com.zalrivo.orangebaby.ui.activity.mine.FeebackActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyAdmireActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyCoterieActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyFansActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyFavoriteActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyInviteActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyPublishActivity;
import com.zalrivo.orangebaby.ui.activity.mine.MyWalletActivity;
import com.zalrivo.orangebaby.ui.activity.mine.ServiceActivity;
import com.zalrivo.orangebaby.ui.activity.mine.SettingActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.fragment.IStateChangeAble;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * "我的" tab of MainActivity: the user's name, avatar, balance, counts and invite code
 * (mineInfo), and the entries to the personal screens. MainActivity shows it only when logged in.
 */
public class MineFragment extends BaseFragment implements IStateChangeAble {

    /**
     * Kept across onCreateView calls, so the same view tree, and the widgets initView found in it,
     * outlive a recreation of the fragment's view.
     */
    private View inflate;
    private ImageView mHeadIv;
    private TextView mNameTv, mInviteCodeTv, mBalanceTv;
    private TextView mPublishCountTv, mFavoriteCountTv, mFansCountTv, mCoterieCountTv;
    private TextView mMessageBadgeTv;
    private View mContributorEntry;
    /**
     * Last value given to setNewMessageCount, held here because it can arrive before initView has
     * found the badge view.
     */
    private int mNewMessageCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates without attaching; container only supplies the layout params.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_mine_tab, container, false);
        } else {
            // A reused view may still sit in its old parent, and a view can have only one parent,
            // so it is detached before it is returned to be added again.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    protected void initView() {
        // Every lookup goes through inflate, so initView must run after onCreateView has set it.
        mHeadIv = inflate.findViewById(R.id.iv_mine_tab_head);
        mNameTv = inflate.findViewById(R.id.tv_mine_tab_name);
        mInviteCodeTv = inflate.findViewById(R.id.tv_mine_tab_invite_code);
        mBalanceTv = inflate.findViewById(R.id.tv_mine_tab_balance);
        mPublishCountTv = inflate.findViewById(R.id.tv_mine_tab_publish_count);
        mFavoriteCountTv = inflate.findViewById(R.id.tv_mine_tab_favorite_count);
        mFansCountTv = inflate.findViewById(R.id.tv_mine_tab_fans_count);
        mCoterieCountTv = inflate.findViewById(R.id.tv_mine_tab_coterie_count);
        mMessageBadgeTv = inflate.findViewById(R.id.tv_mine_tab_message_badge);
        mContributorEntry = inflate.findViewById(R.id.tv_mine_tab_contributor);
        // Draws a count that arrived before the badge view was found.
        showNewMessageCount();
    }

    @Override
    protected void initData() {
        loadMineInfo();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {
        // Each id must exist in fragment_mine_tab, because a null from findViewById would throw on
        // setOnClickListener; onClick decides what each one opens.
        int[] ids = {R.id.tv_mine_tab_publish_count, R.id.tv_mine_tab_favorite_count, R.id.tv_mine_tab_fans_count,
                R.id.tv_mine_tab_coterie_count, R.id.ll_mine_tab_message, R.id.tv_mine_tab_wallet,
                R.id.tv_mine_tab_coupon, R.id.tv_mine_tab_like, R.id.tv_mine_tab_history, R.id.tv_mine_tab_admire,
                R.id.tv_mine_tab_invite, R.id.tv_mine_tab_contributor, R.id.tv_mine_tab_create_coterie,
                R.id.tv_mine_tab_feedback, R.id.tv_mine_tab_service, R.id.tv_mine_tab_business, R.id.tv_mine_tab_setting};
        for (int id : ids) {
            inflate.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Most entries open one screen directly; favourite, like and history all open
        // MyFavoriteActivity and differ only in the type extra.
        switch (v.getId()) {
            case R.id.tv_mine_tab_publish_count:
                gotoActivity(MyPublishActivity.class);
                break;
            case R.id.tv_mine_tab_favorite_count:
                gotoFavorite(0);
                break;
            case R.id.tv_mine_tab_fans_count:
                gotoActivity(MyFansActivity.class);
                break;
            case R.id.tv_mine_tab_coterie_count:
                gotoActivity(MyCoterieActivity.class);
                break;
            case R.id.ll_mine_tab_message:
                // The badge is also kept by MainActivity, so it is cleared there before the
                // message list opens; under any other host activity it is left as is.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).clearMessageBadge();
                }
                gotoActivity(MessageActivity.class);
                break;
            case R.id.tv_mine_tab_wallet:
                gotoActivity(MyWalletActivity.class);
                break;
            case R.id.tv_mine_tab_coupon:
                gotoActivity(CouponActivity.class);
                break;
            case R.id.tv_mine_tab_like:
                gotoFavorite(1);
                break;
            case R.id.tv_mine_tab_history:
                gotoFavorite(2);
                break;
            case R.id.tv_mine_tab_admire:
                gotoActivity(MyAdmireActivity.class);
                break;
            case R.id.tv_mine_tab_invite:
                gotoActivity(MyInviteActivity.class);
                break;
            case R.id.tv_mine_tab_contributor:
                gotoActivity(ContributorMainActivity.class);
                break;
            case R.id.tv_mine_tab_create_coterie:
                gotoActivity(CoterieRuleActivity.class);
                break;
            case R.id.tv_mine_tab_feedback:
                gotoActivity(FeebackActivity.class);
                break;
            case R.id.tv_mine_tab_service:
                gotoActivity(ServiceActivity.class);
                break;
            case R.id.tv_mine_tab_business:
                gotoActivity(BusinessActivity.class);
                break;
            case R.id.tv_mine_tab_setting:
                gotoActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * MyFavoriteActivity type: 0 我的收藏, 1 我的点赞, 2 浏览记录
     */
    private void gotoFavorite(int type) {
        // type is the only extra sent; it selects the list as the method comment gives.
        Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void loadMineInfo() {
        // With no user logged in, nothing is requested and the widgets keep whatever they showed
        // before.
        if (!UserStorageUtils.getInstance(getActivity()).isLogin()) {
            return;
        }
        GetHomeMineIn in = new GetHomeMineIn();
        // The request body carries only the device type set here.
        in.setDeviceType(GlobalData.DEVICE_TYPE_ANDROID);
        HttpManager.init(getActivity()).mineInfo(in, new BaseObserver<GetHomeMineOut>() {
            @Override
            protected void onHandleSuccess(GetHomeMineOut out) {
                // The answer can arrive after the fragment has left its activity; getActivity() is
                // then null and nothing is drawn, since loadHead needs it.
                if (out == null || getActivity() == null) {
                    return;
                }
                ImageUtils.loadHead(getActivity(), out.getHeadImg(), mHeadIv, out.getSex());
                mNameTv.setText(out.getNickname());
                // A null invite code shows just the label, and a null balance shows 0, so a null
                // balance reads 余额：￥0.
                mInviteCodeTv.setText("邀请码：" + (out.getInviteCode() == null ? "" : out.getInviteCode()));
                mBalanceTv.setText("余额：￥" + (out.getBalance() == null ? "0" : out.getBalance()));
                // Counts pass through count(), so a null shows 0; the newline puts the label under
                // the number, e.g. 12 publishes shows 12 above 发表.
                mPublishCountTv.setText(count(out.getPublishCount()) + "\n发表");
                mFavoriteCountTv.setText(count(out.getFavoriteCount()) + "\n收藏");
                mFansCountTv.setText(count(out.getFansCount()) + "\n粉丝");
                mCoterieCountTv.setText(count(out.getCoterieCount()) + "\n圈子");
                // only authorised creators get the creator centre
                mContributorEntry.setVisibility(out.getAuthFlag() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onHandleError(String message) {
                // After BaseObserver's own handling, only a non-null message is toasted.
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * Unboxing a null Integer directly would throw, so null maps to 0 here.
     */
    private static int count(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * MainActivity hands the number of unseen messages to the message entry.
     */
    public void setNewMessageCount(int count) {
        // Stored first, so initView can draw it if the badge view does not exist yet.
        mNewMessageCount = count;
        // Null until initView has run; in that case initView draws the stored count.
        if (mMessageBadgeTv != null) {
            showNewMessageCount();
        }
    }

    private void showNewMessageCount() {
        // The badge is hidden at zero or below and the text is set either way, e.g. 3 shows a
        // visible badge reading 3.
        mMessageBadgeTv.setVisibility(mNewMessageCount > 0 ? View.VISIBLE : View.GONE);
        mMessageBadgeTv.setText(String.valueOf(mNewMessageCount));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the tab is shown again, so counts changed on other screens appear.
        if (!hidden) {
            loadMineInfo();
        }
    }

    @Override
    public void refreshData() {
        // A tab refresh and a login-state change (onStateChange) both reload in the same way.
        loadMineInfo();
    }

    @Override
    public void onStateChange() {
        loadMineInfo();
    }
}
