/*
 * Binds community member rows: the nickname, a publish label whose visibility depends on the
 * member's publish permission, the join time and an avatar. The avatar loads the member's head
 * image with their sex when a head image exists, and a default drawable otherwise.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieMemberModel;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class RvCoterieMangerAdapter extends BaseAdapter<CoterieMemberModel> {
    /**
     * Kept from the constructor for the image loading calls.
     */
    private Context mContext;

    public RvCoterieMangerAdapter(Context context, List<CoterieMemberModel> list) {
        super(context, R.layout.item_rv_social_member, list);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieMemberModel memberModel) {
        // A null nickname leaves the text view as it was, which can show an earlier member's name
        // on a recycled row.
        if (null != memberModel.getNickname()) {
            holder.setText(R.id.tv_name_item_rv_social_member, memberModel.getNickname());
        }
        TextView textView = holder.getView(R.id.tv_publish_item_rv_social_member);
        // A value of 1 hides the label; any other value, 0 included, shows it.
        if (memberModel.getAllowPublish() == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // The join time is appended to a fixed prefix as is; a null value prints as "null".
        holder.setText(R.id.tv_time_item_rv_social_member, "加入：" + memberModel.getJoinTime());
        ImageView imageView = holder.getView(R.id.iv_item_rv_social_member);
        // Without a head image the default head_man drawable is loaded, so a recycled row never
        // keeps another member's avatar.
        if (memberModel.getHeadimg() != null) {
            ImageUtils.loadHead(mContext, memberModel.getHeadimg(), imageView, memberModel.getUserSex());
        } else {
            ImageUtils.loadImage(mContext, R.mipmap.head_man, imageView);
        }
    }
}
