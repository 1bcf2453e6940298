// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served by any registry here
// (the served 2.x line has another package and is built on android.support).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout of header, content (its one XML child) and footer. Pulling the content down
 * at its top (or calling autoRefresh) calls the OnRefreshListener; pulling it up at its end,
 * scrolling it to its end (auto load more) or calling autoLoadMore calls the load-more listeners.
 * The listeners run on the main looper, posted, as the real layout calls them after its animation.
 * The header/footer show while pulled or busy; there is no spinner animation.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnLoadmoreListener mLoadmoreListener;

    private float mDownY;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadMore;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A pull must travel this fixed 60dp past the touch slop to reach a release state. The
        // library instead measures the pull against the header's height, and the content follows
        // the finger there, while here it stays put.
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    /** Takes the first child as content and puts the header above it and the footer below it. */
    private void setUpParts() {
        if (mHeader != null) {
            return;
        }
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            if (!(getChildAt(i) instanceof RefreshInternal)) {
                mContent = getChildAt(i);
            }
        }
        if (mContent != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            if (mContent.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams old = (MarginLayoutParams) mContent.getLayoutParams();
                lp.setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin);
            }
            mContent.setLayoutParams(lp);
        }
        // A header or footer declared as an XML child is skipped as content but never used, and
        // the creator's or the classic one is added instead. The library would take the declared
        // child as its header or footer.
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        mFooter.setNoMoreData(mNoMoreData);
        applyState(mState);
    }

    private void applyState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader == null) {
            return;
        }
        boolean headerShown = state == RefreshState.PullDownToRefresh
                || state == RefreshState.ReleaseToRefresh || state == RefreshState.Refreshing;
        boolean footerShown = state == RefreshState.PullUpToLoad
                || state == RefreshState.ReleaseToLoad || state == RefreshState.Loading;
        mHeader.getView().setVisibility(headerShown ? VISIBLE : GONE);
        mFooter.getView().setVisibility(footerShown ? VISIBLE : GONE);
        mHeader.onStateChanged(this, old, state);
        mFooter.onStateChanged(this, old, state);
    }

    // ---- triggering ----

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        applyState(RefreshState.Refreshing);
        mHandler.post(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                finishRefresh(3000, true, false);
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData
                || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        applyState(RefreshState.Loading);
        mHandler.post(() -> {
            if (mState != RefreshState.Loading) {
                return;
            }
            if (mLoadMoreListener == null && mLoadmoreListener == null) {
                finishLoadMore(2000, true, false);
                return;
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        });
        return true;
    }

    /** Auto load more: the content was scrolled to its end (not merely short). */
    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mState == RefreshState.None && mContent != null) {
            View target = scrollTarget(mContent);
            if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    }

    /** The content itself, or the first scrolling view inside it. */
    private static View scrollTarget(View view) {
        if (isScrolling(view) || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View target = scrollTarget(group.getChildAt(i));
            if (isScrolling(target)) {
                return target;
            }
        }
        return view;
    }

    private static boolean isScrolling(View view) {
        return view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != RefreshState.None) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View target = scrollTarget(mContent);
                if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
                    mDragging = true;
                    applyState(RefreshState.PullDownToRefresh);
                } else if (dy < -mTouchSlop && mEnableLoadMore && !target.canScrollVertically(1)) {
                    mDragging = true;
                    applyState(RefreshState.PullUpToLoad);
                }
                break;
            default:
                break;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Content that takes no touches leaves the gesture here: look for a pull the same way.
            onInterceptTouchEvent(ev);
            if (!mDragging) {
                return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
            }
        }
        float dy = ev.getY() - mDownY;
        boolean down = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        boolean far = Math.abs(dy) - mTouchSlop >= mTriggerDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                RefreshState next = down ? (far ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                        : (far ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                if (next != mState) {
                    applyState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && far;
                applyState(RefreshState.None);
                if (release && down) {
                    autoRefresh();
                } else if (release) {
                    autoLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- finishing ----

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(0, true, true);
    }

    /** A finished refresh also clears (or sets) the no-more-data state. */
    private SmartRefreshLayout finishRefresh(int delayed, boolean success, boolean noMoreData) {
        // The success flag is ignored here, so a failed refresh looks like a successful one. The
        // library shows the failure in its header before closing.
        Runnable finish = () -> {
            if (mState == RefreshState.Refreshing) {
                applyState(RefreshState.None);
                setNoMoreData(noMoreData);
            } else if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            // Delays are plain handler posts that are not cancelled on detach or by a later
            // finish. Also, with no delay the state drops at once, while the library keeps the
            // finished header on screen for a moment.
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        // As with finishRefresh, success is ignored here, and the footer shows no failed state as
        // it does in the library.
        Runnable finish = () -> {
            if (mState == RefreshState.Loading) {
                applyState(RefreshState.None);
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    /** The 1.0.x name of finishLoadMore(). */
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        // Colors are resolved once at call time. A header or footer made later in setUpParts gets
        // them from mPrimaryColors.
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener enables load more unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    /** The 1.0.x name of setOnLoadMoreListener. */
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
