/*
 * Shows the discover ranking tab. onCreateView inflates the layout once, makes its developing tip
 * visible, and returns the same view on later calls. setData requests ranking data over HTTP. When
 * the reply has appearance sets, it builds a RankingAdaper from them and keeps it in mAdapter.
 * setData uses the context stored in onCreateView, so it depends on that method having run first.
 */
package com.zalrivo.orangebaby.ui.fragment.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RankingAdaper;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.main.GetHomeOut;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * 发现-排行榜
 */
@SuppressLint({"InflateParams", "WrongConstant", "ClickableViewAccessibility"})
public class RankingFragment extends BaseFragment {

    // Null until a successful reply with appearance sets arrives; each such reply replaces it with
    // a new adapter.
    RankingAdaper mAdapter;
    private View inflate;
    // Activity stored in onCreateView; setData passes it to HttpManager.init.
    private Context context;

    public static RankingFragment newInstance() {
        RankingFragment newsFragment = new RankingFragment();
        Bundle args = new Bundle();
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_discover_ranking, container, false);
            // Done only on first inflation; a reused view keeps the visibility it already has.
            inflate.findViewById(R.id.ll_developing_tip).setVisibility(View.VISIBLE);
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }


    @Override
    protected void setData() {
        // Sends no request parameters and uses the observer's no-argument constructor.
        HttpManager.init(context).getHomeDiscoverRanking(null, new BaseObserver<GetHomeOut>() {
            @Override
            protected void onHandleSuccess(GetHomeOut out) {
                // An empty reply returns early, which keeps any adapter built by an earlier call.
                if (out == null || out.getAppearanceSets().size() == 0) {
                    return;
                }
                mAdapter = new RankingAdaper<>(getActivity(), out.getAppearanceSets());
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // An error with a null message shows no toast.
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
