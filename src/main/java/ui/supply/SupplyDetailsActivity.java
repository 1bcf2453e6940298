/*
 * Shows one supply post with its author header, a photo grid and a paged list of comments with
 * nested replies, and lets a logged-in user follow the post, reply to a comment from a bottom
 * popup, or open the comment composer. initData builds both adapters over the shared lists
 * listImgs and commentModelList. iniLogic and httpRequest then use those adapters and lists, so
 * initData has to run first. httpRequest fetches the page named by pageIndex, appends its comments
 * and redraws the header. Pull-to-refresh, load-more and a ClassCommentEvent from the EventBus
 * each adjust pageIndex and the list before calling httpRequest again.
 */
package ui.supply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.global.GlobalData;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.AddSupplyReplyIn;
import model.AttentionEvent;
import model.ClassCommentEvent;
import model.CommentModel;
import model.GetSupplyPlateAttentionIn;
import model.GetSupplyReplyIn;
import model.GetSupplyReplyOut;
import model.ReplyModel;
import model.SupplyPlateAttentionOut;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.login.LoginActivity;
import ui.main.ClassSendCommentActivity;

import utils.AlertDialogUtil;
import utils.CircleTransform;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

public class SupplyDetailsActivity extends BaseTitleActivity {
    @BindView(R.id.iv_tou)
    ImageView ivTou;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_titles)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.ll_laout)
    RelativeLayout llLaout;
    @BindView(R.id.tv_send_supply)
    TextView tv_send_supply;
    /**
     * Found with findViewById in initData rather than bound by ButterKnife. Its background shows
     * the follow state: course_ico_07 when following, course_ico_04 otherwise.
     */
    private ImageView iv_xin;
    /**
     * Backing list of the photo grid. The same list is handed to PhotoActivity for preview.
     * httpRequest clears it on every response and rebuilds it from the post's photo string.
     */
    private ArrayList<ThumbViewInfo> listImgs;
    private CommonAdapter<ThumbViewInfo> submitImgAdapter;
    private CommonAdapter<CommentModel> supplyReplyAdapter;
    /**
     * Starts as the intent extra and is replaced by the id in the server's post view once a
     * response arrives. Replies, follow requests and the comment composer all send this value.
     */
    private String supplyId;
    @BindView(R.id.iv_vip_headsupply_detail)
    ImageView mImageViewVip;
    @BindView(R.id.srl_supply_details)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Collects comments across pages. Only pull-to-refresh and onMainEvent clear it, and the
     * comment adapter and reply callbacks index into it by adapter position.
     */
    private List<CommentModel> commentModelList;
    /**
     * One-based page number sent with each request. Refresh and onMainEvent reset it to 1, and
     * load-more increments it before the request, so two load-mores send page 3 with size 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public int bindLayout() {
        return R.layout.ac_supplu_details;
    }

    @Override
    public String setTitle() {
        return "详情";
    }

    /**
     * Registers for events, reads the post id and builds the adapters that iniLogic and
     * httpRequest rely on.
     */
    @Override
    protected void initData() {
        // Must be paired with the unregister in onDestroy. It is what lets onMainEvent receive
        // comment events.
        EventBus.getDefault().register(this);
        // getStringExtra returns null when the extra is absent, and the first request then carries
        // a null id.
        supplyId = getIntent().getStringExtra("supplyId");
        // Both lists sit inside a larger scrolling page, so they are kept out of nested scrolling
        // with their parent.
        mRv.setNestedScrollingEnabled(false);
        rvComments.setNestedScrollingEnabled(false);
        iv_xin = (ImageView) findViewById(R.id.image_xin);
        commentModelList = new ArrayList<>();
        // The follow button is always shown. Its icon is set only once the first response reports
        // the attention state.
        iv_xin.setVisibility(View.VISIBLE);

        listImgs = new ArrayList<>();
        // The adapter holds listImgs by reference, so clearing or adding to the list and then
        // notifying is enough to redraw the grid.
        submitImgAdapter = new CommonAdapter<ThumbViewInfo>(this, R.layout.rv_img_show_item, listImgs) {
            @Override
            protected void convert(ViewHolder holder, ThumbViewInfo thumbViewInfo, int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                Glide.with(SupplyDetailsActivity.this)
                        .load(thumbViewInfo.getUrl())
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        };
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRv.setAdapter(submitImgAdapter);

        // Binds one top-level comment: author, avatar, VIP badge, a nested list of its replies,
        // and a reply button that opens the input popup.
        supplyReplyAdapter = new CommonAdapter<CommentModel>(this, R.layout.rv_comments_item, commentModelList) {

            @Override
            protected void convert(final ViewHolder holder, final CommentModel commentModel, final int position) {
                // The reply button is hidden only on the logged-in user's own comments. When the
                // stored uid is 0 the branch is skipped, so the button keeps whatever visibility
                // the layout or a previous binding of this recycled holder left.
                if (UserStorageUtils.getInstance(SupplyDetailsActivity.this).getUid() != 0) {
                    if (UserStorageUtils.getInstance(SupplyDetailsActivity.this).getUid() == commentModel.getUserId()) {
                        holder.setVisible(R.id.tv_reply, false);
                    } else {
                        holder.setVisible(R.id.tv_reply, true);
                    }
                }

                ImageView imgHead = holder.getView(R.id.iv_tou);
                Glide.with(SupplyDetailsActivity.this).load(commentModel.getHeadImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(SupplyDetailsActivity.this))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgHead);
                holder.setText(R.id.tv_name, commentModel.getUserName());
                holder.setText(R.id.tv_content, commentModel.getContent());
                holder.setText(R.id.tv_date, "发表于" + Tools.printData(commentModel.getCreateTime()));
                // getIsVip returns a boxed value, and the null check comes before comparing with 1
                // so unboxing cannot throw. Both null and any value other than 1 hide the badge.
                if (commentModel.getIsVip() != null) {
                    if (commentModel.getIsVip() == 1) {
                        holder.setVisible(R.id.iv_head_vip_comments_item, true);
                    } else {
                        holder.setVisible(R.id.iv_head_vip_comments_item, false);
                    }
                } else {
                    holder.setVisible(R.id.iv_head_vip_comments_item, false);
                }
                RecyclerView rv_comments = holder.getView(R.id.rv_comments);
                // An empty reply list hides the nested list. The list must not be null, since
                // size() is called on it directly.
                if (commentModel.getListComment().size() > 0) {
                    rv_comments.setVisibility(View.VISIBLE);
                    rv_comments.setLayoutManager(new LinearLayoutManager(SupplyDetailsActivity.this));
                    rv_comments.setNestedScrollingEnabled(false);
                    // A new adapter is built on every bind, wrapping the model's own reply list.
                    // That is why a reply appended in the send callback shows up after
                    // notifyItemChanged.
                    rv_comments.setAdapter(new CommonAdapter<ReplyModel>(SupplyDetailsActivity.this, R.layout.rv_reply_item, commentModel.getListComment()) {
                        @Override
                        protected void convert(ViewHolder holder, ReplyModel replyModel, int replyPosition) {
                            holder.setText(R.id.tv_title, replyModel.getUserName() + "·发表于" + Tools.printData(replyModel.getCreateTime()));
                            holder.setText(R.id.tv_reply_content, replyModel.getContent());
                            // Only the last shown reply carries the "view more" link. With 3
                            // replies, replyPosition 2 passes 2 + 1 == 3, and the link is then
                            // hidden if getCount() is 0.
                            if (replyPosition + 1 == commentModel.getListComment().size()) {
                                holder.setVisible(R.id.tv_more, commentModel.getCount() == 0 ? false : true);
                                holder.setText(R.id.tv_more, "共" + commentModel.getCount() + "条回复,点击查看");
                                // Opens SupplyReplyDetailsActivity with the comment's id under
                                // "id" and the post's id under "supplyId".
                                holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", commentModel.getId());
                                        bundle.putString("supplyId", supplyId);
                                        Tools.GoActivity(SupplyDetailsActivity.this, SupplyReplyDetailsActivity.class, null, bundle);
                                    }
                                });
                            } else {
                                holder.setVisible(R.id.tv_more, false);
                            }
                        }
                    });
                } else {
                    rv_comments.setVisibility(View.GONE);
                }

                // Logged-in users get a bottom reply popup; a uid of 0 sends the user to
                // LoginActivity instead.
                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserStorageUtils.getInstance(SupplyDetailsActivity.this).getUid() != 0) {
                            // 显示回复弹窗
                            View commentView = SupplyDetailsActivity.this.getLayoutInflater().inflate(R.layout.reply_layout, null);
                            final EditText etReply = (EditText) commentView.findViewById(R.id.et_reply_content);
                            TextView tvSend = (TextView) commentView.findViewById(R.id.tv_send);

                            // Full-width popup sized to its content. Being focusable lets the
                            // EditText take typing, and the non-null background together with
                            // outside-touchable lets a tap outside dismiss it.
                            final PopupWindow commentPopup = new PopupWindow(
                                    commentView, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            commentPopup.setFocusable(true);
                            commentPopup.setOutsideTouchable(true);
                            commentPopup.setBackgroundDrawable(new BitmapDrawable());
                            commentPopup.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                            // setSoftInputMode replaces the previous mode rather than adding to
                            // it, so ADJUST_RESIZE is the mode that applies.
                            commentPopup.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                            // After a 100 ms delay the timer toggles the soft keyboard so it
                            // appears once the popup is on screen. The task cancels its own timer,
                            // so it runs only once.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    inputMethodManager.toggleSoftInput(0,
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }, 100);

                            tvSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // The popup closes before the text is checked, so empty input
                                    // closes it and shows a toast without sending anything.
                                    commentPopup.dismiss();
                                    if (!etReply.getText().toString().isEmpty()) {
                                        AddSupplyReplyIn addSupplyReplyIn = new AddSupplyReplyIn();
                                        addSupplyReplyIn.setContent(etReply.getText().toString());
                                        addSupplyReplyIn.setSupplyId(supplyId);
                                        // The row index captured when this row was bound picks the
                                        // comment. Its id is sent as both the reply id and the
                                        // reply-detail id.
                                        addSupplyReplyIn.setReplyId(commentModelList.get(position).getId());
                                        addSupplyReplyIn.setReplyDetailId(commentModelList.get(position).getId());
                                        // The callback does not look at the response; it updates
                                        // the list locally. It adds a ReplyModel with the typed
                                        // text, the current time and the global nickname, raises
                                        // the count by one (for example from 4 to 5, changing the
                                        // "more" text), then rebinds just that row.
                                        new SupplyHandle(SupplyDetailsActivity.this).AddSupplyReplyAction(addSupplyReplyIn, new IHttpAPi() {
                                            @Override
                                            public void onCallBack(NetResponse nr) {
                                                InputMethodManager imm = (InputMethodManager)
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                                // Hides the keyboard using the send button's window
                                                // token, because the popup's EditText held focus.
                                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                                commentPopup.dismiss();
                                                ReplyModel replyModel = new ReplyModel();
                                                replyModel.setContent(etReply.getText().toString());
                                                replyModel.setCreateTime(new Date());
                                                replyModel.setUserName(GlobalData.userInfo.getNickname());
                                                commentModelList.get(position).getListComment().add(replyModel);
                                                commentModelList.get(position).setCount(commentModelList.get(position).getCount() + 1);
                                                supplyReplyAdapter.notifyItemChanged(position);
                                            }
                                        });
                                    } else {
                                        CommonToastUtils.toast("内容不能为空");
                                    }
                                }
                            });
                        } else {
                            Tools.GoActivity(SupplyDetailsActivity.this, LoginActivity.class);
                        }
                    }
                });
            }
        };
        // Top-level comments are laid out as a single vertical list.
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(supplyReplyAdapter);
        mRv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void iniLogic() {
        // Only URLs starting with "http" open the full-screen previewer at the tapped index. Any
        // other value, or an empty list, shows an error toast.
        submitImgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (listImgs.size() > 0 && listImgs.get(position).getUrl().startsWith("http")) {
                    PhotoActivity.startActivity(SupplyDetailsActivity.this, listImgs, position, false);
                } else {
                    CommonToastUtils.toast("图片链接错误");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The server toggles the follow state and returns the new value: 1 means now following,
        // anything else means unfollowed. In both cases it shows a dialog, swaps the icon and
        // posts an AttentionEvent for other subscribers. Logged-out users go to LoginActivity.
        iv_xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserStorageUtils.getInstance(SupplyDetailsActivity.this).getUid() != 0) {
                    GetSupplyPlateAttentionIn getSupplyPlateAttentionIn = new GetSupplyPlateAttentionIn();
                    getSupplyPlateAttentionIn.setSupplyId(supplyId);
                    new SupplyHandle(SupplyDetailsActivity.this).GetSupplyPlateAttentionAction(getSupplyPlateAttentionIn, new IHttpAPi() {
                        @Override
                        public void onCallBack(NetResponse nr) {
                            SupplyPlateAttentionOut supplyPlateAttentionOut = (SupplyPlateAttentionOut) nr.getResult();
                            if (supplyPlateAttentionOut.getIsAttention() == 1) {
                                AlertDialogUtil.showDialog(SupplyDetailsActivity.this, "关注成功");
                                iv_xin.setBackground(ContextCompat.getDrawable(SupplyDetailsActivity.this, R.mipmap.course_ico_07));
                            } else {
                                AlertDialogUtil.showDialog(SupplyDetailsActivity.this, "取消关注");
                                iv_xin.setBackground(ContextCompat.getDrawable(SupplyDetailsActivity.this, R.mipmap.course_ico_04));
                            }
                            EventBus.getDefault().post(new AttentionEvent("没什么用，触发事件"));
                        }
                    });
                } else {
                    Tools.GoActivity(SupplyDetailsActivity.this, LoginActivity.class);
                }

            }
        });

        // The list is cleared and redrawn before the request, so old comments vanish at once and
        // page 1 fills the list from empty.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                commentModelList.clear();
                supplyReplyAdapter.notifyDataSetChanged();
                httpRequest();
            }
        });
        // Only pageIndex changes here. httpRequest appends the next page to the comments already
        // loaded.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                httpRequest();
            }
        });
    }

    /**
     * Picks the love icon only when the message exactly matches the follow-success text; any other
     * message gets love2. The icon is placed left of the centered snackbar text.
     */
    private void showSnackbar(View v, String msg) {
        Snackbar sb = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        sb.setActionTextColor(Color.YELLOW);
        TextView tv = (TextView) sb.getView().findViewById(R.id.snackbar_text);
        Drawable d;
        if (msg.equals("关注成功")) {
            d = ContextCompat.getDrawable(this, R.mipmap.love);
        } else {
            d = ContextCompat.getDrawable(this, R.mipmap.love2);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size first or the icon would not appear.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(d, null, null, null);
        tv.setGravity(Gravity.CENTER);
        sb.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches one page of comments together with the post view and attention state, then redraws
     * the header, the grid, the follow icon and the refresh indicators.
     */
    @Override
    protected void httpRequest() {
        GetSupplyReplyIn getSupplyDetailsReplyIn = new GetSupplyReplyIn();
        getSupplyDetailsReplyIn.setSupplyId(supplyId);
        getSupplyDetailsReplyIn.setIndexPage(pageIndex);
        getSupplyDetailsReplyIn.setIndexSize(pageSize);
        new SupplyHandle(this).GetSupplyReplyAction(getSupplyDetailsReplyIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // The result is cast straight to GetSupplyReplyOut, and getListComment() must be
                // non-null for the addAll below.
                GetSupplyReplyOut getDetailsReplyOut = (GetSupplyReplyOut) nr.getResult();
                // The header, photos and follow icon are rebuilt on every page, including
                // load-more pages, while comments are only appended.
                listImgs.clear();
                commentModelList.addAll(getDetailsReplyOut.getListComment());
                supplyReplyAdapter.notifyDataSetChanged();
                if (getDetailsReplyOut.getSupplyUserAppView() != null) {
                    // Later replies, follows and composer launches use the server's id for the
                    // post rather than the intent extra.
                    supplyId = getDetailsReplyOut.getSupplyUserAppView().getId();
                    Glide.with(SupplyDetailsActivity.this)
                            .load(getDetailsReplyOut.getSupplyUserAppView().getHeadimg())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CircleTransform(SupplyDetailsActivity.this))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(ivTou);
                    tvName.setText(getDetailsReplyOut.getSupplyUserAppView().getNickname());
                    tv_date.setText("发表于" + Tools.printData(getDetailsReplyOut.getSupplyUserAppView().getCreateTime()));
                    // Joining with an empty string makes a String, so setText takes its
                    // CharSequence form and not the int resource-id form.
                    tvReply.setText(getDetailsReplyOut.getSupplyUserAppView().getReplyCount() + "");
                    tvLook.setText(getDetailsReplyOut.getSupplyUserAppView().getLookCount() + "");
                    tvTitle.setText(getDetailsReplyOut.getSupplyUserAppView().getTitle());
                    tvContent.setText(getDetailsReplyOut.getSupplyUserAppView().getContent());

                    SupplyUserAppView userAppView = getDetailsReplyOut.getSupplyUserAppView();
                    if (userAppView.getIsVip() != null) {
                        if (userAppView.getIsVip() == 1) {
                            mImageViewVip.setVisibility(View.VISIBLE);
                        } else {
                            mImageViewVip.setVisibility(View.GONE);
                        }
                    } else {
                        mImageViewVip.setVisibility(View.GONE);
                    }

                    // A null or empty photo string adds nothing, leaving listImgs empty after the
                    // clear above.
                    if (getDetailsReplyOut.getSupplyUserAppView().getPhotos() == null
                            || getDetailsReplyOut.getSupplyUserAppView().getPhotos().length() <= 0) {

                    } else {
                        // Photos are joined by a double comma. "a.jpg,,b.jpg" splits into two
                        // items; a single URL with no separator gives one element and the whole
                        // string is added.
                        List<String> list = Arrays.asList(getDetailsReplyOut.getSupplyUserAppView().getPhotos().split(",,"));
                        if (list.size() > 1) {
                            for (int i = 0; i < list.size(); i++) {
                                listImgs.add(new ThumbViewInfo(list.get(i)));
                            }
                        } else {
                            listImgs.add(new ThumbViewInfo(getDetailsReplyOut.getSupplyUserAppView().getPhotos()));
                        }
                        submitImgAdapter.notifyDataSetChanged();
                    }
                }

                // The follow icon is set from the attention flag on every response, using the same
                // two icons as the toggle handler.
                if (getDetailsReplyOut.getIsAttention() == 1) {
                    iv_xin.setBackground(ContextCompat.getDrawable(SupplyDetailsActivity.this, R.mipmap.course_ico_07));
                } else {
                    iv_xin.setBackground(ContextCompat.getDrawable(SupplyDetailsActivity.this, R.mipmap.course_ico_04));
                }

                // Both refresh and load-more end here, so whichever indicator is running is
                // stopped once the data is applied.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (mRefreshLayout.isLoading()) {
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views. Those
        // fields stay null until this call has run.
        ButterKnife.bind(this);
    }

    /**
     * A tap on the outer layout hides the keyboard if any view has focus; with no focused view it
     * does nothing. The send button opens ClassSendCommentActivity with the post id for logged-in
     * users and the login screen otherwise.
     */
    @OnClick({R.id.ll_laout, R.id.tv_send_supply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_laout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_send_supply:
                if (UserStorageUtils.getInstance(SupplyDetailsActivity.this).getUid() != 0) {
                    Tools.GoActivity(SupplyDetailsActivity.this, ClassSendCommentActivity.class, "supplyId", supplyId);
                } else {
                    Tools.GoActivity(SupplyDetailsActivity.this, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can touch the adapter directly. Any ClassCommentEvent
     * resets the list to page 1 and reloads, for example after a new comment is posted from the
     * composer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ClassCommentEvent classCommentEvent) {
        commentModelList.clear();
        supplyReplyAdapter.notifyDataSetChanged();
        pageIndex = 1;
        httpRequest();

    }
}
