/*
 * Shows a paged list of comments for one class, controlled from outside through EventBus rather
 * than through refresh listeners of its own. A ClassCommentEvent or the string "refresh" clears
 * the list and requests page 1. The string "loadmore" requests the next page, unless a load is
 * already running or the last page came back empty. Each response appends to the list and stops
 * any running SmartRefreshLayout spinner. It also clears isLoading, sets nomore according to
 * whether the page was empty, and dismisses the progress dialog that load-more showed.
 */
package ui.classdetailsftagments;

import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import http.IHttpAPi;
import http.handler.MainHandler;

import java.util.ArrayList;

import model.ClassCommentEvent;
import model.ClassReplyAppView;
import model.GetClassCommentOut;
import model.GetClassInfoIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.CircleTransform;
import utils.Tools;

public class CommentFragment extends BaseFragment {

    @BindView(R.id.srl_comment_fg)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    Unbinder unbinder;
    /**
     * The adapter shares this list, and responses append to it.
     */
    private ArrayList<ClassReplyAppView> list;
    private CommonAdapter<ClassReplyAppView> adapter;
    private String classId;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Shown only by load-more and dismissed in the response callback.
     */
    private ProgressDialog progressBar;
    /**
     * Stays true from a load-more request until its response arrives, which stops a second
     * load-more from asking for another page meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set to true when a response has no comments and stays true until a later response returns
     * some.
     */
    private boolean nomore = false;

    @Override
    protected View getLayoutView() {
        View view = View.inflate(getActivity(), R.layout.fg_commen, null);
        return view;
    }

    @Override
    protected void addViewLayout(View view) {

    }

    @Override
    protected void initData(View view) {

        // The registration is undone in onDestroy, not onDestroyView, so events can still reach
        // this fragment after its views are unbound.
        EventBus.getDefault().register(this);

        // When there is no classId, httpRequest sends nothing, so no response ever arrives to stop
        // spinners or clear isLoading.
        classId = getArguments().getString("classId");

        list = new ArrayList<>();
        adapter = new CommonAdapter<ClassReplyAppView>(getActivity(), R.layout.class_comment_item, list) {
            @Override
            protected void convert(ViewHolder holder, ClassReplyAppView classReplyAppView, int position) {

                ImageView iv = holder.getView(R.id.iv_tou);
                Glide.with(getActivity()).load(classReplyAppView.getHeadimg()).centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(getActivity())).transition(DrawableTransitionOptions.withCrossFade()).into(iv);
                // getIsVip is checked for null before it is compared, so that a missing value does
                // not fail while unboxing. Only the value 1 shows the VIP badge.
                if (classReplyAppView.getIsVip() != null && classReplyAppView.getIsVip() == 1){
                    holder.setVisible(R.id.iv_vip_head_class_comment_item,true);
                }else  holder.setVisible(R.id.iv_vip_head_class_comment_item,false);


                holder.setText(R.id.tv_name, classReplyAppView.getNickname());
                holder.setText(R.id.tv_content, classReplyAppView.getContent());
                holder.setText(R.id.tv_date, Tools.printData(classReplyAppView.getCreateTime()));
            }
        };

        rvComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComments.setAdapter(adapter);

        // 进度条初始化

        progressBar = new ProgressDialog(getContext());

        progressBar.setCancelable(false);
        progressBar.setMessage("加载中...");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Object object) {
        // Any event that is not a ClassCommentEvent is cast to String, so posting any other type
        // would throw ClassCastException here.
        if (object instanceof ClassCommentEvent) {
            list.clear();
            pageIndex = 1;
            httpRequest();
        } else {
            String message = (String) object;
            if (message.equals("loadmore")) {
                // Once nomore is true, further "loadmore" events are ignored until a refresh or
                // comment event brings back a page with comments.
                if (!nomore && !isLoading){
                    progressBar.show();
                    isLoading = true;  // 防止重复请求


                    pageIndex++;
                    httpRequest();

                }

            } else if (message.equals("refresh")) {
                // Unlike load-more, refresh ignores isLoading and does not reset nomore; the
                // page-1 response updates nomore itself.
                pageIndex = 1;
                list.clear();
                httpRequest();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void iniLogic() {

    }

    @Override
    protected void httpRequest() {
        if (classId != null) {
            GetClassInfoIn getClassInfoIn = new GetClassInfoIn();
            getClassInfoIn.setClassId(classId);
            getClassInfoIn.setIndexSize(pageSize);
            getClassInfoIn.setIndexPage(pageIndex);

            new MainHandler(getActivity()).GetClassCommentAction(getClassInfoIn, new IHttpAPi() {
                @Override
                public void onCallBack(NetResponse nr) {
                    GetClassCommentOut getClassCommentOut = (GetClassCommentOut) nr.getResult();

                    // The response is appended before it is checked for emptiness, so an empty
                    // page adds nothing but still triggers a redraw.
                    list.addAll(getClassCommentOut.getListComment());
                    adapter.notifyDataSetChanged();

                    // mRefreshLayout is null after unbinding, so these checks keep a late response
                    // from failing.
                    if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (null != mRefreshLayout && mRefreshLayout.isLoading()) {
                        mRefreshLayout.finishLoadmore();
                    }

                    // Clearing the flag here lets the next "loadmore" event through.
                    isLoading = false;
                    // For example, if page 3 comes back empty, a toast is shown and nomore blocks
                    // any request for page 4.
                    if (getClassCommentOut.getListComment().size() == 0){
                        // getContext() is null while the fragment is detached, and the toast is
                        // skipped then.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                        nomore = true;
                    }else {
                        nomore = false;
                    }


                    // 加载进度条
                    if (progressBar != null) {
                        // Only load-more shows the dialog, so a refresh response finds it already
                        // hidden.
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                    }

                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields onto the view built by the base class; the binding is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
