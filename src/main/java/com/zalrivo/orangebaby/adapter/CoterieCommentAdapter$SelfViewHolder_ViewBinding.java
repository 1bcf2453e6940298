/*
 * Binds each view field of a comment-row holder to its view in the inflated row, then clears them
 * again. The constructor looks up every view in source by resource id, casts it to the field's
 * type and stores it on target. unbind nulls those same fields and drops the held target, so the
 * holder no longer keeps the row's views. The two methods must run in that order, and unbind works
 * only once per binding.
 */
package com.zalrivo.orangebaby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrivo.orangebaby.R;

import www.linwg.org.lib.LCardView;

public class CoterieCommentAdapter$SelfViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It stays non-null from construction until unbind, and unbind
   * uses it being null to detect a second call.
   */
  private CoterieCommentAdapter.SelfViewHolder target;

  /**
   * Every lookup is a required one through Butter Knife's Utils. The quoted "field '...'" text is
   * the description used if a view with that id is missing or has another type. The class argument
   * sets the cast, so each layout id must point at a view of the matching widget type.
   */
  @UiThread
  public CoterieCommentAdapter$SelfViewHolder_ViewBinding(
      CoterieCommentAdapter.SelfViewHolder target, View source) {
    this.target = target;

    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_item_rv_publish, "field 'ivHeadimg'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname_item_rv_publish, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_item_rv_publish, "field 'tvContent'", TextView.class);
    target.btnFunc = Utils.findRequiredViewAsType(source, R.id.iv_collect_item_rv_publish, "field 'btnFunc'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_time_item_rv_publish, "field 'tvCreateTime'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role_item_rv_publish, "field 'tvRole'", TextView.class);
    target.rvReplys = Utils.findRequiredViewAsType(source, R.id.rv_comment_item_rv_publish, "field 'rvReplys'", RecyclerView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_images_item_rv_publish, "field 'rvPhotos'", RecyclerView.class);
    target.rlVideos = Utils.findRequiredViewAsType(source, R.id.rl_rv_publish_video, "field 'rlVideos'", CardView.class);
    target.llAudios = Utils.findRequiredViewAsType(source, R.id.ll_audio_item_rv_publish, "field 'llAudios'", LinearLayout.class);
    target.playAudioLl = Utils.findRequiredViewAsType(source, R.id.ll_play_audio, "field 'playAudioLl'", LinearLayout.class);
    target.audoPlayIv = Utils.findRequiredViewAsType(source, R.id.iv_play_audio_item_rv_publish, "field 'audoPlayIv'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_topic_detail, "field 'seekBar'", SeekBar.class);
    target.rvFiles = Utils.findRequiredViewAsType(source, R.id.rv_file_item_rv_publish, "field 'rvFiles'", RecyclerView.class);
    target.mBgVideoTopicDetailIv = Utils.findRequiredViewAsType(source, R.id.iv_bg_video_rv_publish, "field 'mBgVideoTopicDetailIv'", ImageView.class);
    target.mPlayVideoTopicDetailIv = Utils.findRequiredViewAsType(source, R.id.iv_play_video_rv_publish, "field 'mPlayVideoTopicDetailIv'", ImageView.class);
    target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.ll_more_item_rv_publish, "field 'llLoadMore'", LinearLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_item_rv_publish, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_item_rv_publish, "field 'tvReply'", TextView.class);
    target.btnViewAll = Utils.findRequiredViewAsType(source, R.id.tv_ckgd, "field 'btnViewAll'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type_item_rv_publish, "field 'tvUserType'", TextView.class);
    target.mExpandContentLl = Utils.findRequiredViewAsType(source, R.id.ll_expand_content, "field 'mExpandContentLl'", LinearLayout.class);
    target.mExpandCommentTipTv = Utils.findRequiredViewAsType(source, R.id.tv_expand_comment_tip, "field 'mExpandCommentTipTv'", TextView.class);
    target.mExpandCommentIconIv = Utils.findRequiredViewAsType(source, R.id.iv_expand_comment_icon, "field 'mExpandCommentIconIv'", ImageView.class);
    target.mTopCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_top_comment, "field 'mTopCommentIv'", ImageView.class);
    target.mEssenceCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_essence_comment, "field 'mEssenceCommentIv'", ImageView.class);
    target.mPayCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_pay_comment, "field 'mPayCommentIv'", ImageView.class);
    target.mPayedCommentIv = Utils.findRequiredViewAsType(source, R.id.iv_payed_comment, "field 'mPayedCommentIv'", ImageView.class);
    target.contentLockedIconIv = Utils.findRequiredViewAsType(source, R.id.iv_content_locked_icon, "field 'contentLockedIconIv'", ImageView.class);
    // This field is declared as a plain View, so the lookup takes no type argument and no cast is
    // needed.
    target.mExpandCommendWhiteSpaceView = Utils.findRequiredView(source, R.id.v_expand_white_space, "field 'mExpandCommendWhiteSpaceView'");
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_role_name_item_rv_publish, "field 'roleNameTv'", TextView.class);
    target.mSingleImageCv = Utils.findRequiredViewAsType(source, R.id.cv_single_image, "field 'mSingleImageCv'", LCardView.class);
    target.mSingleImageIv = Utils.findRequiredViewAsType(source, R.id.iv_single_image, "field 'mSingleImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoterieCommentAdapter.SelfViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding's own reference is cleared before the fields, so it lets go of the holder even
    // though every field below is then nulled through the local copy.
    this.target = null;

    target.ivHeadimg = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.btnFunc = null;
    target.tvCreateTime = null;
    target.tvRole = null;
    target.rvReplys = null;
    target.rvPhotos = null;
    target.rlVideos = null;
    target.llAudios = null;
    target.playAudioLl = null;
    target.audoPlayIv = null;
    target.seekBar = null;
    target.rvFiles = null;
    target.mBgVideoTopicDetailIv = null;
    target.mPlayVideoTopicDetailIv = null;
    target.llLoadMore = null;
    target.tvLike = null;
    target.tvReply = null;
    target.btnViewAll = null;
    target.tvUserType = null;
    target.mExpandContentLl = null;
    target.mExpandCommentTipTv = null;
    target.mExpandCommentIconIv = null;
    target.mTopCommentIv = null;
    target.mEssenceCommentIv = null;
    target.mPayCommentIv = null;
    target.mPayedCommentIv = null;
    target.contentLockedIconIv = null;
    target.mExpandCommendWhiteSpaceView = null;
    target.roleNameTv = null;
    target.mSingleImageCv = null;
    target.mSingleImageIv = null;
  }
}
