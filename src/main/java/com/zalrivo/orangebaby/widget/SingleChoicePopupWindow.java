package com.zalrivo.orangebaby.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.orangebaby.R;
import com.zalrivo.orangebaby.adapter.SingleChoiceAdapter;
import com.zalrivo.orangebaby.model.SingleChoiceItem;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/***
 * 单项选择弹窗
 */
public class SingleChoicePopupWindow extends PopupWindow {

    /**
     * Popup with a list that fills the screen below its anchor. Tapping v_empty dismisses it, but
     * picking an item does not. The listener gets the popup so it can dismiss it.
     */
    public SingleChoicePopupWindow(Context context, List<SingleChoiceItem> dataList, OnSingleChoiceItemSelectedListener listener) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // No background drawable, so the inflated layout provides everything drawn.
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.single_choice_poupop_layout, null);
        setContentView(contentView);
        RecyclerView rv_single_choice = contentView.findViewById(R.id.rv_single_choice);
        rv_single_choice.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(context,dataList);
        rv_single_choice.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.onItemSelected(SingleChoicePopupWindow.this, position);
            }
        });
        View v_empty = contentView.findViewById(R.id.v_empty);
        v_empty.setOnClickListener(v -> dismiss());
    }

    /**
     * Height is reset to the screen height below the anchor before every drop-down, so the popup
     * covers the screen below the anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        int screenHeight = DensityUtil.getScreenHeight();
        // 获得anchor在可视区域的坐标
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        this.setHeight(screenHeight - rect.bottom);
        super.showAsDropDown(anchor);
    }

    public interface OnSingleChoiceItemSelectedListener {
        /**
         * positon is the adapter position of the tapped item.
         */
        void onItemSelected(PopupWindow popupWindow, int positon);
    }
}
