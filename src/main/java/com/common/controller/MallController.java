/*
 * Runs the shopping cart for one screen. When the user is logged in, additions go to the server,
 * and every successful response carries the cart total back. When logged out, items are stored in
 * a local ORMLite table of Goods rows keyed by goods id. A static goodsAllCount caches the server
 * total, holding -1 until it is loaded. setCountViewText shows either that total or the local sum
 * in a badge TextView. One HTTP delegate shows and hides the activity's loading state and handles
 * token expiry. The fly-to-cart animation needs initAnimImageView to be called before addToCart is
 * called with views.
 */
package com.common.controller;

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
import com.common.ormlite.domain.Goods;
import com.common.util.URLApi;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ln.mall.R;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.YYHttpJson;
import com.yy.common.http.YYHttpJsonDelegate;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallController {

    /**
     * The key in the response data from which every successful cart response reads the new cart
     * total.
     */
    public static final String kResponse_goodsAllCount = "goodsAllCount";
    public static final String key_localCart = "localCart";
    /**
     * This is static, so all controller instances share it; -1 means the server total has not
     * arrived yet.
     */
    private static int goodsAllCount = -1;
    /**
     * Both maps are keyed by promotion type code. Codes "0" to "6" share the yellow background and
     * each has its own label, while "-1" and "" get the plain background and an empty label.
     */
    private static final Map<String, Integer> mapTypeBg = new HashMap<>();
    private static final Map<String, String> mapTypeName = new HashMap<>();
    int height;
    int width;

    static {
        mapTypeBg.put("0", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("1", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("2", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("3", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("4", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("5", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("6", R.drawable.rect_radius_p2_yellow);
        mapTypeBg.put("-1", R.drawable.rect_radius_p0);
        mapTypeBg.put("", R.drawable.rect_radius_p0);
        mapTypeName.put("0", "特价");
        mapTypeName.put("1", "满减");
        mapTypeName.put("2", "赠品");
        mapTypeName.put("3", "赠券");
        mapTypeName.put("4", "送券");
        mapTypeName.put("5", "换购");
        mapTypeName.put("6", "打折");
        mapTypeName.put("-1", "");
        mapTypeName.put("", "");
    }

    /**
     * An unknown code falls back to the yellow background. For example, "7" gives the yellow
     * drawable, while "-1" gives the plain one.
     */
    public static int getPromotionTypeBack(String type) {
        Integer id = mapTypeBg.get(type);
        if (id == null) {
            return R.drawable.rect_radius_p2_yellow;
        }
        return id;
    }

    /**
     * An unknown code gives "" rather than null, so callers can set the text directly.
     */
    public static String getPromotionTypeName(String type) {
        String typeName = mapTypeName.get(type);
        if (typeName == null) {
            typeName = "";
        }
        return typeName;
    }

    private final YYNavActivity activity;
    private YYHttpJson baseHttpJson;

    /**
     * A new controller is built on every call, so the badge view and the animation view are per
     * instance; only the static count and the maps are shared.
     */
    public static MallController getInstances(YYNavActivity activity) {
        return new MallController(activity);
    }

    private MallController(YYNavActivity activity) {
        this.activity = activity;
        // httpDelegate is already assigned here, because instance field initializers run before
        // the constructor body, whatever their textual order.
        baseHttpJson = new YYHttpJson(activity, httpDelegate);
        // The helper is obtained with the application context rather than with the activity.
        initGoodsHelper(YYApplication.getAppContext());
    }

    /**
     * Request tags used through this delegate are 0 for a normal add to cart, 1 for a special add,
     * and 2 for fetching the cart total.
     */
    private YYHttpJsonDelegate httpDelegate = new YYHttpJsonDelegate() {

        @Override
        public void responseJsonStart(int tag) {
            activity.showLoading();
        }

        @Override
        public void _responseJsonSuccess(YYResponse response, int tag) {
            activity.hideLoading();
            // On an expired token the user is logged out and a non-cancelable dialog is shown; its
            // only button opens the login screen. The response is not processed further, so the
            // cart count stays unchanged.
            if (response.isTokenInvalid()) {
                YYUser.getInstance().onLogout();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage("\n" + response.statusMsg + "\n");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, UserLoginViewPageActivity.class);
                        activity.startActivity(intent);
                        YYNavActivity.onLogout();
                    }
                });
                builder.show();
            } else {
                responseJsonSuccess(response, tag);
            }
        }

        public void responseJsonSuccess(YYResponse response, int tag) {
            // A failed status shows statusMsg in a dialog. A success for any tag updates the
            // shared count, but only tag 0 also shows the added-to-cart toast.
            if (!response.isSuccess()) {
                activity.baseShowDialog(response.statusMsg);
            } else {
                if (tag == 0) {
                    activity.showToast("成功加入购物车");
                }
                // A missing field gives 0, which hides the badge.
                int count = response.data.getInt(kResponse_goodsAllCount, 0);
                setGoodsAllCount(count);
            }
        }

        @Override
        public void responseJsonFinished(int tag) {

        }

        // On failure only the loading state is cleared. If the count is still -1, the next
        // getGoodsAllCount call requests it again.
        @Override
        public void responseJsonFail(String httpResult, int tag) {
            activity.hideLoading();
        }
    };

    // ~~~~~~ 加入购物车动画 Begin ~~~~~
    private TextView animImage;// 播放动画的View

    /**
     * 动画开始前必须被调用一次，本质是设置动画起始位置
     */
    public void initAnimImageView(Activity context) {
        // The view is inflated without a parent, so its layout params are set explicitly below.
        this.animImage = (TextView) View
                .inflate(context, R.layout.translate_animation_cart_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animImage.setLayoutParams(params);
        // It stays hidden until the translate animation starts.
        animImage.setVisibility(View.INVISIBLE);
        // 将动画图片 添加到 Activity最上层的装饰DecorView 的布局中
        ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
        // Adding the view to the decor view lets it move over the whole window, above the
        // activity's content.
        decorView.addView(this.animImage);

        // The top of the visible display frame is stored as the status bar height.
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;

    }

    // 加入购物车，显示动画
    private void startAnim(final View fromView, final View toView) {

        // Both positions are in window coordinates, and the translation uses them as absolute
        // pixels. For example, from (100, 800) to (900, 80) moves the floating view from the
        // source to the badge.
        int[] start_location = new int[2];
        int[] end_location = new int[2];
        fromView.getLocationInWindow(start_location);
        toView.getLocationInWindow(end_location);

        // 计算位移
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, start_location[0],
                Animation.ABSOLUTE, end_location[0],
                Animation.ABSOLUTE, start_location[1],
                Animation.ABSOLUTE, end_location[1]);

        translateAnimation.setDuration(1000);// 动画时间
        translateAnimation.setFillAfter(false);
        // 动画监听事件
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                animImage.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {

                animImage.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fromView shrinks to half size over 500 ms, pivoting on its top-left corner. When that
        // ends, fromView is hidden and the 1000 ms translation of animImage starts, so the whole
        // effect takes about 1.5 s.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(false);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                fromView.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {

                fromView.setVisibility(View.INVISIBLE);
                animImage.startAnimation(translateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fromView.startAnimation(scaleAnimation);

    }

    //角标控件
    private TextView textCount;
    private int statusBarHeight;

    /**
     * Same as the three-argument addToCart, with no animation, so initAnimImageView is not needed.
     */
    public void addToCartWithNoAnim(String goodsId, String goodsNum, String promotion) {
        addToCart(goodsId, goodsNum, promotion);
    }

    /**
     * initAnimImageView must have run on this instance first, or animImage is null. Both the
     * floating view and a TextView fromView show "+" followed by the quantity, and the animation
     * starts before the request is sent.
     */
    public void addToCart(String goodsId, String goodsNum, String promotion, View fromView, View toView) {

        animImage.setText("+" + goodsNum);
        if (fromView instanceof TextView) {
            ((TextView) fromView).setText("+" + goodsNum);
        }

        startAnim(fromView, toView);

        addToCart(goodsId, goodsNum, promotion);
    }
    // ~~~~~~ 加入购物车动画 End ~~~~~

    public void addToCart(String goodsId, String goodsNum, String promotion) {
        // Logged in, the add goes to the server, and the badge updates when the response arrives.
        // Logged out, it goes to the local table and the badge is refreshed at once.
        if (isLogined()) {
            loadAddToCart(goodsId, goodsNum,promotion);
        } else {
            addToLocalCart(goodsId, goodsNum);
            notifyCount();
        }
    }

    /**
     * Nothing happens when logged out: there is no animation, no local save and no request.
     */
    public void addSpecialsToCart(String shoppingCartInfo, View fromView, View toView) {
        if (isLogined()) {
            startAnim(fromView, toView);
            loadAddSpecialToCart(shoppingCartInfo);
        }
    }

    public void addToLocalCart(String goodsId, String goodsNum) {
        try {
            // The quantity defaults to 1 when goodsNum is empty or not all digits. For example,
            // "3" gives 3 and "-2" gives 1. A digit string too large for an int throws
            // NumberFormatException, which this method does not catch.
            int num = 1;
            if (!TextUtils.isEmpty(goodsNum) && TextUtils.isDigitsOnly(goodsNum)) {
                num = Integer.parseInt(goodsNum);
            }

            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsId);
            // A new row starts selected ("1"). An existing row keeps its selection, and its
            // quantity is raised but capped at 9999; for example, 9998 + 5 gives 9999.
            if (goods == null) {
                goods = new Goods();
                goods.setGoodsId(goodsId);
                goods.setGoodsNum(num);
                goods.setSelected("1");
            } else {
                int numAll = goods.getGoodsNum() + num;
                if (numAll > 9999) {
                    numAll = 9999;
                }
                YYLog.i(" --- addToLocalCart numAll --- " + numAll);
                goods.setGoodsNum(numAll);
            }
            // The row is inserted or updated according to its goods id.
            dao.createOrUpdate(goods);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int getGoodsAllCount() {
        // Logged in, the cached total is returned, and while it is -1 a GET with tag 2 is sent, so
        // this call returns -1. The response later calls setGoodsAllCount, which refreshes the
        // badge. Logged out, the local sum is returned.
        if (isLogined()) {
            // -1 means the count has not been loaded from the server yet
            if (goodsAllCount == -1) {
                YYURL url = URLApi.urlB2cMobileShoppingcartShoppingcart("");
                baseHttpJson.sendGET(url, 2);
            }
            return goodsAllCount;
        } else {
            return (int) getLocalCartCount();
        }

    }

    /**
     * This writes the static total, so other controllers see the new value on their next refresh.
     */
    public void setGoodsAllCount(int count) {
        goodsAllCount = count;
        setCountViewText();
    }

    public void setCountView(TextView view) {
        textCount = view;
        setCountViewText();
    }

    public void notifyCount() {
        setCountViewText();
    }

    /**
     * Does nothing until setCountView has supplied a view. Totals above 99 show "99+", and a total
     * of 0 or -1 hides the badge. For example, 150 shows "99+" and stays visible.
     */
    private void setCountViewText() {
        if (textCount == null) {
            return;
        }
        if (getGoodsAllCount() > 99) {
            textCount.setText("99+");
        } else {
            textCount.setText("" + getGoodsAllCount());
        }
        if (getGoodsAllCount() != 0 && getGoodsAllCount() != -1) {
            textCount.setVisibility(View.VISIBLE);
        } else {
            textCount.setVisibility(View.GONE);
        }
    }

    // ============= database dao ===========================
    private GoodsHelper helper;

    private void initGoodsHelper(Context context) {
        // The guard keeps a controller from taking a second helper reference.
        if (helper == null) {
            helper = getHelperInternal(context);
        }
    }

    // ===========================================
    // Internals
    // ===========================================

    /**
     * Get a helper for this action.
     */
    protected static GoodsHelper getHelperInternal(Context context) {
        // OpenHelperManager keeps a usage count, so each getHelper call is expected to be paired
        // with a releaseHelper call.
        GoodsHelper newHelper = OpenHelperManager.getHelper(context, GoodsHelper.class);
        YYLog.e("{}: got new helper {} from OpenHelperManager");
        return newHelper;
    }

    /**
     * Release the helper that we are using.
     */
    public void dbDestory() {
        // helper is cleared first, so repeated calls, including the one from finalize, release
        // only once per controller.
        if (helper != null) {
            helper = null;
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Unlike addToLocalCart, this sets an absolute quantity with no 9999 cap, and it creates the
     * row if it is missing. It returns true after saving and false on SQLException.
     */
    public boolean updateLocalCart(String goodsid, int goodsNum, boolean selected) {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsid);
            if (goods == null) {
                goods = new Goods(goodsid);
            }
            goods.setGoodsNum(goodsNum);
            goods.setSelected(selected);
            dao.createOrUpdate(goods);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the selection changes; a missing row is created with whatever quantity Goods(goodsid)
     * gives it.
     */
    public boolean updateLocalCart(String goodsid, boolean selected) {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsid);
            if (goods == null) {
                goods = new Goods(goodsid);
            }
            goods.setSelected(selected);
            dao.createOrUpdate(goods);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets an absolute quantity. A row created here starts selected, matching addToLocalCart.
     */
    public boolean updateLocalCart(String goodsid, int goodsNum) {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsid);
            if (goods == null) {
                goods = new Goods(goodsid);
                goods.setSelected("1");
            }
            goods.setGoodsNum(goodsNum);
            dao.createOrUpdate(goods);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the row does not exist or the query fails.
     */
    public Goods getLocalCartGoods(String goodsid) {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsid);
            return goods;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The running sum is capped at 9999 as rows are added. For example, rows of 6000 and 5000 give
     * 9999, and an empty table or a failed query gives 0.
     */
    public long getLocalCartCount() {
        try {

            Dao<Goods, String> dao = helper.getDao(Goods.class);
            int count = 0;
            List<Goods> goodylist = dao.queryForAll();
            for (Goods goods : goodylist) {
                count = count + goods.getGoodsNum();
                if (count > 9999) {
                    count = 9999;
                }
                YYLog.i(" --- getLocalCartCount() --- " + count);
            }
            return count;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each row appends its own description to the shared builder. When the query fails, the result
     * is an empty string.
     */
    public String getLocalCart() {
        StringBuilder sb = new StringBuilder();
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            List<Goods> goodylist = dao.queryForAll();
            sb = new StringBuilder();
            for (Goods goods : goodylist) {
                goods.getDesc(sb);
                YYLog.i(" --- goods ---- " + goods.toString());
            }
            YYLog.i(" --- getLocalCart() ---- " + sb);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public void delFromLocalCart(String goodsid) {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            Goods goods = dao.queryForId(goodsid);
            dao.delete(goods);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row returned by queryForAll is deleted in one call.
     */
    public void clearLocalCart() {
        try {
            Dao<Goods, String> dao = helper.getDao(Goods.class);
            List<Goods> goodylist = dao.queryForAll();
            dao.delete(goodylist);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // ============ get api Begin =============
    private void loadAddToCart(String goodsId, String skuId, String promotion) {
        YYURL url = URLApi.urlB2cMobileShoppingcartAddGoodsToSC(goodsId, skuId, promotion);
        baseHttpJson.sendGET(url, 0);
    }

    /**
     * Tag 1 updates the count on success but shows no toast.
     */
    private void loadAddSpecialToCart(String shoppingCartInfo) {
        YYURL url = URLApi.urlB2cMobileShoppingcartAddGoodsToSCForSpecial(shoppingCartInfo);
        baseHttpJson.sendGET(url, 1);
    }

    // ============ get api End =============

    // ============ userinfo Begin =============
    private static boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    @Override
    protected void finalize() throws Throwable {
        dbDestory();
        super.finalize();
    }

}
