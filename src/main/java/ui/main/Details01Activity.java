/*
 * Shows one course's detail page: a video player, price or membership notice, recommended courses
 * and three tabs (description, teacher, comments) in one container. The page loads class info for
 * the "classId" intent extra. Its callback fills the page and requests a play authorization so the
 * player view holds an auth before the user taps play. A play tap first asks the server whether
 * this user may watch; the returned status leads to playback, a purchase page, a membership page
 * or a share prompt. A completed share is reported to the server and the class info is fetched
 * again, which refreshes the page without resetting the tabs. The screen wake lock is held only
 * between onResume and onStop, and rotation switches the player between an inline size and full
 * screen.
 */
package ui.main;

import adapter.Tab1Adaper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;

import http.IHttpAPi;
import http.handler.MainHandler;
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.ClassInfoAppView;
import model.CollectionClassIn;
import model.CollectionClassOut;
import model.GetClassInfoIn;
import model.GetClassInfoOut;
import model.GetPlayAuthIn;
import com.zalrivo.orangebaby.model.video.GetPlayAuthOut;
import model.GetVideoPlayIn;
import model.GetVideoPlayOut;
import com.zalrivo.orangebaby.model.InitResult;
import model.ShareClassIn;

import org.greenrobot.eventbus.EventBus;

import ui.classdetailsftagments.CommentFragment;
import ui.classdetailsftagments.DescribeFragment;
import ui.classdetailsftagments.TeacherFragment;
import ui.login.LoginActivity;
import ui.mine.MemberPayActivity;

import utils.AlertDialogUtil;
import utils.DisplayUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

/**
 * desc   :课程详情
 */

public class Details01Activity extends BaseTitleActivity {

    /**
     * Play button over the cover image; hidden together with the cover once the server allows
     * playback.
     */
    @BindView(R.id.de01_iv_play)
    ImageView de01IvPlay;
    /**
     * Replay button, shown by the player's completion listener and hidden again after a successful
     * replay check.
     */
    @BindView(R.id.de01_iv_again_play)
    ImageView de01_iv_again_play;
    @BindView(R.id.iv_bg_video)
    ImageView iv_bg_video;

    private RadioGroup radioGroup;//课程详情，教师和评论的选择分组
    private Tab1Adaper adapter;//每个课程的列表
    private RecyclerView mRv;//每个课程的列表
    /**
     * Read once from the intent extra "classId"; sent with every request, passed to the tab
     * fragments and used as the share link keyword.
     */
    private String classId;
    /**
     * Latest class info response; null until the first classDetails callback and replaced on each
     * reload. The replay callback, the tab listener and showShare all read it.
     */
    private GetClassInfoOut getClassInfoOut;
    private ImageView xin;
    private ImageView share;
    private DescribeFragment describeFragment;
    private TeacherFragment teacherFragment;
    /**
     * Comment tab fragment; like teacherFragment it is set to null by setDefaultFragment so the
     * tab builds it again.
     */
    private CommentFragment tab3;
    private List<ClassInfoAppView> list;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private TextView tvTitleToolbar;
    /**
     * Created once in initData with SCREEN_BRIGHT_WAKE_LOCK and ON_AFTER_RELEASE, so the screen
     * stays bright during playback.
     */
    private PowerManager.WakeLock wakeLock;
    private RelativeLayout t_bar;
    /**
     * Container the player fills; its layout params are set in initData and changed again on each
     * rotation.
     */
    private RelativeLayout rv_aliyunVodPlayerView;
    /**
     * Also read by onConfigurationChanged to decide whether to restore the comment bar, and by the
     * scroll touch listener to trigger loading more comments.
     */
    private int tabPos = 0;//0:课程简介 1:老师简介 2:老师点评


