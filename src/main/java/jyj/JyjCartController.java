/*
 * Runs a shopping cart in two modes: a logged-in user's additions go to the server, and a guest's
 * are stored in a local ORMLite table of JyjGoods rows keyed by goods id. A count badge set
 * through setCountView is refreshed after each change. For a logged-in user the badge reads a
 * static cached total, loaded once by an async request. A guest's count is summed from the local
 * table. Tapping "add" can also play a two-stage fly-to-cart animation, which needs
 * initAnimImageView to have run first.
 */
package jyj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.common.ormlite.dao.GoodsHelper;
import com.common.ormlite.domain.JyjGoods;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ln.mall.R;
import com.net.http.ApiException;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.YYHttpJson;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;

import java.sql.SQLException;
import java.util.List;

import jyj.cart.beans.JyjCartBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

/**
 * 购物车控制器
 */
public class JyjCartController {
	private final YYNavActivity activity;
	/**
	 * Floating label that flies toward the cart. It is null until initAnimImageView runs, so the
	 * animated addToCart overload fails before that call.
	 */
	private TextView animImage;
	int height;
	int width;
	private int statusBarHeight;
	
	private TextView textCount;
	
	/**
	 * Builds a fresh controller on every call, not a shared one, and each one acquires a database
	 * helper in its constructor.
	 */
	public static JyjCartController getInstances(YYNavActivity activity) {
		return new JyjCartController(activity);
	}
	
	private JyjCartController(YYNavActivity activity){
		this.activity = activity;
		// The helper comes from the application context, so the database handle is not tied to
		// this activity's lifetime.
		initGoodsHelper(YYApplication.getAppContext());
	}
	
	// 动画
	public void initAnimImageView(Activity activity) {
		// The label is attached straight to the window's decor view so it can be drawn above any
		// layout while it moves across the screen.
		animImage = (TextView) View.inflate(activity, R.layout.translate_animation_cart_layout, null);
		animImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		animImage.setVisibility(View.INVISIBLE);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = decor;
		decorChild.addView(animImage);
		
		Rect statusRect= new Rect();
		decor.getWindowVisibleDisplayFrame(statusRect);
		// The top of the visible display frame gives the status bar height in pixels.
		statusBarHeight = statusRect.top;
    }
    
