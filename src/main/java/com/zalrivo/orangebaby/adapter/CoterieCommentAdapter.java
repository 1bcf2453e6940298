/*
 * Shows a list of circle comments or topics, one card per CoterieCommentModel, with author, text,
 * one kind of attachment, likes, the first replies and a menu. A row is locked for the viewer when
 * the item has a positive pay amount, the viewer is not its author, isMaster is false and role is
 * neither 1 nor 2. Each open action on a locked row (card, expand bar, image, file, video, audio)
 * first asks the server for purchase status and either continues or shows the payment dialog. All
 * holders share one audio Player owned by the adapter, and menu, like, reply, delete, favorite,
 * essence and privacy actions update the model in dataList and then refresh rows.
 */
package com.zalrivo.orangebaby.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrivo.aframework.components.share.ShareInfo;
import com.zalrivo.aframework.components.share.ShareProvider;
import com.zalrivo.aframework.util.Logger;
import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.base.BaseAdapter;
import com.zalrivo.orangebaby.adapter.base.BaseHolder;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.BaseResult;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentIn;
import com.zalrivo.orangebaby.model.coterie.ApplyPurchaseCommentOut;
import com.zalrivo.orangebaby.model.coterie.CoterieCommentModel;
import com.zalrivo.orangebaby.model.coterie.TopicInsertOrUpdateIn;
import com.zalrivo.orangebaby.model.coterie.UpdateCoterieCommentOut;
import com.zalrivo.orangebaby.model.natives.LocalFile;
import com.zalrivo.orangebaby.ui.activity.LoginActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.TopicInfoActivity;
import com.zalrivo.orangebaby.ui.activity.coterie.UnionPayActivity;
import com.zalrivo.orangebaby.ui.activity.video.AliyunVideoPlayActivity;
import com.zalrivo.orangebaby.utils.DensityUtils;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.StringUtil;
import com.zalrivo.orangebaby.utils.ToastUtils;
import com.zalrivo.orangebaby.widget.CommonReplyDialog;
import com.zalrivo.orangebaby.widget.CoteriePaymentDialog;
import com.zalrivo.orangebaby.widget.Player;
import com.zalrivo.orangebaby.widget.ShowAllTextView;
import com.zalrivo.orangebaby.widget.previewlibrary.PhotoActivity;
import com.zalrivo.orangebaby.widget.previewlibrary.ThumbViewInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import www.linwg.org.lib.LCardView;

public class CoterieCommentAdapter extends RecyclerView.Adapter<CoterieCommentAdapter.SelfViewHolder> {

    /**
     * Read at bind time for the lock check and in showFuncDialog, where it adds the essence,
     * delete and privacy entries. Changing it takes effect only on rows bound after the change.
     */
    private boolean isMaster = false;
    /**
     * Roles 1 and 2 give the same content access as isMaster, but no extra menu entries. It must
     * not be null, because bindingData and resetTopicContent call intValue() on it.
     */
    private Integer role = 0;
    /**
     * Gates both ways of replying, the row's reply count and tapping an inner reply. When false,
     * both show a muted toast instead of opening the reply dialog.
     */
    boolean isAllowPublish = false;

    public boolean isAllowPublish() {
        return isAllowPublish;
    }

