/*
 * Shows one comment on a circle post with its nested replies, and lets the user answer either the
 * comment itself or one of its replies. initData reads the reply id and post id from the Intent
 * extras, iniLogic builds the reply list adapter and wires the reply button, and httpRequest loads
 * the comment header and appends its reply list. Both reply paths show the same bottom popup
 * editor and post an AddSupplyReplyIn through SupplyHandle. On the callback they clear list and
 * call httpRequest again, so the whole thread is reloaded. Signed-out users (uid 0) are sent to
 * LoginActivity instead of seeing the editor.
 */
package ui.supply;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.AddSupplyReplyIn;
import model.GetSupplyDetailsReplyIn;
import model.GetSupplyDetailsReplyOut;
import model.GetSupplyReplyIn;
import model.SupplyReplyUserAppView;

import ui.login.LoginActivity;

import utils.CircleTransform;
import utils.CommonToastUtils;
import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

/**
 * 圈子评论详情页面
 */

public class SupplyReplyDetailsActivity extends BaseTitleActivity implements View.OnClickListener {

    @BindView(R.id.iv_tou)
    ImageView ivTou;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;//圈子评论

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_reply)
    TextView tvReply;

    /**
     * VIP badge beside the comment author's avatar, shown only when the loaded comment has isVip
     * equal to 1.
     */
    @BindView(R.id.iv_head_vip_suppy_reply_detail)
    ImageView mImageViewVip;

    /**
     * Backing list shared with the adapter; httpRequest appends to it, so callers clear it first
     * when reloading.
     */
    private List<SupplyReplyUserAppView> list;//圈子回复
    private CommonAdapter<SupplyReplyUserAppView> adapter;

    /**
     * Both values come from the Intent extras; id is also used as the replyId of every new reply
     * posted from this page.
     */
    private String id;//回复Id
    private String supplyId;//帖子Id

    @Override
    public int bindLayout() {
        return R.layout.ac_supply_reply_details;
    }

    @Override
    public String setTitle() {
        return "评论详情";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // getExtras() is dereferenced directly, so the launching Intent must carry a Bundle; a
        // missing key gives a null string here.
        id = getIntent().getExtras().getString("id");
        supplyId = getIntent().getExtras().getString("supplyId");
    }

    @Override
    protected void iniLogic() {

        // Each row shows avatar, nickname, formatted time, content, a VIP badge and a reply
        // button; the reply target is taken from the row's own SupplyReplyUserAppView.
        adapter = new CommonAdapter<SupplyReplyUserAppView>(this, R.layout.item_reply_detail, list) {
            @Override
            protected void convert(ViewHolder holder, final SupplyReplyUserAppView ListComment, final int position) {
                    //头像
                    ImageView iv_tou = holder.getView(R.id.iv_tou);
                    // Failed avatar loads fall back to the touxiang mipmap; the image is
                    // center-cropped and drawn as a circle.
                    Glide.with(SupplyReplyDetailsActivity.this)
                            .load(ListComment.getHeadimg())
                            .error(R.mipmap.touxiang)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CircleTransform(SupplyReplyDetailsActivity.this))
                            .transition(DrawableTransitionOptions.withCrossFade()).into(iv_tou);
                    holder.setText(R.id.tv_title, ListComment.getNickname());//昵称
                    holder.setText(R.id.tv_reply_time, Tools.printData(ListComment.getCreateTime()) + "");//时间

                    // A null rebackNickname marks a direct reply to the comment; otherwise the row
                    // reads like 回复Tom：hi, with the target's nickname colored by getClickableSpan.
                    if (ListComment.getRebackNickname() == null) {//判断是否是回复
                        holder.setText(R.id.tv_reply_content, ListComment.getContent());//内容
                    } else {
                        String text = "回复" + ListComment.getRebackNickname() + "：" + ListComment.getContent();
                        TextView tvReplyContent = holder.getView(R.id.tv_reply_content);
                        tvReplyContent.setText(getClickableSpan(text));
                    }

                    if (ListComment.getIsVip()!=null&&ListComment.getIsVip()==1){ // VIP用户
                        holder.setVisible(R.id.iv_vip_head_item_reply_detail,true);
                    }else{
                        // Rows are recycled, so the badge must be hidden explicitly here;
                        // otherwise a reused row could keep the badge of an earlier VIP item.
                        holder.setVisible(R.id.iv_vip_head_item_reply_detail,false);
                    }

                // The reply button is hidden on the signed-in user's own replies; visibility is
                // set in both branches for the same recycling reason.
                if (ListComment.getUserId()==UserStorageUtils.getInstance(SupplyReplyDetailsActivity.this).getUid()){
                    holder.setVisible(R.id.tv_reply_item_detail,false);
                }else{
                    holder.setVisible(R.id.tv_reply_item_detail,true);
                }

                    // The listener captures this row's ListComment, so a send from the popup
                    // replies to exactly the row that was tapped.
                    holder.setOnClickListener(R.id.tv_reply_item_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A uid of 0 is treated as not signed in.
                            boolean isNo = UserStorageUtils.getInstance(SupplyReplyDetailsActivity.this).getUid() == 0;
                            if (isNo == true) {
                                Intent intent = new Intent(SupplyReplyDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // A new view and PopupWindow are built on every tap, so each popup
                                // starts with an empty input.
                                final View commentView = getLayoutInflater().inflate(R.layout.reply_layout, null);
                                final EditText etReply = (EditText) commentView.findViewById(R.id.et_reply_content);
                                TextView tvSend = (TextView) commentView.findViewById(R.id.tv_send);
                                final PopupWindow commentPopup = new PopupWindow(commentView,
                                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // 设置弹窗可获取焦点
                                commentPopup.setFocusable(true);
                                //点击外部消失
                                commentPopup.setOutsideTouchable(true);
                                // A background drawable is set so that the outside-touch dismissal
                                // configured above can take effect.
                                commentPopup.setBackgroundDrawable(new BitmapDrawable());
                                //弹窗需要输入法
                                commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                                //输入法弹出时调整布局
                                commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                //弹窗位置
                                commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                                // The keyboard is toggled about 100 ms after the popup is shown,
                                // on the Timer's own thread, giving the popup time to attach its
                                // EditText first; the timer cancels itself after its single run.
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        timer.cancel();
                                    }

                                }, 100);

                                tvSend.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The popup is dismissed before the emptiness check, so an
                                        // empty send closes the editor and only shows a toast; the
                                        // typed text is not kept.
                                        commentPopup.dismiss();
                                        // Only a zero-length string is rejected; whitespace-only
                                        // text such as three spaces is sent as is.
                                        if (!etReply.getText().toString().isEmpty()) {

                                            //网络请求
                                            AddSupplyReplyIn addSupplyReplyIn = new AddSupplyReplyIn();
                                            addSupplyReplyIn.setContent(etReply.getText().toString());
                                            // supplyId here comes from the tapped row, replyId is
                                            // the page's comment id, and replyDetailId is the
                                            // row's own id, which identifies the nested reply
                                            // being answered.
                                            addSupplyReplyIn.setSupplyId(ListComment.getSupplyId());
                                            addSupplyReplyIn.setReplyId(id);
                                            addSupplyReplyIn.setReplyDetailId(ListComment.getId());
                                            new SupplyHandle(SupplyReplyDetailsActivity.this).AddSupplyReplyAction(addSupplyReplyIn, new IHttpAPi() {
                                                @Override
                                                public void onCallBack(NetResponse nr) {

                                                    // Runs when the add request calls back; the keyboard
                                                    // is hidden using the send button's window token.
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                                                    commentPopup.dismiss();
                                                    GetSupplyReplyIn getSupplyDetailsReplyIn = new GetSupplyReplyIn();
                                                    getSupplyDetailsReplyIn.setSupplyId(supplyId);
                                                    // Clearing before httpRequest is needed because its
                                                    // callback appends; without it each reply would
                                                    // duplicate the existing rows.
                                                    list.clear();
                                                    httpRequest();

                                                }
                                            });

                                        } else {
                                            CommonToastUtils.toast("内容不能为空");
                                        }

                                    }
                                });


                            }

                        }

                    });


            }

        };

        rv_comments.setLayoutManager(new LinearLayoutManager(this));
        rv_comments.setNestedScrollingEnabled(false);
        rv_comments.setAdapter(adapter);

        // The activity itself handles the header reply button through onClick.
        tvReply.setOnClickListener(this);

    }

    @Override
    protected void httpRequest() {

        // Only the comment id is sent; the response carries both the header fields and the full
        // reply list.
        GetSupplyDetailsReplyIn getSupplyDetailsReplyIn = new GetSupplyDetailsReplyIn();
        getSupplyDetailsReplyIn.setId(id);
        new SupplyHandle(this).GetSupplyDetailsReplyAction(getSupplyDetailsReplyIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {

                final GetSupplyDetailsReplyOut getSupplyDetailsReplyOut = (GetSupplyDetailsReplyOut) nr.getResult();
                Glide.with(SupplyReplyDetailsActivity.this)
                        .load(getSupplyDetailsReplyOut.getHeadImg())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(SupplyReplyDetailsActivity.this))
                        .transition(DrawableTransitionOptions.withCrossFade()).into(ivTou);
                tvName.setText(getSupplyDetailsReplyOut.getUserName());
                tvContent.setText(getSupplyDetailsReplyOut.getContent());
                // Tools.printData formats the timestamp, which is shown after the 发表于 prefix.
                tvDate.setText("发表于" + Tools.printData(getSupplyDetailsReplyOut.getCreateTime()));
                // Appends rather than replaces, which is why both send callbacks clear list before
                // calling here.
                list.addAll(getSupplyDetailsReplyOut.getListComment());
                adapter.notifyDataSetChanged();

                if(getSupplyDetailsReplyOut.getIsVip()!=null&&getSupplyDetailsReplyOut.getIsVip()==1){ //VIP
                    mImageViewVip.setVisibility(View.VISIBLE);
                }else{
                    mImageViewVip.setVisibility(View.GONE);
                }

                // The header reply button is hidden when the comment belongs to the signed-in
                // user.
                if (getSupplyDetailsReplyOut.getUserId()==UserStorageUtils.getInstance(SupplyReplyDetailsActivity.this).getUid()){
                    tvReply.setVisibility(View.GONE);
                }else{
                    tvReply.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, which iniLogic and the httpRequest callback use.
        ButterKnife.bind(this);


    }

    @Override
    public void onClick(View v) {

        // tv_reply is the one id this handler switches on; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_reply:
                boolean isNo = UserStorageUtils.getInstance(this).getUid() == 0;
                if (isNo == true) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Builds the same popup editor as the row reply button, but here the reply is
                    // addressed to the comment itself.
                    final View commentView = getLayoutInflater().inflate(R.layout.reply_layout, null);
                    final EditText etReply = (EditText) commentView.findViewById(R.id.et_reply_content);
                    TextView tvSend = (TextView) commentView.findViewById(R.id.tv_send);
                    final PopupWindow commentPopup = new PopupWindow(commentView,
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // 设置弹窗可获取焦点
                    commentPopup.setFocusable(true);
                    //点击外部消失
                    commentPopup.setOutsideTouchable(true);
                    commentPopup.setBackgroundDrawable(new BitmapDrawable());
                    //弹窗需要输入法
                    commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    //输入法弹出时调整布局
                    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //弹窗位置
                    commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            timer.cancel();
                        }

                    }, 100);

                    tvSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentPopup.dismiss();
                            if (!etReply.getText().toString().isEmpty()) {

                                //网络请求
                                AddSupplyReplyIn addSupplyReplyIn = new AddSupplyReplyIn();
                                addSupplyReplyIn.setContent(etReply.getText().toString());
                                // For a direct reply, replyDetailId is also set to the comment id,
                                // so it equals replyId; row replies put the row's id there
                                // instead.
                                addSupplyReplyIn.setSupplyId(supplyId);
                                addSupplyReplyIn.setReplyId(id);
                                addSupplyReplyIn.setReplyDetailId(id);
                                new SupplyHandle(SupplyReplyDetailsActivity.this).AddSupplyReplyAction(addSupplyReplyIn, new IHttpAPi() {
                                    @Override
                                    public void onCallBack(NetResponse nr) {

                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
                                        commentPopup.dismiss();
                                        GetSupplyReplyIn getSupplyDetailsReplyIn = new GetSupplyReplyIn();
                                        getSupplyDetailsReplyIn.setSupplyId(supplyId);
                                        // Cleared before reloading, since the httpRequest callback
                                        // appends to list.
                                        list.clear();
                                        httpRequest();

                                    }
                                });

                            } else {
                                CommonToastUtils.toast("内容不能为空");
                            }

                        }
                    });


                }
                break;
        }


    }


    /**
     * 被回复人昵称显示蓝色
     *
     * @param fulltext 回复全文
     * @return 带颜色的文字
     */
    private SpannableString getClickableSpan(final String fulltext) {

        // This colors the nickname between the two-character "回复" prefix and the first "：". For
        // example, "回复abc：ok" colors indices 2 to 5 (exclusive), which is "abc".
        SpannableString spanStr = new SpannableString(fulltext);
        // Index 2 skips the two-character 回复 prefix.
        int start = 2;
        // The text built for rows always contains ：, so endName is never -1; the first ： ends the
        // span, so in 回复a：b：hi only a is colored.
        int endName = fulltext.indexOf("：", start);
        spanStr.setSpan(new ForegroundColorSpan(Color.rgb(17, 157, 215)), start, endName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
