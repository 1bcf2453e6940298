/*
 * Shows a circle's members split into an owner header, an administrator list and an ordinary
 * member list, and lets the viewer change a member's administrator role or posting permission.
 * initView reads the circle id and the viewer's role from the intent and builds the lists and
 * adapters. loadData attaches them to the RecyclerViews, routes item taps to showAlter and calls
 * loadMembers. showAlter builds a menu from both roles and sends the chosen change with banWord;
 * on success, loadMembers fetches and re-splits the member list.
 */
package com.zalrivo.orangebaby.ui.activity.coterie;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.RvCoterieMangerAdapter;
import com.zalrivo.orangebaby.adapter.RvCoterieMemberAdapter;
import com.zalrivo.orangebaby.http.BaseObserver;
import com.zalrivo.orangebaby.http.HttpManager;
import com.zalrivo.orangebaby.model.BaseParams;
import com.zalrivo.orangebaby.model.coterie.CoterieMemberModel;
import com.zalrivo.orangebaby.model.coterie.CoteriePermissionSettingIn;
import com.zalrivo.orangebaby.model.coterie.GetCoterieMemberOut;
import com.zalrivo.orangebaby.ui.base.BaseTitleActivity;
import com.zalrivo.orangebaby.utils.ImageUtils;
import com.zalrivo.orangebaby.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员管理
 */

public class MemberManageActivity extends BaseTitleActivity{


    private TextView mTextViewName,mTextViewTime;
    private ImageView mOwnerHeaderIv;
    private RecyclerView mRvManager,mRvMember;
    /**
     * The viewer's role from the intent, 0 when the extra is absent; showAlter only acts for 1
     * (owner) or 2 (administrator), so with 0 every tap is refused.
     */
    private int myRole;
    private String coterieId;


    @Override
    protected void initView() {
        mTextViewName = findViewById(R.id.tv_name_owner);
        mTextViewTime = findViewById(R.id.tv_time_owner);
        mOwnerHeaderIv = findViewById(R.id.iv_head_owner);
        mRvManager = findViewById(R.id.rv_manager_member);
        mRvMember = findViewById(R.id.rv_member_manager);
        Intent intent = getIntent();
        if (intent != null){
            coterieId = intent.getStringExtra("coterieId");
            myRole = intent.getIntExtra("myRole",0);
        }
        // The adapters are given these list instances, and loadMembers only clears and refills
        // them, so the fields must not be reassigned once the adapters exist.
        mManagerList = new ArrayList<>();
        mMemberList = new ArrayList<>();
        mManagerAdapter = new RvCoterieMangerAdapter(this,mManagerList);
        mMemberAdapter = new RvCoterieMemberAdapter(this,mMemberList);

    }

