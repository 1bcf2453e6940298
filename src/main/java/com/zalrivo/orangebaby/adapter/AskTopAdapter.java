/*
 * Fills one row for each CoterieUserView entry with its avatar, nickname and a role label, plus a
 * button that opens AskHimQuestions for that user. BaseAdapter supplies the holder and calls
 * bindViewHolder for each item; this class only maps fields onto views by id. Missing data falls
 * back to a default head image, an empty name or a hidden role label.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieUserView;
import com.zalrivo.orangebaby.ui.activity.coterie.AskHimQuestions;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class AskTopAdapter extends BaseAdapter<CoterieUserView> {
    /**
     * Kept here for image loading and for starting the question screen from the click handler.
     */
    private Context mContext;

    public AskTopAdapter(Context context, int layoutId, List<CoterieUserView> dataList) {
        super(context, layoutId, dataList);
        mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieUserView view) {
        ImageView avatarView = (ImageView) holder.getView(R.id.iv_head_item_rv_author_mine_ask);
        // When there is a head image, the sex is passed along too; without one, the head_man
        // default loads regardless of sex.
        if (view.getHeadimg() != null) {
            ImageUtils.loadHead(mContext, view.getHeadimg(), avatarView, view.getSex());
        } else {
            ImageUtils.loadImage(mContext, R.mipmap.head_man, avatarView);
        }
        if (view.getNickname() != null) {
            holder.setText(R.id.tv_title_item_rv_author_mine_ask, view.getNickname());
        } else {
            holder.setText(R.id.tv_title_item_rv_author_mine_ask, "");
        }

        TextView roleView = (TextView) holder.getView(R.id.tv_role_item_rv_author_mine_ask);
        // Reset to visible on every bind, so only the null or unknown cases below hide the label.
        roleView.setVisibility(View.VISIBLE);
        Integer droit = view.getDroit();
        if (droit == null) {
            roleView.setVisibility(View.GONE);
        } else {
            // Droit values 1, 2 and 3 pick the member, admin and owner labels; any other value,
            // for example 0, hides the label.
            switch (droit) {
                case 1:
                    roleView.setText("圈友");
                    break;
                case 2:
                    roleView.setText("管理员");
                    break;
                case 3:
                    roleView.setText("圈主");
                    break;
                default:
                    roleView.setVisibility(View.GONE);
                    break;
            }
        }

        // The lambda captures this row's item, so a click opens questions for the user bound here;
        // userId is sent as a String, so 42 becomes "42".
        holder.getView(R.id.bt_author_mine_ask).setOnClickListener(v -> {
            try {
                Intent intent = new Intent(mContext, AskHimQuestions.class);
                intent.putExtra("coteriedId", view.getCoterieId());
                intent.putExtra("askUserId", String.valueOf(view.getUserId()));
                mContext.startActivity(intent);
            } catch (Exception e) {
                Logger.e(e, e.getMessage());
            }
        });
    }
}
