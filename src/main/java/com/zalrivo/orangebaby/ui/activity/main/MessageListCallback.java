package com.zalrivo.orangebaby.ui.activity.main;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.adapter.RvOrderMessageAdapter;
import com.zalrivo.orangebaby.adapter.RvQuestionMessageAdapter;
import com.zalrivo.orangebaby.adapter.RvSystemMessageAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.model.main.GetMessageListOut;
import com.zalrivo.orangebaby.utils.ToastUtils;

/**
 * Handles one page of messages for MessageListActivity. It appends the page to the activity's list;
 * a first page builds the adapter for the current messageType, a later page is added to it.
 */
class MessageListCallback extends BaseObserver<GetMessageListOut> {

    final MessageListActivity activity;

    MessageListCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onHandleSuccess(GetMessageListOut getMessageListOut) {
        try {

            if (getMessageListOut != null && getMessageListOut.getMessageList() != null) {
                // Pages accumulate: each success adds to what earlier pages left, until refresh or
                // onResume clears the list.
                activity.messageList.addAll(getMessageListOut.getMessageList());
                // The size check is on the accumulated list. An empty later page therefore gives
                // no toast and adds no rows.
                if (activity.messageList != null && activity.messageList.size() > 0) {
                    // A later page is inserted into the adapter already shown, so the list keeps
                    // its place.
                    int start = activity.messageList.size() - getMessageListOut.getMessageList().size();
                    if (start > 0 && activity.mMessageRecyclerView.getAdapter() != null) {
                        activity.mMessageRecyclerView.getAdapter().notifyItemRangeInserted(start, getMessageListOut.getMessageList().size());
                        activity.mMessageSmartRefreshLayout.finishRefresh();
                        activity.mMessageSmartRefreshLayout.finishLoadMore();
                        return;
                    }
                    // A first page builds a new adapter over the whole list. A messageType outside
                    // 1 to 3 grows the list but sets no adapter.
                    switch (activity.messageType) {
                        case 1:
                            try {
                                activity.systemMessageAdapter = new RvSystemMessageAdapter(activity, activity.messageList);
                                activity.systemMessageAdapter.notifyDataSetChanged();
                                activity.mMessageRecyclerView.setAdapter(activity.systemMessageAdapter);
                            } catch (Exception ex) {
                                Logger.e(ex, ex.getMessage());
                            }
                            break;
                        case 2:
                            try {
                                activity.questionMessageAdapter = new RvQuestionMessageAdapter(activity, activity.messageList);
                                activity.questionMessageAdapter.notifyDataSetChanged();
                                activity.mMessageRecyclerView.setAdapter(activity.questionMessageAdapter);
                                activity.questionMessageAdapter.setOnItemClickListener(position -> {
                                    // position indexes messageList directly, which holds because
                                    // this adapter was built on that same list.
                                    activity.showPop(activity.messageList.get(position).getAskId());
                                });
                            } catch (Exception ex) {
                                Logger.e(ex, ex.getMessage());
                            }
                            break;
                        case 3:
                            try {
                                activity.orderMessageAdapter = new RvOrderMessageAdapter(activity, activity.messageList);
                                activity.orderMessageAdapter.notifyDataSetChanged();
                                activity.mMessageRecyclerView.setAdapter(activity.orderMessageAdapter);
                            } catch (Exception ex) {
                                Logger.e(ex, ex.getMessage());
                            }
                            break;
                    }
                }else{
                    ToastUtils.getInstance().showToast("暂无"+activity.title);
                }
            }  else {
                ToastUtils.getInstance().showToast("暂无"+activity.title+"!");
            }
            // Both are ended on every handled success, whichever gesture started the request.
            activity.mMessageSmartRefreshLayout.finishRefresh();
            activity.mMessageSmartRefreshLayout.finishLoadMore();
        } catch (Exception ex) {
            Logger.e(ex, ex.getMessage());
        }
    }

    @Override
    protected void onHandleError(String msg) {
        super.onHandleError(msg);
        if (msg != null) {
            ToastUtils.getInstance().showToast(msg);
        }
        activity.mMessageSmartRefreshLayout.finishRefresh();
        activity.mMessageSmartRefreshLayout.finishLoadMore();
    }
}