    @Override
    protected void loadData() {
        // This uses the adapters created in initView, so initView must have run first.
        mRvManager.setNestedScrollingEnabled(false);
        mRvManager.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRvManager.setAdapter(mManagerAdapter);
        mRvMember.setNestedScrollingEnabled(false);
        mRvMember.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRvMember.setAdapter(mMemberAdapter);
        // A tap on either list passes the model at that position to showAlter, which builds the
        // actual menu.
        mManagerAdapter.setOnItemClickListener(position -> {
            String[] itemName = {"取消管理员","禁言" };
            showAlter(mManagerList.get(position));
        });
        mMemberAdapter.setOnItemClickListener(position -> {
            String[] itemName = {"设为管理员","禁言" };
            showAlter(mMemberList.get(position));
        });
        loadMembers();
    }
    RvCoterieMangerAdapter mManagerAdapter;
    RvCoterieMemberAdapter mMemberAdapter;
    private List<CoterieMemberModel> mManagerList,mMemberList;
    private void showAlter(CoterieMemberModel model){
        // Only the owner (1) and administrators (2) may change anything; any other role gets a
        // toast and no menu.
        if (myRole != 1 && myRole !=2){
            ToastUtils.getInstance().showToast("您无权操作");
            return;
        }
        List<String> itemName = new ArrayList<>();
        // Only the owner gets the administrator toggle: a target with role "2" is offered removal,
        // and anyone else is offered promotion.
        if (myRole == 1){//圈主
            if ("2".equals(model.getRole())){
                itemName.add("取消管理员");
            }else {
                itemName.add("设为管理员");
            }
        }
        // Every permitted viewer gets the mute toggle, picked from allowPublish: 1 offers muting,
        // and any other value offers unmuting. For example, an owner tapping an administrator with
        // allowPublish 1 sees 取消管理员 and 禁言, while an administrator tapping a member with
        // allowPublish 0 sees only 取消禁言.
        if (model.getAllowPublish() == 1){
            itemName.add("禁言");
        }else {
            itemName.add("取消禁言");
        }
        String[] items = new String[itemName.size()];
        itemName.toArray(items);
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    CoteriePermissionSettingIn in = new CoteriePermissionSettingIn();
                    in.setCoterieId(coterieId);
                    in.setUserId(String.valueOf(model.getUserId()));
                    // The choice is dispatched on the label text at the tapped index, so each
                    // label added above must match a case exactly. Only one of role or
                    // allowPublish is set per request, and removing an administrator sends role 9.
                    switch (itemName.get(which)){
                        case "设为管理员"://设为管理员
                            in.setRole(2);
                            break;
                        case "取消管理员"://取消管理员
                            in.setRole(9);
                            break;
                        case "禁言"://禁言
                            in.setAllowPublish(0);
                            break;
                        case "取消禁言"://取消禁言
                            in.setAllowPublish(1);
                            break;
                    }
                    HttpManager.init(this)
                            .banWord(in, new BaseObserver<Object>(this,true) {

                                @Override
                                protected void onHandleSuccess(Object o) {
                                    // loadMembers returns before its response arrives, so the
                                    // notify calls below redraw the current lists; the refetched
                                    // lists appear when loadMembers' own callback notifies the
                                    // adapters.
                                    loadMembers();
                                    mMemberAdapter.notifyDataSetChanged();
                                    mManagerAdapter.notifyDataSetChanged();
                                    ToastUtils.getInstance().showToast("设置成功");
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    if (msg != null){
                                        ToastUtils.getInstance().showToast(msg);
                                    }
                                }
                            });
                }).show();
    }

    /**
     * Fetches the circle's whole member list and rebuilds both lists from it; clearing first means
     * repeated calls replace entries instead of duplicating them.
     */
    final void loadMembers(){
        BaseParams params = new BaseParams();
        params.setId(coterieId);
        HttpManager.init(this)
                .getCoterieMember(params, new BaseObserver<GetCoterieMemberOut>() {

                    @Override
                    protected void onHandleSuccess(GetCoterieMemberOut getCoterieMemberOut) {
                        mManagerList.clear();
                        mMemberList.clear();
                        for (int i = 0; i < getCoterieMemberOut.getMemberList().size(); i++) {
                            CoterieMemberModel model = getCoterieMemberOut.getMemberList().get(i);
                            // Roles are compared as strings: "1" fills the owner header instead of
                            // a list, "2" goes to administrators, and every other value, null
                            // included, goes to ordinary members. If several entries have role
                            // "1", the last one's data stays in the header.
                            if ("1".equals(model.getRole())){//圈主
                                ImageUtils.loadHead(MemberManageActivity.this,model.getHeadimg(),
                                        mOwnerHeaderIv,null);
                                mTextViewName.setText(model.getNickname());
                                mTextViewTime.setText("开圈："+model.getJoinTime());
                            }else if ("2".equals(model.getRole())){//管理员
                                mManagerList.add(model);
                            }else {
                                mMemberList.add(model);
                            }
                        }
                        mManagerAdapter.notifyDataSetChanged();
                        mMemberAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        if (msg != null){
                            ToastUtils.getInstance().showToast(msg);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_member_manage;
    }

    @Override
    public String setTitle() {
        return "成员管理";
    }


}
