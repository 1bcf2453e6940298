/*
 * Presents three tag groups (columns, ages and two content types) built from lists passed in by
 * the caller, and sends the chosen filters on to FiltrateResultActivity. Each tag tap stores the
 * chosen column id, age id or type code in a field. When the tv_recharge view is clicked, any
 * group whose selection set is empty has its field reset to the unset value, and the three values
 * are put in a Bundle for the results screen. initData must run before iniLogic, because the
 * adapters read the lists it fills.
 */
package ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.BaseTitleActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivo.orangebaby.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;

import model.AgeBeanView;
import model.ColumnView;

import utils.Tools;

public class FiltrateActivity extends BaseTitleActivity {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.id_flowlayout2)
    TagFlowLayout id_flowlayout2;
    @BindView(R.id.id_flowlayout3)
    TagFlowLayout id_flowlayout3;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    /**
     * Filled from the "column" extra; tag positions in idFlowlayout index into this list.
     */
    private ArrayList<ColumnView> listColumn;
    private ArrayList<AgeBeanView> listAge;

    LayoutInflater mInflater;

    private ArrayList<String> listType;
    /**
     * Null means no age filter; it stays null until an age tag is tapped, and is reset to null on
     * submit if no age tag is selected.
     */
    private  String ageId=null;
    private  String columnId=null;

    /**
     * Type code sent to the results screen: -1 means no type filter, 2 is the first type tag and 1
     * is the second.
     */
    private int type=-1;
    @Override
    public int bindLayout() {
        return R.layout.activity_filtrate;
    }

    @Override
    public String setTitle() {
        return "筛选";
    }

    @Override
    protected void initData() {
        listType=new ArrayList<>();
        // The caller must put both "age" and "column" in the extras as serialized ArrayLists; the
        // casts assume those element types.
        listAge =(ArrayList<AgeBeanView>) getIntent().getExtras().getSerializable("age");
        listColumn =(ArrayList<ColumnView>) getIntent().getExtras().getSerializable("column");
        mInflater = LayoutInflater.from(this);
        // The order matters: position 0 and position 1 of this list are turned into type codes 2
        // and 1 by the type tag listener.
        listType.add("文章");
        listType.add("视频");

    }

    @Override
    protected void iniLogic() {

        idFlowlayout.setAdapter(new TagAdapter<ColumnView>(listColumn) {
            @Override
            public View getView(FlowLayout parent, int position, ColumnView columnView) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,idFlowlayout, false);
                tv.setText(columnView.getName());
                return tv;
            }
        });

        id_flowlayout2.setAdapter(new TagAdapter<AgeBeanView>(listAge) {
            @Override
            public View getView(FlowLayout parent, int position, AgeBeanView ageBeanView) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,idFlowlayout, false);
                tv.setText(ageBeanView.getName());
                return tv;
            }
        });

        id_flowlayout3.setAdapter(new TagAdapter<String>(listType)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,idFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });

        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Converts the tapped column's id to a String (an id of 7 becomes "7"), because
                // the results screen reads it with getString.
                columnId=listColumn.get(position).getId()+"";
                return true;
            }
        });

        id_flowlayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ageId =listAge.get(position).getId()+"";
                return true;
            }
        });

        id_flowlayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only positions 0 and 1 exist in listType, so each tap sets type to 2 or 1.
                if(position==0){
                    type=2;
                }
                if(position==1){
                    type=1;
                }
                return true;
            }
        });


    }

    @Override
    protected void httpRequest() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_recharge)
    public void onViewClicked() {

        // The selection sets hold the positions of the tags that are currently selected; they
        // decide which stored values are still sent.
        HashSet<Integer> list3= (HashSet<Integer>) id_flowlayout3.getSelectedList();
        HashSet<Integer> list2= (HashSet<Integer>) id_flowlayout2.getSelectedList();
        HashSet<Integer> list1= (HashSet<Integer>) idFlowlayout.getSelectedList();

        // A type tag that was tapped and then deselected leaves the set empty, so type goes back
        // to -1 and is not sent as a filter.
        if(list3.size()==0){
            type=-1;
        }

        if(list2.size()==0){
            ageId=null;
        }

        if(list1.size()==0){
            columnId=null;
        }


        // The keys "ageId", "columnId" and "type" must match the ones FiltrateResultActivity reads
        // in its initData.
        Bundle bundle=new Bundle();
        bundle.putString("ageId",ageId);
        bundle.putString("columnId",columnId);
        bundle.putInt("type",type);
        Tools.GoActivity(this,FiltrateResultActivity.class,null,bundle);


    }
}
