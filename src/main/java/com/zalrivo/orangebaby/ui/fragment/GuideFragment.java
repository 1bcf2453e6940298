/*
 * Shows one page of the first-run guide: the "page" argument picks one of four images. The
 * "experience now" text, and on page 3 the image as well, mark the first run as done through
 * UserStorageUtils, open MainActivity and call ActivityCollector.finish. After 500 ms the image is
 * shifted up when its visible area is shorter than 16:9 of its width. The view is inflated once
 * and reused on later onCreateView calls.
 */
package com.zalrivo.orangebaby.ui.fragment;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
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
import com.zalrivo.orangebaby.ui.activity.MainActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ActivityCollector;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private View inflate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds and sets up the view; later calls detach the kept view from its
        // old parent and return it.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_splash, container, false);
            ImageView mSplashFragmentIv = inflate.findViewById(R.id.iv_splash_fragment);
            TextView mExperienceNowTv = inflate.findViewById(R.id.tv_experience_now);
            mExperienceNowTv.setOnClickListener(this);
            // Without arguments only the text's click listener is set: no image, no tap on the
            // image and no adjustment.
            Bundle arguments = getArguments();
            if (arguments != null) {
                // getInt gives 0 for a missing key, so a bundle without "page" shows the first
                // image.
                int page = arguments.getInt("page");
                if (page == 3) {
                    mSplashFragmentIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserStorageUtils.getInstance(getContext()).setIsFirst(false);
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            ActivityCollector.finish();
                        }
                    });
                }
                // 处理全面屏（非16：9）的情况
                mSplashFragmentIv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getGlobalVisibleRect reports the view's visible on-screen bounds, which
                        // are empty before layout; the 500 ms delay lets layout happen first.
                        Rect rect = new Rect();
                        mSplashFragmentIv.getGlobalVisibleRect(rect);
                        int width = rect.right - rect.left;
                        int height = rect.bottom - rect.top;
                        // Example: a width of 1080 gives a standard of 1920; a height of 1800
                        // gives a space of -120, so the image is moved up 120 px.
                        int standard = width * 16 / 9;
                        if(height<standard){
                            Matrix matrix = new Matrix();
                            int space = height - standard;
                            matrix.postTranslate(0, space);
                            mSplashFragmentIv.setImageMatrix(matrix);
                        }
                    }
                }, 500);

                // Page values outside 0 to 3 leave the image unset.
                switch (page) {
                    case 0:
                        mSplashFragmentIv.setImageResource(R.mipmap.splash_1);
                        break;
                    case 1:
                        mSplashFragmentIv.setImageResource(R.mipmap.splash_2);
                        break;
                    case 2:
                        mSplashFragmentIv.setImageResource(R.mipmap.splash_3);
                        break;
                    case 3:
                        mSplashFragmentIv.setImageResource(R.mipmap.splash_4);
                        break;
                }

            }
        } else {
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);
            }
        }
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // Only the "experience now" text is handled; it runs the same three steps as a tap on the
        // last page's image.
        switch (v.getId()) {
            case R.id.tv_experience_now:
                UserStorageUtils.getInstance(getContext()).setIsFirst(false);
                Intent intent = new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                ActivityCollector.finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }
}
