/*
 * Shows a sequence of full-screen help images, one at a time, and moves to the next image on each
 * tap. The image list is static, so showHelp or setImageResIds must set it before the activity is
 * created. The isShowing flag is also static: it is true from onCreate until onDestroy, and other
 * screens can read it without holding an instance.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ln.mall.R;

public class HelpActivity extends Activity implements View.OnClickListener {

	private ImageView imageView;
	/**
	 * Position of the next image to show; it starts at 0 for each new instance, so every launch
	 * begins at the first image.
	 */
	private int index;
	private static int[] imageResIds;

	public static void showHelp(Activity context, int... imageResIds) {
		Intent intent = new Intent(context, HelpActivity.class);
		HelpActivity.imageResIds = imageResIds;
		context.startActivity(intent);
	}
	
	public static void setImageResIds(int... imageResIds) {
		HelpActivity.imageResIds = imageResIds;
	}
	
	private static boolean isShowing;
	
	public static boolean isShowing() {
		return isShowing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShowing = true;
		setContentView(R.layout.help_page);
		imageView = (ImageView) findViewById(R.id.imageview);
		imageView.setOnClickListener(this);
		setImageRes();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isShowing = false;
	}

	/**
	 * Shows imageResIds[index] and advances index, returning false once the list is used up or
	 * null. For example, with two ids, onCreate shows the first (index becomes 1), the first tap
	 * shows the second (index 2), and the second tap gets false, so onClick finishes the activity.
	 */
	private boolean setImageRes() {
		boolean reslut = false;
		if (imageResIds != null && imageResIds.length > index) {
			imageView.setImageResource(imageResIds[index++]);
			reslut = true;
		}
		return reslut;
	}

	@Override
	public void onClick(View v) {
		boolean result = setImageRes();
		if (!result) {
			finish();
		}
	}
}
