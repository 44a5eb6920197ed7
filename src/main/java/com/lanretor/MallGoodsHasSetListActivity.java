/*
 * Lists the bundled sets a product belongs to. From it the user can expand a set to see its goods,
 * open one item's detail page, or add the whole set to the cart. onCreate reads the goods id,
 * builds the view and sends one GET request; responseJsonSuccess stores the returned set array in
 * arrayData and refreshes ProjectAdapter. Each set row nests a FilterAdapter (a thumbnail strip
 * shown while collapsed) and a GoodsAdapter (the item list shown while expanded), both over the
 * same goodslist array. Expansion is kept as an open boolean written into each set's JSON object:
 * onClick flips or sets it, and getView reads it back.
 */
package com.lanretor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 商品是否有套装
 */
public class MallGoodsHasSetListActivity extends YYNavActivity{

    /**
     * Set array from the last successful response, null until then. ProjectAdapter reads it
     * directly and onClick indexes into it by set position, so it is the shared model behind every
     * row.
     */
    private JSONArray arrayData;
    /**
     * Cart controller obtained with this activity during field initialisation; onClick uses it
     * only for the add-to-cart action.
     */
    private final MallController cart = MallController.getInstances(this);
    @InjectView(R.id.textview_title)
    TextView textViewTitle;
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.button_left)
    Button leftButton;
    @InjectView(R.id.button_cart)
    ImageView buttonCart;
    @InjectView(R.id.iv_more)
    ImageView buttonMore;
    @InjectView(R.id.textview_msg_num)
    TextView textCartCount;
    private ProjectAdapter adapterProject;

    /**
     * start and onCreate must use this same key for the goods id to arrive.
     */
    public static class Extra {
        public static final String kIn_GoodsId = "goodsId";
    }
    /**
     * Request code passed to sendGET. responseJsonSuccess does not inspect it, since this screen
     * sends only this one request.
     */
    private static final int kHttp_list = 0;

    /**
     * kResponse_goodsSetList names the top-level array in the response data; each of its elements
     * carries the per-set keys below.
     */
    private static final String kResponse_goodsSetList = "goodsSetList";
    private static final String kResponse_goodsSetId = "goodsSetId";

    private static final String kResponse_discount = "discount";
    private static final String kResponse_onSale = "onSale";
    private static final String kResponse_promotionId = "promotionId";
    /**
     * Written by this class into each set object as its expanded flag. Every read uses optBoolean
     * with false, so a set without the key renders collapsed.
     */
    private static final String kResponse_open = "open";
    private static final String kResponse_goodsSetPrice = "goodsSetPrice";
    private static final String kResponse_originalPrice = "originalPrice";
    private static final String kResponse_goodsInfo = "goodsInfo";
    private static final String kResponse_imagePath = "imagePath";
    private static final String kResponse_goodslist = "goodslist";
    private static final String kResponse_goodsId = "goodsId";


    /**
     * Launches the screen for one product; an empty or null goodsId makes onCreate finish at once.
     */
    public static void start(Activity context, String goodsId){
        Intent intent = new Intent(context, MallGoodsHasSetListActivity.class);
        intent.putExtra(Extra.kIn_GoodsId, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String goodsId = getIntent().getStringExtra(Extra.kIn_GoodsId);

        // Finishing before navAddContentView means initView and the request never run, so no bound
        // view is touched for an invalid launch.
        if (TextUtils.isEmpty(goodsId)) {
            finish();
            return;
        }

        // The layout must be in place before initView, which dereferences the bound view fields.
        navAddContentView(R.layout.mall_goods_has_set_page);
        initView();
        loadGoodsSetList( goodsId);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each handled view carries its model in its tag, set during binding. Set headers, scroll
     * areas and add buttons hold the set JSONObject, thumbnails hold the set index, and goods
     * items hold the goods JSONObject.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        JSONObject jsonData = null;
        switch (v.getId()) {
            // Toggles the set between expanded and collapsed. The flag lives in the shared
            // arrayData object, so notifyDataSetChanged redraws the row in its new state.
            case R.id.layout_header:
                jsonData = (JSONObject) v.getTag();
                YYLog.i("layout_header");
                Boolean open = jsonData.optBoolean(kResponse_open, false);
                jsonData.put(kResponse_open,!open);
                adapterProject.notifyDataSetChanged();
                break;
            case R.id.button_left:
                finish();
                break;
            // Adds the whole set with the quantity fixed at one, using the set id and promotion id
            // from the row's JSON.
            case R.id.textView_add_cart:
                jsonData = (JSONObject) v.getTag();
                String goodsSetId = jsonData.stringForKey(kResponse_goodsSetId);
                String promotionId = jsonData.stringForKey(kResponse_promotionId);
                String goodsNum = "1";
                cart.addToCart(goodsSetId, goodsNum, promotionId);
                break;
            // Toggles open the same way as the header. This area is visible only while collapsed,
            // so in practice it expands the set.
            case R.id.frameLayout_scrollview_close:
                jsonData = (JSONObject) v.getTag();
                YYLog.i("frameLayout_scrollview_close");
                boolean open_1 = jsonData.optBoolean(kResponse_open, false);
                jsonData.put(kResponse_open, !open_1);
                adapterProject.notifyDataSetChanged();
                break;
            // The tag is the section index stored by FilterAdapter, e.g. 2 for the third set, so
            // arrayData.get(2) is marked open. Unlike the header, this only expands and never
            // collapses.
            case R.id.frameLayout_imageView:
                YYLog.i(" --- frameLayout_imageView --- " + v.getTag());
                int iCount = (int) v.getTag();
                JSONObject jsonOpen_1 = (JSONObject) arrayData.get(iCount);
                jsonOpen_1.put(kResponse_open, true);
                adapterProject.notifyDataSetChanged();

                break;
            // An item inside an expanded set opens that item's detail screen with its goodsId.
            case R.id.linearLayout_goods_item:
                YYLog.i(" --- linearLayout_goods_item --- " + v.getTag());
                jsonData = (JSONObject) v.getTag();
                String goodsId = jsonData.stringForKey(kResponse_goodsId);

                Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }

    }

    /**
     * The result arrives later in responseJsonSuccess, with what equal to kHttp_list.
     */
    private void loadGoodsSetList(String goodsId) {
        YYURL url = URLApi.urlB2cMobileGoodsGetThisGoodsSet(goodsId);
        baseHttpJson.sendGET(url, kHttp_list);
    }


    /**
     * Hides the shared navigation bar and the more icon and uses the layout's own title bar
     * instead. The adapter starts empty because arrayData is still null.
     */
    private void initView() {
        showNavBar(false);
        textViewTitle.setText("选择套装");

        buttonMore.setVisibility(View.GONE);
        adapterProject = new ProjectAdapter();
        listView.setAdapter(adapterProject);
        leftButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the cart button's space in the title bar.
        buttonCart.setVisibility(View.INVISIBLE);
    }

    /**
     * On failure only the status message is shown and any earlier arrayData stays. On success the
     * array is replaced wholesale, which drops any open flags set before.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int what) {
        if (!response.isSuccess()) {
            baseShowDialog(response.statusMsg);
        }else {
            arrayData = response.data.arrayForKey(kResponse_goodsSetList);
            adapterProject.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }


    /**
     * One row per set. Each row is rebound from its set JSON on every getView, so recycled views
     * pick up the current set's texts, tags and nested adapters.
     */
    class ProjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero until the response lands, which keeps the list empty instead of
            // touching the null array.
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the goods of one set; both nested adapters of a row are built over the JSONArray
         * returned here.
         */
        private JSONArray getCellArray(int section) {
            JSONObject jsonData = arrayData.getJSONObject(section);
            JSONArray array = jsonData.arrayForKey(kResponse_goodslist);
            return array;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflated views get the header click listener once. The tag that listener relies on
            // is refreshed on every bind below.
            if (view == null) {
                view = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_goods_set_cell_page, null, "");
                view.findViewById(R.id.layout_header)
                        .setOnClickListener(getContext());

            }
            JSONObject jsonSet = (JSONObject) getItem(position);
            TextView viewName = (TextView) view.findViewById(R.id.textView_goods_set_name);
            TextView viewPrice = (TextView) view.findViewById(R.id.textView_goods_set_price);
            ImageView imageViewiewright = (ImageView) view.findViewById(R.id.imageview_goods_set_all);
            View viewGoodsHeader = view.findViewById(R.id.layout_header);
            viewGoodsHeader.setTag( jsonSet);
            View viewGoodsOpen = view.findViewById(R.id.layout_goods_open);
            TextView viewSmallPrice = (TextView) view.findViewById(R.id.textView_goods_set_small_price);
            TextView viewSavePrice = (TextView) view.findViewById(R.id.textView_goods_set_save_price);
            TextView viewAddCart= (TextView) view.findViewById(R.id.textView_add_cart);
            TextView viewBigPrice = (TextView) view.findViewById(R.id.textView_goods_set_big_price);
            AdapterLayout horizontalListView = (AdapterLayout) view.findViewById(R.id.listview_close);
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView_close);
            View viewScroll = view.findViewById(R.id.frameLayout_scrollview_close);
            AdapterLayout listViewGoods = (AdapterLayout) view.findViewById(R.id.listview_goods_list);
            String strSetPricr = jsonSet.stringForKey(kResponse_goodsSetPrice);
            String strOriginalPricr = jsonSet.stringForKey(kResponse_originalPrice);
            String strDiscount = jsonSet.stringForKey(kResponse_discount);
            Boolean bool = jsonSet.optBoolean(kResponse_open, false);

            // Sets are numbered from one, so position 0 is labelled with suffix 1.
            viewName.setText("套装" + (position + 1));
            viewPrice.setText( "　￥" + strSetPricr);
            viewBigPrice.setText("原价：￥" + strOriginalPricr);
            // ORs in strike-through so the original price reads as crossed out; other paint flags
            // are kept.
            viewBigPrice.getPaint().setFlags(viewBigPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewSmallPrice.setText(" ￥" + strSetPricr);
            viewSavePrice.setText("立省￥" + strDiscount);
            // Only an onSale value of exactly "1" shows the add-to-cart button; any other value or
            // a missing key hides it.
            boolean isOnSale = "1".equals(jsonSet.stringForKey(kResponse_onSale));
            viewAddCart.setVisibility(isOnSale? View.VISIBLE:View.GONE);
            //当原价等于优惠价时不显示下面的文字
            viewBigPrice.setVisibility(strOriginalPricr.equals(strSetPricr)? View.GONE : View.VISIBLE);
            // The prices are compared as strings, so "99" against "99" hides both labels, while
            // "99.00" against "99" shows them.
            viewSavePrice.setVisibility(strOriginalPricr.equals(strSetPricr)? View.GONE : View.VISIBLE);
            // Listener and tag are set on each bind, so a recycled row adds the set it currently
            // shows.
            viewAddCart.setOnClickListener(getContext());
            viewAddCart.setTag(jsonSet);
            // A fresh nested adapter is built on each bind. The position passed in becomes each
            // thumbnail's tag, so onClick can find this set in arrayData.
            FilterAdapter adapterFilter = new FilterAdapter(getCellArray(position), position);
            horizontalListView.setAdapter(adapterFilter);
            horizontalListView.setTag(jsonSet);
            adapterFilter.notifyDataSetChanged();
            viewScroll.setTag(jsonSet);
            viewScroll.setOnClickListener(getContext());

            // Built over the same goodslist array as the thumbnail strip, so the expanded list and
            // the collapsed strip always show the same goods.
            GoodsAdapter adapterGoods = new GoodsAdapter(getCellArray(position));
            listViewGoods.setAdapter(adapterGoods);
            listViewGoods.setTag(jsonSet);
            adapterGoods.notifyDataSetChanged();


            // When expanded, the goods list shows and the thumbnail strip and its tap area hide.
            // The header price becomes INVISIBLE so it keeps its width, and the arrow image takes
            // the selected state.
            viewGoodsOpen.setVisibility(bool ? View.VISIBLE : View.GONE);
            viewPrice.setVisibility(bool ? View.INVISIBLE : View.VISIBLE);
            horizontalListView.setVisibility(bool ? View.GONE : View.VISIBLE);
            horizontalScrollView.setVisibility(bool ? View.GONE : View.VISIBLE);
            viewScroll.setVisibility(bool ? View.GONE : View.VISIBLE);
            imageViewiewright.setSelected(bool);
            return view;
        }

    }

    /**
     * Thumbnail strip shown for a collapsed set.
     */
    class FilterAdapter extends BaseAdapter{
        final JSONArray arrayList;
        /**
         * Index of the owning set in arrayData, not a count; onClick reads it as the tag of
         * frameLayout_imageView.
         */
        final int intCount;
        FilterAdapter(JSONArray array, int count) {
            arrayList = array;
            intCount = count;
        }

        @Override
        public int getCount() {
            return  arrayList.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.mall_goods_set_hlist_item, null);
            }
            LinearLayout viewGoods = (LinearLayout) view.findViewById(R.id.frameLayout_imageView);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewGoods.getLayoutParams();
            // 30 pixels of right margin separate adjacent thumbnails; the margin is applied on
            // every bind, including recycled views.
            params.setMargins(0, 0, 30, 0);
            viewGoods.setLayoutParams(params);
            ImageView imageView = (ImageView)view.findViewById(R.id.imageView_goods_logo);
            JSONObject jsonItem = (JSONObject) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            String strImagePath = jsonItem.stringForKey(kResponse_imagePath);

            // A failed image load shows image_default instead.
            Glide.with(MallGoodsHasSetListActivity.this).load(strImagePath)
                    .error(R.drawable.image_default)
                    .into(imageView);


            // The set index rather than the item is the tag, so tapping any thumbnail expands the
            // whole set.
            viewGoods.setTag(intCount);
            viewGoods.setOnClickListener(MallGoodsHasSetListActivity.this);
            return view;
        }
    }
    /**
     * Item list shown inside an expanded set; each item's tag is its goods JSON, which the
     * detail-page click reads.
     */
    class GoodsAdapter extends BaseAdapter{
        final JSONArray arrayGoodsList;
        GoodsAdapter(JSONArray array) {
            arrayGoodsList = array;
        }

        @Override
        public int getCount() {
            return arrayGoodsList.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(getContext(), R.layout.mall_goods_set_open_item, null);
                // The listener is attached once per inflated view; the tag it reads is replaced at
                // the end of every getView.
                view.findViewById(R.id.linearLayout_goods_item).setOnClickListener(MallGoodsHasSetListActivity.this);
            }
            View viewItem = view.findViewById(R.id.linearLayout_goods_item);
            ImageView imageViewGoods = (ImageView) view.findViewById(R.id.imageview_goods);
            TextView textViewInfo = (TextView) view.findViewById(R.id.textView_info);
            JSONObject json = (JSONObject) getItem(position);
            String strImagePath = json.stringForKey(kResponse_imagePath);
            String strGoodsInfo = json.stringForKey(kResponse_goodsInfo);

            Glide.with(MallGoodsHasSetListActivity.this).load(strImagePath)
                    .error(R.drawable.image_default)
                    .into(imageViewGoods);
            textViewInfo.setText(strGoodsInfo);

            viewItem.setTag(json);
            return view;
        }
    }
}
