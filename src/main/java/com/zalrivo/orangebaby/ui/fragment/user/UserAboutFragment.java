/*
 * Shows a user's profile details: a verification badge with its label, nickname, age, sex, address
 * and introduction, all filled from a GetUserInfoOut passed to refersh. The root view is inflated
 * once and kept in a field; later onCreateView calls detach it from its old parent and return it
 * again, so the widget references found in initView stay valid. initView must run before refersh,
 * because refersh writes straight into those widgets. initData, setListener and setData do nothing
 * here.
 */
package com.zalrivo.orangebaby.ui.fragment.user;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.model.user.GetUserInfoOut;
import com.zalrivo.orangebaby.model.user.UserInfoModel;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.ui.base.IRefershAble;

public class UserAboutFragment extends BaseFragment implements IRefershAble {


    Context context;
    /**
     * Root view cached across view re-creation so it is inflated at most once per fragment
     * instance.
     */
    private View inflate;
    private ImageView image_auth;
    private TextView tv_auth;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_sex;
    private TextView tv_address;
    private TextView tv_introduction;

    private UserInfoModel userInfoModel;

    /**
     * refId goes into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so getRefId still works afterwards.
     */
    public static UserAboutFragment newInstance(String refId) {
        UserAboutFragment fragment = new UserAboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("refId", refId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Works only for instances built through newInstance; otherwise getArguments returns null.
     */
    public String getRefId() {
        return getArguments().getString("refId");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_user_about, container, false);
        } else {
            // A View can have only one parent, so the cached view must be detached before the new
            // container adds it, or adding it throws IllegalStateException.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }


    @Override
    protected void initView() {
        image_auth = (ImageView) inflate.findViewById(R.id.image_auth);
        tv_auth = (TextView) inflate.findViewById(R.id.tv_auth);
        tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        tv_age = (TextView) inflate.findViewById(R.id.tv_age);
        tv_sex = (TextView) inflate.findViewById(R.id.tv_sex);
        tv_address = (TextView) inflate.findViewById(R.id.tv_address);
        tv_introduction = (TextView) inflate.findViewById(R.id.tv_introduction);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void refersh(Object obj) {
        // The caller must pass a GetUserInfoOut; any other type throws ClassCastException.
        GetUserInfoOut res = (GetUserInfoOut) obj;
        userInfoModel = res.getUserInfo();
        // With no user info, every widget keeps what it showed before.
        if (userInfoModel == null)
            return;
        // A null flag counts as 0, so only exactly 1 is verified; for example, 0 or 2 both take
        // the grayscale branch.
        int isAuth = userInfoModel.getAuthFlag() == null ? 0 : userInfoModel.getAuthFlag();
        if (isAuth == 1) {
            // The filter is cleared because an earlier refresh may have grayed the badge.
            image_auth.clearColorFilter();
            tv_auth.setText("橙识认证");
        } else {
            // not verified: show the badge in grayscale
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns the badge image to shades of gray.
            cm.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            image_auth.setColorFilter(colorFilter);
            tv_auth.setText("未认证");
        }

        tv_name.setText(userInfoModel.getNickname());
        tv_age.setText(userInfoModel.getAge());
        tv_sex.setText(userInfoModel.getSex());
        tv_address.setText(userInfoModel.getAddress());
        tv_introduction.setText(userInfoModel.getDesc());

    }

    @Override
    protected void setData() {

    }
}
