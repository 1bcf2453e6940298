/*
 * Shows member avatars in a list. Each row loads the member's head image URL with their sex passed
 * to ImageUtils.loadHead; members with no image get the bundled male head image. Any exception
 * during binding is logged and the row is left as it is.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.model.coterie.CoterieMemberModel;
import com.zalrivo.orangebaby.utils.ImageUtils;

import java.util.List;

public class RvMemberImgAdapter extends BaseAdapter<CoterieMemberModel> {

    private Context mContext;

    public RvMemberImgAdapter(Context context, List<CoterieMemberModel> data) {
        super(context, R.layout.item_rv_member_img, data);
        this.mContext = context;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, CoterieMemberModel data) {
        try {
            ImageView ivImg = holder.getView(R.id.iv_member_item_rv_img);
            // Both null and empty strings count as no avatar and fall back to the default image.
            if (data.getHeadimg() != null && !data.getHeadimg().isEmpty()) {
                ImageUtils.loadHead(mContext, data.getHeadimg(), ivImg, data.getUserSex());
            } else {
                ImageUtils.loadImage(mContext, R.mipmap.head_man, ivImg);
            }
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }
}
