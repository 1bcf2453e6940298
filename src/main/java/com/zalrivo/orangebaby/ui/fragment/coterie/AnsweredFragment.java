/*
 * Shows one circle's answered questions as a paged list loaded from the server, with like,
 * comment, reply, report, share and delete actions on each row. The arguments bundle supplies the
 * circle id, the user's rank in the circle and whether they are a member. initData builds
 * mTopicList and the adapter over it, setData attaches that adapter, and setListener wires
 * pull-to-refresh and load-more to getSubject. The row adapters, the request callbacks and
 * onResume all share mTopicList and pageIndex, and each one resets to page one and refetches after
 * a successful comment or reply.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.CoterieReplyAddIn;
import com.zalrivo.orangebaby.model.coterie.CoterieReplyView;
import com.zalrivo.orangebaby.model.coterie.CoterieTopicView;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopic;
import com.zalrivo.orangebaby.model.coterie.GetTopicByCoterieIn;
import com.zalrivo.orangebaby.model.coterie.GetCoterieTopicOut;
import com.zalrivo.orangebaby.model.coterie.ReportingTopicIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class AnsweredFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView2;
    /**
     * Outer adapter built over mTopicList in initAdapter; every change to that list in this class
     * is followed by notifyDataSetChanged on it so the rows match.
     */
    BaseAdapter<GetCoterieTopic> mAdapter;
    private RelativeLayout mRlNothing;


    /**
     * One-based page number of the latest request. Refresh, resume and successful replies reset it
     * to 1, load-more raises it before asking, and the callbacks step it back when a later page is
     * empty or fails.
     */
    private int pageIndex = 1;
    /**
     * Circle id sent with every list request; starts as "" but Bundle.getString returns null when
     * the key is absent from a present bundle.
     */
    private String socialId;
    /**
     * The user's rank in the circle, read from the arguments; showAlert picks the menu by it, and
     * any value other than 1, 2 or 3 (including the default 0) opens no menu.
     */
    int droits;
    List<GetCoterieTopic> mTopicList;
    /**
     * Prefix that fenxiang puts before the topic id to form the shared link.
     */
    String shareTopicTarget;
    String shareTitle;
    /**
     * Checked after the login check in every write action; when false those actions only show a
     * toast.
     */
    boolean isMember;

    /**
     * Left empty because onCreateView looks up the views itself.
     */
    @Override
    protected void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_ask_mine, container, false);
        mRecyclerView2 = contentView.findViewById(R.id.rv_ask_mine);
        mRefreshLayout = contentView.findViewById(R.id.srl_search_result);
        mRlNothing = contentView.findViewById(R.id.rl_root_nothing);
        // The empty-state panel's own text view gets the message for this tab.
        TextView tvNothing = (TextView) mRlNothing.findViewById(R.id.tv_nothing);
        tvNothing.setText("尚未有您的已答提问");
        return contentView;
    }

    @Override
    protected void initData() {
        // Missing keys fall back to the Bundle defaults: 0 for droits and false for isMember.
        Bundle bundle = getArguments();
        socialId = "";
        if (bundle != null) {
            socialId = bundle.getString("coterieId");
            droits = bundle.getInt("droits");
            isMember = bundle.getBoolean("isMember");
        }
        // The list must exist before initAdapter, since the adapter is built over this same list
        // object.
        mTopicList = new ArrayList<>();
        initAdapter(getContext());
    }

    @Override
    protected void setData() {
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView2.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Clears the rows at once, so the old page is not shown while page 1 loads.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mTopicList.clear();
            mAdapter.notifyDataSetChanged();
            getSubject();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request; if the new page comes back empty or fails, the callbacks
            // undo this. Example: on page 3, load-more asks for 4, an empty reply sets it back to
            // 3, and the next load-more asks for 4 again.
            pageIndex = pageIndex + 1;
            getSubject();
        });
    }

    /**
     * 构建已答提问的查询参数
     */
    private void getSubject() {
        GetTopicByCoterieIn pIn = new GetTopicByCoterieIn();
        // Query type 5 and a page size of 10 are sent as fixed values on every call.
        pIn.setQueryType(5);
        pIn.setCoterieId(socialId);
        pIn.setPageIndex(pageIndex);
        pIn.setPageSize(10);
        HttpManager.init(getContext()).getCoterieCommentList(pIn, new BaseObserver<GetCoterieTopicOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieTopicOut out) {
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped whichever one started the call.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The first page replaces the rows, later pages append; an empty later page is not counted.
                if (pageIndex == 1) {
                    mTopicList.clear();
                } else if (out.getCommentList() == null || out.getCommentList().isEmpty()) {
                    pageIndex--;
                }
                // A null comment list adds nothing; each model is turned into a row item with
                // GetCoterieTopic.of.
                if (out.getCommentList() != null) {
                    for (CoterieCommentModel c : out.getCommentList()) {
                        mTopicList.add(GetCoterieTopic.of(c));
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The empty-state panel depends on the merged list, so a failed load-more still
                // leaves earlier rows visible.
                mRlNothing.setVisibility(mTopicList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // Passing false ends the indicators in their failure state.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Stepping back lets the next load-more ask for the same page again; page 1 is
                // never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });

    }

    private void initAdapter(Context context) {
        // Binds each answered question with its answer, author, role label, like state, counts and
        // up to two replies, and holds the menu actions used by the more button.
        mAdapter = new BaseAdapter<GetCoterieTopic>(context, R.layout.item_rv_ask_mine, mTopicList) {
            @Override
            protected void bindViewHolder(BaseHolder h, GetCoterieTopic topic) {
                CoterieTopicView coterieTopicView = topic.getCoterieTopicView();
                // A row with no topic view is left unbound.
                if (coterieTopicView == null)
                    return;
                h.setText(R.id.tv_nickname_item_rv_publish, coterieTopicView.getAuthorName());
                h.setText(R.id.tv_time_item_rv_publish, coterieTopicView.getCreateTime());
                h.setText(R.id.tv_question_item_rv_ask_mine, coterieTopicView.getContent());
                h.setText(R.id.tv_item_ask_answer, coterieTopicView.getReplyContent());
                TextView comment = (TextView) h.getView(R.id.tv_comment_item_rv_publish);
                // A null reply count is shown as "0".
                comment.setText(coterieTopicView.getReplyCount() == null ? "0" : coterieTopicView.getReplyCount() + "");
                TextView role = (TextView) h.getView(R.id.tv_role_item_rv_publish);
                int droit = topic.getCoterieTopicView().getDroit();
                // Made visible before the switch because holders are reused, and an earlier row
                // may have hidden it; values 1, 2 and 3 each get a label and any other value hides
                // it.
                role.setVisibility(View.VISIBLE);
                switch (droit) {
                    case 1:
                        role.setText("圈友");
                        break;
                    case 2:
                        role.setText("管理员");
                        break;
                    case 3:
                        role.setText("圈主");
                        break;
                    default:
                        role.setVisibility(View.GONE);
                }
                TextView like = (TextView) h.getView(R.id.tv_like_item_rv_publish);
                int likeCount = 0;
                String likeCountStr = coterieTopicView.getThumbsUpNum();
                // A null or empty count shows "0"; a non-numeric string would throw
                // NumberFormatException from parseInt here, outside any try.
                if (likeCountStr != null && !likeCountStr.isEmpty()) {
                    likeCount = Integer.parseInt(likeCountStr);
                    like.setText(String.valueOf(likeCount));
                } else
                    like.setText("0");
                // Lambdas need an effectively final copy, so the like callback computes the new
                // count from the count as it was when the row was bound.
                final int likeCount2 = likeCount;
                h.setText(R.id.tv_person_item_rv_ask_mine, coterieTopicView.getAuthorName() + "提问：");
                ImageView star = (ImageView) h.getView(R.id.iv_collect_item_rv_publish);
                ImageView iv_item_rv_publish = (ImageView) h.getView(R.id.iv_item_rv_publish);
                // With an icon, loadHead also receives the author's sex; without one, loadImage is
                // called with the null icon.
                if (coterieTopicView.getAuthorIcon() != null) {//头像
                    ImageUtils.loadHead(context, coterieTopicView.getAuthorIcon(), iv_item_rv_publish, coterieTopicView.getAuthorSex());
                } else {
                    ImageUtils.loadImage(context, coterieTopicView.getAuthorIcon(), iv_item_rv_publish);
                }

                RecyclerView rv_comment = (RecyclerView) h.getView(R.id.rv_comment_item_rv_ask_mine);

                LinearLayout l = (LinearLayout) h.getView(R.id.ll_more_item_rv_publish);
                LinearLayout ll_like = (LinearLayout) h.getView(R.id.ll_like_item_rv_publish);
                ImageView iv_like = (ImageView) h.getView(R.id.iv_like_item_rv_publish);
                // Any value other than 1, including null, is stored as 0, so the like callback's
                // toggle treats the row as not liked.
                if (topic.getIsThumbsUp() != null && topic.getIsThumbsUp() == 1) {
                    iv_like.setImageResource(R.mipmap.icon_like_checked);
                } else {
                    topic.setIsThumbsUp(0);
                    iv_like.setImageResource(R.mipmap.icon_like_normal);
                }
                LinearLayout comment_ll = (LinearLayout) h.getView(R.id.ll_comment_item_rv_publish);
                // Inside the anonymous observers below, "this" would mean the observer, so the row
                // adapter is kept here for notifyDataSetChanged.
                BaseAdapter adapter = this;

                //更多操作
                star.setOnClickListener(view -> {
                    if (!UserStorageUtils.getInstance(context).isLogin()) {
                        ToastUtils.getInstance().showToast("您还未登录");
                        gotoActivity(LoginActivity.class);
                        return;
                    }
                    if (!isMember) {
                        ToastUtils.getInstance().showToast("您还未加入圈子");
                        return;
                    }
                    showAlert(topic);
                });
                //点赞
                ll_like.setOnClickListener(view -> {
                    if (!UserStorageUtils.getInstance(context).isLogin()) {
                        ToastUtils.getInstance().showToast("您还未登录");
                        gotoActivity(LoginActivity.class);
                        return;
                    }
                    if (!isMember) {
                        ToastUtils.getInstance().showToast("您还未加入圈子");
                        return;
                    }
                    // Sends the topic id with type 1; on success the local state is flipped from
                    // the current flag rather than read back from the server.
                    BaseParams p = new BaseParams();
                    p.setId(topic.getCoterieTopicView().getId());
                    p.setType(1);
                    HttpManager.init(context).updateCommentFavorite(p, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult data) {
                            try {
                                // Example with a bound count of 5: a liked row becomes "4" and
                                // unliked, an unliked row becomes "6" and liked; a bound count of
                                // 0 stays "0" when unliking.
                                if (topic.getIsThumbsUp() != null && topic.getIsThumbsUp() == 1) {
                                    iv_like.setImageResource(R.mipmap.icon_like_normal);
                                    topic.setIsThumbsUp(0);
                                    if (likeCount2 == 0) {
                                        topic.getCoterieTopicView().setThumbsUpNum(String.valueOf(likeCount2));
                                    } else {
                                        topic.getCoterieTopicView().setThumbsUpNum(String.valueOf(likeCount2 - 1));
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {

                                    iv_like.setImageResource(R.mipmap.icon_like_checked);
                                    topic.setIsThumbsUp(1);
                                    topic.getCoterieTopicView().setThumbsUpNum(String.valueOf(likeCount2 + 1));
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (msg != null)
                                ToastUtils.getInstance().showToast(msg);
                        }
                    });
                });
                //评论
                comment_ll.setOnClickListener(itemView -> {
                    if (!UserStorageUtils.getInstance(context).isLogin()) {
                        ToastUtils.getInstance().showToast("您还未登录");
                        gotoActivity(LoginActivity.class);
                        return;
                    }
                    if (!isMember) {
                        ToastUtils.getInstance().showToast("您还未加入圈子");
                        return;
                    }
                    CoterieTopicView topicView = topic.getCoterieTopicView();
                    //回复主题
                    CommonReplyDialog commonReplyDialog = new CommonReplyDialog(context, (dialog, action) -> {
                        if (action == 1) {
                            String message = dialog.getContent();
                            if (message.isEmpty()) {
                                ToastUtils.getInstance().showToast("请输入评论内容");
                                return;
                            }
                            // A comment on the topic itself goes to the topic's author, with the
                            // topic id as parent and type 2.
                            CoterieReplyAddIn cr = new CoterieReplyAddIn();
                            cr.setContent(message);
                            cr.setToUserId(String.valueOf(topicView.getUserId()));
                            cr.setParentId(topicView.getId());
                            cr.setType(2);//评论
                            HttpManager.init(context).coterieReplyAdd(cr, new BaseObserver<UpdateCoterieCommentOut>() {
                                @Override
                                protected void onHandleSuccess(UpdateCoterieCommentOut data) {
                                    ToastUtils.getInstance().showToast("发布成功");
                                    // Reloads from page 1 so the new comment and counts come from
                                    // the server.
                                    pageIndex = 1;
                                    mTopicList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    getSubject();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    if (msg != null)
                                        ToastUtils.getInstance().showToast(msg);
                                }
                            });
                        }
                    });
                    commonReplyDialog.setHint("回复" + topicView.getAuthorName());
                    commonReplyDialog.show();
                    adapter.notifyDataSetChanged();
                });

                try {
                    TextView more_tv = (TextView) h.getView(R.id.tv_ckgd);
                    // A copy, so trimming it to two replies leaves topic.getReplays() intact for
                    // the expand action; a null reply list throws here and the outer catch skips
                    // the whole reply section.
                    List<CoterieReplyView> replyLists = new ArrayList<>(topic.getReplays());
                    int tem = replyLists.size();
                    // The "view all" bar shows only when there are more than two replies.
                    if (tem > 2) {
                        l.setVisibility(View.VISIBLE);
                    } else {
                        l.setVisibility(View.GONE);
                    }
                    String more = "查看全部" + coterieTopicView.getReplyCount() + "条评论";
                    more_tv.setText(String.valueOf(more));

                    // Removes from the end down to index 2, keeping the first two. Example with 5
                    // replies: i = 5, 4, 3 removes indices 4, 3 and 2.
                    for (int i = tem; i > 0; i--) {
                        if (i > 2) {
                            try {
                                replyLists.remove(i - 1);
                            } catch (Exception e) {
                                Logger.e(e, e.getMessage());
                            }
                        }
                    }
                    // A new reply adapter is built on every bind, over the trimmed copy, so each
                    // row shows its own replies.
                    BaseAdapter adapter2 = new BaseAdapter<CoterieReplyView>(context, R.layout.item_rv_comment_social, replyLists) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, CoterieReplyView coterieReplys) {
                            TextView _tv = (TextView) holder.getView(R.id.tv_content_item_rv_comment_social);
                            // Reply type 1 is shown as "from: content"; any other type also names
                            // the user being replied to.
                            if (coterieReplys.getReplyType() == 1) {
                                _tv.setText(coterieReplys.getFromUserName() + "：" + coterieReplys.getContent());
                            } else {
                                _tv.setText(coterieReplys.getFromUserName() + "回复" + coterieReplys.getToUserName() + "：" + coterieReplys.getContent());
                            }
                            // Kept for the same reason as the row adapter: inside the observer,
                            // "this" is the observer.
                            BaseAdapter replyAdapter = this;
                            _tv.setOnClickListener(view -> {
                                if (!UserStorageUtils.getInstance(context).isLogin()) {
                                    ToastUtils.getInstance().showToast("您还未登录");
                                    gotoActivity(LoginActivity.class);
                                    return;
                                }
                                if (!isMember) {
                                    ToastUtils.getInstance().showToast("您还未加入圈子");
                                    return;
                                }
                                // Tapping one of your own replies does nothing.
                                if (!UserStorageUtils.getInstance(context).isMyself(coterieReplys.getFromUserId())) {
                                    CommonReplyDialog commonReplyDialog = new CommonReplyDialog(context, (dialog, action) -> {
                                        if (action == 1) {
                                            String message = dialog.getContent();
                                            if (message.isEmpty()) {
                                                ToastUtils.getInstance().showToast("请输入评论内容");
                                                return;
                                            }
                                            // A reply to a reply goes to that reply's author, with
                                            // the reply id, its theme as parent and the same reply
                                            // type.
                                            CoterieReplyAddIn cr = new CoterieReplyAddIn();
                                            cr.setContent(message);
                                            cr.setToUserId(coterieReplys.getFromUserId() + "");
                                            cr.setReplyId(coterieReplys.getId());
                                            cr.setParentId(coterieReplys.getThemeId());
                                            cr.setType(coterieReplys.getReplyType());
                                            HttpManager.init(context).coterieReplyAdd(cr, new BaseObserver<UpdateCoterieCommentOut>() {
                                                @Override
                                                protected void onHandleSuccess(UpdateCoterieCommentOut data) {
                                                    // As with topic comments, a successful reply reloads
                                                    // the whole list from page 1.
                                                    pageIndex = 1;
                                                    mTopicList.clear();
                                                    mAdapter.notifyDataSetChanged();
                                                    getSubject();
                                                    replyAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                protected void onHandleError(String msg) {
                                                    super.onHandleError(msg);
                                                    if (msg != null)
                                                        ToastUtils.getInstance().showToast(msg);
                                                }
                                            });
                                        }
                                    });
                                    commonReplyDialog.setHint("写评论...");
                                    commonReplyDialog.show();
                                }
                            });
                        }
                    };
                    // The bar's current label holds the toggle state: the collapse label means the
                    // list is expanded.
                    l.setOnClickListener(view -> {
                        if (more_tv.getText().toString().trim()
                                .equals("收起评论")) {
                            // Collapsing reuses tem, the reply count at bind time, so it again
                            // keeps only indices 0 and 1 after the expand refilled the list.
                            for (int i = tem; i > 0; i--) {
                                if (i > 2)
                                    replyLists.remove(i - 1);
                            }
                            more_tv.setText(String.valueOf("查看全部" + coterieTopicView.getReplyCount() + "条评论"));
                            adapter2.notifyDataSetChanged();
                        } else {
                            // Expanding refills the copy with every reply of the topic.
                            replyLists.clear();
                            replyLists.addAll(topic.getReplays());
                            more_tv.setText("收起评论");
                            adapter2.notifyDataSetChanged();
                        }
                    });
                    rv_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    rv_comment.setAdapter(adapter2);
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }

            // Rank 1 gets report and share; ranks 2 and 3 get delete and share on their own
            // topics, and delete, report and share on others'.
            private void showAlert(GetCoterieTopic topic) {
                CoterieTopicView topicView = topic.getCoterieTopicView();
                switch (droits) {
                    case 1:
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setItems(new String[]{"举报", "分享"}, (dialog, item) -> {
                            switch (item) {
                                case 0:
                                    jubao(topicView.getId(), dialog);
                                    break;
                                case 1:
                                    fenxiang(topicView, dialog);
                                    break;
                            }
                        }).show();
                        break;
                    case 2:
                    case 3:
                        String arr[] = UserStorageUtils.getInstance(context).getUserId() == topicView.getUserId() ? new String[]{"删除", "分享"} : new String[]{"删除", "举报", "分享"};
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                        builder2.setItems(arr, (dialog, item) -> {
                            // Because the same index means a different action in each menu, the
                            // index is read by array length. Example: item 1 is share in the
                            // two-item menu but report in the three-item one.
                            switch (arr.length) {
                                case 2:
                                    switch (item) {
                                        case 0:
                                            shanchu(topicView.getId(), dialog, topic);
                                            break;
                                        case 1:
                                            fenxiang(topicView, dialog);
                                            break;
                                    }
                                    break;
                                case 3:
                                    switch (item) {
                                        case 0:
                                            shanchu(topicView.getId(), dialog, topic);
                                            break;
                                        case 1:
                                            jubao(topicView.getId(), dialog);
                                            break;

                                        case 2:
                                            fenxiang(topicView, dialog);
                                            break;

                                    }
                                    break;
                            }

                        }).show();
                        break;
                }
            }

            // Closes the menu before sharing; the link is shareTopicTarget followed by the topic
            // id, and an empty or null content becomes a full-width space so the description is
            // never empty.
            private void fenxiang(CoterieTopicView topicView, DialogInterface dialog) {
                try {
                    dialog.cancel();
                    ShareInfo shareInfo = new ShareInfo();

                    shareInfo.setRefId(topicView.getId());
                    shareInfo.setUrl(shareTopicTarget + topicView.getId());
                    shareInfo.setDesc(topicView.getContent() != null && !topicView.getContent().isEmpty() ? topicView.getContent() : "　");
                    shareInfo.setTitle(shareTitle);
                    ShareProvider.share(getActivity(), shareInfo, (type, platformId, errorMsg) -> {
                        // Only callback type 0 shows a toast; other results are silent.
                        if (type == 0) {
                            ToastUtils.getInstance().showToast("分享成功");
                        }
                    });
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }

            }

            // Sends the topic id for reporting; the menu is closed only after the server answers,
            // whether it succeeds or fails.
            private void jubao(String indexId, DialogInterface dialog) {
                ReportingTopicIn rt = new ReportingTopicIn();
                rt.setTopicId(indexId);
                HttpManager.init(context).reportingTopic(rt, new BaseObserver<Object>("") {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        dialog.cancel();
                        ToastUtils.getInstance().showToast("举报成功");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        dialog.cancel();
                        if (msg != null)
                            ToastUtils.getInstance().showToast(msg);
                    }
                });
            }

            // On success the topic is removed from the local list and the rows are redrawn, with
            // no reload; _this is kept because "this" inside the observer is the observer.
            private void shanchu(String indexId, DialogInterface dialog, GetCoterieTopic topic) {
                BaseAdapter _this = this;
                BaseParams p = new BaseParams();
                p.setId(indexId);
                HttpManager.init(context).coterieTopicDelete(p, new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        dialog.cancel();
                        ToastUtils.getInstance().showToast("删除回答成功");
                        mTopicList.remove(topic);
                        _this.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        dialog.cancel();
                        super.onHandleError(msg);
                        if (msg != null)
                            ToastUtils.getInstance().showToast(msg);
                    }
                });
            }
        };
    }

    /**
     * Every resume, including the first display, clears the rows and reloads from page 1; mAdapter
     * must already exist by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        mTopicList.clear();
        mAdapter.notifyDataSetChanged();
        getSubject();
    }
}
