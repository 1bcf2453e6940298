/*
 * Search entry screen. It shows the saved search history from RecordsDao in a vertical list and
 * the server's hot search terms in a two-column grid, and hands the chosen term to Seek02Activity
 * under the "valuse" extra. initData builds both lists and adapters. onResume reloads the history
 * each time the screen returns, so terms saved by a search appear. httpRequest fills the hot list.
 * A term can come from the edit box, a history row or a hot-search cell. Only the icon and box
 * taps go through serach(), which saves the typed term to history before opening the results.
 */
package ui.main;

import adapter.RecyclerSpace;
import adapter.Seek01Adapter;
import adapter.Seek02Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.zalrivo.orangebaby.db.RecordsDao;

import http.IHttpAPi;
import http.handler.MainHandler;

import java.util.ArrayList;
import java.util.List;

import model.GetHotSerachOut;
import model.SearchBean;

import utils.CommonToastUtils;
import utils.Tools;

public class Seek01Activity extends BaseActivity {


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.et_seek)
    EditText etSeek;
    @BindView(R.id.t_bar)
    RelativeLayout tBar;
    @BindView(R.id.recycleView_his)
    RecyclerView recycleViewHis;
    @BindView(R.id.recycleView_hot)
    RecyclerView recycleViewHot;
    @BindView(R.id.RL_titlebar_back)
    LinearLayout RLTitlebarBack;
    @BindView(R.id.iv_serach)
    ImageView ivSerach;
    @BindView(R.id.rv_serach)
    RelativeLayout rvSerach;
    @BindView(R.id.activity_seek01)
    RelativeLayout activitySeek01;
    @BindView(R.id.tv_claer)
    TextView tvClaer;
    /**
     * Backing list for the history adapter. onResume and the clear dialog change it in place, so
     * the adapter keeps the same reference.
     */
    private List<String> list;
    private Seek01Adapter adapter;
    /**
     * Hot-search items from the server. Seek02Adapter renders them, and the grid click reads
     * getText() from each.
     */
    private List<SearchBean> listHot;
    private Seek02Adapter adapter2;
    RecordsDao recordsDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek01;
    }

    @Override
    protected void addViewLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before refilling stops history rows from repeating on each resume. This needs
        // list, recordsDao and adapter created in initData before the first onResume.
        list.clear();
        list.addAll(recordsDao.getRecordsList());
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        // With nested scrolling turned off, neither list takes part in a parent's nested scroll.
        recycleViewHis.setNestedScrollingEnabled(false);
        recycleViewHot.setNestedScrollingEnabled(false);
        list = new ArrayList<>();
        recordsDao = new RecordsDao(this);
        listHot = new ArrayList<>();
        adapter = new Seek01Adapter(this, R.layout.item_seek, list);
        recycleViewHis.setLayoutManager(new LinearLayoutManager(this));
        recycleViewHis.setAdapter(adapter);
        adapter2 = new Seek02Adapter(this, R.layout.item_seek02, listHot);
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        recycleViewHot.setLayoutManager(layout);
        recycleViewHot.addItemDecoration(new RecyclerSpace(2));
        recycleViewHot.setAdapter(adapter2);
    }

    @Override
    protected void iniLogic() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A history row passes its stored string straight through, and no new record is
                // written.
                Tools.GoActivity(Seek01Activity.this, Seek02Activity.class, "valuse", list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Tools.GoActivity(Seek01Activity.this, Seek02Activity.class, "valuse", listHot.get(position).getText());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        etSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled. Other actions, and an empty box
                // after its toast, return false so default handling still runs. Unlike serach(),
                // this path does not save the term to history.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String valuse = etSeek.getText().toString();
                    // A term made only of spaces is not equal to the empty string, so it is
                    // searched.
                    if (!valuse.equals("")) {
                        Intent intent = new Intent(Seek01Activity.this, Seek02Activity.class);
                        intent.putExtra("valuse", valuse);
                        startActivity(intent);
                        return true;
                    } else {
                        CommonToastUtils.toast("搜索内容不能为空");
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void httpRequest() {
        new MainHandler(this).hotSerach(new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // The result is cast to GetHotSerachOut and its items are appended to listHot.
                // Nothing clears listHot first, so each call adds to what the grid already shows.
                GetHotSerachOut getHotSerachOut = (GetHotSerachOut) nr.getResult();
                listHot.addAll(getHotSerachOut.getList());
                adapter2.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.iv_serach, R.id.RL_titlebar_back, R.id.rv_serach, R.id.tv_claer})
    public void onViewClicked(View view) {
        // The search icon and the search box share the same path through serach().
        switch (view.getId()) {
            case R.id.iv_serach:
                serach();
                break;
            case R.id.RL_titlebar_back:
                finish();
                break;
            case R.id.rv_serach:
                serach();
                break;
            case R.id.tv_claer:
                // Cancel only closes the dialog. Confirm wipes the stored history first, then
                // empties the shown list and refreshes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("提示！").setMessage("是否确定删除？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                recordsDao.clearRecords();
                                list.clear();
                                adapter.notifyDataSetChanged();

                            }
                        });
                builder.show();
                break;
        }
    }

    private void serach() {
        if (!etSeek.getText().toString().isEmpty()) {

            // isHasRecord keeps a term from being stored twice. For example, searching "abc" twice
            // leaves one record, but both searches still open results.
            if (!recordsDao.isHasRecord(etSeek.getText().toString())) {
                recordsDao.addRecord(etSeek.getText().toString());
            }
            Tools.GoActivity(this, Seek02Activity.class, "valuse", etSeek.getText().toString());

        } else {
            CommonToastUtils.toast("搜索内容不能为空");
        }
    }
}
