/*
 * Shows the coterie rules with an agreement checkbox and, for a logged-in user, moves on to
 * CoteriePriceActivity once the agreement is ticked. onClick handles the taps and checks the login
 * state first: without a login, any tapped view only shows a toast and opens LoginActivity. The
 * checkbox image and its label both toggle isAgree, and the image is swapped to match.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.view.View;
import android.widget.ImageView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ActivityCollector;
import com.zalrivo.orangebaby.utils.ToastUtils;

public class CoterieRuleActivity extends BaseTitleActivity {

    private ImageView mImageView;
    /**
     * The agreement starts ticked. It gates only the next button.
     */
    private boolean isAgree = true;

    @Override
    protected void initView() {
        ActivityCollector.addCreate(this);
        mImageView = (ImageView) findViewById(R.id.iv_agreement_social_rule);
    }

    @Override
    protected void loadData() {

    }

    public void onClick(View view) {
        if (UserStorageUtils.getInstance(this).isLogin()) {
            switch (view.getId()) {
                case R.id.iv_agreement_social_rule:
                case R.id.tv_read_social_rule:
                    isAgree = !isAgree;
                    mImageView.setImageResource(isAgree ? R.mipmap.confirm : R.mipmap.confirm_default);
                    break;
                case R.id.tv_next_social_rule:
                    // With the box unticked, the next button shows a toast and stays on this
                    // screen.
                    if (!isAgree) {
                        ToastUtils.getInstance().showToast("请同意橙圈开通协议");
                    } else {
                        gotoActivity(CoteriePriceActivity.class, false);
                    }
                    break;
                case R.id.tv_agreement_social_rule:
                    startWebActivity("/pages/document/document.html?type=CREATE_COTERIE");
                    break;
            }
        } else {
            ToastUtils.getInstance().showToast("您还未登录");
            gotoActivity(LoginActivity.class, false);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coterie_rule;
    }

    @Override
    public String setTitle() {
        return "圈子规则";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the create group joined in initView.
        ActivityCollector.removeCreate(this);
    }
}
