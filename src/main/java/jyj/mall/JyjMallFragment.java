/*
 * Shows the mall home page in a pull-to-refresh web view whose view tree is built once in onCreate
 * and handed out again by each onCreateView. MallViewClient reports the page's load states back
 * through changeState, which ends the refresh spinner. It also routes jyjautozi links to the three
 * listeners registered here, which open a category list, open a goods detail or add to the cart.
 * The navigation bar opens search or the scanner, or finishes the activity, and a scan result is
 * forwarded to the goods list.
 */
package jyj.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ScanActivity;
import com.obdator.commonwidget.ScrollWebView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.common.fragment.YYBaseFragment;
import com.common.util.HttpUtil;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.net.subscribers.ProgressSubscriber;
import com.nineoldandroids.view.ViewHelper;
import com.utils.BaseLog;

import java.util.Map;

import jyj.cart.beans.JyjCartBean;
import jyj.goods.info.JyjGoodsInfoAcrivity;
import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.home.search.JyjSearchActivity;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

public class JyjMallFragment extends YYBaseFragment implements MallViewClient.onChangeState {

	@InjectView(R.id.yy_navigation_bar)
	View viewTitleBar;
	@InjectView(R.id.yy_navigation_bar_title)
	TextView mTvTitle;
	@InjectView(R.id.yy_navigation_bar_left_button)
	Button bt_left;
	@InjectView(R.id.webView)
	PullToRefreshWebView pull_webView;
	@InjectView(R.id.yy_navigation_bar_text)
	TextView textTitle;
	@InjectView(R.id.iv_left)
	ImageView mIvLeft;
	@InjectView(R.id.spinner_layout)
	View spinnerLyout;
	@InjectView(R.id.yy_navigation_bar_shadow)
	View viewTitleBarShadow;
	/**
	 * Inflated once in onCreate and returned by every onCreateView call, so the loaded page
	 * survives when the fragment's view is recreated.
	 */
	private View viewContent;
	private ScrollWebView webview;
	private WebSettings webSettings;
	private MallViewClient client;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initWebView, which uses the webview field that initView takes from
		// pull_webView.
		initView();
		initWebView();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the same viewContent is reused, it may still be attached to an earlier
		// container. It is detached first, since a view with a parent cannot be added to another
		// one.
		ViewGroup group = (ViewGroup) viewContent.getParent();
		if (group != null) {
			group.removeView(viewContent);
		}
		return viewContent;
	}

	private void initView() {
		viewContent = View.inflate(getActivity(), R.layout.jyj_mall_fragment, null);
		ButterKnife.inject(this, viewContent);
		// These are the three views whose ids onClick switches on.
		setOnclickListener(this,mIvLeft,bt_left,spinnerLyout);
		mTvTitle.setText("积压件商城");
		webview = pull_webView.getRefreshableView();
		// Only a pull from the top triggers a refresh, which is why onPullUpToRefresh is left
		// empty.
		pull_webView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pull_webView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollWebView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollWebView> refreshView) {
				// The title bar is hidden while the index page reloads, and the RESET pull state
				// shows it again.
				viewTitleBar.setVisibility(View.GONE);
				webview.loadUrl(HttpConsts.getJyjServer()+"api/mall/goods/gotoIndex");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollWebView> refreshView) {}
		});
		// Hides the title bar as soon as a pull starts and shows it again on RESET.
		// RELEASE_TO_REFRESH leaves it as it is.
		pull_webView.setOnPullEventListener((refreshView,state,direction) -> {
			if(state == PullToRefreshBase.State.PULL_TO_REFRESH){
				viewTitleBar.setVisibility(View.GONE);
			}else if(state == PullToRefreshBase.State.RELEASE_TO_REFRESH){
			}else if(state == PullToRefreshBase.State.RESET){
				viewTitleBar.setVisibility(View.VISIBLE);
			}
		});

	}

	private void initWebView() {
		webview.setFocusable(true);
		webSettings = webview.getSettings();
		// JavaScript is enabled here and again by MallViewClient after each page finishes.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webViewScroolChangeListener();
		BaseLog.i("积压件商城首页地址------>" + HttpConsts.getJyjServer() + "api/mall/goods/gotoIndex");
		webview.loadUrl(HttpConsts.getJyjServer()+"api/mall/goods/gotoIndex");
		client = new MallViewClient(this);
		// Listeners are keyed by their host (category, goodsDetail, addCart). A later listener
		// with the same host would replace an earlier one.
		client.addOnJyjObdatorUrlClickListener(new OnHotSellClickListener());
		client.addOnJyjObdatorUrlClickListener(new OnGoodsInfoClickListener());
		client.addOnJyjObdatorUrlClickListener(new OnAddCartClickListener());
		webview.setWebViewClient(client);
	}

	@Override
	public void changeState(int state) {
		webview.setVisibility(View.VISIBLE);
		if(state == MallViewClient.ok){
			pull_webView.onRefreshComplete();
		}
	}

	/**
	 * Returns true when the network is available, and shows a toast only when it is not. Every
	 * listener proceeds only on true.
	 */
	private boolean netError() {
		if(!HttpUtil.isNetworkAvailable(getActivity())){
			showToast("网络连接错误，请稍后重试");
		}
		return HttpUtil.isNetworkAvailable(getActivity());
	}

	private class OnHotSellClickListener implements MallViewClient.OnJyjObdatorUrlClickListener {
		public final String[] urlKeys = new String[]{ "type", "directType", "categoryId", "name" };

		@Override
		public String getHost() {
			return "category";
		}

		@Override
		public String[] getKeys() {
			return urlKeys;
		}

		@Override
		public void onUrlClick(String path, Map<String, String> values) {
			if(netError()){
				String type = values.get("type");
				String name = values.get("name");
				String directType = values.get("directType");
				String categoryId = values.get("categoryId");
				FilterBean datas = new FilterBean();
				// Only directType "1" leads anywhere; any other value, including null, does
				// nothing. For example, directType=1&categoryId=5&name=X opens the goods list with
				// drawerType "category", categoryId "5" and categoryName "X".
				if("1".equals(directType)){//分类
					datas.drawerType = "category";
					datas.categoryId = categoryId;
					datas.categoryName = name;
					JyjGoodsListActivity.start(getActivity(), datas);
				}
			}
		}
	}

	private class OnGoodsInfoClickListener implements MallViewClient.OnJyjObdatorUrlClickListener {
		public final String[] urlKeys = new String[]{"id"};

		@Override
		public String getHost() {
			return "goodsDetail";
		}

		@Override
		public String[] getKeys() {
			return urlKeys;
		}

		@Override
		public void onUrlClick(String path, Map<String, String> values) {
			if(netError()){
				// The id is passed as it came from the link, so a link without an id passes null.
				JyjGoodsInfoAcrivity.start(getActivity(), values.get("id"));
			}
		}
	}

	private class OnAddCartClickListener implements MallViewClient.OnJyjObdatorUrlClickListener {
		public final String[] urlKeys = new String[]{"id"};

		@Override
		public String getHost() {
			return "addCart";
		}

		@Override
		public String[] getKeys() {
			return urlKeys;
		}

		@Override
		public void onUrlClick(String path, Map<String, String> values) {
			if(netError()){
				// The first argument is the constant "1" and the second is the link's id. The
				// success toast appears only when onNext receives a bean.
				JyjHttpRequest.ApiMallCartAdd(JyjHttpParams.paramApiMallCartAdd("1", values.get("id")))
					.subscribe(new ProgressSubscriber<JyjCartBean>(getActivity()) {
						@Override
						public void onNext(final JyjCartBean bean) {
							showToast("成功加入购物车");
						}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yy_navigation_bar_left_button:
				getActivity().finish();
				break;
			case R.id.spinner_layout:
				startActivity(JyjSearchActivity.class);
				break;
			case R.id.iv_left:
				Intent i = new Intent(getActivity(), ScanActivity.class);
				// Request code 1000 is the one onActivityResult checks to recognise a returning
				// scan.
				startActivityForResult(i,1000);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner's scan_type extra becomes the key under which scan_result is passed on. For
		// example, type "vin" and result "ABC" put the extra vin=ABC into the goods list intent.
		if(resultCode==Activity.RESULT_OK&&requestCode==1000){
			String str_type = data.getStringExtra("scan_type");
			String str_result = data.getStringExtra("scan_result");
			Intent intent = new Intent(getActivity(),JyjGoodsListActivity.class);
			intent.putExtra(str_type, str_result);
			startActivity(intent);
		}
	}

	private void webViewScroolChangeListener() {
		webview.setOnCustomScroolChangeListener((l,t,oldl,oldt) -> {
			// The shadow's alpha follows the scroll offset divided by 255 and is capped at 1. For
			// example, scrollY 51 gives 0.2, and scrollY 300 gives 1.
			if(webview.getScrollY()>255){
				ViewHelper.setAlpha(viewTitleBarShadow, 1);
			}else{
				ViewHelper.setAlpha(viewTitleBarShadow, webview.getScrollY()/255f);
			}
		});
	}
}
