/*
 * Shows a coterie's questions as a paged list, ten per request, with pull-to-refresh and
 * load-more. Each row shows the question, its replies in a nested list, and actions that depend on
 * whether the viewer is the coterie master or asked the question. mQuestionList backs mAdapter:
 * refreshQuestions clears it and loadData appends each page to it. The reply, delete and
 * visibility-toggle calls then change the same list or its items in place and redraw. initData
 * must run before setData, and both before onResume, because refreshQuestions uses the list and
 * the adapter they create.
 */
package com.zalrivo.orangebaby.ui.fragment.coterie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.CoterieQuestionModel;
import com.zalrivo.orangebaby.model.coterie.GetCoterieQuestionOut;
import com.zalrivo.orangebaby.model.coterie.ReplyCoterieQuestionIn;
import com.zalrivo.orangebaby.model.coterie.ReplyCoterieQuestionOut;
import com.zalrivo.orangebaby.ui.base.BaseFragment;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-问答广场
 */

@SuppressLint("WrongConstant")
public class QuestionSquareFragment extends BaseFragment {

    /**
     * Page number for the next request, starting at 1; a value above 1 means the pending request
     * is a load-more rather than a refresh.
     */
    private int pageIndex = 1;
    // Bumped on every refresh so responses from earlier requests can be told apart.
    private int requestSeq;
    /**
     * Read from the arguments, sent with every list request, and used in setSpreadMode to choose a
     * full reload over a simple redraw.
     */
    private int type;