    public void setAllowPublish(boolean allowPublish) {
        isAllowPublish = allowPublish;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setIsMaster(boolean _master) {
        isMaster = _master;
    }

    /**
     * This is an inner class, so it reads the adapter's mContext, isMaster, role, dataList and
     * shared player directly. Every holder therefore sees the current values of those fields, not
     * copies.
     */
    class SelfViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind. Lambdas in bindingData that name topicData use the parameter from that
         * bind, while those that name SelfViewHolder.this.topicData read this field when they run.
         */
        CoterieCommentModel topicData;
        //播放
        @BindView(R.id.rl_rv_publish_video) CardView rlVideos;
        @BindView(R.id.cv_single_image) LCardView mSingleImageCv;
        @BindView(R.id.iv_single_image) ImageView mSingleImageIv;
        @BindView(R.id.iv_bg_video_rv_publish) ImageView mBgVideoTopicDetailIv;
        @BindView(R.id.iv_play_video_rv_publish) ImageView mPlayVideoTopicDetailIv;
        @BindView(R.id.ll_audio_item_rv_publish) LinearLayout llAudios;
        @BindView(R.id.seekBar_topic_detail) SeekBar seekBar;
        @BindView(R.id.ll_play_audio) LinearLayout playAudioLl;
        @BindView(R.id.iv_play_audio_item_rv_publish) ImageView audoPlayIv;

        @BindView(R.id.rv_file_item_rv_publish) RecyclerView rvFiles;
        @BindView(R.id.tv_content_item_rv_publish) TextView tvContent;
        @BindView(R.id.iv_content_locked_icon) ImageView contentLockedIconIv;

        @BindView(R.id.v_expand_white_space) View mExpandCommendWhiteSpaceView;
        @BindView(R.id.ll_expand_content) LinearLayout mExpandContentLl;
        @BindView(R.id.tv_expand_comment_tip) TextView mExpandCommentTipTv;
        @BindView(R.id.iv_expand_comment_icon) ImageView mExpandCommentIconIv;

        @BindView(R.id.rv_images_item_rv_publish) RecyclerView rvPhotos;
        @BindView(R.id.iv_item_rv_publish) ImageView ivHeadimg;
        @BindView(R.id.tv_nickname_item_rv_publish) TextView tvNickname;
        @BindView(R.id.iv_top_comment) ImageView mTopCommentIv;
        @BindView(R.id.iv_essence_comment) ImageView mEssenceCommentIv;
        @BindView(R.id.iv_pay_comment) ImageView mPayCommentIv;
        @BindView(R.id.iv_payed_comment) ImageView mPayedCommentIv;

        @BindView(R.id.iv_collect_item_rv_publish) ImageView btnFunc;
        @BindView(R.id.tv_time_item_rv_publish) TextView tvCreateTime;
        @BindView(R.id.tv_role_item_rv_publish) TextView tvRole;
        @BindView(R.id.rv_comment_item_rv_publish) RecyclerView rvReplys;
        @BindView(R.id.ll_more_item_rv_publish) LinearLayout llLoadMore;
        @BindView(R.id.tv_like_item_rv_publish) TextView tvLike;
        @BindView(R.id.tv_comment_item_rv_publish) TextView tvReply;
        @BindView(R.id.tv_ckgd) TextView btnViewAll;
        @BindView(R.id.tv_user_type_item_rv_publish) TextView tvUserType;
        @BindView(R.id.tv_user_role_name_item_rv_publish) TextView roleNameTv;

        SelfViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by looking up their ids in the inflated
            // item_coterie_comments layout. Every field below depends on this having run.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so every visibility, text and listener is set again here. Leaving
         * any of them out would let a value from the previous row show through.
         */
        void bindingData(CoterieCommentModel topicData) {
            this.topicData = topicData;
            mTopCommentIv.setVisibility(View.GONE);
            mEssenceCommentIv.setVisibility(View.GONE);
            mPayCommentIv.setVisibility(View.GONE);
            mPayedCommentIv.setVisibility(View.GONE);
            BigDecimal payAmount = topicData.getPayAmount();
            // Same rule as resetTopicContent. If the two are changed, they must stay in step, or
            // the text lock and click lock will disagree.
            boolean hasRight = isMaster || role.intValue() == 1 || role.intValue() == 2;
            // The stored user id string is compared with the model's id turned into text, so an id
            // of 42 matches only the string "42". getUserId() must return a non-null string.
            boolean isSelf = UserStorageUtils.getInstance(mContext).getUserId().equals(topicData.getUserId() + "");
            boolean hasPayAmount = payAmount != null && payAmount.compareTo(BigDecimal.ZERO) > 0;
            boolean locked = false;
            // Example: not master, role 0, someone else's item with pay amount 9.90 gives locked;
            // the same item with amount 0 or null, or viewed by its author, gives unlocked.
            if (!hasRight && !isSelf && hasPayAmount) {
                locked = true;
            }
            // Copied into an effectively final variable so the click lambdas below can capture it.
            // It is fixed at bind time.
            final boolean lockedFinal = locked;
            // Open rows go straight to the detail screen. Locked rows ask getPurchaseTopicStatus,
            // where action status 1 opens the detail and any other value shows the payment dialog.
            // A request error only shows its message.
            itemView.setOnClickListener(v -> {
                if (!lockedFinal) {
                    gotoTopicDetail();
                } else {
                    BaseParams baseParams = new BaseParams();
                    baseParams.setId(topicData.getId());
                    HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult result) {
                            if (result.getActionStatus() == 1) {
                                gotoTopicDetail();
                            } else {
                                gotoPaymentActivity(SelfViewHolder.this.topicData);
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            ToastUtils.getInstance().showToast(msg);
                        }
                    });
                }
            });
            // Reply list layout. Its adapter is kept across binds, further below.
            rvReplys.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Every attachment view starts hidden. The fileType branch below shows only the group
            // for this item's type, and types 0 or any unknown value show none.
            rvFiles.setVisibility(View.GONE);
            rvPhotos.setVisibility(View.GONE);
            rlVideos.setVisibility(View.GONE);
            llAudios.setVisibility(View.GONE);
            mSingleImageCv.setVisibility(View.GONE);
            mBgVideoTopicDetailIv.setVisibility(View.GONE);
            mPlayVideoTopicDetailIv.setVisibility(View.GONE);
            ImageUtils.loadHead(mContext, topicData.getUserHeadimg(), ivHeadimg, "男");
            tvNickname.setText(topicData.getUserNickname());

            // Pay badges appear only when the amount is above zero. payFlag 0 shows the unpaid
            // icon, and any other value shows the paid one.
            mPayCommentIv.setVisibility(hasPayAmount && topicData.getPayFlag() == 0 ? View.VISIBLE : View.GONE);
            mPayedCommentIv.setVisibility(hasPayAmount && topicData.getPayFlag() != 0 ? View.VISIBLE : View.GONE);

            // Only text items (fileType 0) that are locked and unpaid get the 3-line limit.
            // Everything else gets 15. resetTopicContent runs 50 ms later so it reads the line
            // count after the new text has had time to lay out, and it decides whether to show the
            // expand bar or the pay prompt.
            boolean showLockIcon = topicData.getFileType() == 0 && lockedFinal && topicData.getPayFlag() == 0;
            if (showLockIcon) {
                tvContent.setText(topicData.getContent());
                tvContent.setTextColor(Color.parseColor("#666666"));
                contentLockedIconIv.setVisibility(View.GONE);
                tvContent.setMaxLines(3);
                tvContent.postDelayed(this::resetTopicContent, 50);
            } else {
                tvContent.setText(topicData.getContent());
                tvContent.setTextColor(Color.parseColor("#666666"));
                contentLockedIconIv.setVisibility(View.GONE);
                tvContent.setMaxLines(15);
                tvContent.postDelayed(this::resetTopicContent, 50);
            }

