/*
 * Binds one AppearanceItem row of the hot-comment list inside
 * AppearanceAdapter.HotCommentViewHolder: the header, text folded at seven lines, and at most one
 * media block picked by title4 ("1" images, "2" video, "3" audio, "4" file). A price above zero
 * with payFlag null or 0 marks the row as unpaid. On an unpaid row, taps on the fold bar, video or
 * audio first call getPurchaseTopicStatus, and observers _1_1, _1_3 and _1_4 then either unlock
 * the content or call gotoPaymentActivity on the outer holder. That holder's adapter supplies the
 * context, the login flag and stopPlayAudio, which the text, header, video, audio and single-image
 * listeners call first.
 */
package com.zalrivo.orangebaby.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.main.AppearanceItem;
import com.zalrivo.orangebaby.ui.activity.coterie.CoterieMainActivity;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * Both fields point at the same outer holder, so the lambdas here and the observers that take this
 * instance as owner reach one adapter, context and payment flow.
 */
class AppearanceAdapter_HotCommentViewHolder_1 extends BaseAdapter<AppearanceItem> {
    final AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder;
    // The same holder under the name the nested observers use.
    final AppearanceAdapter.HotCommentViewHolder holder;
    /**
     * The raw List goes to BaseAdapter<AppearanceItem>, which binds its entries as AppearanceItem
     * values.
     */
    AppearanceAdapter_HotCommentViewHolder_1(AppearanceAdapter.HotCommentViewHolder hotCommentViewHolder, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.hotCommentViewHolder = hotCommentViewHolder;
        this.holder = hotCommentViewHolder;
    }

    /**
     * Inside this method, holder is the row's BaseHolder parameter, which hides the field of the
     * same name; the outer view holder is reached through hotCommentViewHolder.
     */
    @Override
    protected void bindViewHolder(BaseHolder holder, AppearanceItem item) {
        // paid content that has not been bought yet
        boolean isPay = false;
        // Example: payAmount "9.90" with payFlag null or 0 gives isPay true; "0" or "0.00" gives
        // false, as does any price with payFlag 1. A null or empty amount skips this block and
        // leaves false; text that is not a decimal makes new BigDecimal throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(item.getPayAmount())) {
            BigDecimal payAmount = new BigDecimal(item.getPayAmount());
            isPay = payAmount.compareTo(BigDecimal.ZERO) > 0;
            isPay = isPay && (item.getPayFlag() == null || item.getPayFlag() == 0);
        }

