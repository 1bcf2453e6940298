/*
 * CommonAdapter calls convert for each reply, and convert fills one row of the given layout with
 * the replier's round avatar, nickname, formatted reply time, the reply text and the title of the
 * post it answers.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import model.SupplyReplyAppView;
import utils.CircleTransform;
import utils.Tools;

/**
 * Replies to the user's posts (ac_supply_reply_msg): who replied, when, the reply and the post title.
 */
public class SupplyReplyMsgAdapter extends CommonAdapter<SupplyReplyAppView> {

    public SupplyReplyMsgAdapter(Context context, int layoutId, List<SupplyReplyAppView> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SupplyReplyAppView reply, int position) {
        ImageView head = holder.getView(R.id.iv_head);
        // CircleTransform crops the avatar to a circle. If the load fails, the touxiang mipmap is
        // shown.
        Glide.with(mContext).load(reply.getHeadimg()).transform(new CircleTransform(mContext))
                .error(R.mipmap.touxiang).into(head);
        holder.setText(R.id.tv_nickname, reply.getNickname());
        // Tools.printData sets how the creation time reads.
        holder.setText(R.id.tv_time, Tools.printData(reply.getCreateTime()));
        holder.setText(R.id.tv_reply_content, reply.getContent());
        // The post title comes from the reply itself, so no second lookup is needed.
        holder.setText(R.id.tv_supply_title, reply.getSupplyTitle());
    }
}
