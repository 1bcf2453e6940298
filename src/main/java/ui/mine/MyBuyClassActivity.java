/*
 * Shows a paged list of the courseware the user has bought, fetched through
 * MineHandler.GetMyClassListAction, with a text line above it reporting a valid time. Refresh and
 * load-more listeners set pageIndex and call httpRequest. Its callback ends whichever gesture is
 * active, rebuilds the text from the pay_time string resource and the returned valid time, appends
 * the page and notifies the adapter. getClickableSpan styles the layout's starting text in
 * initData and the text from each response. Tapping a row builds an Intent for one of two detail
 * screens from that row's type, id, image and price.
 */
package ui.mine;

import adapter.MyBuyClassAdaper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivo.orangebaby.http.NetResponse;
import com.zalrivo.orangebaby.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import http.IHttpAPi;
import http.handler.MineHandler;

import java.util.ArrayList;
import java.util.List;

import com.zalrivo.orangebaby.model.video.BuyClassInfoAppOut;
import model.GetMyClassListIn;
import com.zalrivo.orangebaby.model.mine.GetMyClassListOut;

import ui.main.Details01Activity;
import ui.main.Details02Activity;

public class MyBuyClassActivity extends BaseTitleActivity {
    /**
     * Rows behind the adapter. Refresh clears it, and it grows only through addAll in the response
     * callback.
     */
    private List<BuyClassInfoAppOut> list;
    private MyBuyClassAdaper adapter;
    /**
     * 1-based page number for the request. Refresh resets it to 1 and load-more adds 1 first.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a pull-to-refresh starts and cleared only when a refresh is finished in the
     * callback.
     */
    private boolean mIsRefreshing = false;
    @BindView(R.id.rv_refresh)
    RecyclerView rvRefresh;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_time_rv_fresh)
    TextView mTextView;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @Override
    public int bindLayout() {
        return R.layout.rv_refresh_main;
    }

    @Override
    public String setTitle() {
        return "我购买过的课件";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        adapter=new MyBuyClassAdaper(this,R.layout.item_tab2,list);
        // Vertical and not reversed, so page 1 sits at the top and appended pages follow below it.
        rvRefresh.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvRefresh.setAdapter(adapter);
        mTextView.setVisibility(View.VISIBLE);
        // Styling the layout's own text here applies the bold red span before the first response
        // arrives.
        String textStr = mTextView.getText().toString().trim();
        mTextView.setText(getClickableSpan(textStr));
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void iniLogic() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mIsRefreshing = true;
                // Clearing before requesting lets the callback's addAll start from an empty list,
                // so page 1 is not appended to stale rows.
                list.clear();
                pageIndex = 1;
                httpRequest();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // An empty page still leaves the increment in place, so the next load-more asks
                // for the page after it.
                pageIndex +=1;
                httpRequest();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=null;
                // Null is checked before == 2 because that comparison unboxes the type, and
                // unboxing null throws NullPointerException. A null or unknown type leaves intent
                // null, and the tap is ignored.
                if (list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==2){
                    intent =new Intent(MyBuyClassActivity.this,Details02Activity.class);
                }
                if (list.get(position).getClass_type()!=null&&list.get(position).getClass_type()==1){
                    intent =new Intent(MyBuyClassActivity.this,Details01Activity.class);
                }
                if (intent==null){
                    return;
                }
                intent.putExtra("image",list.get(position).getClass_img_url());
                intent.putExtra("classId",list.get(position).getId());
                intent.putExtra("classImage",list.get(position).getClass_img_url());
                // isShowPrice turns true only for a non-null price with vip 1, or with a price
                // whose int truncation is 0. For example, 0.99 shows and 5.0 with vip 0 does not.
                boolean isShowPrice=false;
                if (list.get(position).getCurrent_price()!=null){
                    double value=list.get(position).getCurrent_price().doubleValue();
                    intent.putExtra("price",value);
                    if (list.get(position).getVip()==1){
                        isShowPrice=true;
                    }else if ((int)value==0){
                        isShowPrice=true;
                    }else {
                        isShowPrice=false;
                    }
                }
                // The key is added only when true, so its absence is what the detail screen sees
                // otherwise.
                if (isShowPrice){
                    intent.putExtra("isShowPrice",isShowPrice);
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Consuming touches blocks scrolling only while a pull-to-refresh is pending.
        rvRefresh.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回刷新状态，true为刷新时禁止列表滑动
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void httpRequest() {
        GetMyClassListIn getMyCollectIn=new GetMyClassListIn();
        getMyCollectIn.setIndexPage(pageIndex);
        getMyCollectIn.setIndexSize(pageSize);
        MineHandler handler = new MineHandler(this);
        handler.GetMyClassListAction(getMyCollectIn, new IHttpAPi() {
            @Override
            public void onCallBack(NetResponse nr) {
                // Each finish call is guarded by the layout's own state. mIsRefreshing is reset
                // only in the refresh branch, so a load-more response leaves it as it was.
                if (smartRefreshLayout.isRefreshing()){
                    smartRefreshLayout.finishRefresh();
                    mIsRefreshing = false;
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadmore();
                }
                GetMyClassListOut getMyClassListOut=(GetMyClassListOut)nr.getResult();
                // The valid time is turned into a String and formatted into pay_time. setText then
                // replaces the earlier text, so the styling is applied again.
                String time = MyBuyClassActivity.this.getString(R.string.pay_time,""+getMyClassListOut.getValidTime()+"");
                mTextView.setText(getClickableSpan(time));
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // A non-empty page is appended and hides ll_data. An empty page shows ll_data only
                // on page 1, so ending load-more keeps the earlier rows.
                if(getMyClassListOut.getMyClassInfoViews().size()>0)
                {
                    list.addAll(getMyClassListOut.getMyClassInfoViews());
                    ll_data.setVisibility(View.GONE);
                }
                else
                {
                    if(pageIndex==1)
                    {
                        ll_data.setVisibility(View.VISIBLE);
                    }
                }
                // This runs on both paths, so a cleared list with an empty page 1 also redraws.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bolds and colours red the text from just after the last "为" through the last "天" inclusive.
     * For "有效期为30天", beginL is 4 and endL is 7, so "30天" is styled. The last "天" must come after
     * the last "为", or neither may appear, which gives an empty span at 0. Otherwise start exceeds
     * end and setSpan throws.
     */
    private SpannableString getClickableSpan(String str) {
        SpannableString spanStr = new SpannableString(str);

        int beginL = str.lastIndexOf("为") + 1;
        int endL = str.lastIndexOf("天") + 1;
        spanStr.setSpan(new StyleSpan(Typeface.BOLD),//粗体显示
                beginL, endL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.RED),
                beginL, endL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
