/*
 * Shows one kind of message as a paged, pull-to-refresh list, and lets the user answer a question
 * message in a dialog. The kind comes from the "messageType" extra read in setTitle, which also
 * picks the title, and loadData1 sends whatever messageType holds along with the page index and a
 * page size of 10. Each response goes to a new MessageListCallback, which appends to messageList
 * and sets or notifies the adapter. onResume, pull-to-refresh and a sent reply reset to page 1 and
 * clear the list, while load-more advances pageIndex.
 */
package com.zalrivo.orangebaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvOrderMessageAdapter;
import com.zalrivo.orangebaby.adapter.RvQuestionMessageAdapter;
import com.zalrivo.orangebaby.adapter.RvSystemMessageAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.ReplyUserAskIn;
import com.zalrivo.orangebaby.model.main.NewsView;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseTitleActivity {

    RecyclerView mMessageRecyclerView;

    SmartRefreshLayout mMessageSmartRefreshLayout;

    /**
     * Rows shown so far. MessageListCallback appends each page here and builds the adapters over
     * it, and reloadFromFirstPage clears it.
     */
    List<NewsView> messageList;

    /**
     * Set only in setTitle. Its cases are 1 for system, 2 for question and 3 for order messages. A
     * missing extra leaves it 0, so title stays "".
     */
    int messageType;

    /**
     * One-based. Load-more raises it before the request and a reload sets it back to 1.
     */
    private int pageIndex = 1;

    RvQuestionMessageAdapter questionMessageAdapter;
    RvSystemMessageAdapter systemMessageAdapter;
    RvOrderMessageAdapter orderMessageAdapter;

    /**
     * Also used by MessageListCallback in its "暂无" toasts, so it must be set before a response
     * arrives.
     */
    String title = "";


    @Override
    public String setTitle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageType = bundle.getInt("messageType");
        }
        switch (messageType){
            case 1:
                title = "系统消息";
                break;
            case 2:
                title = "提问消息";
                break;
            case 3:
                title = "订单消息";
                break;
        }
        return title;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        mMessageRecyclerView = findViewById(R.id.recyclerView_message);
        mMessageSmartRefreshLayout = findViewById(R.id.smartRefreshLayout_message);
        messageList = new ArrayList<>();
        // Only the layout manager is set here. The adapter is attached by MessageListCallback once
        // the first non-empty page arrives.
        mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void loadData() {
        // Only listeners are registered here. The first request comes from onResume.
        mMessageSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh starts over at page 1.
            reloadFromFirstPage();
        });
        mMessageSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // For example, after a page of 10 this becomes 2, and the callback inserts the new
            // rows starting at index 10.
            pageIndex++;
            loadData1();
        });
    }

    @Override
    protected void onResume() {
        // Runs on first show and again each time the activity returns, so the list is always
        // refetched from page 1.
        reloadFromFirstPage();
        super.onResume();
    }

    /**
     * Starts over at page 1: the list is cleared and any existing adapter notified before the
     * request, so old rows don't stay on screen while it runs.
     */
    private void reloadFromFirstPage() {
        pageIndex = 1;
        // Clearing before the request makes the callback take the list as a first page, since the
        // insertion start then computes to 0.
        messageList.clear();
        if (questionMessageAdapter != null) {
            questionMessageAdapter.notifyDataSetChanged();
        }
        if (systemMessageAdapter != null) {
            systemMessageAdapter.notifyDataSetChanged();
        }
        if (orderMessageAdapter != null) {
            orderMessageAdapter.notifyDataSetChanged();
        }
        loadData1();
    }

    private void loadData1() {
        BaseParams baseParams = new BaseParams();
        baseParams.setType(messageType);
        baseParams.setPageIndex(pageIndex);
        baseParams.setPageSize(10);
        // Each request gets its own callback, which holds this activity and writes into its
        // fields.
        HttpManager.init(this).getMessageList(baseParams, new MessageListCallback(this));
    }

    //用户回复弹窗
    @SuppressLint({"WrongConstant", "InflateParams"})
    final void showPop(String askId) {
        // Opened from a question-message row with that row's askId. Only where == 1 sends
        // anything; other values do nothing here.
        CommonReplyDialog dialog = new CommonReplyDialog(context, new CommonReplyDialog.DialogCallback() {
            @Override
            public void callback(CommonReplyDialog dialog, int where) {
                if (where == 1) {
                    String content = dialog.getContent();
                    // Only a zero-length answer is rejected; whitespace alone is sent.
                    if (content.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入回答内容");
                        return;
                    }
                    ReplyUserAskIn replyUserAskIn = new ReplyUserAskIn();
                    replyUserAskIn.setAskId(askId);
                    replyUserAskIn.setContent(content);
                    HttpManager.init(context).replyUserAsk(replyUserAskIn, new BaseObserver<Object>() {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            ToastUtils.getInstance().showToast("发送成功");
                            // Reloading from page 1 refetches the list so the answered question's
                            // new state can show.
                            reloadFromFirstPage();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (msg != null) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });
                }
            }
        });
        dialog.setHint("请输入回答内容");
        dialog.show();
    }

}
