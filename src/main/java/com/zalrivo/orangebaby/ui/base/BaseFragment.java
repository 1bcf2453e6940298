/*
 * Gives fragments one setup sequence that runs after their view exists, an empty click handler and
 * an empty refresh hook. It also supplies helpers that start an activity with optional extras.
 */
package com.zalrivo.orangebaby.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments. Subclasses inflate their view in onCreateView; once it exists,
 * initView(), initData(), setData() and setListener() run in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs each time the fragment's view is created, so the sequence repeats
        // whenever the view is rebuilt, not once per fragment.
        initView();
        initData();
        setData();
        setListener();
    }

    protected void initView() {
    }

    protected abstract void initData();

    protected abstract void setData();

    protected abstract void setListener();

    /**
     * 重新加载当前页（主页再次点击当前标签时调用）
     */
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, null);
    }

    public void gotoActivity(Class<?> clz, Bundle bundle) {
        // Builds the Intent from getActivity(), so the fragment must be attached when this is
        // called.
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
