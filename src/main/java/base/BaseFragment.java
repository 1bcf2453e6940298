/*
 * A subclass builds its root view and receives hooks across two lifecycle callbacks. onCreateView
 * binds the fields, then the layout hook runs. onViewCreated then runs the data, logic and request
 * hooks, so all of them can use the bound views.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * 旧版 Fragment 的基类：onCreateView 返回 getLayoutView() 并绑定 ButterKnife、调用 addViewLayout()；
 * 视图建好后（子类的 onCreateView 已返回）依次调用 initData()、iniLogic()、httpRequest()
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutView builds the root itself. The inflater and container are not passed on.
        View view = getLayoutView();
        // Binding before addViewLayout lets that hook use the bound fields.
        ButterKnife.bind(this, view);
        addViewLayout(view);
        return view;
    }

    /**
     * This runs after onCreateView returns, so the three hooks see a fully bound view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
        iniLogic();
        httpRequest();
    }

    protected abstract View getLayoutView();

    protected abstract void addViewLayout(View view);

    protected abstract void initData(View view);

    protected abstract void iniLogic();

    protected abstract void httpRequest();
}
