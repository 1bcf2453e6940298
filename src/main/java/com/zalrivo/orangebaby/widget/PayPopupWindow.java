/*
 * Bottom popup that offers two payment rows. Clicks on both rows go to the caller's listener,
 * which tells them apart by view id. The popup fills the width, wraps its height, takes focus, has
 * a transparent background and uses the PayAnim animation. Releasing a touch above the pop_layout
 * panel, or tapping the cancel text, dismisses it.
 */
package com.zalrivo.orangebaby.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.orangebaby.R;

public class PayPopupWindow extends PopupWindow {

	private View mMenuView;

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	public PayPopupWindow(final Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// 引入窗口配置文件
		mMenuView = inflater.inflate(R.layout.pay_popupwindow, null,false);
		// 获取自定义布局文件中的控件
		RelativeLayout btnPayAl = (RelativeLayout) mMenuView.findViewById(R.id.btn_pay_al);
		
		RelativeLayout btnPayWx = (RelativeLayout) mMenuView.findViewById(R.id.btn_pay_wx);
	
		 
		
		// 添加OnClickListener
		btnPayAl.setOnClickListener(itemsOnClick);
	    btnPayWx.setOnClickListener(itemsOnClick);


		// 设置PayPopupWindow的View
		this.setContentView(mMenuView);
		// 设置PayPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PayPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PayPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置PayPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.PayAnim);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置PayPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				// The top of pop_layout in the content view marks the panel's edge. An ACTION_UP
				// with y above it counts as outside: for example, y 120 against a top of 300
				// dismisses the popup.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Every touch that reaches the root is consumed, and only an up event above the
				// panel has any effect.
				return true;
			}
		});
		
		
		TextView cancelButton = (TextView) mMenuView.findViewById(R.id.pop_disses);
		cancelButton.setOnClickListener(v -> dismiss());

	}

}
