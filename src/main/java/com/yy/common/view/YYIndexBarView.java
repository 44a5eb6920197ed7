/*
 * Draws a vertical strip of letters in equal-height slots and turns touches on it into letter
 * selections. dispatchTouchEvent maps the finger's y position to a slot, stores it in choose and
 * toggles showBg, then calls invalidate so onDraw repaints that letter in the highlight color over
 * an optional hover background. The listener hears the new letter when the slot changes during a
 * press and once more on release. Touches do nothing until a listener is set and the list is
 * non-empty.
 */
package com.yy.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class YYIndexBarView extends View {
	public interface OnTouchLetterChangeListenner{
		/**
		 * bTouch is true while the finger is down and false on release; op is the letter and id
		 * its index in the list.
		 */
		public void onTouchLetterChange(boolean bTouch,String op,int id);
	}
	private boolean showBg = false;
	/**
	 * Index of the highlighted letter, or -1 when none; written by touch handling and read by
	 * onDraw.
	 */
	private int choose;
	private ArrayList<String> arrayListLetters;
	private OnTouchLetterChangeListenner listenner;
	
	private int colorDefault;
	private int colorhighlighted;
	private int colorHoverColor;
	private float floatTextSize;
	/**
	 * The list is kept as given, not copied; null is treated like an empty list by both drawing
	 * and touch handling.
	 */
	public void setLetters(ArrayList<String> letters){
		this.arrayListLetters = letters;
		invalidate();
	}
	
	public YYIndexBarView(Context context) {
		super(context);
		_init();
	}
	
	public YYIndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init();
	}
	private void _init(){
		arrayListLetters = new ArrayList<String>();
		choose = -1;
		colorDefault = Color.parseColor("#666666");
		colorhighlighted =Color.parseColor("#FFFFFF");
		colorHoverColor = Color.parseColor("#55000000");
		floatTextSize = 25;
	}
	private int getHoverColor(){
		return colorHoverColor;
	}
	
	public void setHoverColor(int color){
		this.colorHoverColor = color;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(arrayListLetters==null || arrayListLetters.size()==0){
			return;
		}
		final int width = getWidth();
		final int height = getHeight();
		// Integer division leaves the remainder unused at the bottom: a height of 500 with 26
		// letters gives slots of 19 and 6 spare pixels.
		final int singleHeight = height /arrayListLetters.size();
		
		if(showBg){
			canvas.drawColor(this.getHoverColor());
		}
		
		Paint paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setTextSize(this.floatTextSize);
		paint.setColor(this.colorDefault);
		// created lazily, only when a letter is highlighted
		Paint paintHighlighted = null;
		
		for(int i=0;i<arrayListLetters.size();i++){
			final String op = arrayListLetters.get(i);
			final float x = width/2 - paint.measureText(op)/2;
			// Baseline sits at the slot bottom minus half the gap between slot height and the
			// letter's measured width, so slot 0 with height 19 and width 14 gives 16.5.
			final float y = singleHeight*i + (singleHeight -  (singleHeight - paint.measureText(op))/2);
			if(i == choose)
			{
				if(paintHighlighted == null){
					paintHighlighted = new Paint();
					paintHighlighted.setTypeface(Typeface.DEFAULT);
					paintHighlighted.setAntiAlias(true);
					paintHighlighted.setTextSize(this.floatTextSize);
					paintHighlighted.setColor(this.colorhighlighted);
				}
				canvas.drawText(op, x, y, paintHighlighted);
			}
			else
			{
				canvas.drawText(op, x, y, paint);
			}
			
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returns true even here, so the view swallows every touch while it has no letters or no
		// listener.
		if(arrayListLetters==null || arrayListLetters.size()==0||this.listenner == null){
			return true;
		}
		final float y = event.getY();
		// A y of 250 on a 500-pixel bar with 26 letters gives slot 13.
		int c = (int)(y/getHeight()*arrayListLetters.size());
		// Presses and moves outside the bar are ignored; only a release or cancel is clamped and
		// still reported.
		if(c < 0 || c >= arrayListLetters.size()) {
			if(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL){
				return true;
			}
			// A release outside the bar reports the nearest letter.
			c = Math.max(0, Math.min(c, arrayListLetters.size() - 1));
		}
		final int oldChoose = choose;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showBg = true;
				if(oldChoose != c){
					choose = c;
					listenner.onTouchLetterChange(showBg,arrayListLetters.get(choose),c);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(oldChoose != c){
					choose = c;
					listenner.onTouchLetterChange(showBg,arrayListLetters.get(choose),c);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				showBg = false;
				choose = -1;
				// Reports the slot under the finger with bTouch false, even when it matches the
				// last letter reported.
				listenner.onTouchLetterChange(showBg,arrayListLetters.get(c),c);
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}
	
	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner l){
		this.listenner = l;
	}
}
