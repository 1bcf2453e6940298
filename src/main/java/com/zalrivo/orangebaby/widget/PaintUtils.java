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
		// Adds up per-character widths as a float and rounds the total up. For example, 3.6 + 3.6
		// gives 7.2, returned as 8.
		float[] widths = new float[str.length()];
		paint.getTextWidths(str, widths);
		int length = widths.length;
		float width = 0;
		
		for (int i = 0; i < length; i++) {
			width += widths[i];
		}
		return (int) Math.ceil(width);
	}
}
