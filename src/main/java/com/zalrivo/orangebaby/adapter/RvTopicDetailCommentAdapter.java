/*
 * Binds topic comments into rows, showing the author, any reply target and the content as one
 * two-color text that folds to three lines, plus the time and avatar. A per-row action frame opens
 * a popup whose delete entry calls the server and, on success, removes the comment from the
 * adapter's list and refreshes it. The frame is visible only when the stored user id is non-empty
 * and either matches the comment's author or setMaster(true) was called before the row was bound.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.ShowAllTextView;

import java.util.List;

public class RvTopicDetailCommentAdapter extends BaseAdapter<CoterieCommentModel> {
    /**
     * Read on each bind to decide whether the delete frame shows; setMaster does not notify, so
     * changing it affects rows only when they are next bound.
     */
    private boolean isMaster;

    private Context context;

    public RvTopicDetailCommentAdapter(Context context, List<CoterieCommentModel> mDataList) {
        super(context, R.layout.item_rv_lesson_comment, mDataList);
        this.context = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieCommentModel data) {
        holder.setText(R.id.tv_name_item_rv_comment, data.getUserNickname());

        // The prefix stays empty when there is no reply target, so the blue span covers zero
        // characters and the gray span covers all the content. With a target of "Ann" the prefix
        // is "回复 Ann: ", 8 characters, so characters 0 to 8 are blue and the rest gray.
        String tag = "";
        if (!TextUtils.isEmpty(data.getToUserNickname())){
            tag = "回复 " + data.getToUserNickname();
            tag +=": ";
        }

        SpannableString spanStr = new SpannableString(tag + data.getContent());
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#379DF2"));
        ForegroundColorSpan gray = new ForegroundColorSpan(Color.parseColor("#636363"));
        spanStr.setSpan(blue, 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(gray, tag.length(), spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Both click listeners capture the same spannable and only change the line limit before
        // setting it again: the expand span lifts the limit to Integer.MAX_VALUE and the fold span
        // puts it back to 3.
        final ShowAllTextView showAllTextView = (ShowAllTextView) holder.getView(R.id.tv_content_item_rv_comment);
        showAllTextView.setInitMaxLines(3);
        showAllTextView.setMaxShowLines(3);
        showAllTextView.setMyText(spanStr);
        showAllTextView.setOnAllSpanClickListener(v -> {
            showAllTextView.setMaxShowLines(Integer.MAX_VALUE);
            showAllTextView.setMyText(spanStr);
        });
        showAllTextView.setOnFoldSpanClickListener(v -> {
            showAllTextView.setMaxShowLines(3);
            showAllTextView.setMyText(spanStr);
        });

        holder.setText(R.id.tv_date_item_rv_comment, data.getCreateTime());

        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head_item_rv_comment);
        // A null avatar URL falls back to the bundled default head image, while an empty but
        // non-null one still goes to loadHead.
        if (data.getUserHeadimg() != null)
            ImageUtils.loadHead(context, data.getUserHeadimg(), ivHead, "男");
        else
            ImageUtils.loadImage(context, R.mipmap.head_man, ivHead);

        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_show_action_pop);
        frameLayout.setOnClickListener((View.OnClickListener) v -> {
            PopupMenu popup = new PopupMenu(mContext, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.del_comment_menu, popup.getMenu());
            popup.show();
            // The listener is attached after show() but before any entry can be tapped; only the
            // delete entry acts, and each click returns true to mark it handled.
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.del_comment:
                        deleteTopicComment(data);
                        break;
                }
                return true;
            });
            popup.setOnDismissListener((PopupMenu popupMenu) -> {

            });
        });

        String userId = data.getUserId() + "";
        String uId = UserStorageUtils.getInstance(context).getUserId();
        if (!TextUtils.isEmpty(uId) && (uId.equals(userId) || isMaster)) {
            frameLayout.setVisibility(View.VISIBLE);
        }else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the comment id to the delete endpoint. On success the captured model object, not a
     * position, is removed from the backing list, so the right row goes even if the list changed
     * while the request ran. On error a non-empty message is shown as a toast.
     */
    private void deleteTopicComment(CoterieCommentModel data) {
        BaseParams params = new BaseParams();
        params.setId(data.getId());
        HttpManager.init(mContext).delTopicComment(params, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object obj) {
                getDataList().remove(data);
                notifyDataSetChanged();
                ToastUtils.getInstance().showToast("评论删除成功");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.getInstance().showToast(msg);
            }
        });
    }

    public void setMaster(boolean master) {
        isMaster = master;
    }
}
