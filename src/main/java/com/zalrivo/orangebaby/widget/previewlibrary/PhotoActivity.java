/*
 * startActivity packs the picture list, start page and delete flag into intent extras and opens
 * the screen for a result. onCreate reads them back and builds a black FrameLayout in code holding
 * a ViewPager, a page counter at the top centre and, when allowed, a delete button at the top
 * right. It then attaches PhotoAdapter, which loads each page's URL with Glide. The counter is
 * refreshed on every page change.
 */
package com.zalrivo.orangebaby.widget.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.previewlibrary.Const;
import com.zalrivo.orangebaby.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, starting at the given one; a tap closes it. With
 * delete allowed, "删除" returns result Const.DELECT_PHOTO with the page index as int extra "tag".
 */
public class PhotoActivity extends Activity {
    private static final String EXTRA_IMAGES = "imagePaths";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_CAN_DELETE = "canDelete";

    private ViewPager viewPager;
    private TextView indexTv;
    private List<ThumbViewInfo> images;

    public static void startActivity(Activity activity, List<ThumbViewInfo> images, int position, boolean canDelete) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        // Copied into an ArrayList so the extra is Serializable whatever List type the caller
        // passed; ThumbViewInfo is Serializable too.
        intent.putExtra(EXTRA_IMAGES, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_CAN_DELETE, canDelete);
        activity.startActivityForResult(intent, Const.DELECT_PHOTO);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (List<ThumbViewInfo>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the pager shows no pages and the counter stays
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        boolean canDelete = getIntent().getBooleanExtra(EXTRA_CAN_DELETE, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // ViewPager saves and restores its current page by view id, so a pager built in code needs
        // one.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = DensityUtils.dip2px(this, 16);
        indexTv = new TextView(this);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = margin * 2;
        root.addView(indexTv, indexParams);

        if (canDelete) {
            TextView deleteTv = new TextView(this);
            deleteTv.setText("删除");
            deleteTv.setTextColor(Color.WHITE);
            deleteTv.setTextSize(16);
            deleteTv.setPadding(margin, margin, margin, margin);
            deleteTv.setOnClickListener(v -> {
                // The same constant serves as request code and result code; "tag" holds the
                // zero-based index, e.g. 2 when the counter reads 3/5.
                setResult(Const.DELECT_PHOTO, new Intent().putExtra("tag", viewPager.getCurrentItem()));
                finish();
            });
            FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            deleteParams.topMargin = margin;
            root.addView(deleteTv, deleteParams);
        }
        setContentView(root);

        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndex(page);
            }
        });
        // Runs after setAdapter so the pager has pages to move to; an out-of-range start position
        // is ignored and the first page is shown.
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // onPageSelected does not fire when the pager stays on page 0, so the counter is set here
        // for the first page as well.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int page) {
        // Converts the zero-based page to a one-based label, e.g. page 0 of 4 pictures shows 1/4.
        indexTv.setText(images.isEmpty() ? "" : (page + 1) + "/" + images.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on a picture closes the screen without setting a result.
            imageView.setOnClickListener(v -> finish());
            Glide.with(PhotoActivity.this).load(images.get(position).getUrl()).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are built fresh in instantiateItem, so a page leaving the pager's kept range
            // is simply removed.
            container.removeView((View) object);
        }
    }
}
