/*
 * Shows a row of numbered cells from 1 to intValueMax, filling cells up to intValueCurrent and
 * drawing each number centered in its cell. dispatchTouchEvent maps the finger's x position to a
 * cell number, stores it in intValueCurrent, notifies the delegate when it changes and redraws.
 * The public fields can be set directly, but doing so does not trigger a redraw.
 */
package com.yy.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yy.common.util.YYAdditions;

@Deprecated
public class YYNumberRatingView extends View {
	public interface OnNumberRatingChangeDelegate {
		public void numberRatingChange(YYNumberRatingView movedownView);
	}
	
	/**
	 * Must be above zero: onDraw and touch handling both divide the width by it.
	 */
	public int intValueMax;
	public int intValueCurrent;
	public OnNumberRatingChangeDelegate delegate;
	private int colorFont ;
	private int colorHighlightedFont;
	private float floatTextSize;
	void _init(){
		intValueMax = 5;
		intValueCurrent = 0;
		floatTextSize =35;
		colorFont = Color.parseColor("#a09f9f");
		colorHighlightedFont = Color.parseColor("#ffffff");
	}
	
	public YYNumberRatingView(Context context) {
		super(context);
		_init();
	}
	
	public YYNumberRatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init();
	}
	
	/**
	 * Converts a left, top, width and height into a Rect that takes right and bottom edges.
	 */
	Rect _calRect(int l,int t,int w,int h){
		Rect rect = new Rect(l, t, l+w, t+h);
		return rect;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// A width of 303 with 5 cells gives cells of 60 pixels, leaving 3 unused at the right.
		final int w = getWidth()/intValueMax;
		final int h = getHeight();
		Paint fillPain = new Paint();
		fillPain.setStyle(Paint.Style.FILL);
		fillPain.setColor(Color.parseColor("#f0734f"));
		for(int i=1;i <=intValueCurrent;i++){
			Rect rect = YYAdditions.rect.create((i-1)*w, 0,w,h);
			canvas.drawRect(rect, fillPain);
		}
		
		// A fully transparent fill, so the unselected cells keep whatever lies behind the view.
		fillPain.setColor(Color.parseColor("#00000000"));
		for(int i=intValueCurrent+1;i <=intValueMax;i++){
			Rect rect = YYAdditions.rect.create((i-1)*w, 0,w,h);
			canvas.drawRect(rect, fillPain);
		}
		
		
		
		Paint paintDefault = new Paint();
		paintDefault.setTypeface(Typeface.DEFAULT);
		paintDefault.setAntiAlias(true);
		paintDefault.setTextSize(this.floatTextSize);
		paintDefault.setColor(this.colorFont);
		paintDefault.setTextAlign(Paint.Align.CENTER);
		
		Paint paintSel = new Paint();
		paintSel.setTypeface(Typeface.DEFAULT);
		paintSel.setAntiAlias(true);
		paintSel.setTextSize(this.floatTextSize);
		paintSel.setColor(this.colorHighlightedFont);
		paintSel.setTextAlign(Paint.Align.CENTER);
		
		for(int i=1;i <=intValueMax;i++){
			
			  String title = "" + i;
			  Paint paint = i>intValueCurrent?paintDefault:paintSel;
			  // 计算文字高度
			  float fontHeight = paintDefault.getFontMetrics().bottom - paintDefault.getFontMetrics().top;
			  //计算文字baseline
			  float textBaseY = h - (h - fontHeight) / 2 - paintDefault.getFontMetrics().bottom;
			  // With center alignment, x is the cell's middle: cell 2 of width 60 is drawn at 90.
			  canvas.drawText(title,(i-1)*w+w/2,textBaseY , paint);
		}
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final int w = getWidth()/intValueMax;
		// An x of 130 with cells of 60 gives 3. The int cast truncates toward zero, so 0 is
		// reached only at x of -60 or less, one cell left of the view.
		int c = (int)x/w + 1;
		c = Math.min(c, intValueMax);
		c = Math.max(0, c);
		final int oldChoose = intValueCurrent;
		
		// Release and cancel leave intValueCurrent at the last touched cell.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(oldChoose != c){
					intValueCurrent = c;
					if(delegate!=null){
						delegate.numberRatingChange(this);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(oldChoose != c){
					intValueCurrent = c;
					if(delegate!=null){
						delegate.numberRatingChange(this);
					}
					invalidate();
				}
				break;
			default:
				break;
		}
		return true;
	}
}
