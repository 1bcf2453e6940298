/*
 * Shows one circle's member list above a paged list of its question topics, and each topic row has
 * like, answer, reply-preview and role-based menu actions. On resume or pull-to-refresh the
 * members are cleared and fetched again. Only when that member request succeeds are the topics
 * reset to page 1 and fetched, so a refresh loads topics after members. Load-more asks for the
 * next page of ten through the same topic request. Likes and deletes patch the shared topic list
 * in place, while posted replies reset it to page 1 and reload. The circle id, the caller's role
 * and membership come from the fragment arguments and gate every write action.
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
import com.zalrivo.orangebaby.adapter.AskTopAdapter;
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
import com.zalrivo.orangebaby.model.coterie.CoterieUserView;
import com.zalrivo.orangebaby.model.coterie.GetCoterieManageIn;
import com.zalrivo.orangebaby.model.coterie.GetCoterieManageOut;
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
public class MineAskFragment extends BaseFragment {

    /**
     * 刷新布局
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 页数
     */
    private int pageIndex = 1;
    /**
     * 无数据时的提示
     */
    private RelativeLayout mRlNothing;
    /**
     * 圈子id
     */
    private String socialId = "";
    /**
     * Set in onCreateView and then passed to both adapters, to the image loader and to every
     * HttpManager.init call, so it is only usable once the view has been inflated.
     */
    private Context context;
    /**
     * 圈友展示列表
     **/
    private RecyclerView mRecyclerView1;
    /**
     * 话题展示列表
     **/
    private RecyclerView mRecyclerView2;
    /**
     * 圈友集合
     **/
    private List<CoterieUserView> mMeberList;
    /**
     * 话题集合
     **/
    List<GetCoterieTopic> mTopicList;
    /**
     * Topic adapter built over mTopicList in initAdapter. The code changes mTopicList directly and
     * then calls notifyDataSetChanged on this adapter, so each add, clear or remove must be
     * followed by a notify call.
     */
    BaseAdapter<GetCoterieTopic> mAdapter;
    /**
     * 圈友适配器
     */
    private AskTopAdapter mTopAdapter;
    /**
     * Caller's role in the circle, read from the "droits" argument. showAlert gives 3 and 2 the
     * menu that includes delete, gives 1 report and share, and opens no menu for any other value,
     * including the 0 default.
     */
    int droits;
    /**
     * Read once from the arguments. When it is false, every like, answer, reply and menu tap stops
     * with a toast, after the login check has passed.
     */
    boolean isMember;
    /**
     * Prefix that fenxiang joins with the topic id to form the shared link.
     */
    String shareTopicTarget;
    /**
     * Title passed with every share; it does not vary per topic.
     */
    String shareTitle;

    /**
     * The views are looked up in onCreateView, so this hook is left empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_ask_mine, container, false);
        context = getContext();
        // The upper list holds members and the lower list holds topics. The refresh layout drives
        // both refresh and load-more, and the "nothing" view is toggled by the member count.
        mRecyclerView1 = (RecyclerView) inflate.findViewById(R.id.rv_author_ask_mine);
        mRecyclerView2 = (RecyclerView) inflate.findViewById(R.id.rv_ask_mine);
        mRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.srl_search_result);
        mRlNothing = (RelativeLayout) inflate.findViewById(R.id.rl_root_nothing);
        return inflate;
    }

    /**
     * Creates the lists and adapters used by setData, setListener and onResume, so it has to run
     * before any of them touches mMeberList, mTopAdapter or mAdapter.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If arguments exist without the "coterieId" key, Bundle.getString returns null and
            // replaces the empty default. getInt and getBoolean fall back to 0 and false, which
            // means no menu and no write actions.
            socialId = arguments.getString("coterieId");
            droits = arguments.getInt("droits");
            isMember = arguments.getBoolean("isMember");
        }
        mMeberList = new ArrayList<>();
        mTopAdapter = new AskTopAdapter(getContext(), R.layout.item_rv_author_mine_ask, mMeberList);
        mTopicList = new ArrayList<>();
        // Has to run after mTopicList is created, because the topic adapter is built over that
        // list.
        initAdapter(context);
    }

    @Override
    protected void setData() {
        // Both lists scroll vertically. The adapters were already created in initData, so binding
        // here needs no data yet.
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView1.setAdapter(mTopAdapter);

        mRecyclerView2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView2.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Refresh restarts from the members. The member list is emptied here, and mineAskMember's
        // success path clears the topics and fetches page 1 again, so topics are not touched if
        // the member call fails.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mMeberList.clear();
            mTopAdapter.notifyDataSetChanged();
            mineAskMember();
        });
        // The page number is raised before getSubject reads it. If that page comes back empty or
        // fails, getSubject steps it back. Example: page 3 returns nothing, so pageIndex returns
        // to 2 and the next pull asks for 3 again.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex += 1;
            getSubject();
        });
    }

    @Override
    public void onResume() {
        // mineAskMember only appends, so clearing first stops each return to the screen from
        // listing the members twice. The fetch also reloads the topics from page 1.
        mMeberList.clear();
        mTopAdapter.notifyDataSetChanged();
        mineAskMember();
        super.onResume();
    }

    /**
     * 组装话题分页查询参数
     */
    final void getSubject() {
        // Builds a query of type 3 for socialId at the current pageIndex with ten rows per page.
        // Each returned comment model becomes one topic row.
        GetTopicByCoterieIn in = new GetTopicByCoterieIn();
        in.setQueryType(3);
        in.setCoterieId(socialId);
        in.setPageIndex(pageIndex);
        in.setPageSize(10);
        HttpManager.init(getContext()).getCoterieCommentList(in, new BaseObserver<GetCoterieTopicOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieTopicOut out) {
                // Both finish calls run on every success because this one method serves
                // pull-to-refresh, load-more and the reloads after posting.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The first page replaces the rows, later pages append; an empty later page is not counted.
                if (pageIndex == 1) {
                    mTopicList.clear();
                } else if (out.getCommentList() == null || out.getCommentList().isEmpty()) {
                    pageIndex--;
                }
                if (out.getCommentList() != null) {
                    for (CoterieCommentModel c : out.getCommentList()) {
                        // GetCoterieTopic.of turns each comment model into the row type that
                        // mAdapter binds.
                        mTopicList.add(GetCoterieTopic.of(c));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // The page number is rolled back only above page 1. A failed load-more can then be
                // retried with the same page, and a failed first page stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * 获取该圈子的成员
     */
    private void mineAskMember() {
        // Fetches the members of socialId. On success it chains into getSubject, so a refresh or
        // resume reaches the topics only through here.
        GetCoterieManageIn in = new GetCoterieManageIn();
        in.setCoterieId(socialId);
        HttpManager.init(context).askMember(in, new BaseObserver<GetCoterieManageOut>() {
            @Override
            protected void onHandleSuccess(GetCoterieManageOut coterieManageOut) {
                // An empty or absent user list adds nothing, but the adapter is still notified so
                // the list cleared by the caller is redrawn empty.
                if (coterieManageOut.getCoterieUserList() != null && coterieManageOut.getCoterieUserList().size() > 0) {
                    mMeberList.addAll(coterieManageOut.getCoterieUserList());
                }
                mTopAdapter.notifyDataSetChanged();

                // Topics are cleared only after the members arrive, then the topic query for the
                // first page is built.
                mTopicList.clear();
                pageIndex = 1;
                mAdapter.notifyDataSetChanged();
                // The empty-state view follows the member count, not the topic count, so a circle
                // with topics but no members still shows it.
                if (mMeberList.size() == 0) {
                    mRlNothing.setVisibility(View.VISIBLE);
                } else {
                    mRlNothing.setVisibility(View.GONE);
                }
                getSubject();
            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // Only the refresh spinner is stopped. Topics are not requested after a member
                // failure, so the existing topic rows stay on screen.
                mRefreshLayout.finishRefresh(false);
                if (message != null) {
                    ToastUtils.getInstance().showToast(message);
                }
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter(Context context) {
        // Each topic row binds its author, question, answer, counts and role label, then wires the
        // like, answer and menu listeners and a nested list of reply previews. The listeners
        // capture bean and the views of this bind, so every rebind replaces them.
        mAdapter = new BaseAdapter<GetCoterieTopic>(context, R.layout.item_rv_ask_mine, mTopicList) {
            @Override
            protected void bindViewHolder(BaseHolder holder, GetCoterieTopic bean) {
                // A row whose topic view is absent gets no text and no listeners.
                CoterieTopicView coterieTopicView = bean.getCoterieTopicView();
                if (coterieTopicView != null) {
                    holder.setText(R.id.tv_nickname_item_rv_publish, coterieTopicView.getAuthorName());
                    holder.setText(R.id.tv_time_item_rv_publish, coterieTopicView.getCreateTime());
                    holder.setText(R.id.tv_question_item_rv_ask_mine, coterieTopicView.getContent());
                    holder.setText(R.id.tv_item_ask_answer, coterieTopicView.getReplyContent());

                    TextView tvComment = ((TextView) holder.getView(R.id.tv_comment_item_rv_publish));
                    // Shows "0" when the reply count is absent, otherwise the count as text.
                    tvComment.setText(String.valueOf(coterieTopicView.getReplyCount() == null ? "0" : coterieTopicView.getReplyCount()));

                    //角色
                    TextView role = (TextView) holder.getView(R.id.tv_role_item_rv_publish);

                    // Droit 1, 3 and 2 map to the member, owner and admin labels. Any other value
                    // hides the label instead of showing stale text from a recycled row.
                    int roleType = bean.getCoterieTopicView().getDroit();
                    role.setVisibility(View.VISIBLE);
                    switch (roleType) {
                        case 1:
                            role.setText("圈友");
                            break;
                        case 3:
                            role.setText("圈主");
                            break;
                        case 2:
                            role.setText("管理员");
                            break;
                        default:
                            role.setVisibility(View.GONE);
                            break;
                    }
                    TextView tvLike = (TextView) holder.getView(R.id.tv_like_item_rv_publish);
                    int limit;
                    // limit is the like count parsed at bind time. The like listener captures it,
                    // and an empty or absent count is treated as 0.
                    String limits = coterieTopicView.getThumbsUpNum();
                    if (limits == null || limits.isEmpty()) {
                        limit = 0;
                        tvLike.setText("0");
                    } else {
                        limit = Integer.parseInt(limits);
                        tvLike.setText(String.valueOf(limit));
                    }
                    holder.setText(R.id.tv_person_item_rv_ask_mine, coterieTopicView.getAuthorName() + "提问：");
                    ImageView collect = (ImageView) holder.getView(R.id.iv_collect_item_rv_publish);
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_item_rv_publish);
                    if (coterieTopicView.getAuthorIcon() != null) {
                        ImageUtils.loadHead(context, coterieTopicView.getAuthorIcon(),
                                imageView, coterieTopicView.getAuthorSex());
                    } else {
                        ImageUtils.loadImage(context, R.mipmap.head_man, imageView);
                    }
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_comment_item_rv_ask_mine);
                    LinearLayout llMore = (LinearLayout) holder.getView(R.id.ll_more_item_rv_publish);
                    LinearLayout llLike = (LinearLayout) holder.getView(R.id.ll_like_item_rv_publish);
                    ImageView imageView1 = (ImageView) holder.getView(R.id.iv_like_item_rv_publish);

                    // An absent like flag is set to 0 on the bean, so the toggle in the like
                    // listener can read it as "not liked".
                    if (bean.getIsThumbsUp() != null && bean.getIsThumbsUp() == 1) {
                        imageView1.setImageResource(R.mipmap.icon_like_checked);
                    } else {
                        bean.setIsThumbsUp(0);
                        imageView1.setImageResource(R.mipmap.icon_like_normal);
                    }

                    LinearLayout ll_comment = (LinearLayout) holder.getView(R.id.ll_comment_item_rv_publish);

                    // Holds this adapter so the click lambdas can notify it. It is the same object
                    // as mAdapter.
                    BaseAdapter<GetCoterieTopic> topicAdapter = this;
                    // The more icon opens the role-based action menu, after the same login and
                    // membership checks used by the other actions.
                    collect.setOnClickListener(v -> {
                        if (!UserStorageUtils.getInstance(context).isLogin()) {
                            ToastUtils.getInstance().showToast("您还未登录");
                            gotoActivity(LoginActivity.class);
                            return;
                        }
                        if (!isMember) {
                            ToastUtils.getInstance().showToast("您还未加入圈子");
                            return;
                        }
                        showAlert(bean);
                    });

                    llLike.setOnClickListener(v -> {
                        if (!UserStorageUtils.getInstance(context).isLogin()) {
                            ToastUtils.getInstance().showToast("您还未登录");
                            gotoActivity(LoginActivity.class);
                            return;
                        }
                        if (!isMember) {
                            ToastUtils.getInstance().showToast("您还未加入圈子");
                            return;
                        }
                        // Sends the topic id with type 1 to toggle the like on the server. The
                        // response body is not read, and the local state is flipped from the
                        // bean's current flag.
                        BaseParams params = new BaseParams();
                        params.setId(bean.getCoterieTopicView().getId());//话题id
                        params.setType(1);
                        HttpManager.init(context).updateCommentFavorite(params, new BaseObserver<BaseResult>() {
                            @Override
                            protected void onHandleSuccess(BaseResult baseResult) {
                                try {
                                    // Example: limit 5 and liked gives 4 and unliked; limit 5 and
                                    // not liked gives 6 and liked; limit 0 and liked stays at 0,
                                    // so the count cannot go below zero. The notify call rebinds
                                    // the row, which parses the new count into a fresh limit.
                                    if (bean.getIsThumbsUp() != null && bean.getIsThumbsUp() == 1) {
                                        imageView1.setImageResource(R.mipmap.icon_like_normal);
                                        bean.setIsThumbsUp(0);
                                        if (limit == 0)
                                            bean.getCoterieTopicView().setThumbsUpNum(String.valueOf(limit));
                                        else
                                            bean.getCoterieTopicView().setThumbsUpNum(String.valueOf(limit - 1));
                                        topicAdapter.notifyDataSetChanged();
                                    } else {
                                        imageView1.setImageResource(R.mipmap.icon_like_checked);
                                        bean.setIsThumbsUp(1);
                                        bean.getCoterieTopicView().setThumbsUpNum(String.valueOf(limit + 1));
                                        topicAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    Logger.e(e, e.getMessage());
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

                    });
                    // Opens the reply dialog for answering the topic itself. It is gated by login
                    // and membership like the other actions.
                    ll_comment.setOnClickListener(v -> {
                        if (!UserStorageUtils.getInstance(context).isLogin()) {
                            ToastUtils.getInstance().showToast("您还未登录");
                            gotoActivity(LoginActivity.class);
                            return;
                        }
                        if (!isMember) {
                            ToastUtils.getInstance().showToast("您还未加入圈子");
                            return;
                        }
                        CoterieTopicView coterieTopicItem = bean.getCoterieTopicView();
                        // callBackType 1 is the send action; any other callback type does nothing
                        // here. Empty text is rejected with a toast before any request is made.
                        CommonReplyDialog dialog = new CommonReplyDialog(context, (dialog1, callBackType) -> {
                            if (callBackType == 1) {
                                String replyContent = dialog1.getContent();
                                if (replyContent.isEmpty()) {
                                    ToastUtils.getInstance().showToast("请输入评论内容");
                                    return;
                                }
                                CoterieReplyAddIn replyAddIn = new CoterieReplyAddIn();
                                replyAddIn.setContent(replyContent);
                                replyAddIn.setToUserId(String.valueOf(coterieTopicItem.getUserId()));
                                replyAddIn.setParentId(coterieTopicItem.getId());
                                // Type 2, with the topic id as parent and the topic author as
                                // recipient, posts a direct answer to the topic.
                                replyAddIn.setType(2);
                                HttpManager.init(context).coterieReplyAdd(replyAddIn, new BaseObserver<UpdateCoterieCommentOut>() {
                                    @Override
                                    protected void onHandleSuccess(UpdateCoterieCommentOut coterieCommentOut) {
                                        ToastUtils.getInstance().showToast("发布成功");
                                        // After posting, the topics reload from page 1 so the new
                                        // answer and its counts come from the server. mAdapter and
                                        // topicAdapter are the same adapter, so it is notified
                                        // twice.
                                        mTopicList.clear();
                                        pageIndex = 1;
                                        mAdapter.notifyDataSetChanged();
                                        getSubject();
                                        topicAdapter.notifyDataSetChanged();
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
                        });
                        dialog.setHint("回复" + coterieTopicItem.getAuthorName());
                        dialog.show();
                        topicAdapter.notifyDataSetChanged();
                    });
                    try {
                        //获取话题的评论集合对象
                        TextView tv_ckgd = (TextView) holder.getView(R.id.tv_ckgd);
                        // Works on a copy of the replies, so trimming the preview leaves
                        // bean.getReplays intact for the expand step.
                        List<CoterieReplyView> comments = new ArrayList<>(bean.getReplays());
                        int cnum = comments.size();
                        // The expand bar shows only when there are more than two replies, and its
                        // label uses the server reply count rather than the size of the list.
                        llMore.setVisibility(cnum > 2 ? View.VISIBLE : View.GONE);
                        tv_ckgd.setText(String.valueOf("查看全部" + coterieTopicView.getReplyCount() + "条评论"));

                        // Removes from the end until two replies remain. Example: with cnum 5,
                        // indexes 4, 3 and 2 are removed in turn, leaving the first two. With two
                        // or fewer, nothing is removed.
                        for (int i = cnum; i > 0; i--)
                            if (i > 2)
                                try {
                                    comments.remove(i - 1);
                                } catch (Exception e) {
                                    Logger.e(e, e.getMessage());
                                }
                        // Nested adapter over the trimmed copy. The expand toggle below changes
                        // the same comments list and then notifies this adapter.
                        BaseAdapter<CoterieReplyView> commentAdapter = new BaseAdapter<CoterieReplyView>(context, R.layout.item_rv_comment_social, comments) {
                            @Override
                            protected void bindViewHolder(BaseHolder holder, CoterieReplyView bean) {
                                TextView tv_content = (TextView) holder.getView(R.id.tv_content_item_rv_comment_social);

                                // Reply type 1 is a comment on the topic, shown as "name: text".
                                // Any other type shows the sender, the reply marker and the
                                // recipient before the text.
                                if (bean.getReplyType() == 1)
                                    tv_content.setText(bean.getFromUserName() + "：" + bean.getContent());
                                else
                                    tv_content.setText(bean.getFromUserName() + "回复" + bean.getToUserName() + "：" + bean.getContent());

                                BaseAdapter<CoterieReplyView> replyAdapter = this;
                                tv_content.setOnClickListener(view -> {
                                    if (!UserStorageUtils.getInstance(context).isLogin()) {
                                        ToastUtils.getInstance().showToast("您还未登录");
                                        gotoActivity(LoginActivity.class);
                                        return;
                                    }
                                    if (!isMember) {
                                        ToastUtils.getInstance().showToast("您还未加入圈子");
                                        return;
                                    }
                                    // Tapping a reply the current user wrote does nothing, so
                                    // nobody replies to themselves.
                                    if (UserStorageUtils.getInstance(context).isMyself(bean.getFromUserId())) {
                                        return;
                                    }
                                    CommonReplyDialog dialog = new CommonReplyDialog(context, (dialog1, callBackType) -> {
                                        if (callBackType == 1) {
                                            String content1 = dialog1.getContent();
                                            if (content1.isEmpty()) {
                                                ToastUtils.getInstance().showToast("请输入评论内容");
                                                return;
                                            }
                                            // The new reply is addressed to the tapped reply's
                                            // author. It carries that reply's id as replyId and
                                            // its theme id as parent, and reuses its reply type.
                                            CoterieReplyAddIn replyAddIn = new CoterieReplyAddIn();
                                            replyAddIn.setContent(content1);
                                            replyAddIn.setToUserId(bean.getFromUserId() + "");
                                            replyAddIn.setReplyId(bean.getId());
                                            replyAddIn.setParentId(bean.getThemeId());
                                            replyAddIn.setType(bean.getReplyType());
                                            HttpManager.init(context).coterieReplyAdd(replyAddIn, new BaseObserver<UpdateCoterieCommentOut>() {
                                                @Override
                                                protected void onHandleSuccess(UpdateCoterieCommentOut coterieCommentOut) {
                                                    // After the reply is posted, the whole topic list
                                                    // reloads from page 1, which also rebuilds every
                                                    // nested reply list.
                                                    mTopicList.clear();
                                                    pageIndex = 1;
                                                    mAdapter.notifyDataSetChanged();
                                                    getSubject();
                                                    replyAdapter.notifyDataSetChanged();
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
                                    });
                                    dialog.setHint("写评论...");
                                    dialog.show();
                                });
                            }
                        };

                        // The label text holds the toggle state. When it reads the collapse label,
                        // the list is trimmed back to two using cnum from bind time; otherwise it
                        // is refilled with every reply from bean and the label switches to
                        // collapse.
                        llMore.setOnClickListener(v -> {
                            if (tv_ckgd.getText().toString().trim().equals("收起评论")) {
                                for (int i = cnum; i > 0; i--)
                                    if (i > 2)
                                        comments.remove(i - 1);
                                tv_ckgd.setText(String.valueOf("查看全部" + coterieTopicView.getReplyCount() + "条评论"));
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                comments.clear();
                                comments.addAll(bean.getReplays());
                                tv_ckgd.setText("收起评论");
                                commentAdapter.notifyDataSetChanged();
                            }
                        });

                        // A new layout manager and adapter are set on every bind, because the
                        // nested list belongs to whichever topic this recycled row now shows.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(commentAdapter);
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }
                }
            }

            // Chooses menu items from droits and whether the current user wrote the topic. Each
            // item forwards to delete, report or share with the open dialog so that action can
            // close it.
            private void showAlert(GetCoterieTopic bean) {
                CoterieTopicView coterieTopicItem = bean.getCoterieTopicView();
                switch (droits) {
                    case 3:
                    case 2: {
                        // Managers see no report item on their own topic. Because the item order
                        // sets the index, the handler below chooses actions by array length: with
                        // two items index 1 is share, with three items index 1 is report.
                        String[] items = UserStorageUtils.getInstance(context).getUserId() == coterieTopicItem.getUserId() ? new String[]{"删除", "分享"} : new String[]{"删除", "举报", "分享"};
                        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
                            switch (items.length) {
                                case 2: {
                                    switch (which) {
                                        case 0:
                                            shanchu(coterieTopicItem.getId(), dialog, bean);
                                            break;
                                        case 1:
                                            fenxiang(coterieTopicItem, dialog);
                                            break;
                                    }
                                }
                                break;
                                case 3: {
                                    switch (which) {
                                        case 0:
                                            shanchu(coterieTopicItem.getId(), dialog, bean);
                                            break;
                                        case 1:
                                            jubao(coterieTopicItem.getId(), dialog);
                                            break;
                                        case 2:
                                            fenxiang(coterieTopicItem, dialog);
                                            break;
                                    }
                                }
                                break;
                            }
                        }).show();
                        break;
                    }
                    case 1: {
                        // Role 1 can only report or share, never delete.
                        new AlertDialog.Builder(context).setItems(new String[]{"举报", "分享"}, (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    jubao(coterieTopicItem.getId(), dialog);
                                    break;
                                case 1:
                                    fenxiang(coterieTopicItem, dialog);
                                    break;
                            }
                        }).show();
                        break;
                    }
                }
            }

            // Closes the menu before the share sheet opens. The description falls back to a
            // full-width space when the topic has no text, and only callback type 0 shows the
            // success toast. Exceptions are logged so a failed share cannot crash the row.
            private void fenxiang(CoterieTopicView coterieTopicItem, DialogInterface dialog) {
                try {
                    dialog.cancel();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setRefId(coterieTopicItem.getId());
                    shareInfo.setUrl(shareTopicTarget + coterieTopicItem.getId());
                    shareInfo.setDesc(coterieTopicItem.getContent() == null || coterieTopicItem.getContent().isEmpty() ? "　" : coterieTopicItem.getContent());
                    shareInfo.setTitle(shareTitle);
                    ShareProvider.share(getActivity(), shareInfo, (type, platformId, errorMsg) -> {
                        if (type == 0) {
                            ToastUtils.getInstance().showToast("分享成功");
                        }
                    });
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }

            // Reports the topic id. The menu dialog stays open until the request finishes and is
            // closed on both success and error.
            private void jubao(String id, final DialogInterface dialog) {
                ReportingTopicIn reportingTopicIn = new ReportingTopicIn();
                reportingTopicIn.setTopicId(id);
                HttpManager.init(context).reportingTopic(reportingTopicIn, new BaseObserver<Object>("") {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        dialog.cancel();
                        ToastUtils.getInstance().showToast("举报成功");
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        dialog.cancel();
                        if (message != null) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
            }

            // Deletes the topic on the server and, once that succeeds, removes the row locally by
            // object, so no reload is needed. thisAdapter is the topic adapter itself.
            private void shanchu(String id, final DialogInterface dialog, GetCoterieTopic bean) {
                BaseAdapter thisAdapter = this;

                BaseParams params = new BaseParams();
                params.setId(id);
                HttpManager.init(context).coterieTopicDelete(params, new BaseObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        dialog.cancel();
                        ToastUtils.getInstance().showToast("删除回答成功");
                        // Removal uses the bean captured when the menu opened, so it works even if
                        // rows have moved since then; if a reload has replaced the list, that bean
                        // is no longer in it and nothing is removed.
                        mTopicList.remove(bean);
                        thisAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String message) {
                        // The dialog is closed before the base error handling runs, so the menu
                        // does not stay open after a failed delete.
                        dialog.cancel();
                        super.onHandleError(message);
                        if (message != null) {
                            ToastUtils.getInstance().showToast(message);
                        }
                    }
                });
            }
        };
    }
}
