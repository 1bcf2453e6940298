/*
 * CommonAdapter calls convert for each position, and convert fills the whole item_hot row from one
 * SupplyUserAppView. AttentionAdapter extends this class and reuses the same binding as it stands.
 * Every view is written on each call, so a recycled row keeps nothing from the post it showed
 * before.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.SupplyUserAppView;
import utils.CircleTransform;
import utils.Tools;

/**
 * Supply posts (item_hot): author, time, title, text, the first photo and the reply / view counts.
 */
public class HotAdapter extends CommonAdapter<SupplyUserAppView> {

    public HotAdapter(Context context, int layoutId, List<SupplyUserAppView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SupplyUserAppView supply, int position) {
        ImageView head = holder.getView(R.id.iv_head);
        // CircleTransform crops the avatar to a circle. If the load fails, the touxiang mipmap is
        // shown instead.
        Glide.with(mContext).load(supply.getHeadimg()).transform(new CircleTransform(mContext))
                .error(R.mipmap.touxiang).into(head);
        // The badge shows only when isVip is exactly 1. The null check comes first, so a missing
        // value hides the badge and is never unboxed.
        holder.setVisible(R.id.iv_vip_head, supply.getIsVip() != null && supply.getIsVip() == 1);
        holder.setText(R.id.tv_nickname, supply.getNickname());
        // Tools.printData formats the creation time, and that method sets the format.
        holder.setText(R.id.tv_time, Tools.printData(supply.getCreateTime()));
        holder.setText(R.id.tv_title, supply.getTitle());
        holder.setText(R.id.tv_content, supply.getContent());
        // photos holds the picture URLs separated by ",,"; the row shows the first one
        ImageView photo = holder.getView(R.id.iv_photo);
        String photos = supply.getPhotos();
        // An empty string counts the same as null. The photo view is collapsed, so the row leaves
        // no blank space.
        if (photos == null || photos.isEmpty()) {
            photo.setVisibility(View.GONE);
        } else {
            photo.setVisibility(View.VISIBLE);
            // The split returns at least one element, so index 0 always exists. For example,
            // "a.jpg,,b.jpg" loads only a.jpg, and text without ",," loads as one whole URL.
            Glide.with(mContext).load(photos.split(",,")[0]).centerCrop().into(photo);
        }
        // Joining the count with "" turns it into text for setText.
        holder.setText(R.id.tv_reply_count, supply.getReplyCount() + "");
        holder.setText(R.id.tv_look_count, supply.getLookCount() + "");
    }
}