        ImageUtils.loadHead(hotCommentViewHolder.adapter.context, item.getImageUrl1(), (ImageView) holder.getView(R.id.iv_coterie_icon), "");
        holder.setText(R.id.tv_author_name, "  " + item.getTitle1());
        final TextView tvContentPublish = (TextView) holder.getView(R.id.tv_content_item_rv_publish);
        // Seven is also written as a literal in AppearanceAdapter_HotCommentViewHolder_1_1, which
        // toggles this same TextView, so both must change together.
        final int MAX_LINE = 7;
        tvContentPublish.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        final LinearLayout llExpandContent = (LinearLayout) holder.getView(R.id.ll_expand_content);
        final TextView tvExpandCommentTip = (TextView) holder.getView(R.id.tv_expand_comment_tip);
        final ImageView ivExpandCommentIcon = (ImageView) holder.getView(R.id.iv_expand_comment_icon);
        final View vExpandWhiteSpace = holder.getView(R.id.v_expand_white_space);
        final LCardView cvSingleImage = (LCardView) holder.getView(R.id.cv_single_image);
        final ImageView ivSingleImage = (ImageView) holder.getView(R.id.iv_single_image);
        // Set before the delayed check, which compares getMaxLines() with MAX_LINE to tell a
        // folded row from an expanded one.
        tvContentPublish.setMaxLines(MAX_LINE);
        // Starts as a 60dp bar aligned to the bottom; the delayed block may switch its height to
        // WRAP_CONTENT before it is applied.
        final FrameLayout.LayoutParams tvExpandCommentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(hotCommentViewHolder.adapter.context, 60));
        tvExpandCommentParams.gravity = Gravity.BOTTOM;
        llExpandContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // isPay is reassigned above, so the lambdas need this final copy.
        final boolean payRequiredText = isPay;
        // Waits 50 ms so the text set further down has been laid out; before layout,
        // getLineCount() returns 0 and every row would look short.
        tvContentPublish.postDelayed(() -> {
            // Longer than seven lines while still folded: show the bar, with a pay prompt on
            // unpaid rows instead of the expand prompt.
            if (tvContentPublish.getLineCount() > MAX_LINE && tvContentPublish.getMaxLines() == MAX_LINE) {
                vExpandWhiteSpace.setVisibility(View.VISIBLE);
                llExpandContent.setVisibility(View.VISIBLE);
                tvExpandCommentTip.setText(payRequiredText? "付费查看更多" : "展开阅读全文");
            } else {
                // Short text: the bar hides, and the white spacer stays only when title4 is "0".
                vExpandWhiteSpace.setVisibility("0".equals(item.getTitle4())? View.VISIBLE : View.GONE);
                llExpandContent.setVisibility(View.GONE);
                // Example: an unpaid row whose text takes two lines hides the text and spacer and
                // shows only the pay bar at wrap-content height; with three to seven lines the
                // text shows in full with no bar.
                if (payRequiredText && tvContentPublish.getLineCount() <= 2) {
                    tvContentPublish.setVisibility(View.GONE);
                    vExpandWhiteSpace.setVisibility(View.GONE);
                    llExpandContent.setVisibility(View.VISIBLE);
                    tvExpandCommentTip.setText("付费查看完整内容");
                    tvExpandCommentParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    llExpandContent.setGravity(Gravity.BOTTOM);
                }
            }
            // Applied after both branches so any height change made above takes effect.
            llExpandContent.setLayoutParams(tvExpandCommentParams);
        }, 50);
        // Same value as payRequiredText; the video and audio listeners read it.
        final boolean payRequiredMedia = isPay;
        // On free rows the tap toggles between seven lines and no limit right here; unpaid rows
        // ask the server first, and _1_1 does the same toggle only when actionStatus is 1.
        llExpandContent.setOnClickListener(view -> {
            hotCommentViewHolder.adapter.stopPlayAudio();
            if (!payRequiredText) {
                if (tvContentPublish.getMaxLines() == MAX_LINE) {
                    tvContentPublish.setMaxLines(Integer.MAX_VALUE);
                    ivExpandCommentIcon.setRotation(180);
                    tvExpandCommentTip.setText("收起全文");
                } else {
                    tvContentPublish.setMaxLines(MAX_LINE);
                    tvExpandCommentTip.setText("");
                    ivExpandCommentIcon.setRotation(0);
                    tvExpandCommentTip.setText("展开阅读全文");
                }
            } else {
                BaseParams params = new BaseParams();
                params.setId(item.getTarget());
                // Inside the lambda, this is still the adapter instance, which the observer keeps
                // as owner to reach holder.
                HttpManager.init(hotCommentViewHolder.adapter.context).getPurchaseTopicStatus(params,
                        new AppearanceAdapter_HotCommentViewHolder_1_1(this, tvContentPublish, ivExpandCommentIcon, tvExpandCommentTip, item));
            }

        });

        // Set after the delayed check is posted but before it runs, so the check measures this
        // title.
        holder.setText(R.id.tv_content_item_rv_publish, item.getTitle());
        holder.setText(R.id.tv_coterie_name, item.getTitle3());
        // The community name and the icon below both open CoterieMainActivity with title9 as the
        // "id" extra.
        holder.getView(R.id.tv_coterie_name).setOnClickListener(view -> {
            hotCommentViewHolder.adapter.stopPlayAudio();
            Intent intent = new Intent(hotCommentViewHolder.adapter.context, CoterieMainActivity.class);
            intent.putExtra("id", item.getTitle9());
            hotCommentViewHolder.adapter.context.startActivity(intent);
        });

        holder.getView(R.id.iv_coterie_icon).setOnClickListener(view -> {
            hotCommentViewHolder.adapter.stopPlayAudio();
            Intent intent = new Intent(hotCommentViewHolder.adapter.context, CoterieMainActivity.class);
            intent.putExtra("id", item.getTitle9());
            hotCommentViewHolder.adapter.context.startActivity(intent);
        });

        ((TextView) holder.getView(R.id.tv_like_item_rv_publish)).setText("  " + item.getTitle7());
        holder.setText(R.id.tv_comment_item_rv_publish, "  " + item.getTitle10());

        //帖子
        LCardView lcvCommentVideo = (LCardView) holder.getView(R.id.lcv_comment_video);
        LinearLayout llAudioItem = (LinearLayout) holder.getView(R.id.ll_audio_item_rv_publish);
        RecyclerView rvCommentPictures = (RecyclerView) holder.getView(R.id.rv_comment_pictures);

        LinearLayout llContentFile = (LinearLayout) holder.getView(R.id.ll_content_item_rv_file);
        ImageView ivPlayAudio = (ImageView) holder.getView(R.id.iv_play_audio_item_rv_publish);
        SeekBar seekbar = (SeekBar) holder.getView(R.id.seekBar_topic_detail);
        // Rows are recycled, so every media block is hidden first and only the one matching title4
        // is shown again.
        lcvCommentVideo.setVisibility(View.GONE);
        llAudioItem.setVisibility(View.GONE);
        rvCommentPictures.setVisibility(View.GONE);
        llContentFile.setVisibility(View.GONE);
        cvSingleImage.setVisibility(View.GONE);
        List<ThumbViewInfo> mThumbViewInfoList = null;
        // title5 holds comma-separated image URLs. Example: "a.jpg,b.jpg" gives two entries and
        // the three-column grid; "a.jpg" or "a.jpg," gives one, since split drops trailing empty
        // strings, and uses the single-image card.
        if ("1".equals(item.getTitle4())) {
            final String pictures = item.getTitle5();
            if (!TextUtils.isEmpty(pictures)) {
                List<String> imgs = Arrays.asList(pictures.split(","));
                mThumbViewInfoList = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    mThumbViewInfoList.add(new ThumbViewInfo(imgs.get(i)));
                }
                if (imgs.size() == 1) {
                    rvCommentPictures.setVisibility(View.GONE);
                    cvSingleImage.setVisibility(View.VISIBLE);
                    final List<ThumbViewInfo> finalMThumbViewInfoList = mThumbViewInfoList;
                    finalMThumbViewInfoList.clear();
                    finalMThumbViewInfoList.add(new ThumbViewInfo(imgs.get(0)));
                    // Opens the preview at index 0 of the one-entry thumb list.
                    cvSingleImage.setOnClickListener(v -> {
                        hotCommentViewHolder.adapter.stopPlayAudio();
                        try {
                            // The preview opens only for URLs starting with "http". Failures,
                            // such as a context that is not an Activity, are logged and not
                            // thrown.
                            if (finalMThumbViewInfoList.get(0).getUrl() != null && finalMThumbViewInfoList.get(0).getUrl().startsWith("http")) {
                                PhotoActivity.startActivity((Activity) hotCommentViewHolder.adapter.context, finalMThumbViewInfoList, 0, false);
                            }
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
                    });
                    // The Glide target sizes the card from the loaded bitmap's shape before
                    // showing it; ivSingleImage is passed both as the target view and as the view
                    // to fill.
                    Glide.with(mContext).asBitmap().load(imgs.get(0))
                            .into(new AppearanceAdapter_HotCommentViewHolder_1_2(this, ivSingleImage, cvSingleImage, ivSingleImage));
                } else {
                    rvCommentPictures.setVisibility(View.VISIBLE);
                    cvSingleImage.setVisibility(View.GONE);
                    // The grid adapter gets the raw URL list, and a tapped position indexes
                    // mThumbViewInfoList, which was built from imgs in the same order.
                    RvNineAdapter2 adapter = new RvNineAdapter2(hotCommentViewHolder.adapter.context, imgs);
                    final List<ThumbViewInfo> finalMThumbViewInfoList1 = mThumbViewInfoList;
                    adapter.setOnItemClickListener(position -> {
                        try {
                            if (finalMThumbViewInfoList1.get(position).getUrl() != null && finalMThumbViewInfoList1.get(position).getUrl().startsWith("http")) {
                                PhotoActivity.startActivity((Activity) hotCommentViewHolder.adapter.context, finalMThumbViewInfoList1, position, false);
                            }
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
                    });
                    rvCommentPictures.setLayoutManager(new GridLayoutManager(hotCommentViewHolder.adapter.context, 3));
                    rvCommentPictures.setAdapter(adapter);
                }
            } else {
                rvCommentPictures.setVisibility(View.GONE);
            }
        } else if ("2".equals(item.getTitle4())) {
            // Video rows: the cover comes from imageUrl and the video from title5, passed as the
            // "videos" extra; unpaid rows go through _1_3, which starts the same player only when
            // the purchase check returns actionStatus 1.
            lcvCommentVideo.setVisibility(View.VISIBLE);
            holder.setImage(hotCommentViewHolder.adapter.context, R.id.iv_video_cover, item.getImageUrl());
            lcvCommentVideo.setOnClickListener(v -> {
                hotCommentViewHolder.adapter.stopPlayAudio();
                if (!payRequiredMedia) {
                    Intent intent = new Intent(hotCommentViewHolder.adapter.context, AliyunVideoPlayActivity.class);
                    intent.putExtra("videos", item.getTitle5());
                    hotCommentViewHolder.adapter.context.startActivity(intent);
                } else {
                    BaseParams params = new BaseParams();
                    params.setId(item.getTarget());
                    HttpManager.init(hotCommentViewHolder.adapter.context).getPurchaseTopicStatus(params,
                            new AppearanceAdapter_HotCommentViewHolder_1_3(this, item));
                }
            });
        } else if ("3".equals(item.getTitle4())) {
            llAudioItem.setVisibility(View.VISIBLE);
            // Audio rows wrap title5 as the model's files; playback starts at index 0, directly on
            // free rows and after the purchase check in _1_4 on unpaid ones.
            CoterieCommentModel commentModel = new CoterieCommentModel();
            commentModel.setFiles(item.getTitle5());
            llAudioItem.setOnClickListener(v -> {
                hotCommentViewHolder.adapter.stopPlayAudio();
                if (payRequiredMedia) {
                    BaseParams params = new BaseParams();
                    params.setId(item.getTarget());
                    HttpManager.init(mContext).getPurchaseTopicStatus(params,
                            new AppearanceAdapter_HotCommentViewHolder_1_4(this, commentModel, seekbar, ivPlayAudio, item));
                } else {
                    hotCommentViewHolder.playAudio(0, commentModel, seekbar, ivPlayAudio);
                }
            });
        } else if ("4".equals(item.getTitle4())) {
            // File rows show one type label chosen by the ending of title5, which must be non-null
            // here because endsWith is called on it.
            llContentFile.setVisibility(View.VISIBLE);
            TextView tvPdf = (TextView) holder.getView(R.id.tv_pdf_item_rv_file);
            TextView tvDoc = (TextView) holder.getView(R.id.tv_doc_item_rv_file);
            TextView tvXls = (TextView) holder.getView(R.id.tv_xls_item_rv_file);
            TextView tvTxt = (TextView) holder.getView(R.id.tv_txt_item_rv_file);
            String files = item.getTitle5();
            if (files.endsWith(".pdf")) {
                tvPdf.setVisibility(View.VISIBLE);
                tvDoc.setVisibility(View.GONE);
                tvXls.setVisibility(View.GONE);
                tvTxt.setVisibility(View.GONE);
            } else if (files.endsWith(".doc")) {
                tvPdf.setVisibility(View.GONE);
                tvDoc.setVisibility(View.VISIBLE);
                tvXls.setVisibility(View.GONE);
                tvTxt.setVisibility(View.GONE);
                tvDoc.setText("DOC");
            } else if (files.endsWith(".docx")) {
                tvPdf.setVisibility(View.GONE);
                tvDoc.setVisibility(View.VISIBLE);
                tvXls.setVisibility(View.GONE);
                tvTxt.setVisibility(View.GONE);
                tvDoc.setText("DOCX");
            } else if (files.endsWith(".xls")) {
                tvPdf.setVisibility(View.GONE);
                tvDoc.setVisibility(View.GONE);
                tvXls.setVisibility(View.VISIBLE);
                tvTxt.setVisibility(View.GONE);
                tvXls.setText("XLS");
            } else if (files.endsWith(".xlsx")) {
                tvPdf.setVisibility(View.GONE);
                tvDoc.setVisibility(View.GONE);
                tvXls.setVisibility(View.VISIBLE);
                tvTxt.setVisibility(View.GONE);
                tvXls.setText("XLSX");
            } else {
                tvPdf.setVisibility(View.GONE);
                tvDoc.setVisibility(View.GONE);
                tvXls.setVisibility(View.GONE);
                tvTxt.setVisibility(View.VISIBLE);
                // Other types show the text from the last dot, upper-cased, only when that dot
                // comes after the last slash. Example: "files/notes.md" shows ".MD"; "v1.2/readme"
                // shows an empty label.
                tvTxt.setText(files.lastIndexOf(".") > files.lastIndexOf("/") ? files.substring(files.lastIndexOf(".")).toUpperCase() : "");
            }
            ((TextView) holder.getView(R.id.tv_name_item_rv_file)).setText(item.getTitle5());
        }

        // The action button is shown only to logged-in users.
        if (!hotCommentViewHolder.adapter.isLogin) {
            holder.getView(R.id.fl_show_action_pop).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.fl_show_action_pop).setVisibility(View.VISIBLE);
        }
        // The button stays disabled until _1_5 re-enables it after a menu choice, so repeated taps
        // do not start several topic requests; the request asks for page 1 with 10 items.
        holder.getView(R.id.fl_show_action_pop).setOnClickListener(view -> {
            BaseParams params = new BaseParams();
            params.setPageSize(10);
            params.setPageIndex(1);
            params.setId(item.getTarget());
            view.setEnabled(false);
            HttpManager.init(hotCommentViewHolder.adapter.context).getTopicInfo(params,
                    new AppearanceAdapter_HotCommentViewHolder_1_5(this, item, view));
        });
    }
}