    /**
     * The first stage shrinks v1 to half size over 500 ms, pinned at its top-left corner. When
     * that ends, v1 is hidden and the second stage starts: animImage moves over 1000 ms.
     */
    private void startAnim(View v1, View v2){
    	int[] v1Location = new int[2];
    	int[] v2Location = new int[2];
    	
    	v1.getLocationInWindow(v1Location);// 初开始动画的坐标
    	v2.getLocationInWindow(v2Location);// 最后结束动画的坐标

    	// All four types are 0 (Animation.ABSOLUTE), so the label moves from v1's window position
    	// to v2's. For example, v1 at (100, 800) and v2 at (600, 50) give a move from offset (100,
    	// 800) to (600, 50).
    	TranslateAnimation anim = new TranslateAnimation(0, v1Location[0]
                , 0, v2Location[0], 0, v1Location[1]
                , 0, v2Location[1]);
    	anim.setDuration(1000);// 动画时间
    	// With fill-after off, each view snaps back when its stage ends, and the listeners hide it
    	// instead.
    	anim.setFillAfter(false);
    	
    	anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animImage.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				animImage.setVisibility(View.INVISIBLE);
			}
    	});
    	
		Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0
				);//设置缩放动画
		scaleAnimation.setDuration(500);//设置动画持续时间
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v1.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				v1.setVisibility(View.INVISIBLE);
				animImage.startAnimation(anim);// 开始动画
			}
		});
		v1.startAnimation(scaleAnimation);
    }
	
	// 直接调用这个方法，不带动画的
	public void addToCartWithNoAnim(String goodsId, String goodsNum) {
		addToCart(goodsId, goodsNum);
	}
	// 当点击的时候调用这个方法
	public void addToCart(String goodsId, String goodsNum, View v1, View v2) {
		// Both the floating label and the tapped view show the added amount, e.g. "+3".
		animImage.setText("+" + goodsNum);
        if(v1 instanceof TextView) ((TextView)v1).setText("+" + goodsNum);
		startAnim(v1, v2);
		// The cart update runs at once, alongside the animation rather than after it.
		addToCart(goodsId, goodsNum);
	}

    // 添加到购物车
	public void addToCart(String goodsId, String goodsNum) {
		if(isLogined()){// 如果已经登录
			loadAddToCart(goodsId, goodsNum);
		} else{
			// The local path refreshes the badge here. The server path refreshes it when its
			// response arrives.
			addToLocalCart(goodsId, goodsNum);
			notifyCount();
		}
	}

    /** 添加到本地购物车 */
    public void addToLocalCart(String goodsId, String goodsNum){
		// Defaults to 1 when goodsNum is empty or not all digits, so "" or "abc" still adds one
		// unit.
		int num = 1;
		try {
			if(!TextUtils.isEmpty(goodsNum) && TextUtils.isDigitsOnly(goodsNum)){
				num = Integer.parseInt(goodsNum);
			}
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			JyjGoods goods = dao.queryForId(goodsId);
			if(goods == null){
				goods = new JyjGoods();
				goods.setGoodsId(goodsId);
				goods.setGoodsNum(num);
				// A newly added row starts selected.
				goods.setSelected("1");
			} else{
				int numAll = goods.getGoodsNum() + num;
				// The stored quantity is capped at 9999. For example, 9995 already in the cart
				// plus 10 stores 9999.
				if (numAll > 9999) numAll = 9999;
				YYLog.i(" --- addToLocalCart numAll --- "+ numAll);
				goods.setGoodsNum(numAll);
			}
			dao.createOrUpdate(goods);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public static final String kResponse_goodsAllCount = "goodsAllCount";
	public static final String key_localCart = "localCart";
	/**
	 * Shared by every instance, since it is static. -1 means the logged-in total has not been
	 * loaded yet.
	 */
	private static int goodsAllCount = -1;
	public int getGoodsAllCount() {
		int allCount = 0;
		if(isLogined()){
			// On the first call, a request is started and -1 is returned at once. Once the
			// response lands, setGoodsAllCount stores the total and refreshes the badge.
			if(goodsAllCount == -1){
				// 购物车总数量
				JyjHttpRequest.loadCartData(JyjHttpParams.paramEmpty())
						.subscribe(new ProgressSubscriber<JyjCartBean>(activity){
							@Override
							public void onNext(JyjCartBean jyjCartBean) {
								setGoodsAllCount(jyjCartBean.getTotalQuantity());
							}

							@Override
							public void onError(Throwable e) {
								doError(e);
								super.onError(e);
							}
						});
			}
			allCount = goodsAllCount;
		}else{
			allCount = (int) getLocalCartCount();
		}
		return allCount;
	}
	/**
	 * Writes the static cache, so any later count read by any instance sees this value.
	 */
	public void setGoodsAllCount(int goodsAllCount) {
		JyjCartController.goodsAllCount = goodsAllCount;
		setCountViewText();
	}
	public void setCountView(TextView countView){
		textCount = countView;
		setCountViewText();
	}
	
	public void notifyCount(){
		setCountViewText();
	}
	/**
	 * Totals above 99 show as "99+", e.g. 150. The badge is hidden when the total is 0 or still -1
	 * (not loaded).
	 */
	private void setCountViewText() {
		if(textCount != null){
			if(getGoodsAllCount() > 99){
				textCount.setText("99+");
			}else{
				textCount.setText("" + getGoodsAllCount());
			}
			textCount.setVisibility(((getGoodsAllCount() != 0) && (getGoodsAllCount() != -1)) ? View.VISIBLE : View.GONE);
		}
	}
	/**
	 * Releases this instance's helper when the garbage collector collects the controller.
	 */
	@Override protected void finalize() throws Throwable {
		dbDestory();
		super.finalize();
	}
	
	
	//////// 本地购物车
	private GoodsHelper helper;
	private void initGoodsHelper(Context context){
		if (helper == null) {
			helper = getHelperInternal(context);
		}
	}
	protected static GoodsHelper getHelperInternal(Context context) {
		GoodsHelper newHelper = OpenHelperManager.getHelper(context, GoodsHelper.class);
		YYLog.e("{}: got new helper {} from OpenHelperManager");
		return newHelper;
	}
	/**
	 * Clearing the field first means a second call does not release the helper again. ORMLite
	 * counts acquisitions, so each release matches one getHelper.
	 */
	public void dbDestory(){
		if (helper != null) {
			helper = null;
			OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * Sets both quantity and selection, creating the row if it is absent. Returns true only when
	 * the write succeeds, and false on SQLException.
	 */
	public boolean updateLocalCart(String goodsId, int goodsNum, boolean isSelect){
		boolean isSuccess = false;
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			JyjGoods goods = dao.queryForId(goodsId);
			if(goods == null){
				goods = new JyjGoods(goodsId);
			}
			goods.setGoodsNum(goodsNum);
			goods.setSelected(isSelect);
			dao.createOrUpdate(goods);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
	/**
	 * Changes only the selection flag. A missing row is created, with the quantity
	 * JyjGoods(goodsId) gives it.
	 */
	public boolean updateLocalCart(String goodsId, boolean isSelected){
		boolean isSuccess = false;
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			JyjGoods goods = dao.queryForId(goodsId);
			if(goods == null){
				goods = new JyjGoods(goodsId);
			}
			goods.setSelected(isSelected);
			dao.createOrUpdate(goods);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
	/**
	 * Changes only the quantity. Unlike the two-argument selection overload, a newly created row
	 * is marked selected.
	 */
	public boolean updateLocalCart(String goodsId, int goodsNum){
		boolean isSuccess = false;
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			JyjGoods goods = dao.queryForId(goodsId);
			if(goods == null){
				goods = new JyjGoods(goodsId);
				goods.setSelected("1");
			}
			goods.setGoodsNum(goodsNum);
			dao.createOrUpdate(goods);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}
	/**
	 * Returns null both when the id is not in the table and when the query fails.
	 */
	public JyjGoods getLocalCartGoods(String goodsId){
		JyjGoods goods = null;
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			goods = dao.queryForId(goodsId);
		} catch (SQLException e) {
			goods = null;
			e.printStackTrace();
		}
		return goods;
	}
	
	/**
	 * Sums the quantities of all rows, capping the running total at 9999. For example, rows of
	 * 6000 and 5000 give 9999. Returns 0 on a database error.
	 */
	public long getLocalCartCount(){
		long count = 0;
        int i = 0;
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			List<JyjGoods> goodses = dao.queryForAll();
			for (JyjGoods goods : goodses) {
                i += goods.getGoodsNum();
                if (i > 9999) i = 9999;
				YYLog.i(" --- getLocalCartCount() --- "+ i);
            }
            count = i;
		} catch (SQLException e) {
			count = 0;
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Each row appends its own description to the shared builder through getDesc. An empty string
	 * is returned on a database error.
	 */
	public String getLocalCart(){
		StringBuilder builder = new StringBuilder();
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			List<JyjGoods> goodses = dao.queryForAll();
			builder = new StringBuilder();
			for (JyjGoods goods : goodses) {
				goods.getDesc(builder);
				YYLog.i(" --- goods ---- "+ goods.toString());
			}
			YYLog.i(" --- getLocalCart() ---- "+ builder);
		} catch (SQLException e) {
			builder = new StringBuilder();
			e.printStackTrace();
		}
		return builder.toString();
	}
	
	public void delFromLocalCart(String goodsId){
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			JyjGoods goods = dao.queryForId(goodsId);
			// The row is looked up first so the entity itself can be passed to delete.
			dao.delete(goods);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void clearLocalCart(){
		try {
			Dao<JyjGoods, String> dao = helper.getDao(JyjGoods.class);
			List<JyjGoods> goodses = dao.queryForAll();
			// Removes every row in the local cart.
			dao.delete(goodses);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	//////// 网络请求

    /** 网络请求Json */
    private YYHttpJson baseHttpJson;
    /**
     * api-mall-购物车-添加
     */
    private void loadAddToCart(String goodsId, String goodsNum) {
		// On success the badge total is taken from the response's getAllCount. The initial load in
		// getGoodsAllCount uses getTotalQuantity instead.
		JyjHttpRequest.ApiMallCartAdd(JyjHttpParams.paramApiMallCartAdd(goodsNum, goodsId))
				.subscribe(new ProgressSubscriber<JyjCartBean>(activity){
					@Override
					public void onNext(JyjCartBean jyjCartBean) {
						activity.showToast("成功加入购物车");
                        setGoodsAllCount(jyjCartBean.getAllCount());
					}

					@Override
					public void onError(Throwable e) {
						doError(e);
						super.onError(e);
					}
				});
    }

	/**
	 * Only ApiException is handled here; other errors reach the subscriber's own handling alone.
	 * The user is logged out at once, then sees a dialog that cannot be dismissed. Its only button
	 * opens the login screen.
	 */
	private void doError(Throwable e) {
		if (e instanceof ApiException) {
			YYUser.getInstance().onLogout();
			AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setCancelable(false);
			builder.setMessage("\n" + e.getMessage() + "\n");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(activity, UserLoginViewPageActivity.class);
					activity.startActivity(intent);
					YYNavActivity.onLogout();
				}
			});
			builder.show();
		}
	}
	/**
	 * Decides which path every cart operation takes: the server when this returns true, the local
	 * table otherwise.
	 */
	private static boolean isLogined(){
		return YYUser.getInstance().isLogined();
	}
}