    @BindView(R.id.tv_tui)
    TextView tvTui;
    @BindView(R.id.tv_title_center)
    TextView tvTitle;
    @BindView(R.id.ll_tui)
    LinearLayout llTui;
    @BindView(R.id.sc_detail01)
    ScrollView scrollView;
    @BindView(R.id.ll_send_comment)
    LinearLayout llSendComment;
    /**
     * Makes setDefaultFragment run only on the first class info response, so a reload after
     * sharing keeps the current tab and its fragments.
     */
    private boolean isFirst = true;
    @BindView(R.id.tv_price_detail01)
    TextView tvPrice;
    @BindView(R.id.tv_old_price_detail01)
    TextView mTextViewOldPrice;
    @BindView(R.id.tv_good_vip_detail01)
    TextView mTvVipNotice;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRelativeLayoutBottom;
    @BindView(R.id.ll_price_detail01)
    LinearLayout mLinearLayoutPrice;
    @BindView(R.id.ll_vip_good)
    LinearLayout mLinearLayoutVipGood;
    @BindView(R.id.tv_vip_good)
    TextView tvVipGood;
    /**
     * Written by the background thread started in getIpPath and read on click; volatile makes the
     * write visible across threads. It is still null if play is tapped before the lookup finishes.
     */
    private volatile String ipPath;



    @Override
    public int bindLayout() {
        return R.layout.activity_details01;
    }

