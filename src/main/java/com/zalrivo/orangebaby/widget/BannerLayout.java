/*
 * Builds a ViewPager and a row of dots in code and keeps them in step: setViewUrls copies the
 * list, installs a fresh adapter, rebuilds the dots and restarts the timer, and the page listener
 * recolours the dots on each page change. One Runnable on a main-thread Handler drives auto play;
 * restartAutoPlay removes it before posting, so at most one is queued, and it is posted only while
 * the view is attached, auto play is on and there are two or more URLs. Detaching removes it.
 */
package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages of pictures from URLs with a dot indicator. With two or more pictures it
 * turns to the next page every 3 seconds (back to the first after the last) unless auto play is
 * off.
 */
public class BannerLayout extends FrameLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read live by both the adapter and the timer; it changes only in setViewUrls, which sets a
     * new adapter right after.
     */
    private final List<String> urls = new ArrayList<>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private boolean autoPlay = true;
    private OnBannerItemClickListener onBannerItemClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                // The modulo wraps around: with 3 URLs, page 2 becomes (2 + 1) % 3 = 0, the first
                // page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                // Reposts itself, so the chain continues on its own; once one URL or none is left,
                // it ends.
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // A ViewPager needs an id for its state to be saved with the view hierarchy;
        // generateViewId gives one that does not clash with resource ids.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DensityUtils.dip2px(context, 8);
        addView(indicator, indicatorParams);
        // Only page selection matters here; scroll callbacks are left to the simple listener's
        // empty defaults.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        if (viewUrls != null) {
            urls.addAll(viewUrls);
        }
        // A fresh adapter makes the pager start again from the first page, which matches
        // updateIndicator(0) below.
        viewPager.setAdapter(new BannerAdapter());
        indicator.removeAllViews();
        int size = DensityUtils.dip2px(getContext(), 6);
        // The size check in the condition means a single picture gets no dots: 1 URL gives none, 4
        // give four.
        for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side leaves a full 6dp gap between neighbouring dots.
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
        // Does nothing when no dots were made.
        updateIndicator(0);
        restartAutoPlay();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white, the others white at about half opacity (alpha
            // 0x80).
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        // Before attachment nothing is posted; onAttachedToWindow calls this again and starts the
        // timer then.
        if (autoPlay && urls.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the super call so no page turn fires on a detached view; attaching again
        // restarts it.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(scaleType);
            // The position is fixed when the page is made, so a click reports that picture's index
            // in urls.
            imageView.setOnClickListener(v -> {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(position);
                }
            });
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages the pager drops are removed from the container; instantiateItem makes a new
            // ImageView if that page is needed again.
            container.removeView((View) object);
        }
    }
}