    private BaseAdapter<CoterieQuestionModel> mAdapter;
    /**
     * The one list the adapter draws; it is cleared on refresh, appended to by loadData, and
     * changed in place by delete and the reply callback.
     */
    private List<CoterieQuestionModel> mQuestionList;
    private RecyclerView mQuestionRv;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRlNothing;
    /**
     * Bundle.getString returns null when "coterieId" is absent, so this empty default survives
     * only when no arguments are passed at all.
     */
    private String socialId = "";// 圈子id
    /**
     * Captured in onCreateView and used by every later inflate, dialog and HTTP call, so those
     * calls need the view to have been created first.
     */
    Context context;
    //圈子权限
    private int droits;
    //是否圈子成员
    boolean isMember;
    //是否圈主
    boolean isMaster;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_question_center, container, false);
        context = this.getContext();
        mQuestionRv = rootView.findViewById(R.id.rv_ask_mine);
        mRefreshLayout = rootView.findViewById(R.id.srl_search_result);

        mRlNothing = rootView.findViewById(R.id.rl_root_nothing);
        return rootView;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each value falls back to null, 0 or false when its key is missing from the
            // arguments.
            socialId = arguments.getString("coterieId");
            droits = arguments.getInt("droits");
            isMember = arguments.getBoolean("isMember");
            isMaster = arguments.getBoolean("isMaster");
            type = arguments.getInt("type");
        }
        mQuestionList = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // Binds every question row; rows are recycled, so each branch below sets the visibility of
        // both action views so no state is left over from an earlier question.
        mAdapter = new BaseAdapter<CoterieQuestionModel>(context, R.layout.item_coterie_question, mQuestionList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, CoterieQuestionModel data) {
                ImageUtils.loadHead(context, data.getUserHeadimg(), holder.itemView.findViewById(R.id.iv_item_rv_publish), "");
                holder.setText(R.id.tv_nickname_item_rv_publish, data.getUserNickname());
                holder.setText(R.id.tv_time_item_rv_publish, data.getCreateTime());
                holder.setText(R.id.tv_question_user_nickname, data.getUserNickname() + "的提问：");
                // Only the text is set in the member case, and the label is hidden otherwise.
                if (isMember) {
                    holder.setText(R.id.tv_role_item_rv_publish, "圈友");
                } else {
                    holder.getView(R.id.tv_role_item_rv_publish).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_content_item_rv_publish, data.getContent());
                LinearLayout commentLayout = holder.itemView.findViewById(R.id.ll_comment_item_rv_publish);
                TextView commentView = holder.itemView.findViewById(R.id.tv_comment_item_rv_publish);
                // The master gets the three-dot menu once a question has replies, and a direct
                // reply button while it has none, so a first reply switches the row from one to
                // the other on the next bind.
                if (isMaster) {
                    //如果有答复则显示 三个点
                    if (data.getReplyCount() > 0) {
                        holder.getView(R.id.iv_collect_item_rv_publish).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_reply_question).setVisibility(View.GONE);
                        holder.getView(R.id.iv_collect_item_rv_publish).setOnClickListener(v -> {
                            showFuncDialog(v, data);
                        });
                    } else {
                        holder.getView(R.id.iv_collect_item_rv_publish).setVisibility(View.GONE);
                        holder.getView(R.id.tv_reply_question).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_reply_question).setOnClickListener(v -> {
                            showReplyDialog(v, data);
                        });
                    }
                    // 如果是自己的提问则显示 三个点
                } else if (UserStorageUtils.getInstance(context).isMyself(data.getUserId())) {
                    // A non-master asker gets the three-dot menu on their own question, which then
                    // offers only delete.
                    holder.getView(R.id.iv_collect_item_rv_publish).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_collect_item_rv_publish).setOnClickListener(v -> {
                        showFuncDialog(v, data);
                    });
                    holder.getView(R.id.tv_reply_question).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_reply_question).setVisibility(View.GONE);
                    holder.getView(R.id.iv_collect_item_rv_publish).setVisibility(View.GONE);
                }
                // A fresh nested adapter is built on each bind over the question's own reply list,
                // the same list showReplyDialog appends to, so a new reply shows after the next
                // redraw.
                BaseAdapter<CoterieCommentModel> adapter = new BaseAdapter<CoterieCommentModel>(context, R.layout.item_rv_comment_social, data.getReplyList()) {
                    @Override
                    protected void bindViewHolder(BaseHolder baseHolder, CoterieCommentModel data) {
                        // Without a nickname the reply is shown as plain content and the separate
                        // nickname view is left as it is.
                        if (TextUtils.isEmpty(data.getUserNickname())) {
                            baseHolder.setText(R.id.tv_content_item_rv_comment_social, data.getContent());
                        } else {
                            // For nickname "Ann" and content "hi", str is "Ann: hi" (length 7).
                            String str = data.getUserNickname() + ": " + data.getContent();
                            SpannableString spannableString = new SpannableString(str);
                            //对于昵称 设计个颜色
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#379DF2"));
                            // length + 2 also covers the ": " separator, so the blue span runs
                            // from 0 to 5 ("Ann: ") and the grey span from 5 to 7 ("hi").
                            spannableString.setSpan(colorSpan, 0, data.getUserNickname().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#636363"));
                            spannableString.setSpan(colorSpan2, data.getUserNickname().length() + 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            baseHolder.<TextView>getView(R.id.tv_content_item_rv_comment_social).setText(spannableString);
                            baseHolder.getView(R.id.tv_content_item_rv_comment_nick_name).setVisibility(View.GONE);
                        }
                    }
                };
                // The nested list gets its own vertical layout manager each time the adapter is
                // replaced.
                RecyclerView subRecyclerView = holder.getView(R.id.rv_comment_item_rv_publish);
                subRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
                subRecyclerView.setAdapter(adapter);
                // The reply count drives both the visibility of the nested list and the count
                // label, which gets a leading space before the number.
                if (data.getReplyCount() > 0) {
                    subRecyclerView.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    commentView.setText(" " + data.getReplyCount());
                    // 如果是自己的提问 或者是圈主则都可以追问
                    if (isMaster || UserStorageUtils.getInstance(context).isMyself(data.getUserId())) {
                        // Follow-up replies are open to the master and to the asker; everyone else
                        // gets a null listener so a recycled row does not keep a stale click
                        // handler.
                        commentView.setOnClickListener(v -> {
                            showReplyDialog(commentView, data);
                        });
                    } else {
                        commentView.setOnClickListener(null);
                    }
                } else {
                    // With no replies both the count row and the nested list are hidden.
                    commentLayout.setVisibility(View.GONE);
                    subRecyclerView.setVisibility(View.GONE);
                }
            }
        };
        mQuestionRv.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        mQuestionRv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // A pull-down always restarts from page 1 through refreshQuestions, which also invalidates
        // any response still in flight.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshQuestions();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; onHandleError steps it back if the load
            // fails.
            pageIndex++;
            loadData();
        });
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1 and discards the rows already shown, so changes made on
        // other screens appear on return.
        refreshQuestions();
        super.onResume();
    }

    private void loadData() {
        BaseParams pr = new BaseParams();
        pr.setPageIndex(pageIndex);
        pr.setPageSize(10);
        pr.setType(this.type);
        pr.setId(this.socialId);
        // The sequence number is captured when the request is sent, so the callback can tell
        // whether a refresh has happened since.
        final int seq = requestSeq;
        HttpManager.init(context).getCoterieQuestion(pr, new BaseObserver<GetCoterieQuestionOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieQuestionOut result) {
                // A success from before the latest refresh is dropped without touching the list;
                // only the load-more spinner is stopped.
                if (seq != requestSeq) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                // pageIndex is read when the response arrives, so which spinner is closed depends
                // on its value at that moment.
                if (pageIndex > 1) {
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mRefreshLayout.finishRefresh(true);
                }
                // Pages are appended, never replaced; an empty or null page marks the end of the
                // data, even when it is page 1.
                if (result != null && result.getQuestionList() != null && result.getQuestionList().size() > 0) {
                    mQuestionList.addAll(result.getQuestionList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The empty view is chosen from the whole accumulated list, not from this page
                // alone.
                if (mQuestionList.size() > 0) {
                    mRlNothing.setVisibility(View.GONE);
                    mQuestionRv.setVisibility(View.VISIBLE);
                } else {
                    mRlNothing.setVisibility(View.VISIBLE);
                    mQuestionRv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // On a failed load-more the page number is rolled back; for example, a failure on
                // page 3 sets it to 2, so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    mRefreshLayout.finishLoadMore(false);
                    pageIndex--;
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    public void refreshQuestions() {
        // Resets paging and bumps the sequence before clearing, so the following loadData both
        // starts at page 1 and marks older responses as stale.
        pageIndex = 1;
        requestSeq++;
        mQuestionList.clear();
        // Redraws at once so the old rows vanish while the new first page is loading.
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * 三个点的操作弹窗
     */
    final void showFuncDialog(View view, CoterieQuestionModel data) {
        // Menu items are built from the viewer's role: the master gets a visibility toggle whose
        // label follows the current spreadFlag (1 offers "set private", anything else "set
        // public"), and the asker gets delete.
        List<String> list = new ArrayList<>();
        if (isMaster) {
            if (data.getSpreadFlag() == 1) {
                list.add("设为私密");
            } else {
                list.add("设为公开");
            }
        }
        // A master viewing their own question gets both items, toggle first.
        if (UserStorageUtils.getInstance(context).isMyself(data.getUserId())) {
            list.add("删除");
        }
        //下面转化字符串数组
        String[] arr = new String[list.size()];
        list.toArray(arr);
        new AlertDialog.Builder(context)
                .setItems(arr, (dialog, which) -> {
                    dialog.cancel();
                    // The tapped item is matched by its label text, so these strings must stay the
                    // same as the ones added above.
                    String s = list.get(which);
                    if (s.equals("删除")) {
                        delete(data);
                    } else if ((s.equals("设为私密") || s.equals("设为公开"))) {
                        setSpreadMode(data);
                    }
                }).show();
    }

    /**
     * 回复操作
     */
    final void showReplyDialog(View view, CoterieQuestionModel question) {
        CommonReplyDialog replyDialog = new CommonReplyDialog(context, new CommonReplyDialog.DialogCallback() {
            @Override
            public void callback(CommonReplyDialog dialog, int which) {
                // Only which == 1 (publish) sends a reply; other values close with no request.
                if (which == 1) {//发表
                    String commentContent = dialog.getContent();
                    // Empty input is refused with a toast before any request is made.
                    if (commentContent.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入评论内容");
                        return;
                    }
                    ReplyCoterieQuestionIn replyParam = new ReplyCoterieQuestionIn();
                    replyParam.setQuestionId(question.getId());
                    replyParam.setContent(commentContent);

                    HttpManager.init(context).replyCoterieQuestion(replyParam, new BaseObserver<ReplyCoterieQuestionOut>() {
                        @Override
                        protected void onHandleSuccess(ReplyCoterieQuestionOut result) {
                            if (result != null) {
                                ToastUtils.getInstance().showToast("评论成功");
                                // The question is updated in place instead of reloaded: the count
                                // goes up by one and a reply built from the response is appended
                                // to the list the nested adapter reads.
                                question.setReplyCount(question.getReplyCount() + 1);
                                CoterieCommentModel model = new CoterieCommentModel();
                                // Only the content and nickname are copied into the new reply,
                                // which is all the nested row binding reads.
                                model.setContent(result.getQuestionInfo().getContent());
                                model.setUserNickname(result.getQuestionInfo().getUserNickname());
                                question.getReplyList().add(model);
                                // A full redraw rebinds the row, so the new count, the nested
                                // reply and a master's switch from reply button to three-dot menu
                                // all appear.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onHandleError(String message) {
                            super.onHandleError(message);
                            if (message != null) {
                                ToastUtils.getInstance().showToast(message);
                            }
                        }
                    });
                }
            }

        });
        replyDialog.setHint("写评论...");
        replyDialog.show();
    }

    /**
     * 分享问题
     */
    private void share(CoterieQuestionModel data, DialogInterface dialog) {
        try {
            dialog.cancel();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setRefId(data.getId());
            shareInfo.setUrl(data.getShareInfo().getUrl());
            shareInfo.setImageUrl(data.getShareInfo().getIcon());
            shareInfo.setTitle(data.getShareInfo().getTitle());
            shareInfo.setDesc(data.getShareInfo().getDesc());
            ShareProvider.share(getActivity(), shareInfo, (type, platformId, errorMsg) -> {
                if (type == 0) {
                    ToastUtils.getInstance().showToast("分享成功");
                }
            });
        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }

    /**
     * 删除问答
     */
    private void delete(CoterieQuestionModel data) {
        BaseParams pr = new BaseParams();
        // Only the question id is sent to the server.
        pr.setId(data.getId());
        HttpManager.init(context).deleteCoterieQuestion(pr, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult result) {
                ToastUtils.getInstance().showToast("删除问题成功");
                // The question is removed from the local list by object, without reloading the
                // page.
                mQuestionList.remove(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * 修改问题的传播模式
     */
    private void setSpreadMode(CoterieQuestionModel question) {
        BaseParams pr = new BaseParams();
        // Only the id is sent; the new visibility is not, so the local flag below is flipped to
        // match.
        pr.setId(question.getId());
        HttpManager.init(context).updateQuestionSpreadMode(pr, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult result) {
                if (result != null) {
                    ToastUtils.getInstance().showToast("操作成功");
                    // Flips the flag locally: 0 becomes 1, and 1 or any other value becomes 0.
                    question.setSpreadFlag(question.getSpreadFlag() == 0 ? 1 : 0);
                    // When type is 1 the whole list is reloaded from page 1; otherwise only the
                    // row is redrawn with the new flag.
                    if (type == 1) {
                        refreshQuestions();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }
}
