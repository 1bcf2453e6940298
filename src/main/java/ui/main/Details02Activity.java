/*
 * Shows one course's details (title, description, cover image, price and a paged comment list) and
 * lets the user favourite, share or comment on it. initData reads the course id and price extras,
 * sets up the comment adapter and registers with EventBus; iniLogic needs xin, which initData
 * sets. httpRequest fetches one page using classId, pageIndex and pageSize, then fills the views.
 * Refresh and a ClassCommentEvent empty the list and restart at page 1, while load-more appends
 * the next page. getClassInfoOut holds the latest response, which the more-link and share actions
 * read.
 */
package ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import common.WebViewActivity;

import http.IHttpAPi;
import http.handler.MainHandler;

import java.util.ArrayList;
import java.util.HashMap;

import model.ClassCommentEvent;
import model.ClassReplyAppView;
import model.CollectionClassIn;
import model.CollectionClassOut;
import model.GetClassInfoIn;
import model.GetClassInfoOut;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.login.LoginActivity;

import utils.AlertDialogUtil;
import utils.CircleTransform;
import utils.DisplayUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

/*
* 课程详情页
* */
public class Details02Activity extends BaseTitleActivity {

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.de02_iv_bg)
    ImageView de02IvBg;
    @BindView(R.id.de02_tv_title)
    TextView de02TvTitle;
    @BindView(R.id.de02_tv_des)
    TextView de02TvDes;
    @BindView(R.id.de02_tv_more)
    TextView de02TvMore;
    @BindView(R.id.tv_price_detail02)
    TextView tvPrice;
    @BindView(R.id.activity_detatils02)
    RelativeLayout activityDetatils02;
    @BindView(R.id.srl_detail2_activity)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The page counter starts at 1. Refresh and comment events reset it to 1, load-more increments
     * it, and httpRequest sends it as IndexPage; after two load-mores it is 3.
     */
    private int pageIndex = 1; //列表当前页
    private int pageSize = 10; //每页条数

    /**
     * Favourite toggle in the title bar, found in initData; its background shows the current
     * favourite state.
     */
    private ImageView xin;
    private ImageView share;
    private String classId; //课程id

    @BindView(R.id.ll_price_detail02)
    LinearLayout ll_price_detail02; //价格布局

    @BindView(R.id.ll_comments)
    LinearLayout ll_comments; //评论布局

    /**
     * The adapter renders list directly, so list must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<ClassReplyAppView> adapter;
    private ArrayList<ClassReplyAppView> list;
    private TextView tvTitle;
    /**
     * Latest detail response; it is null until the first httpRequest callback, and the more-link
     * and share paths check for that.
     */
    private GetClassInfoOut getClassInfoOut;

    @Override
    public int bindLayout() {
        return R.layout.activity_detatils02;
    }

    @Override
    public String setTitle() {
        return "详情";
    }

    @Override
    protected void initData() {
        // ShareSDK is started here and stopped in onDestroy; the EventBus registration is likewise
        // paired with the unregister call there.
        ShareSDK.initSDK(this);
        EventBus.getDefault().register(this); //注册事件监听
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");

        // A true isShowPrice hides the price row. Otherwise the row shows only for a nonzero
        // price: a missing price extra defaults to 0 and hides it, while 9.9 shows the row with
        // Tools.parseDoubleTwo's text for 9.9.
        boolean isShowPrice = intent.getBooleanExtra("isShowPrice", false);
        if (isShowPrice) {
            ll_price_detail02.setVisibility(View.GONE);
        } else {
            double price = intent.getDoubleExtra("price", 0);
            if (price != 0.0) {
                ll_price_detail02.setVisibility(View.VISIBLE);
                String doubleTwo = Tools.parseDoubleTwo(price);
                tvPrice.setText(doubleTwo);
            } else {
                ll_price_detail02.setVisibility(View.GONE);
            }
        }
        // These title-bar views are found by id rather than bound; the favourite and share icons
        // are made visible for this screen.
        xin = (ImageView) findViewById(R.id.image_xin);
        xin.setVisibility(View.VISIBLE);
        share = (ImageView) findViewById(R.id.image_share);
        share.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        list = new ArrayList<>();
        adapter = new CommonAdapter<ClassReplyAppView>(this, R.layout.class_comment_item, list) {
            @Override
            protected void convert(ViewHolder holder, ClassReplyAppView classReplyAppView, int position) {
                ImageView iv = (ImageView) holder.getView(R.id.iv_tou);
                Glide.with(Details02Activity.this)
                        .load(classReplyAppView.getHeadimg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(Details02Activity.this))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(iv);
                // A null isVip is handled like any value other than 1, and the VIP badge stays
                // hidden. Every branch sets visibility because a recycled holder would otherwise
                // keep the previous row's badge.
                if (classReplyAppView.getIsVip() != null) {
                    if (classReplyAppView.getIsVip() == 1) {
                        holder.setVisible(R.id.iv_vip_head_class_comment_item, true);
                    } else {
                        holder.setVisible(R.id.iv_vip_head_class_comment_item, false);
                    }
                } else {
                    holder.setVisible(R.id.iv_vip_head_class_comment_item, false);
                }
                holder.setText(R.id.tv_name, classReplyAppView.getNickname());
                holder.setText(R.id.tv_content, classReplyAppView.getContent());
                holder.setText(R.id.tv_date, Tools.printData(classReplyAppView.getCreateTime()));
            }
        };
        // The list is taken out of nested scrolling, so it does not scroll on its own but moves
        // with its parent layout.
        rvComments.setNestedScrollingEnabled(false);
        rvComments.setLayoutManager(new LinearLayoutManager(Details02Activity.this));
        rvComments.setAdapter(adapter);
        // Only the cover image height changes, set from DisplayUtils.getAutoHeight with a 1.3
        // factor; the width stays as the layout gives it.
        ViewGroup.LayoutParams params = de02IvBg.getLayoutParams();
        params.height = DisplayUtils.getAutoHeight(this, 1.3f);
        de02IvBg.setLayoutParams(params);
    }

    /**
     * Shows a short Snackbar with a heart icon to the left of centred text: the love icon for
     * exactly the text 收藏成功, and love2 for any other text.
     */
    private void showSnackbar(View v, String en) {
        Snackbar sb = Snackbar.make(v, en, Snackbar.LENGTH_SHORT);
        sb.setActionTextColor(Color.YELLOW);
        TextView tv = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        Drawable d;
        if (en.equals("收藏成功")) {
            d = ContextCompat.getDrawable(this, R.mipmap.love);
        } else {
            d = ContextCompat.getDrawable(this, R.mipmap.love2);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(d, null, null, null);
        tv.setGravity(Gravity.CENTER);
        sb.show();
    }


    @Override
    protected void iniLogic() {
        //收藏点击事件
        xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (UserStorageUtils.getInstance(Details02Activity.this).getUid() != 0) {
                    // A logged-in user's tap toggles the favourite on the server. The response's
                    // isCollection picks the message and icon, so the UI follows the server state,
                    // not the icon's previous look.
                    CollectionClassIn collectionClassIn = new CollectionClassIn();
                    collectionClassIn.setClassId(classId);
                    MainHandler handler = new MainHandler(Details02Activity.this);
                    handler.CollectionClassAction(collectionClassIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            CollectionClassOut getClassInfoOut = (CollectionClassOut) nr.getResult();//收藏结果
                            if (getClassInfoOut.getIsCollection() == 1) {
                                //收藏
                                AlertDialogUtil.showDialog(Details02Activity.this, "收藏成功");
                                xin.setBackground(ContextCompat.getDrawable(Details02Activity.this, R.mipmap.course_ico_07));
                            } else {
                                //取消收藏
                                AlertDialogUtil.showDialog(Details02Activity.this, "取消收藏");
                                xin.setBackground(ContextCompat.getDrawable(Details02Activity.this, R.mipmap.course_ico_04));
                            }
                        }
                    });
                } else {
                    // A uid of 0 means no user is logged in, so the tap opens the login screen
                    // instead.
                    Tools.GoActivity(Details02Activity.this, LoginActivity.class);
                }


            }
        });
        de02TvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用课程详情中的标题和链接打开WebView
                Bundle bundle = new Bundle();
                // With no response loaded yet, or with a null title or url, the WebView screen
                // still opens but the matching bundle key is absent.
                if (getClassInfoOut != null) {
                    if (getClassInfoOut.getTitle() != null) {
                        bundle.putString("name", getClassInfoOut.getTitle());
                    }
                    if (getClassInfoOut.getContent_url() != null) {
                        bundle.putString("url", getClassInfoOut.getContent_url());
                    }
                }

                Tools.GoActivity(Details02Activity.this, WebViewActivity.class, null, bundle);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list first, so the refetched first
                // page replaces the comments rather than duplicating them.
                pageIndex = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                httpRequest();
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page, and the callback appends its comments to list.
                pageIndex++;
                httpRequest();
            }
        });
    }

    @Override
    protected void httpRequest() {
        // Every page's response also carries the course fields, so each call redraws the title,
        // image, price and favourite icon along with adding comments.
        GetClassInfoIn getClassInfoIn = new GetClassInfoIn();
        getClassInfoIn.setClassId(classId);
        getClassInfoIn.setIndexPage(pageIndex);
        getClassInfoIn.setIndexSize(pageSize);
        MainHandler handler = new MainHandler(this);
        handler.classDetails(getClassInfoIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // This overwrites the shared response on later pages too, so share and the
                // more-link read whichever response arrived last.
                getClassInfoOut = (GetClassInfoOut) nr.getResult();//课程详情

                de02TvTitle.setText(getClassInfoOut.getTitle());
                de02TvDes.setText(getClassInfoOut.getDesc());
                // The image load is skipped once the activity is destroyed, because Glide.with
                // rejects a destroyed activity.
                if (!isDestroyed()) {
                    Glide.with(Details02Activity.this)
                            .load(getClassInfoOut.getClassImg())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(de02IvBg);
                }
                tvTitle.setText(getClassInfoOut.getTitle());
                // The price arrives as a string. A value of 0 or less hides the row, so "0.00"
                // parses to 0.0 and hides it. A positive price only sets tvPrice and leaves the
                // row's visibility as initData left it.
                String price = getClassInfoOut.getPrice();
                double parsePrice = Double.parseDouble(price);
                if (parsePrice <= 0) {
                    //隐藏购买布局
                    ll_price_detail02.setVisibility(View.GONE);
                } else {
                    tvPrice.setText(Tools.parseDoubleTwo(parsePrice));
                }
                // The icon rule matches the toggle handler: course_ico_07 for isCollection 1 and
                // course_ico_04 otherwise.
                if (getClassInfoOut.getIsCollection() == 1) {
                    xin.setBackground(ContextCompat.getDrawable(Details02Activity.this, R.mipmap.course_ico_07));
                } else {
                    xin.setBackground(ContextCompat.getDrawable(Details02Activity.this, R.mipmap.course_ico_04));
                }
                //评论列表
                if (getClassInfoOut.getListComment().size() > 0) {
                    ll_comments.setVisibility(View.VISIBLE);
                    list.addAll(getClassInfoOut.getListComment());
                    adapter.notifyDataSetChanged();
                }
                // Ends whichever indicator started this request. A request from the first load or
                // a comment event has neither running, so both checks do nothing.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Returns true when the stored uid is 0, meaning no user is logged in; onClick reads true as a
     * need to log in.
     */
    private boolean isLogin(){
        if (UserStorageUtils.getInstance(this).getUid() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bound to the share icon and the send-comment row. Both need a logged-in user, and any other
     * id does nothing.
     */
    @OnClick({R.id.image_share, R.id.ll_send_comment})
    public void onClick(View view) {
        if (isLogin()) {
            //此用户没有登录 进行登录效验
            Intent intent=new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else {
            switch (view.getId()) {
                case R.id.ll_send_comment:
                    // The comment screen receives the course id under the key classId.
                    Tools.GoActivity(this, ClassSendCommentActivity.class,"classId",classId);
                    break;
                case R.id.image_share:
                    showShare();
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Does nothing until the first detail response has set getClassInfoOut.
     */
    private void showShare() {
        if (getClassInfoOut == null) {
            return;
        }
        // Builds the share sheet from the latest response. The title embeds the course title, the
        // text is the description, and the image is set only when the cover url is non-null.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("我正在欧美正版育儿课堂App“橙识精英育儿”学习课程《" + getClassInfoOut.getTitle() + "》，邀请您来与我一同学习科学育儿知识");
        oks.setText(getClassInfoOut.getDesc());
        if (getClassInfoOut.getClassImg() != null) oks.setImageUrl(getClassInfoOut.getClassImg());
        oks.setUrl(getClassInfoOut.getContent_url());
        oks.show(this);
        // All three callback methods are empty, so share results, errors and cancels get no
        // response here.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * Runs on the main thread for each ClassCommentEvent posted while registered. It empties the
     * list and reloads from page 1, so the fresh comments replace the old ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ClassCommentEvent mainFragmentEvent) {
        //清空集合刷新评论列表 重置页码显示数据
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        httpRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initData's setup, so EventBus stops delivering events to this destroyed activity.
        ShareSDK.stopSDK(this);
        EventBus.getDefault().unregister(this);
    }
}
