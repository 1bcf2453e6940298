package com.zalrivo.orangebaby.widget;

import android.graphics.Paint;

/**
 * 画笔工具类
 */

public class PaintUtils {
	
	/**
	 * 获得字符串所需要的长度
	 * @param paint 画笔
	 * @param str 字符串
	 * @return 长度
	 */
	public static int getTheTextNeedWidth(Paint paint,String str){
		// Adds up per-character widths into an int, so each step truncates. For example, 3.6 + 3.6
		// gives 3, then 6, not 7.
		float[] widths = new float[str.length()];
		paint.getTextWidths(str, widths);
		int length = widths.length;
		int width = 0;
		
		for (int i = 0; i < length; i++) {
			width += widths[i];
		}
		return width;
	}
}
