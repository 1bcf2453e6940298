/*
 * Shows a creator's home screen: it requests a creator summary from the server through HttpManager
 * and fills four count views from its video statistics. It also routes taps on seven entries,
 * either to the native upload chooser or to web pages under /pages/contributor/. initView makes
 * this activity the click listener for all seven views, and onClick dispatches on the view id. The
 * request keeps no state in the activity; its success callback writes straight into the views.
 */
package com.zalrivo.orangebaby.ui.activity.contributor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.mine.GetContributorMainOut;
import com.zalrivo.orangebaby.model.mine.VideoStatModel;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * 创作者中心首页
 */
public class ContributorMainActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_contributor_main;
    }

    @Override
    public String setTitle() {
        return "创作者中心";
    }

    @Override
    protected void initView() {
        // Every view here shares this activity as its listener, so each id needs a matching case
        // in onClick or its tap does nothing.
        findViewById(R.id.ll_publish_video).setOnClickListener(this);
        findViewById(R.id.ll_publish_manage).setOnClickListener(this);
        findViewById(R.id.ll_comment_manage).setOnClickListener(this);
        findViewById(R.id.rl_creator_university).setOnClickListener(this);
        findViewById(R.id.rl_activity_plan).setOnClickListener(this);
        findViewById(R.id.rl_publish_help).setOnClickListener(this);
        findViewById(R.id.ll_show_more_manage).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        // A fresh BaseParams is sent with nothing added to it, and the result comes back only
        // through the observer's success or error handler.
        HttpManager.init(this).getContributorMain(new BaseParams(), new BaseObserver<GetContributorMainOut>() {
            @Override
            protected void onHandleSuccess(GetContributorMainOut videoHistoryModel) {

                // When the response carries no video statistics, the four count views keep
                // whatever text the layout gave them.
                if (videoHistoryModel.getVideoStat() != null) {
                    VideoStatModel videoStatModel = videoHistoryModel.getVideoStat();
                    // A null count shows as "0"; a non-null one becomes text through string
                    // concatenation, so a play count of 1234 shows as "1234". The same rule
                    // applies to likes, shares and favorites.
                    setTextView(R.id.playCount, videoStatModel.getPlayCount() == null ? "0" : videoStatModel.getPlayCount() + "");

                    setTextView(R.id.likeCount, videoStatModel.getLikeCount() == null ? "0" : videoStatModel.getLikeCount() + "");
                    setTextView(R.id.shareCount, videoStatModel.getShareCount() == null ? "0" : videoStatModel.getShareCount() + "");
                    setTextView(R.id.favoriteCount, videoStatModel.getFavoriteCount() == null ? "0" : videoStatModel.getFavoriteCount() + "");

                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // The base handler runs first, and a toast follows only for a non-empty message,
                // so a null or empty error shows nothing.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case falls through and nothing happens.
        switch (v.getId()) {
            case R.id.ll_publish_video:
                // Publishing is the only entry handled by a native screen; every other case passes
                // a page path to gotoH5.
                gotoActivity(UploadChoiceActivity.class);
                break;
            case R.id.ll_publish_manage:
                gotoH5("/pages/contributor/center_publish.html");
                break;
            case R.id.ll_comment_manage:
                gotoH5("/pages/contributor/center_comment.html");

                break;
            case R.id.rl_creator_university:
                gotoH5("/pages/contributor/center_train.html");

                break;
            case R.id.rl_activity_plan:
                gotoH5("/pages/contributor/center_activity.html");

                break;
            case R.id.rl_publish_help:
                gotoH5("/pages/contributor/center_help.html");

                break;
            case R.id.ll_show_more_manage:
                gotoH5("/pages/contributor/center_stat.html");

                break;
        }
    }

    /**
     * Passes the path to startWebActivity unchanged, so all web entries go through one place.
     */
    private void gotoH5(String url) {
        startWebActivity(url);
    }
}
