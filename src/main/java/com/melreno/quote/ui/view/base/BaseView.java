/*
 * Converts fixed dp margins into pixels from the display density at construction, so that drawing
 * subclasses share one set of layout sizes. It also holds a Paint, bitmap and canvas slots, and a
 * static chart height that is shared by every instance.
 */
package com.melreno.quote.ui.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 特定视图的基础类，<br>
 * 包含设备像素密度等特定可重用参数
 */
public class BaseView extends View {
	/**
	 * 布局参数
	 */
	protected int leftMarginDp = 12;
	protected int narrowMarginDp = 12;
	protected int topMarginDp = 12;
	protected int labelWidthDp = 20;
	protected int bottomMarginDp = 26;

	protected int leftMarginPx;
	protected int marginPx;
	protected int topMarginPx;
	protected int labelWidthPx;
	protected int bottomMarginPx;

	protected Bitmap bitmap;
	

	protected Canvas canvas = null;
	protected Paint paint = new Paint();;

	protected int drawWidth = 0;

	public BaseView(Context context) {
		super(context);

		float density = context.getResources().getDisplayMetrics().density;

		leftMarginPx = (int) (leftMarginDp * density);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		// Screens 640 px wide or less use a fixed 12 px margin. Wider screens scale it: at density
		// 2.0 on a 1080 px screen, 12 dp gives 24 px.
		if (screenWidth <= 640) {
			marginPx = 12;
		}else {
			marginPx = (int) (narrowMarginDp * density);
		}
		topMarginPx = (int) (topMarginDp * density);
		labelWidthPx = (int) (labelWidthDp * density);
		// The scaled bottom margin is reduced by 5 px; at density 3.0 this gives 78 - 5 = 73.
		bottomMarginPx = (int) (bottomMarginDp * density) - 5;
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		float density = context.getResources().getDisplayMetrics().density;

		leftMarginPx = (int) (leftMarginDp * density);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		if (screenWidth <= 640) {
			marginPx = 12;
		}else {
			marginPx = (int) (narrowMarginDp * density);
		}
		topMarginPx = (int) (topMarginDp * density);
		labelWidthPx = (int) (labelWidthDp * density);
		bottomMarginPx = (int) (bottomMarginDp * density) - 5;
	}

	/**
	 * This constructor skips the conversion, so every pixel field stays 0.
	 */
	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

	/**
	 * 根据颜色资源ID取得颜色值
	 */
	protected int resolveColor(int stub) {
		return getResources().getColor(stub);
	}
	/**
	 * Being static, this value is shared by all instances.
	 */
	static public int chartHeight = 0;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	/**
	 * Size changes are ignored, so the pixel values stay those computed at construction.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