            // Hidden until the delayed resetTopicContent decides from the line count whether the
            // expand bar is needed.
            mExpandCommendWhiteSpaceView.setVisibility(View.GONE);
            mExpandContentLl.setVisibility(View.GONE);
            // Toggles the text between 15 lines and no limit. Locked rows only toggle after the
            // server confirms the purchase, and otherwise show the payment dialog.
            mExpandContentLl.setOnClickListener(v -> {
                if (lockedFinal){
                    BaseParams baseParams = new BaseParams();
                    baseParams.setId(topicData.getId());
                    HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult result) {
                            if (result.getActionStatus() == 1) {
                                int max_size = 15;
                                // Example: at 15 lines the limit becomes Integer.MAX_VALUE and the
                                // tip switches to collapse with the arrow turned 180 degrees. At
                                // any other limit it returns to 15 with the expand tip and the
                                // arrow at 0.
                                tvContent.setMaxLines(tvContent.getMaxLines() == max_size ? Integer.MAX_VALUE : max_size);
                                if (tvContent.getMaxLines() == max_size) {
                                    mExpandCommentTipTv.setText("展开阅读全文");
                                    mExpandCommentIconIv.setRotation(0);
                                } else {
                                    mExpandCommentTipTv.setText("收起内容");
                                    mExpandCommentIconIv.setRotation(180);
                                }
                            } else {
                                gotoPaymentActivity(SelfViewHolder.this.topicData);
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            ToastUtils.getInstance().showToast(msg);
                        }
                    });
                } else {
                    int max_size = 15;
                    tvContent.setMaxLines(tvContent.getMaxLines() == max_size ? Integer.MAX_VALUE : max_size);
                    if (tvContent.getMaxLines() == max_size) {
                        mExpandCommentTipTv.setText("展开阅读全文");
                        mExpandCommentIconIv.setRotation(0);
                    } else {
                        mExpandCommentTipTv.setText("收起内容");
                        mExpandCommentIconIv.setRotation(180);
                    }
                }
            });

            // Each role label appears only when its text is non-empty, so an empty string and null
            // both hide the view.
            if (TextUtils.isEmpty(this.topicData.getUserRoleName())) {
                tvUserType.setVisibility(View.GONE);
            } else {
                tvUserType.setVisibility(View.VISIBLE);
                tvUserType.setText(this.topicData.getUserRoleName());
            }
            if (TextUtils.isEmpty(this.topicData.getRoleName())) {
                roleNameTv.setVisibility(View.GONE);
            } else {
                roleNameTv.setVisibility(View.VISIBLE);
                roleNameTv.setText(this.topicData.getRoleName());
            }
            if (this.topicData.getEssenceFlag() == 1) {
                mEssenceCommentIv.setVisibility(View.VISIBLE);
            } else {
                mEssenceCommentIv.setVisibility(View.GONE);
            }
            // Set without a visibility change, so whether it shows depends on the layout.
            tvRole.setText(this.topicData.getUserRoleName());
            tvCreateTime.setText(this.topicData.getCreateTime());
            // Opens the menu for the model held when the button is tapped.
            btnFunc.setOnClickListener(v -> showFuncDialog(v, SelfViewHolder.this.topicData));
            // Returning true consumes every touch on the bar, so the user cannot drag it. It only
            // shows progress.
            seekBar.setOnTouchListener((v, event) -> true);

            // Images show in a three-column grid. Nested scrolling and touch focus are off so the
            // inner lists do not take scrolling or focus from the outer list.
            rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvFiles.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            rvFiles.setNestedScrollingEnabled(false);
            rvFiles.setFocusableInTouchMode(false);
            // A new list and a new RvNineAdapter2 are made on every bind. The grid shows exactly
            // this row's images, because the adapter is given the same list that is filled below.
            final List<String> listPhotosNew = new ArrayList<>();
            rvPhotos.setNestedScrollingEnabled(false);
            rvPhotos.setFocusableInTouchMode(false);
            final RvNineAdapter2 mAdapterPhotos = new RvNineAdapter2(mContext, listPhotosNew);
            rvPhotos.setAdapter(mAdapterPhotos);
            // Preview entries in the same order as the image URLs, so a grid position also indexes
            // this list when the preview opens.
            final ArrayList<ThumbViewInfo> mThumbViewInfos = new ArrayList<>();

            mAdapterPhotos.setOnItemClickListener(position -> {
                try {
                    // Only URLs beginning with "http" open the preview; any other value does
                    // nothing. Exceptions, such as a position missing from mThumbViewInfos, are
                    // logged rather than thrown.
                    if (mThumbViewInfos.get(position).getUrl() != null && mThumbViewInfos.get(position).getUrl().startsWith("http")) {
                        // The shared audio player is stopped before the preview opens.
                        stopPlay();
                        if (lockedFinal) {
                            BaseParams baseParams = new BaseParams();
                            baseParams.setId(topicData.getId());
                            HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                @Override
                                protected void onHandleSuccess(BaseResult result) {
                                    if (result.getActionStatus() == 1) {
                                        PhotoActivity.startActivity(mContext, mThumbViewInfos, position, false);
                                    } else {
                                        gotoPaymentActivity(SelfViewHolder.this.topicData);
                                    }
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    ToastUtils.getInstance().showToast(msg);
                                }
                            });
                        } else {
                            PhotoActivity.startActivity(mContext, mThumbViewInfos, position, false);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, e.getMessage());
                }

            });

            // A new file list and adapter are made per bind. The third constructor argument is
            // passed as true.
            final List<LocalFile> listFilesNew = new ArrayList<>();
            final RvFileAdapter2 mAdapterFiles = new RvFileAdapter2(mContext, listFilesNew, true);
            rvFiles.setAdapter(mAdapterFiles);
            // Audio is stopped before the file opens. Locked rows check purchase status first,
            // then seeFile or the payment dialog.
            mAdapterFiles.setOnFileClickListener(file -> {
                stopPlay();
                if (lockedFinal) {
                    BaseParams baseParams = new BaseParams();
                    baseParams.setId(topicData.getId());
                    HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                        @Override
                        protected void onHandleSuccess(BaseResult result) {
                            if (result.getActionStatus() == 1) {
                                mAdapterFiles.seeFile(file);
                            } else {
                                gotoPaymentActivity(SelfViewHolder.this.topicData);
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            ToastUtils.getInstance().showToast(msg);
                        }
                    });
                } else {
                    mAdapterFiles.seeFile(file);
                }
            });
            // fileType 1 holds comma-separated image URLs. Example: "a.jpg,b.jpg" gives two
            // preview entries and the grid, while a single URL uses the sized single-image card
            // instead.
            if (this.topicData.getFileType() == 1 && !StringUtil.isEmpty(this.topicData.getFiles())) {
                if (listPhotosNew.size() > 0) {
                    listPhotosNew.clear();
                }
                if (mThumbViewInfos.size() > 0) {
                    mThumbViewInfos.clear();
                }
                // Arrays.asList gives a fixed-size list. It is only read here.
                List<String> imgs = Arrays.asList(this.topicData.getFiles().split(","));
                for (int i = 0; i < imgs.size(); i++) {
                    ThumbViewInfo info2 = new ThumbViewInfo(imgs.get(i));
                    mThumbViewInfos.add(info2);
                }
                // One image is shown in the single-image card, and the grid stays hidden.
                if (imgs.size() == 1) {
                    rvPhotos.setVisibility(View.GONE);
                    mSingleImageCv.setVisibility(View.VISIBLE);
                    // Rebuilt with only the one image, so preview position 0 is that image.
                    mThumbViewInfos.clear();
                    ThumbViewInfo info2 = new ThumbViewInfo(imgs.get(0));
                    mThumbViewInfos.add(info2);
                    // Same URL check and purchase check as the grid, with the preview always
                    // opening at index 0.
                    mSingleImageCv.setOnClickListener(v -> {
                        try {
                            if (mThumbViewInfos.get(0).getUrl() != null && mThumbViewInfos.get(0).getUrl().startsWith("http")) {
                                stopPlay();
                                if (lockedFinal) {
                                    BaseParams baseParams = new BaseParams();
                                    baseParams.setId(topicData.getId());
                                    HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                                        @Override
                                        protected void onHandleSuccess(BaseResult result) {
                                            if (result.getActionStatus() == 1) {
                                                PhotoActivity.startActivity(mContext, mThumbViewInfos, 0, false);
                                            } else {
                                                gotoPaymentActivity(SelfViewHolder.this.topicData);
                                            }
                                        }

                                        @Override
                                        protected void onHandleError(String msg) {
                                            super.onHandleError(msg);
                                            ToastUtils.getInstance().showToast(msg);
                                        }
                                    });
                                } else {
                                    PhotoActivity.startActivity(mContext, mThumbViewInfos, 0, false);
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(e, e.getMessage());
                        }
                    });
                    // The card's size follows the bitmap's shape: wider than tall gives 250×180
                    // dp, square gives 180×180 dp, taller than wide gives 180×250 dp, each with a
                    // 10 dp top margin. Example: a 1920×1080 image gets the 250×180 dp card.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(imgs.get(0))
                            .into(new BitmapImageViewTarget(mSingleImageIv) {
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    int srcWidth = resource.getWidth();
                                    int srcHeight = resource.getHeight();
                                    if (srcWidth > srcHeight) {
                                        layoutParams.width = DensityUtils.dip2px(mContext, 250);
                                        layoutParams.height = DensityUtils.dip2px(mContext, 180);
                                    } else if (srcWidth == srcHeight) {
                                        layoutParams.width = DensityUtils.dip2px(mContext, 180);
                                        layoutParams.height = DensityUtils.dip2px(mContext, 180);
                                    } else {
                                        layoutParams.width = DensityUtils.dip2px(mContext, 180);
                                        layoutParams.height = DensityUtils.dip2px(mContext, 250);
                                    }
                                    layoutParams.topMargin = DensityUtils.dip2px(mContext, 10);
                                    mSingleImageCv.setLayoutParams(layoutParams);
                                    mSingleImageIv.setImageBitmap(resource);
                                }
                            });
                } else {
                    // Two or more URLs fill the grid. Its adapter holds listPhotosNew, so adding
                    // to the list and notifying is enough to show them.
                    rvPhotos.setVisibility(View.VISIBLE);
                    mSingleImageCv.setVisibility(View.GONE);

                    listPhotosNew.addAll(imgs);

                    mAdapterPhotos.notifyDataSetChanged();
                }
            } else if (this.topicData.getFileType() == 2 && !StringUtil.isEmpty(this.topicData.getFiles())) {
                // fileType 2 is a video. Its play button opens the player screen with no time
                // limit, or for locked rows after a purchase check. The cover image comes from the
                // model's icon.
                rvPhotos.setVisibility(View.GONE);
                rlVideos.setVisibility(View.VISIBLE);
                mBgVideoTopicDetailIv.setVisibility(View.VISIBLE);
                mPlayVideoTopicDetailIv.setVisibility(View.VISIBLE);

                mPlayVideoTopicDetailIv.setOnClickListener(v -> {
                    stopPlay();
                    if (lockedFinal) {
                        BaseParams baseParams = new BaseParams();
                        baseParams.setId(topicData.getId());
                        HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                            @Override
                            protected void onHandleSuccess(BaseResult result) {
                                if (result.getActionStatus() == 1) {
                                    playVideo(0);
                                } else {
                                    gotoPaymentActivity(SelfViewHolder.this.topicData);
                                }
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                ToastUtils.getInstance().showToast(msg);
                            }
                        });
                    } else {
                        playVideo(0);
                    }
                });
                // The cover is loaded only for a non-empty icon. Otherwise the cover view keeps
                // whatever image it had.
                if (this.topicData.getIcon() != null && !this.topicData.getIcon().isEmpty()) {
                    ImageUtils.loadImage(mContext, this.topicData.getIcon(), mBgVideoTopicDetailIv);
                }

            } else if (this.topicData.getFileType() == 3 && !StringUtil.isEmpty(this.topicData.getFiles())) {
                // fileType 3 is audio. Tapping the play area runs playAudio(0) directly, or for
                // locked rows after the purchase check. Unlike the image and video paths, stopPlay
                // is not called first, because playAudio decides itself whether to reuse or
                // replace the shared player.
                llAudios.setVisibility(View.VISIBLE);
                playAudioLl.setOnClickListener(v -> {
                    if (lockedFinal) {
                        BaseParams baseParams = new BaseParams();
                        baseParams.setId(topicData.getId());
                        HttpManager.init(mContext).getPurchaseTopicStatus(baseParams, new BaseObserver<BaseResult>() {
                            @Override
                            protected void onHandleSuccess(BaseResult result) {
                                if (result.getActionStatus() == 1) {
                                    playAudio(0);
                                } else {
                                    gotoPaymentActivity(SelfViewHolder.this.topicData);
                                }
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                ToastUtils.getInstance().showToast(msg);
                            }
                        });
                    } else {
                        playAudio(0);
                    }
                });
            } else if (this.topicData.getFileType() == 4 && !StringUtil.isEmpty(this.topicData.getFiles())) {
                // fileType 4 is one attachment. The whole files string becomes its path, and
                // attachName is used both as the attachment name and as the display name.
                rvFiles.setVisibility(View.VISIBLE);
                if (listFilesNew.size() > 0) {
                    listFilesNew.clear();
                }
                LocalFile localFile = new LocalFile();
                localFile.setPath(this.topicData.getFiles());
                localFile.setAttachName(this.topicData.getAttachName());
                localFile.setName(this.topicData.getAttachName());

                listFilesNew.add(localFile);
                mAdapterFiles.notifyDataSetChanged();
            }

            // The like icon follows likeFlag, where 1 means liked. The leading spaces in the count
            // keep it apart from the icon.
            Drawable drawable;
            if (this.topicData.getLikeFlag() == 1) {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_checked);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
            }
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvLike.setText("  " + this.topicData.getLikeCount());
            // dianZan updates this TextView in place instead of rebinding the row.
            tvLike.setOnClickListener(v -> dianZan((TextView) v, SelfViewHolder.this.topicData));

            tvReply.setText("  " + this.topicData.getReplyCount());
            // Not logged in opens the login screen. Otherwise, if publishing is allowed, a
            // top-level comment dialog opens for this row's index in dataList.
            tvReply.setOnClickListener(v -> {
                if (!UserStorageUtils.getInstance(mContext).isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    if (isAllowPublish) {
                        reply(null, dataList.indexOf(SelfViewHolder.this.topicData));
                    } else {
                        ToastUtils.getInstance().showToast("您已被禁言");
                    }
                }
            });

            // A copy is sorted, so the model's own reply list keeps its order. The order comes
            // from CoterieCommentModel's compareTo.
            List<CoterieCommentModel> rpLists = new ArrayList<>(this.topicData.getReplyList());
            List<CoterieCommentModel> listPlayed = new ArrayList<>();
            Collections.sort(rpLists);

            // The load-more row appears only past 6 replies, which is the most shown inline.
            llLoadMore.setVisibility(rpLists.size() > 6 ? View.VISIBLE : View.GONE);

            if (rpLists.size() > 0) {
                rvReplys.setVisibility(View.VISIBLE);
                int maxSize = 6;
                int size = rpLists.size();
                // The inner adapter is made on the first bind of this holder and reused after
                // that, with only its items replaced.
                final BaseAdapter mInnerAdapter = (BaseAdapter) rvReplys.getAdapter();
                if (mInnerAdapter == null) {
                    // Rows with a nickname show "name: text", or "name 回复 target: text" when the
                    // reply has a target. Rows without a nickname show plain content.
                    BaseAdapter adapter = new BaseAdapter<CoterieCommentModel>(mContext, R.layout.item_rv_comment_social, new ArrayList<CoterieCommentModel>()) {
                        @Override
                        protected void bindViewHolder(BaseHolder holder, CoterieCommentModel model) {
                            if (TextUtils.isEmpty(model.getUserNickname())) {
                                holder.setText(R.id.tv_content_item_rv_comment_social, model.getContent());
                            } else {
                                String name = model.getUserNickname();
                                String header = "";
                                if (!TextUtils.isEmpty(model.getToUserNickname())) {
                                    header = name + " 回复 " + model.getToUserNickname();
                                } else {
                                    header = name;
                                }
                                // Example: name "A" and target "B" give a header "A 回复 B: " of
                                // length 9. The first span colors characters 0 to 9 blue and the
                                // second colors the rest gray.
                                header = header + ": ";

                                // 内容和头部一起展开收起
                                SpannableString spannableString = new SpannableString(header + model.getContent());
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#379DF2")), 0, header.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#636363")), header.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                ShowAllTextView showAllTextView = (ShowAllTextView) holder.getView(R.id.tv_content_item_rv_comment_social);
                                // Folds to 3 lines. The expand and collapse spans change the limit
                                // and set the same text again so the view lays out once more.
                                showAllTextView.setInitMaxLines(3);
                                showAllTextView.setMaxShowLines(3);
                                showAllTextView.setMyText(spannableString);
                                showAllTextView.setOnAllSpanClickListener(v -> {
                                    showAllTextView.setMaxShowLines(Integer.MAX_VALUE);
                                    showAllTextView.setMyText(spannableString);
                                });
                                showAllTextView.setOnFoldSpanClickListener(v -> {
                                    showAllTextView.setMaxShowLines(3);
                                    showAllTextView.setMyText(spannableString);
                                });
                                // Replies go to this reply's author, in the thread of the row's
                                // model.
                                showAllTextView.setOnClickListener(v -> {
                                    if (isAllowPublish) {
                                        reply(model, dataList.indexOf(SelfViewHolder.this.topicData));
                                    } else {
                                        ToastUtils.getInstance().showToast("您已被禁言");
                                    }
                                });
                            }
                            // The separate nickname view is always hidden, because the name is
                            // already part of the content text.
                            holder.getView(R.id.tv_content_item_rv_comment_nick_name).setVisibility(View.GONE);
                        }
                    };
                    listPlayed.clear();
                    // At most the first 6 sorted replies are shown. Example: 9 replies show
                    // indices 0 to 5, and the button reads 查看全部9条评论.
                    if (rpLists.size() <= maxSize) {
                        listPlayed.addAll(rpLists);
                    } else {
                        listPlayed.addAll(rpLists.subList(0, size > maxSize ? maxSize : size));
                    }
                    adapter.setItems(listPlayed);
                    rvReplys.setAdapter(adapter);
                } else {
                    listPlayed.clear();
                    if (rpLists.size() <= maxSize) {
                        listPlayed.addAll(rpLists);
                    } else {
                        btnViewAll.setText("查看全部" + rpLists.size() + "条评论");
                        listPlayed.addAll(rpLists.subList(0, size > maxSize ? maxSize : size));
                    }
                    mInnerAdapter.setItems(listPlayed);
                    mInnerAdapter.notifyDataSetChanged();
                }
                btnViewAll.setText("查看全部" + rpLists.size() + "条评论");
            } else {
                rvReplys.setVisibility(View.GONE);
            }
        }

        /**
         * Opens the detail screen for the model held when it runs, passing its id as "id".
         */
        final void gotoTopicDetail() {
            Intent intent = new Intent(mContext, TopicInfoActivity.class);
            intent.putExtra("id", topicData.getId());
            mContext.startActivity(intent);
        }

        /**
         * Button 0 is the preview. It dismisses the dialog and plays 30 seconds of audio or video,
         * and does nothing for other types. Any other button asks the server to create a purchase
         * and, on success, opens the payment screen with the returned orderId before dismissing.
         * On failure the dialog stays open and only a non-empty message is shown.
         */
        final void gotoPaymentActivity(CoterieCommentModel model) {
            CoteriePaymentDialog dialog = new CoteriePaymentDialog(mContext, model);
            SelfViewHolder holder = SelfViewHolder.this;
            dialog.setOnButtonClickListener((dialog1, which) -> {
                if (which == 0) {
                    dialog.dismiss();
                    if (holder.topicData.getFileType() == 3 && !StringUtil.isEmpty(holder.topicData.getFiles())) {
                        holder.playAudio(30);
                    } else if (holder.topicData.getFileType() == 2 && !StringUtil.isEmpty(holder.topicData.getFiles())) {
                        holder.playVideo(30);
                    }
                } else {
                    ApplyPurchaseCommentIn in = new ApplyPurchaseCommentIn();
                    in.setCommentId(holder.topicData.getId());
                    HttpManager.init(mContext).applyPurchaseComment(in, new BaseObserver<ApplyPurchaseCommentOut>() {
                        @Override
                        protected void onHandleSuccess(ApplyPurchaseCommentOut applyPurchaseCommentOut) {
                            Intent intent = new Intent(mContext, UnionPayActivity.class);
                            intent.putExtra("orderId", applyPurchaseCommentOut.getOrderId());
                            mContext.startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.getInstance().showToast(msg);
                            }
                        }
                    });
                }
            });
            dialog.show();
        }

        /**
         * One Player is shared by the whole adapter. If it already holds this row's file, it gets
         * the given limit and pause() is called; no new Player is made. Otherwise the old one is
         * stopped and dropped before a new one is built with the given limit.
         */
        final void playAudio(int limitSeconds) {
            if (player != null) {
                if (topicData.getFiles().equals(player.videoUrl)) {
                    player.setLimitedSeconds(limitSeconds);
                    player.pause();
                } else {
                    player.stop();
                    player = null;
                }
            }
            if (player == null) {
                // The new player is tied to this holder's seek bar and play icon, and starts with
                // the given second limit, where 0 comes from free play and 30 from a preview.
                player = new Player(topicData, seekBar, audoPlayIv, mContext);
                player.setLimitedSeconds(limitSeconds);
                audoPlayIv.setImageResource(R.mipmap.voice_pause);
                SelfViewHolder holder = SelfViewHolder.this;
                // When playback finishes, and the player is neither playing nor paused, it rewinds
                // to 0 and shows the play icon again. Any exception here is logged.
                player.mediaPlayer.setOnCompletionListener(mp -> {
                    try {
                        if (!player.mediaPlayer.isPlaying() && !player.isPause()) {
                            player.mediaPlayer.seekTo(0);
                            holder.audoPlayIv.setImageResource(R.mipmap.play_audio);
                        }
                    } catch (Exception e) {
                        Logger.e(e, e.getMessage());
                    }

                });
                // Seeking acts only while the shared player still holds this row's file.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    private int progress;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (topicData.getFiles().equals(player.videoUrl)) {
                            // Turns bar progress into a media position in milliseconds. Example:
                            // max 100, duration 200000 ms and progress 50 give 50 × 200000 / 100 =
                            // 100000 ms.
                            this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (topicData.getFiles().equals(player.videoUrl)) {
                            player.mediaPlayer.seekTo(progress);
                        }
                    }
                });
                player.pause();
            }
        }

        /**
         * Opens the video screen with the files value as "videos" and the limit as
         * "limitedSeconds", where 0 comes from free play and 30 from the payment preview.
         */
        final void playVideo(int limitSeconds) {
            Intent intent = new Intent(mContext, AliyunVideoPlayActivity.class);
            intent.putExtra("videos", topicData.getFiles());
            intent.putExtra("limitedSeconds", limitSeconds);
            mContext.startActivity(intent);
        }

        /**
         * Works out the lock again from the current topicData and role, in the same way as
         * bindingData. Text items that are locked and unpaid get the paid layout, and all others
         * get the free one.
         */
        private void resetTopicContent() {
            BigDecimal payAmount = topicData.getPayAmount();
            boolean hasRight = isMaster || role.intValue() == 1 || role.intValue() == 2;
            boolean isSelf = UserStorageUtils.getInstance(mContext).getUserId().equals(topicData.getUserId() + "");
            boolean hasPayAmount = payAmount != null && payAmount.compareTo(BigDecimal.ZERO) > 0;
            boolean locked = false;
            if (!hasRight && !isSelf && hasPayAmount) {
                locked = true;
            }
            boolean showLockIcon = topicData.getFileType() == 0 && locked && topicData.getPayFlag() == 0;
            if (showLockIcon) {
                initContent();
            } else {
                initFreeContent();
            }
        }

        /**
         * The expand bar and its spacer appear only when the text runs past 15 lines, starting in
         * the collapsed state with the arrow at 0.
         */
        private void initFreeContent() {
            tvContent.setMaxLines(15);
            if (tvContent.getLineCount() > 15 && tvContent.getMaxLines() == 15) {
                mExpandContentLl.setVisibility(View.VISIBLE);
                mExpandCommendWhiteSpaceView.setVisibility(View.VISIBLE);
                mExpandCommentTipTv.setText("展开阅读全文");
                mExpandCommentIconIv.setRotation(0);
            } else {
                mExpandCommendWhiteSpaceView.setVisibility(View.GONE);
                mExpandContentLl.setVisibility(View.GONE);
            }
        }

        /**
         * Locked text longer than 3 lines keeps a 3-line teaser with a pay-to-read-more bar. Text
         * of 3 lines or fewer is replaced by an orange pay prompt with the lock icon, and the bar
         * stays hidden.
         */
        private void initContent() {
            tvContent.setMaxLines(3);
            if (tvContent.getLineCount() > 3) {
                tvContent.setText(topicData.getContent());
                tvContent.setTextColor(Color.parseColor("#666666"));
                mExpandCommendWhiteSpaceView.setVisibility(View.VISIBLE);
                mExpandContentLl.setVisibility(View.VISIBLE);
                mExpandCommentTipTv.setText("付费查看更多");
                mExpandCommentIconIv.setRotation(0);
            } else {
                tvContent.setText("付费查看完整内容");
                tvContent.setTextColor(Color.parseColor("#FC9905"));
                contentLockedIconIv.setVisibility(View.VISIBLE);
                mExpandCommendWhiteSpaceView.setVisibility(View.GONE);
                mExpandContentLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null until a list is passed in. getItemCount treats null as empty, but appendData and the
     * reply and delete callbacks need it set.
     */
    List<CoterieCommentModel> dataList;
    /**
     * Used as the context for layouts, dialogs, network calls and starting activities.
     */
    FragmentActivity mContext;

    private String coterieName;

    /**
     * Leaves dataList null, so setDataList must run before appendData or any row action.
     */
    public CoterieCommentAdapter(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is kept by reference, so later appends and removals also change the caller's list.
     */
    public CoterieCommentAdapter(FragmentActivity mContext, List<CoterieCommentModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public SelfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelfViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coterie_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelfViewHolder holder, int position) {
        // Binds the model at this position, and all per-row state is rebuilt there.
        holder.bindingData(dataList.get(position));
    }

    public List<CoterieCommentModel> getDataList() {
        return dataList;
    }

    /**
     * Adds to the current list and redraws every row. It needs a non-null dataList.
     */
    public void appendData(List<CoterieCommentModel> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list without copying it, then redraws every row.
     */
    public void setDataList(List<CoterieCommentModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setCoterieName(String coterieName) {
        this.coterieName = coterieName;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * With a null model it writes a top-level comment on the item, and otherwise replies to that
     * model's author. index must be a valid position in dataList, because it is read again when
     * sending and when the reply comes back.
     */
    final void reply(CoterieCommentModel model, int index) {
        String title = model != null ? "回复" + model.getUserNickname() + ":" : "写评论......";
        CommonReplyDialog dialog = new CommonReplyDialog(mContext, new CommonReplyDialog.DialogCallback() {
            @Override
            public void callback(CommonReplyDialog dialog, int type) {
                // Only callback type 1 sends. An empty text shows a prompt and keeps the dialog,
                // and other types do nothing here.
                if (type == 1) {
                    String content = dialog.getContent();
                    if (content.isEmpty()) {
                        ToastUtils.getInstance().showToast("请输入评论内容");
                        return;
                    }
                    TopicInsertOrUpdateIn in = new TopicInsertOrUpdateIn();
                    in.setContent(content);
                    in.setTopicId(dataList.get(index).getId());
                    if (model != null) {
                        in.setToUserId(model.getUserId());
                    }
                    in.setType(2);
                    HttpManager.init(mContext).coterieReplyAdd(in, new BaseObserver<UpdateCoterieCommentOut>() {
                        @Override
                        protected void onHandleSuccess(UpdateCoterieCommentOut updateCoterieCommentOut) {
                            // The new reply goes to the front of the item's list, the count is set
                            // to the list size, and only that row is rebound.
                            dataList.get(index).getReplyList().add(0, updateCoterieCommentOut.getCommentInfo());
                            dataList.get(index).setReplyCount(dataList.get(index).getReplyList().size());
                            notifyItemChanged(index);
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
        dialog.setHint(title);
        dialog.show();
    }

    /**
     * The menu is built from the viewer and the item. Essence and privacy entries are for isMaster
     * only, favorite is always there, delete is for isMaster or the author, and share is for
     * non-private items. The choice is handled by comparing the label text, so the labels here and
     * the checks below must stay the same.
     */
    private void showFuncDialog(View view, CoterieCommentModel data) {
        List<String> items = new ArrayList<>();
        if (isMaster) {
            if (data.getEssenceFlag() == 1) {
                items.add("取消精华");
            } else {
                items.add("设为精华");
            }
        }
        if (data.getFavoriteFlag() == 1) {
            items.add("取消收藏");
        } else {
            items.add("收藏主题");
        }
        if (isMaster || UserStorageUtils.getInstance(mContext).isMyself(data.getUserId())) {
            items.add("删除");
        }
        if (data.getPrivateFlag() != 1) {
            items.add("分享");
        }
        if (isMaster) {
            if (data.getPrivateFlag() == 1) {
                items.add("取消私密（允许分享）");
            } else {
                items.add("设为私密（不可分享）");
            }
        }
        String[] arrays = new String[items.size()];
        items.toArray(arrays);

        new AlertDialog.Builder(mContext)
                .setItems(arrays, (dialog1, which) -> {
                    dialog1.cancel();
                    String title = items.get(which);
                    if (title.equals("删除")) {
                        delete(data);
                    } else if (title.equals("设为精华") || title.equals("取消精华")) {
                        jinghua(data);
                    } else if (title.equals("收藏主题") || title.equals("取消收藏")) {
                        showcang(data);
                    } else if (title.equals("分享")) {
                        share(data, dialog1);
                    } else if (title.contains("私密")) {
                        setPrivateTopic(data);
                    }
                }).show();
    }

    /**
     * Action status 1 means the item is now favorited. Any other value is taken as removed. The
     * flag is stored on the model and all rows are redrawn.
     */
    private void showcang(CoterieCommentModel data) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(data.getId());
        HttpManager.init(mContext).updateCommentFavorite(baseParams, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult baseResult) {
                switch (baseResult.getActionStatus()) {
                    case 1:
                        ToastUtils.getInstance().showToast("收藏成功");
                        data.setFavoriteFlag(1);
                        break;
                    default:
                        ToastUtils.getInstance().showToast("已取消");
                        data.setFavoriteFlag(0);
                        break;
                }
                notifyDataSetChanged();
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

    /**
     * Action status 1 sets essence, and any other value clears it. The flag is stored on the model
     * so the next bind shows or hides the essence icon.
     */
    private void jinghua(CoterieCommentModel data) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(data.getId());
        HttpManager.init(mContext).setTopicEssence(baseParams, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult baseResult) {
                switch (baseResult.getActionStatus()) {
                    case 1:
                        data.setEssenceFlag(1);
                        ToastUtils.getInstance().showToast("已设为精华");
                        break;
                    default:
                        data.setEssenceFlag(0);
                        ToastUtils.getInstance().showToast("已取消精华");
                        break;
                }
                notifyDataSetChanged();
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

    /**
     * Action status 1 counts as a new like (+1) and anything else as a removed like (−1). The
     * model and the tapped TextView are both updated, so the count stays right without a rebind.
     */
    private void dianZan(TextView eventTarget, CoterieCommentModel data) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(data.getId());
        HttpManager.init(mContext).likeCoterieComment(baseParams, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult baseResult) {
                Drawable drawable;
                switch (baseResult.getActionStatus()) {
                    case 1:
                        ToastUtils.getInstance().showToast("点赞+1");
                        data.setLikeFlag(1);
                        int likeCount = data.getLikeCount();
                        data.setLikeCount(likeCount + 1);
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_checked);
                        break;
                    default:
                        ToastUtils.getInstance().showToast("点赞-1");
                        data.setLikeFlag(0);
                        int likeCount2 = data.getLikeCount();
                        data.setLikeCount(likeCount2 - 1);
                        drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
                        break;
                }
                eventTarget.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                eventTarget.setText("  " + data.getLikeCount());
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

    /**
     * All four share fields come from the model's share info, so any exception, including a
     * missing share info, is logged and nothing is shared. Only a callback type of 0 shows the
     * success toast.
     */
    private void share(CoterieCommentModel model, DialogInterface dialog1) {
        try {
            dialog1.cancel();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setRefId(model.getId());
            shareInfo.setUrl(model.getShareInfo().getUrl());
            shareInfo.setImageUrl(model.getShareInfo().getIcon());
            shareInfo.setTitle(model.getShareInfo().getTitle());
            shareInfo.setDesc(model.getShareInfo().getDesc());
            ShareProvider.share(mContext, shareInfo, (type, platformId, errorMsg) -> {
                if (type == 0) {
                    ToastUtils.getInstance().showToast("分享成功");
                }
            });
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
    }

    /**
     * On success the model is removed from dataList by equals and the whole list is redrawn.
     */
    private void delete(CoterieCommentModel data) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(data.getId());
        HttpManager.init(mContext).coterieTopicDelete(baseParams, new BaseObserver<Object>() {
            @Override
            protected void onHandleSuccess(Object baseResult) {
                ToastUtils.getInstance().showToast("删除主题成功");
                dataList.remove(data);
                notifyDataSetChanged();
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

    /**
     * The toast is chosen from the flag before it flips, then the flag is flipped between 1 and 0
     * on any success, regardless of what the result contains.
     */
    private void setPrivateTopic(CoterieCommentModel data) {
        BaseParams baseParams = new BaseParams();
        baseParams.setId(data.getId());
        HttpManager.init(mContext).setPrivateTopic(baseParams, new BaseObserver<BaseResult>() {
            @Override
            protected void onHandleSuccess(BaseResult baseResult) {
                ToastUtils.getInstance().showToast(data.getPrivateFlag() == 1 ? "取消私密成功" : "设置私密成功");
                data.setPrivateFlag(data.getPrivateFlag() == 1 ? 0 : 1);
                notifyDataSetChanged();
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

    /**
     * One player for the whole adapter, made and replaced in playAudio and reached by every
     * holder. Only one audio clip can be active at a time.
     */
    private Player player;

    /**
     * Lets the screen pause or stop the shared audio, for example when it leaves. Both do nothing
     * when no player exists, and stopPlay keeps the reference for reuse.
     */
    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }
}
