/*
 * Looks up the views of TabThreeFragment's layout inside a source view, stores 25 of them in the
 * fragment's fields and routes taps on 14 of them to the fragment's onClick. The constructor does
 * every lookup and attaches every listener at once, keeping a private reference to each clickable
 * view. Later, unbind uses those references to detach the listeners and nulls every field the
 * constructor set. The two calls must come in that order, once each, because unbind throws if it
 * is called again after the binding has been cleared.
 */
package com.zalrivo.orangebaby;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds 25 fields of TabThreeFragment and sends the clicks to onClick.
 */
public class TabThreeFragment_ViewBinding<T extends TabThreeFragment> implements Unbinder {
    /**
     * The fragment whose fields this binding fills. It is set in the constructor and cleared at
     * the end of unbind, where null marks the binding as already released.
     */
    protected T target;

    /**
     * Each View field below holds one view that got a click listener, so unbind can still detach
     * it after the fragment's own field has been nulled. Views bound without a listener get no
     * such field.
     */
    private View ivUserIconView;

    private View llVipInfoView;

    private View llMyIntegralView;

    private View llMyCollectView;

    private View llMyLookView;

    private View llMyInvitationView;

    private View llCommentView;

    private View llMyAttentionView;

    private View llMyBuyView;

    private View llSettingView;

    private View tv_loginView;

    private View ll_loginView;

    private View mLinearLayoutCoinView;

    private View mLinearLayoutShareView;

    /**
     * Must run on the UI thread. Every lookup is required: if source has no view with an id, or
     * the view there is of another class, the lookup throws with the quoted description, such as
     * field 'ivUserIcon', in its message. The fields assigned before that point stay set.
     */
    @UiThread
    public TabThreeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for every view that is both stored in a field and given a
        // listener.
        View view;
        // Clickable views take two steps, a raw lookup and then a cast, because the untyped View
        // is also needed for the listener and for the private field.
        view = Utils.findRequiredView(source, R.id.iv_userIcon, "field 'ivUserIcon' and method 'onClick'");
        target.ivUserIcon = Utils.castView(view, R.id.iv_userIcon, "field 'ivUserIcon'", ImageView.class);
        ivUserIconView = view;
        // The debouncing listener drops rapid repeat taps and then calls doClick. All 14 clickable
        // views forward to the same target.onClick, so any per-view behaviour there depends on the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, the same object that was stored in ivUserIconView and
                // cast into target.ivUserIcon.
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one call and need no private
        // reference.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
        target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
        target.llVipRecharge = Utils.findRequiredViewAsType(source, R.id.ll_vip_recharge, "field 'llVipRecharge'", LinearLayout.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_vip_info, "field 'llVipInfo' and method 'onClick'");
        target.llVipInfo = Utils.castView(view, R.id.ll_vip_info, "field 'llVipInfo'", LinearLayout.class);
        llVipInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myIntegral, "field 'llMyIntegral' and method 'onClick'");
        target.llMyIntegral = Utils.castView(view, R.id.ll_myIntegral, "field 'llMyIntegral'", LinearLayout.class);
        llMyIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myCollect, "field 'llMyCollect' and method 'onClick'");
        target.llMyCollect = Utils.castView(view, R.id.ll_myCollect, "field 'llMyCollect'", LinearLayout.class);
        llMyCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myLook, "field 'llMyLook' and method 'onClick'");
        target.llMyLook = Utils.castView(view, R.id.ll_myLook, "field 'llMyLook'", LinearLayout.class);
        llMyLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myInvitation, "field 'llMyInvitation' and method 'onClick'");
        target.llMyInvitation = Utils.castView(view, R.id.ll_myInvitation, "field 'llMyInvitation'", LinearLayout.class);
        llMyInvitationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
        target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        llCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myAttention, "field 'llMyAttention' and method 'onClick'");
        target.llMyAttention = Utils.castView(view, R.id.ll_myAttention, "field 'llMyAttention'", LinearLayout.class);
        llMyAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myBuy, "field 'llMyBuy' and method 'onClick'");
        target.llMyBuy = Utils.castView(view, R.id.ll_myBuy, "field 'llMyBuy'", LinearLayout.class);
        llMyBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        llSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tv_loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onClick'");
        target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        ll_loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three are display-only, so, like tvUserName above, they are looked up as typed
        // views with no listener.
        target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
        target.mImageViewVip = Utils.findRequiredViewAsType(source, R.id.iv_vip_username, "field 'mImageViewVip'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_coin, "field 'mLinearLayoutCoin' and method 'onClick'");
        target.mLinearLayoutCoin = Utils.castView(view, R.id.ll_my_coin, "field 'mLinearLayoutCoin'", LinearLayout.class);
        mLinearLayoutCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_friends, "field 'mLinearLayoutShare' and method 'onClick'");
        target.mLinearLayoutShare = Utils.castView(view, R.id.ll_share_friends, "field 'mLinearLayoutShare'", LinearLayout.class);
        mLinearLayoutShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only as well. It is the last field the constructor fills, and unbind nulls it
        // among the others.
        target.mLinearLayoutUserName = Utils.findRequiredViewAsType(source, R.id.ll_username_vip, "field 'mLinearLayoutUserName'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version. It nulls the 25 fragment fields
     * first, then removes the 14 listeners, and clears target last. Because target is the flag
     * checked at the start, a second call throws IllegalStateException instead of reaching the
     * already nulled view fields.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against double release: after one unbind, target is null and the listener fields
        // below are null too, so calling setOnClickListener on them would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these drops the fragment's hold on the views, and later reads of these fields in
        // the fragment will see null.
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvIntegral = null;
        target.ivVip = null;
        target.tvVipTitle = null;
        target.tvVipContent = null;
        target.llVipRecharge = null;
        target.tvUserPhone = null;
        target.llVipInfo = null;
        target.llMyIntegral = null;
        target.llMyCollect = null;
        target.llMyLook = null;
        target.llMyInvitation = null;
        target.llComment = null;
        target.llMyAttention = null;
        target.llMyBuy = null;
        target.llSetting = null;
        target.tv_login = null;
        target.ll_login = null;
        target.tv_reply_content = null;
        target.mImageViewVip = null;
        target.imageView = null;
        target.mLinearLayoutCoin = null;
        target.mLinearLayoutShare = null;
        target.mLinearLayoutUserName = null;

        // Each anonymous listener captures target, so setting it to null breaks the link from the
        // view back to the fragment. The binding then drops its own reference to the view.
        ivUserIconView.setOnClickListener(null);
        ivUserIconView = null;
        llVipInfoView.setOnClickListener(null);
        llVipInfoView = null;
        llMyIntegralView.setOnClickListener(null);
        llMyIntegralView = null;
        llMyCollectView.setOnClickListener(null);
        llMyCollectView = null;
        llMyLookView.setOnClickListener(null);
        llMyLookView = null;
        llMyInvitationView.setOnClickListener(null);
        llMyInvitationView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        llMyAttentionView.setOnClickListener(null);
        llMyAttentionView = null;
        llMyBuyView.setOnClickListener(null);
        llMyBuyView = null;
        llSettingView.setOnClickListener(null);
        llSettingView = null;
        tv_loginView.setOnClickListener(null);
        tv_loginView = null;
        ll_loginView.setOnClickListener(null);
        ll_loginView = null;
        mLinearLayoutCoinView.setOnClickListener(null);
        mLinearLayoutCoinView = null;
        mLinearLayoutShareView.setOnClickListener(null);
        mLinearLayoutShareView = null;

        // Cleared last so that the check at the top rejects any further unbind.
        this.target = null;
    }
}