    @Override
    public String setTitle() {
        return "详情";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the resume on to the player view, matching its onStop and onDestroy calls below.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        // Acquired on resume unless already held and released in onStop, so the counted lock stays
        // balanced and the screen stays bright only while this page is visible.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
        // Releases the lock acquired in onResume, so the bright screen ends when the page is no
        // longer visible.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            // Native logging is switched off before the player view is destroyed.
            mAliyunVodPlayerView.disableNativeLog();
            mAliyunVodPlayerView.onDestroy();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAliyunVodPlayerView != null) {
            // Reads the orientation from the current resources, which hold the new configuration
            // once super has run.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //转为竖屏了。
                //显示状态栏
                t_bar.setVisibility(View.VISIBLE);
                mRelativeLayoutBottom.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 显示虚拟按键
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);

                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = rv_aliyunVodPlayerView.getLayoutParams();
                // Portrait height follows a 16:9 ratio of screen width, e.g. width 1080 gives 1080
                // * 9 / 16 = 607.5, cast to 607. The first layout in initData uses a different
                // height.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWight(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                // The comment bar belongs only to the comments tab, so it comes back only there;
                // the other tabs keep it hidden.
                if (tabPos == 2) {
                    llSendComment.setVisibility(View.VISIBLE);
                }

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //转到横屏了。
                //隐藏状态栏
                t_bar.setVisibility(View.GONE);
                mRelativeLayoutBottom.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 隐藏虚拟按键
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                ViewGroup.LayoutParams aliVcVideoViewLayoutParams = rv_aliyunVodPlayerView.getLayoutParams();
                // Landscape gives the player container the whole screen while the toolbar, bottom
                // bar and comment bar are hidden.
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full);
                if (tabPos == 2) {
                    llSendComment.setVisibility(View.GONE);
                }

            }

        }

    }

    //获取ip地址
    private void getIpPath() {
        // Runs Tools.getNetIp off the main thread; the result goes only to ipPath, which both play
        // requests send as the IP string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ipPath = Tools.getNetIp();
            }
        }).start();
    }

    @Override
    protected void initData() {
        // The null check keeps a single lock instance if initData runs again, so acquire and
        // release stay on the same object.
        if (wakeLock == null) {
            //获取电源管理器对象
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Detail01Activity");
        }
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        t_bar = (RelativeLayout) findViewById(R.id.t_bar);
        tvTitleToolbar = (TextView) findViewById(R.id.tv_title);
        rv_aliyunVodPlayerView = (RelativeLayout) findViewById(R.id.rv_aliyunVodPlayerView);
        mAliyunVodPlayerView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }

        });
        // When the player asks for a replay source, a new play auth is fetched for the same video.
        // This needs getClassInfoOut to be loaded already.
        mAliyunVodPlayerView.setReplaySourceCallback(new AliyunVodPlayerView.ReplaySourceCallback() {
            @Override
            public void setReplaySource() {
                GetPlayAuthIn getPlayAuthIn = new GetPlayAuthIn();
                getPlayAuthIn.setVideoId(getClassInfoOut.getVid());
                new MainHandler(Details01Activity.this).GetVideoPlayAuthAction(getPlayAuthIn, new IHttpAPi() {
                    @Override
                    public void onCallBack(NetResponse nr) {
                        GetPlayAuthOut getPlayAuthOut = (GetPlayAuthOut) nr.getResult();
                        String vid = getClassInfoOut.getVid(); // 视频ID

                        String authInfo = getPlayAuthOut.getPlayAuthString();
                        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        aliyunPlayAuthBuilder.setVid(vid);
                        aliyunPlayAuthBuilder.setPlayAuth(authInfo);
                        aliyunPlayAuthBuilder.setQuality("OD");
                        mAliyunVodPlayerView.setAuthInfo(aliyunPlayAuthBuilder.build());

                        // Playback starts 1500 ms after the new auth is handed to the player view.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAliyunVodPlayerView.start();
                            }
                        }, 1500);
                    }
                });
            }
        });
        // This list object goes to the adapter and is later cleared and refilled in place, so
        // notifyDataSetChanged shows the new recommended courses.
        list = new ArrayList<>();
        adapter = new Tab1Adaper(this, R.layout.item_tab1, list);
        classId = getIntent().getStringExtra("classId");
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRv = (RecyclerView) findViewById(R.id.mRv);
        // Turns off the list's own nested scrolling so its gestures are not passed to a scrolling
        // parent.
        mRv.setNestedScrollingEnabled(false);
        xin = (ImageView) findViewById(R.id.image_xin);
        xin.setVisibility(View.VISIBLE);
        share = (ImageView) findViewById(R.id.image_share);
        share.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        // The first player height comes from DisplayUtils with factor 1.3; rotation later uses the
        // 16:9 width rule instead.
        int height = DisplayUtils.getAutoHeight(this, 1.3f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_aliyunVodPlayerView.getLayoutParams();
        params.height = height;
        rv_aliyunVodPlayerView.setLayoutParams(params);


        // Starts the IP lookup early so ipPath is likely set before the user taps play.
        getIpPath();

    }

    //课程简介and老师简介and老师点评
    @Override
    protected void iniLogic() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change uses one transaction: hide every created fragment, add or show
                // the chosen one, then commit once at the end.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                switch (checkedId) {
                    case R.id.de01_rb_describe:
                        // 切换Fragment时先隐藏所有的Fragment
                        hideFragments(transaction);

                        // Tab fragments are created once and then only shown or hidden, so each
                        // keeps its state. The Bundle is filled only if class info has arrived;
                        // a tab opened before that is dropped by setDefaultFragment and built
                        // again.
                        if (describeFragment == null) {
                            describeFragment = new DescribeFragment();
                            Bundle arguments = new Bundle();
                            if (getClassInfoOut != null) {
                                arguments.putString("desc", getClassInfoOut.getDescTarget());
                                arguments.putString("class_id", classId);
                            }
                            describeFragment.setArguments(arguments);
                            transaction.add(R.id.fl_layout, describeFragment);
                        } else {
                            transaction.show(describeFragment);
                        }
                        // The recommended section shows on the description and teacher tabs and
                        // the comment bar is hidden; the comments tab does the opposite.
                        llTui.setVisibility(View.VISIBLE);
                        llSendComment.setVisibility(View.GONE);
                        tabPos = 0;
                        break;
                    case R.id.de01_rb_speaker:
                        hideFragments(transaction);

                        if (teacherFragment == null) {
                            teacherFragment = new TeacherFragment();
                            Bundle arguments = new Bundle();

                            // Each teacher field is put only when non-null, and "class_id" is put
                            // only together with "webview".
                            if (getClassInfoOut != null) {
                                if (getClassInfoOut.getTeacherHeadImg() != null)
                                    arguments.putString("headImg", getClassInfoOut.getTeacherHeadImg());
                                if (getClassInfoOut.getTeacherName() != null)
                                    arguments.putString("name", getClassInfoOut.getTeacherName());
                                if (getClassInfoOut.getTeacherDesc() != null)
                                    arguments.putString("desc", getClassInfoOut.getTeacherDesc());
                                if (getClassInfoOut.getTeacherTarget() != null) {
                                    arguments.putString("webview", getClassInfoOut.getTeacherTarget());
                                    arguments.putString("class_id", classId);
                                }

                            }
                            teacherFragment.setArguments(arguments);
                            transaction.add(R.id.fl_layout, teacherFragment);
                        }
                        else{
                            transaction.show(teacherFragment);
                        }
                        llTui.setVisibility(View.VISIBLE);
                        llSendComment.setVisibility(View.GONE);
                        tabPos = 1;
                        break;
                    case R.id.de01_rb_comment:
                        hideFragments(transaction);

                        // The comment fragment needs only classId, so it does not depend on class
                        // info having arrived.
                        if (tab3 == null) {
                            tab3 = new CommentFragment();
                            Bundle arguments = new Bundle();
                            arguments.putString("classId", classId);
                            tab3.setArguments(arguments);
                            transaction.add(R.id.fl_layout, tab3);
                        } else {
                            transaction.show(tab3);
                        }
                        llTui.setVisibility(View.GONE);
                        llSendComment.setVisibility(View.VISIBLE);
                        tabPos = 2;
                        break;
                    default:
                        break;
                }
                transaction.commit();
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是评论界面加载
                if(tabPos == 2){
                    if (scrollView.getScrollY() == 0) {
                    }
                    //判断scrollview加载到底部时评论界面加载更多
                    if (scrollView.getChildAt(0).getHeight() - scrollView.getHeight() ==
                            scrollView.getScrollY()) {
                        // Fires when the scroll offset equals content height minus viewport
                        // height, e.g. content 3000, viewport 1800, scrollY 1200. It only runs on
                        // the comments tab and can fire on each touch event received while at the
                        // bottom.
                        EventBus.getDefault().post("loadmore");
                    }
                }
                // Returning false leaves the touch unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });

        //收藏
        xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A uid of 0 means no user is logged in; the favourite toggle then opens the login
                // page instead.
                if (UserStorageUtils.getInstance(Details01Activity.this).getUid() != 0) {
                    CollectionClassIn collectionClassIn = new CollectionClassIn();
                    collectionClassIn.setClassId(classId);
                    new MainHandler(Details01Activity.this).CollectionClassAction(collectionClassIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            // The server returns the new favourite state. This local variable
                            // shadows the class info field, which is left unchanged.
                            CollectionClassOut getClassInfoOut = (CollectionClassOut) nr.getResult();
                            if (getClassInfoOut.getIsCollection() == 1) {
                                AlertDialogUtil.showDialog(Details01Activity.this, "收藏成功");
                                xin.setBackground(ContextCompat.getDrawable(Details01Activity.this,
                                        R.mipmap.course_ico_07));
                            } else {
                                AlertDialogUtil.showDialog(Details01Activity.this, "取消收藏");
                                xin.setBackground(ContextCompat.getDrawable(Details01Activity.this,
                                        R.mipmap.course_ico_04));
                            }
                        }
                    });
                } else {
                    Tools.GoActivity(Details01Activity.this, LoginActivity.class);
                }
            }
        });
        // At the end of playback the cover and replay button come back, and the replay path runs
        // its own permission check.
        mAliyunVodPlayerView.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                de01_iv_again_play.setVisibility(View.VISIBLE);
                iv_bg_video.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showSnackbar(View v, String msg) {
        // Picks the icon by comparing msg with the favourite-success text; any other text gets the
        // second heart icon.
        Snackbar sb = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        sb.setActionTextColor(Color.YELLOW);
        TextView tv = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        Drawable d = null;
        if (msg.equals("收藏成功")) {
            d = ContextCompat.getDrawable(this, R.mipmap.love);
        } else {
            d = ContextCompat.getDrawable(this, R.mipmap.love2);
        }
//获取xml文件中设置的icon大小
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(d, null, null, null);
        tv.setGravity(Gravity.CENTER);
        sb.show();
    }

    //设置默认的Fragment
    private void setDefaultFragment() {

        // Needs getClassInfoOut to be non-null; httpRequest calls it only on the first response.
        // Unlike the tab path, this Bundle also carries "title".
        describeFragment = new DescribeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", getClassInfoOut.getTitle());

        arguments.putString("desc", getClassInfoOut.getDescTarget());
        arguments.putString("class_id", classId);
        describeFragment.setArguments(arguments);

        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses replace rather than add, so any fragment already in the container is removed and
        // its field is cleared for the tab to build it again.
        teacherFragment = null;
        tab3 = null;
        transaction.replace(R.id.fl_layout, describeFragment).commit();
    }

    @Override
    protected void httpRequest() {
        // All page content comes from this one callback; it runs again after each completed share.
        final GetClassInfoIn getClassInfoIn = new GetClassInfoIn();
        getClassInfoIn.setClassId(classId);
        new MainHandler(this).classDetails(getClassInfoIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Replacing the field also changes what the tabs, replay and share read from now
                // on.
                getClassInfoOut = (GetClassInfoOut) nr.getResult();
                if (isFirst) {
                    setDefaultFragment();
                    isFirst = false;
                }

                //推荐课程标题和列表
                if (getClassInfoOut.getClassList() != null && getClassInfoOut.getClassList().size() > 0) {
                    llTui.setVisibility(View.VISIBLE);
                    tvTui.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(getClassInfoOut.getClassList());
                    adapter.notifyDataSetChanged();
                } else {
                    llTui.setVisibility(View.GONE);
                    tvTui.setVisibility(View.GONE);
                }
                //课程名称和封面
                tvTitle.setText(getClassInfoOut.getTitle());
                tvTitleToolbar.setText(getClassInfoOut.getTitle());
                // Loads the cover into the image shown behind the player, centre-cropped with a
                // cross-fade and full disk caching.
                Glide.with(Details01Activity.this).load(getClassInfoOut.getClassImg()).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade()).into(iv_bg_video);
                //收藏
                if (getClassInfoOut.getIsCollection() == 1) {
                    xin.setBackground(ContextCompat.getDrawable(Details01Activity.this,
                            R.mipmap.course_ico_07));
                } else {
                    xin.setBackground(ContextCompat.getDrawable(Details01Activity.this,
                            R.mipmap.course_ico_04));
                }

                //收费
                //是否是会员：0不是，1是
                if (UserStorageUtils.getInstance(Details01Activity.this).getUid() != 0 && GlobalData.userInfo != null && GlobalData.userInfo.getIsVip() != null && GlobalData.userInfo.getIsVip() != 1) {
                    //收费课程：1是，0不是
                    //是否分享：1打开，0不打开
                    //是否分享过了：1是，0不是
                    if (getClassInfoOut.getVipClass() == 0 && getClassInfoOut.getClassShare() == 1 && getClassInfoOut.getIsShare() == 0) {
                        showDialog();
                    }
                }


                //如果是vip课程
                if (getClassInfoOut.getVipClass() == 1) {
                    mTvVipNotice.setVisibility(View.GONE);
                    mLinearLayoutPrice.setVisibility(View.GONE);
                    mLinearLayoutVipGood.setVisibility(View.VISIBLE);
                    SpannableString spannableString1 = getClickableSpan(tvVipGood.getText().toString());
                    tvVipGood.setText(spannableString1);
                    tvVipGood.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    // The price string is parsed as a double: "19.9" gives a value above zero and
                    // shows the price row, while "0" hides both the price row and the notice.
                    if (Double.parseDouble(getClassInfoOut.getPrice()) > 0) {
                        mLinearLayoutPrice.setVisibility(View.VISIBLE);
                        mLinearLayoutVipGood.setVisibility(View.GONE);
                        //收费课程，设置升级会员几个字符为可点击的下划线
                        SpannableString spannableString = getClickableSpan(mTvVipNotice.getText().toString());
                        mTvVipNotice.setText(spannableString);
                        mTvVipNotice.setMovementMethod(LinkMovementMethod.getInstance());

                        String price = getClassInfoOut.getPrice();
                        double priceDouble = Double.parseDouble(price);
                        String s1 = Tools.parseDoubleTwo(priceDouble);
                        tvPrice.setText("¥ " + s1);

                        // The original price goes through the same parse and two-place formatting
                        // as the current price.
                        mTextViewOldPrice.setText("¥ " + Tools.parseDoubleTwo(Double.parseDouble(getClassInfoOut.getOriginalPrice())));
                        //原价加删除线
                        mTextViewOldPrice.getPaint().setFlags(
                                Paint.STRIKE_THRU_TEXT_FLAG);
                        mTextViewOldPrice.getPaint().setAntiAlias(true);
                    } else {
                        mLinearLayoutPrice.setVisibility(View.GONE);
                        mTvVipNotice.setVisibility(View.GONE);
                    }
                }

                //vip登录不显示文字
                if (UserStorageUtils.getInstance(Details01Activity.this).getUid() != 0 && GlobalData.userInfo != null && GlobalData.userInfo.getIsVip() != null && GlobalData.userInfo.getIsVip() == 1) {
                    mTvVipNotice.setVisibility(View.GONE);
                    tvVipGood.setVisibility(View.GONE);
                }

                //获取播放凭证
                GetPlayAuthIn getPlayAuthIn = new GetPlayAuthIn();
                getPlayAuthIn.setVideoId(getClassInfoOut.getVid());

                new MainHandler(Details01Activity.this).GetVideoPlayAuthAction(getPlayAuthIn, new IHttpAPi() {
                    @Override
                    public void onCallBack(NetResponse nr) {
                        GetPlayAuthOut getPlayAuthOut = (GetPlayAuthOut) nr.getResult();

                        String vid = getClassInfoOut.getVid(); // 视频ID

                        String authInfo = getPlayAuthOut.getPlayAuthString();
                        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        aliyunPlayAuthBuilder.setVid(vid);
                        aliyunPlayAuthBuilder.setPlayAuth(authInfo);
                        aliyunPlayAuthBuilder.setQuality("OD");
                        mAliyunVodPlayerView.setAuthInfo(aliyunPlayAuthBuilder.build());

                    }
                });


            }
        });
    }

    /**
     * Hides every fragment created so far; the caller then shows or adds one, so only one tab is
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (tab3 != null) {
            transaction.hide(tab3);
        }
        if (describeFragment != null) {
            transaction.hide(describeFragment);
        }
        if (teacherFragment != null) {
            transaction.hide(teacherFragment);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler after super.onCreate; ShareSDK is set up
        // before any share is shown.
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
    }

    @OnClick({R.id.de01_iv_play, R.id.de01_iv_again_play, R.id.ll_send_comment, R.id.image_share})
    public void onViewClicked(View view) {

        // All four bound buttons need a login; with uid 0 every tap opens the login page instead.
        if (UserStorageUtils.getInstance(this).getUid() == 0) {
            Intent intent = new Intent(Details01Activity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.de01_iv_play:
                    //播放
                    GetVideoPlayIn getVideoPlayIn = new GetVideoPlayIn();
                    getVideoPlayIn.setClassId(classId);
                    // Sends classId and the looked-up IP; the status in the response decides what
                    // happens next.
                    getVideoPlayIn.setIpStr(ipPath);
                    new MainHandler(Details01Activity.this).GetVideoPlayAction(getVideoPlayIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            GetVideoPlayOut getVideoPlayOut = (GetVideoPlayOut) nr.getResult();
                            // Status 1 starts playback, 2 opens the course purchase page, 3 the
                            // membership page, 4 the share prompt; any other status does nothing.
                            if (getVideoPlayOut.getStatus() == 1) {
                                iv_bg_video.setVisibility(View.GONE);
                                de01IvPlay.setVisibility(View.GONE);
                                de01_iv_again_play.setVisibility(View.GONE);
                                mAliyunVodPlayerView.start();
                            } else if (getVideoPlayOut.getStatus() == 2) {
                                Intent intent = new Intent(Details01Activity.this, OnlinePayActivity.class);
                                intent.putExtra("videoId", classId);
                                startActivity(intent);
                            } else if (getVideoPlayOut.getStatus() == 3) {
                                Tools.GoActivity(Details01Activity.this, MemberPayActivity.class);
                            } else if (getVideoPlayOut.getStatus() == 4) {
                                showDialog();
                            }
                        }
                    });
                    break;
                // Same server check as play, but status 1 calls rePlay and leaves the play button
                // as it is.
                case R.id.de01_iv_again_play:
                    //再播一次
                    GetVideoPlayIn getVideoPlayIn2 = new GetVideoPlayIn();
                    getVideoPlayIn2.setClassId(classId);
                    getVideoPlayIn2.setIpStr(ipPath);
                    new MainHandler(Details01Activity.this).GetVideoPlayAction(getVideoPlayIn2, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            GetVideoPlayOut getVideoPlayOut = (GetVideoPlayOut) nr.getResult();
                            if (getVideoPlayOut.getStatus() == 1) {
                                mAliyunVodPlayerView.rePlay();
                                iv_bg_video.setVisibility(View.GONE);
                                de01_iv_again_play.setVisibility(View.GONE);
                            } else if (getVideoPlayOut.getStatus() == 2) {
                                Tools.GoActivity(Details01Activity.this, OnlinePayActivity.class, "videoId", classId);
                            } else if (getVideoPlayOut.getStatus() == 3) {
                                Tools.GoActivity(Details01Activity.this, MemberPayActivity.class);
                            } else if (getVideoPlayOut.getStatus() == 4) {
                                showDialog();
                            }
                        }
                    });
                    break;
                //评论
                case R.id.ll_send_comment:
                    // Opens the comment page with this course's classId.
                    Tools.GoActivity(this, ClassSendCommentActivity.class, "classId", classId);
                    break;
                case R.id.image_share: {
                    //分享

                    showShare();
                }
            }
        }
    }

    private void showShare() {
        // Fetches the share base URL first; the share sheet is built only inside this callback.
        new MineHandler(this).getUpdateUrl(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                InitResult initResult = (InitResult) nr.getResult();

                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // Nothing is shared until class info has loaded, since title, text and link all
                // come from it.
                if (getClassInfoOut == null) {
                    return;
                }
                // title标题，微信、QQ和QQ空间等平台使用
                oks.setTitle("我正在欧美正版育儿课堂App“橙识精英育儿”学习课程《" + getClassInfoOut.getTitle() + "》，邀请您来与我一同学习科学育儿知识");
                // text是分享文本，所有平台都需要这个字段
                oks.setText(getClassInfoOut.getDesc());
                // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
                if (getClassInfoOut.getClassImg() != null) {
                    oks.setImageUrl(getClassInfoOut.getClassImg());
                }
                // url仅在微信（包括好友和朋友圈）中使用
                oks.setUrl(initResult.getShareClassUrl() + "?keyword=" + classId);
                // On a completed share the callback reports to the server and reloads the class
                // info.
                oks.setCallback(new OneKeyShareCallback());

                // Same course condition as the share prompt: such a share goes straight to WeChat
                // Moments instead of the platform list.
                if (getClassInfoOut != null && getClassInfoOut.getVipClass() == 0 && getClassInfoOut.getClassShare() == 1 && getClassInfoOut.getIsShare() == 0) {
                    oks.setPlatform(WechatMoments.NAME);//朋友圈
                }

                // 启动分享GUI
                oks.show(Details01Activity.this);


            }
        });
    }


    /**
     * Prompt with a single WeChat icon; the dialog can be cancelled and is dismissed before either
     * action runs.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.layout_dialog_share, null);
        ImageView ivWechat = (ImageView) dialogView.findViewById(R.id.iv_share_wechat_dialog);
        builder.setView(dialogView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The prompt can be opened by a logged-out user only through the play status path,
                // so login is checked again here.
                if (UserStorageUtils.getInstance(Details01Activity.this).getUid() == 0) {
                    Intent intent = new Intent(Details01Activity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showShare();
                }
            }
        });
    }

    //获取SpannableString
    private SpannableString getClickableSpan(String str) {
        // The link covers the text from the last "升" through the last "员" inclusive, e.g. "升" at 5
        // and "员" at 8 give the span [5, 9). The text must contain both, with "升" first.
        SpannableString spanStr = new SpannableString(str);
        int start = str.lastIndexOf("升");
        int end = str.lastIndexOf("员") + 1;

        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置前景色为绿色
        spanStr.setSpan(new ForegroundColorSpan(Color.GREEN), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Logged-out users go to the login page; logged-in users go to the membership
                // payment page.
                if(UserStorageUtils.getInstance(Details01Activity.this).getUid() == 0){
                    startActivity(new Intent(Details01Activity.this, LoginActivity.class));
                }else{
                    startActivity(new Intent(Details01Activity.this, MemberPayActivity.class));
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Callers also set LinkMovementMethod on the TextView, without which the ClickableSpan
        // does not receive taps.
        return spanStr;
    }

    /**
     * 一键分享回调
     */
    class OneKeyShareCallback implements PlatformActionListener {

        /**
         * Reports the share for this class, then calls httpRequest so fields such as isShare and
         * the page refresh; isFirst is already false, so the tabs are kept.
         */
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            ShareClassIn params = new ShareClassIn();
            params.setClassId(classId);
            new MainHandler(Details01Activity.this).shareVideoResult(params, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    httpRequest();
                }
            });
        }

        /**
         * Share errors are ignored; the page and share state stay unchanged.
         */
        public void onError(Platform platform, int action, Throwable t) {
        }

        /**
         * A cancelled share also leaves the state unchanged, so the share prompt can appear again
         * on a later load.
         */
        public void onCancel(Platform platform, int action) {

        }
    }
}
