/*
 * Shows a grid of selected media items from PictureSelector in a nine-cell layout. PictureMimeType
 * turns each item's mime string into an image, video or audio type. That type chooses the
 * thumbnail, the confirm text on removal and the preview action on tap. Removal goes through a
 * confirm dialog and edits the shared list directly. Previews cast the context to
 * AppCompatActivity, so the adapter must be created with one.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.adapter.base.BaseMulAdapter;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.widget.CancelOrOkDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class RvNineAdapter extends BaseMulAdapter<LocalMedia> {

    private Context mContext;
    /**
     * Same list object the superclass draws from; deletePic removes from it and the image preview
     * is given it as the full set to page through.
     */
    private List<LocalMedia> dataList;

    public RvNineAdapter(Context context, List<LocalMedia> data) {
        super(context, R.layout.item_rv_nine, data);
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    protected void bindViewHolder(BaseHolder holder, LocalMedia data, int position) {
        ImageView iv = holder.getView(R.id.iv_content_item_rv_nine);
        // Computed once per bind and captured by both click handlers below.
        int mimeType = PictureMimeType.getMimeType(data.getMimeType());
        switch (mimeType) {
            case PictureConfig.TYPE_IMAGE:
            case PictureConfig.TYPE_VIDEO:
                // Images and videos show a frame from the compressed file when compression ran,
                // otherwise from the real path. Other types that are not audio leave the view
                // unchanged.
                ImageUtils.loadImage(mContext, data.isCompressed() ? data.getCompressPath() : data.getRealPath(), iv);
                break;
            case PictureConfig.TYPE_AUDIO:
                ImageUtils.loadImage(mContext, R.drawable.picture_icon_audio, iv);
                break;
            default:
                break;
        }

        ImageView ivRemove = holder.getView(R.id.iv_remove_item_rv_nine);
        ivRemove.setOnClickListener(v -> {
            // Unknown types ignore the remove tap, so such an item can't be deleted from here.
            switch (mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    deletePic(position, "要删除这张图片吗?");
                    break;
                case PictureConfig.TYPE_VIDEO:
                    deletePic(position, "要删除这个视频吗?");
                    break;
                case PictureConfig.TYPE_AUDIO:
                    deletePic(position, "要删除这个音频吗?");
                    break;
                default:
                    break;
            }
        });
        iv.setOnClickListener(view -> {
            switch (mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    PictureSelector.create((AppCompatActivity) mContext)
                            .externalPicturePreview(position, dataList, 0);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    PictureSelector.create((AppCompatActivity) mContext)
                            .externalPictureVideo(data.getRealPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    PictureSelector.create((AppCompatActivity) mContext)
                            .externalPictureAudio(data.getRealPath());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Replaces the list that deletePic edits and the preview pages through, then redraws.
     */
    public void setList(List<LocalMedia> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Only the dialog's ok() deletes. It runs the dialog's own ok() first, then removes the item
     * at the bound position, redraws and closes. A failure there is logged and the dialog stays
     * open.
     */
    private void deletePic(int position, String content) {
        new CancelOrOkDialog(mContext, content) {
            @Override
            public void ok() {
                try {
                    super.ok();
                    dataList.remove(position);
                    notifyDataSetChanged();
                    dismiss();
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }
            }
        }.show();
    }
}
