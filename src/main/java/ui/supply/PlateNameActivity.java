/*
 * Shows a single plate: a header image, description and name taken from intent extras, and below
 * it a paged list of the plate's posts loaded through SupplyHandle, ten per page. Pull-to-refresh
 * clears the list and loads page 1 again, and load-more moves to the next page and appends its
 * posts. The write button opens ModelReleaseSupplyActivity for this plate when a user id is
 * stored, and LoginActivity otherwise. A post published there comes back as an EventBus event and
 * is put at the top of the list. The EventBus registration in initData is paired with the
 * unregistration in onDestroy.
 */
package ui.supply;

import adapter.HotAdapter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.LinkedList;

import model.GetSupplyPlateListIn;
import model.GetSupplyPlateListOut;
import model.SupplyUserAppView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.login.LoginActivity;

import com.zalrivo.orangebaby.db.UserStorageUtils;
import utils.Tools;

import com.zalrivo.orangebaby.widget.WrapContentLinearLayoutManager;

/**
 * 供求中的某个模块对象
 */

public class PlateNameActivity extends BaseTitleActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Empty-state view. It becomes visible only when page 1 returns no posts, and is hidden again
     * when any page has items.
     */
    @BindView(R.id.ll_data)
    RelativeLayout ll_data;
    @BindView(R.id.title)
    TextView title;
    private GetSupplyPlateListOut getSupplyPlateListOut;
    /**
     * The page number starts at 1. Refresh resets it to 1, and load-more increments it before each
     * request.
     */
    private int indexPage = 1;
    private int indexSize = 10;
    /**
     * A LinkedList, so onMainEvent can add to the front. The adapter shares this list, so every
     * change to it is followed by a notify call.
     */
    private LinkedList<SupplyUserAppView> list;
    private HotAdapter adapter;
    private String plateId;
    private String titleName;
    private String content;
    private String img;
    private TextView tvTitle;
    private ImageView image_write;

    @Override
    public int bindLayout() {
        return R.layout.plate_name;
    }

    @Override
    public String setTitle() {
        return "板块";
    }

    @Override
    protected void initData() {
        // Registers for SupplyUserAppView events, which onMainEvent receives.
        EventBus.getDefault().register(this);
        image_write = (ImageView) findViewById(R.id.image_write);
        image_write.setVisibility(View.VISIBLE);
        list = new LinkedList<>();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        plateId = this.getIntent().getStringExtra("id");
        titleName = this.getIntent().getStringExtra("name");
        content = this.getIntent().getStringExtra("content");
        img = this.getIntent().getStringExtra("img");
        Glide.with(this).load(img).into(ivImg);
        tvContent.setText(content);
        // The header and the title text are replaced only when the plate name is non-empty.
        if (!titleName.isEmpty()) {
            tvTitle.setText(titleName);
            title.setText(titleName);
        }
        adapter = new HotAdapter(this, R.layout.item_hot, list);
        // Vertical scrolling is turned off, so the RecyclerView never scrolls on its own.
        rvRefresh.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRefresh.setAdapter(adapter);
    }

    @Override
    protected void iniLogic() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The old items are cleared before the page resets, so page 1 is not appended to
                // stale posts.
                list.clear();
                adapter.notifyDataSetChanged();
                indexPage = 1;
                httpRequest();

            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request. A page that comes back empty still
                // leaves it at the higher value.
                indexPage++;
                httpRequest();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Opens the details screen with the tapped post's id under "supplyId".
                bundle.putString("supplyId", list.get(position).getId());
                Tools.GoActivity(PlateNameActivity.this, SupplyDetailsActivity.class, null, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        image_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored uid of 0 is treated as not logged in.
                if (UserStorageUtils.getInstance(PlateNameActivity.this).getUid() != 0) {
                    Tools.GoActivity(PlateNameActivity.this, ModelReleaseSupplyActivity.class, "plateId", plateId);
                } else {
                    Tools.GoActivity(PlateNameActivity.this, LoginActivity.class);
                }
            }
        });
    }

    @Override
    protected void httpRequest() {
        // Both the refresh and load-more indicators are stopped when the request is sent, not when
        // the response arrives.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        GetSupplyPlateListIn getSupplyPlateListIn = new GetSupplyPlateListIn();
        getSupplyPlateListIn.setPlateId(plateId);
        getSupplyPlateListIn.setPageSize(indexSize);
        getSupplyPlateListIn.setPageIndex(indexPage);
        new SupplyHandle(this).getSupplyPlateListAction(getSupplyPlateListIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                getSupplyPlateListOut = (GetSupplyPlateListOut) nr.getResult();
                // A non-empty page hides the empty view and is appended. An empty page shows the
                // empty view only when it is page 1. For example, 23 posts come as pages of 10, 10
                // and 3, and a fourth load-more gets an empty page that leaves the list as it was.
                if (getSupplyPlateListOut.getList().size() > 0) {
                    ll_data.setVisibility(View.GONE);
                    list.addAll(getSupplyPlateListOut.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (indexPage == 1) {
                        ll_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Receives the item built by ModelReleaseSupplyActivity after a post succeeds. It is inserted
     * at index 0 with a single-item insert notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //在android中，该执行方法将会在主线程中调用
    public void onMainEvent(SupplyUserAppView obj) {
        list.addFirst(obj);
        adapter.notifyItemInserted(0);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
