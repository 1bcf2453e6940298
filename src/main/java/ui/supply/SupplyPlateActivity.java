/*
 * Shows the list of circle categories: httpRequest fetches a GetSupplyPlateOut, copies its plate
 * list into the adapter's backing list and refreshes the view. Each row shows a name, a
 * description and a circular icon. Tapping a row reads the same entry from the stored response and
 * opens PlateNameActivity with its id, name, description and background image in a Bundle.
 * initData must run before iniLogic, because iniLogic attaches the click listener to the adapter
 * that initData creates.
 */
package ui.supply;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import http.IHttpAPi;
import http.handler.SupplyHandle;

import java.util.ArrayList;
import java.util.List;

import model.GetSupplyPlateOut;
import model.SupplyPlateView;

import utils.CircleTransform;
import utils.Tools;

/**
 * 广场分类页面
 */

public class SupplyPlateActivity extends BaseTitleActivity  {

    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;

    /**
     * Set only in the request callback; the click handler reads from it, so a tap is expected only
     * after the response has arrived.
     */
    private GetSupplyPlateOut getClassListOut;//广场分类数据管理类
    private List<SupplyPlateView> list;//广场数据
    private CommonAdapter<SupplyPlateView> mAdapter;

    @Override
    public int bindLayout() {
        return R.layout.ac_supply_plate;
    }

    @Override
    public String setTitle() {
        return "圈子";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The adapter keeps a reference to list, so a later addAll followed by
        // notifyDataSetChanged shows the new rows without building a new adapter.
        mAdapter = new CommonAdapter<SupplyPlateView>(this, R.layout.supply_plate_item, list) {
            @Override
            protected void convert(ViewHolder holder, SupplyPlateView s, int position) {
                ImageView imageView=holder.getView(R.id.image1);
                holder.setText(R.id.text1, s.getName());
                holder.setText(R.id.text_1_1, s.getDescribe());
                // If the image URL fails to load, the main_ico_14 mipmap is shown instead.
                Glide.with(SupplyPlateActivity.this)
                        .load(list.get(position).getImg_url())
                        .transform(new CircleTransform(SupplyPlateActivity.this))
                        .error(R.mipmap.main_ico_14)
                        .into(imageView);
            }

        };
        rvRefresh.setLayoutManager(new LinearLayoutManager(this));
        rvRefresh.setAdapter(mAdapter);
    }

    @Override
    protected void iniLogic() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Bundle bundle=new Bundle();
                // Row positions line up with getSupplyPlateList() because list was filled from
                // that same list in the same order; appending an empty string turns the id into a
                // String.
                bundle.putString("id",getClassListOut.getSupplyPlateList().get(position).getId()+"");
                bundle.putString("name",getClassListOut.getSupplyPlateList().get(position).getName());
                bundle.putString("content",getClassListOut.getSupplyPlateList().get(position).getDescribe());
                bundle.putString("img",getClassListOut.getSupplyPlateList().get(position).getBackground_img_url());
                Tools.GoActivity(SupplyPlateActivity.this,PlateNameActivity.class,null,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }


        });
    }

    @Override
    protected void httpRequest() {
        new SupplyHandle(this).supplyPlate(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Items are appended, not replaced, so each call adds the response's plates after
                // any rows already present.
                getClassListOut = (GetSupplyPlateOut) nr.getResult();
                list.addAll(getClassListOut.getSupplyPlateList());
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; initData uses rvRefresh, so it needs this binding to be done
        // first.
        ButterKnife.bind(this);

    }



}
