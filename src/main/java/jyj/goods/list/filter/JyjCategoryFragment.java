/*
 * Shows first-level part categories in an expandable list inside the goods list's right-hand
 * drawer, and loads second-level categories when a group is clicked. onCreateView injects the
 * views, copies the non-empty filter values from the host activity's "datas" FilterBean and
 * requests the first-level list. A group click requests that category's children, stores them on
 * the group's bean and expands the group. A child click writes the chosen category back into the
 * same intent extra, with drawerType "category", and closes the drawer. The adapter reads
 * categoryArrayList directly, so any change to that list has to be followed by a new adapter or a
 * notify call.
 */
package jyj.goods.list.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;

import java.util.List;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.goods.list.bean.JyjConditionBean;
import jyj.goods.list.bean.JyjSecondCategoryBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

/**
 * 配件分类筛选页面:一级分类列表,点击后加载并展开二级分类
 */

public class JyjCategoryFragment extends YYBaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private static final String kResponse_categoryList = "categoryList";//分类列表
    private static final String kResponse_id = "id";
    private static final String kResponse_imgPath = "imgPath";
    private static final String kResponse_name = "name";
    private static final String kResponse_items = "items";

    /**************************
     * UI层
     **************************/
    @InjectView(R.id.listview_maintain)
    ExpandableListView listViewMaintain;
    @InjectView(R.id.cell_order_all)
    LinearLayout viewAll;
    @InjectView(R.id.button_left)
    TextView buttonLeft;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Empty-view texts: stringEmptyNormal is shown after an empty result and stringEmptyFail after
     * a failed first-level request.
     */
    private final String stringEmptyNormal = "还没有数据!";
    private final String stringEmptyFail = "数据加载失败,点击重新加载.";
    private final String stringEmptyLoading = "数据加载中...";

    /**************************
     * 数据层
     **************************/
    private CategoryExpandableAdapter expandableAdapter;
    /**
     * First-level categories from the latest condition response; null until it arrives. Each entry
     * later carries its own second-level result in secondCategoryBeen.
     */
    private List<JyjConditionBean.CategoryListBean> categoryArrayList;
    private FilterBean datas;
    public JSONArray arrayData = new JSONArray();
    private final Bundle bundle = new Bundle();
    private Intent intent;
    /**
     * Bean and position of the latest group click, read by initSecondCategory when it builds the
     * second-level request.
     */
    private JyjConditionBean.CategoryListBean categoryListBean;
    private int latestGroupPosition;

    /**
     * Filter values copied from the activity's FilterBean; all of them except categoryId go into
     * both category requests, and each stays an empty string unless a non-empty value is found.
     */
    private String categoryId = "";
    private String categoryName = "";
    private String productType = "";
    private String carLogoId = "";
    private String carSeriesId = "";
    private String carModelId = "";
    private String areaId = "";
    private String keyWords = "";
    private String Orderby = "";
    private String vin = "";
    private String oem = "";

    /**
     * 创建实例
     */
    public static JyjCategoryFragment newInstance() {
        // The arguments bundle is attached empty; the filter is read from the host activity's
        // intent instead.
        JyjCategoryFragment fragment = new JyjCategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(Intent intentFilter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.jyj_category_page_fragment, container, false);
        // Injection has to come before the adapter and listeners are set, because the view fields
        // are null until then.
        ButterKnife.inject(this, contentView);
        //数据层
        expandableAdapter = new CategoryExpandableAdapter();
        //UI层
        listViewMaintain.setAdapter(expandableAdapter);
        listViewMaintain.setOnChildClickListener(this);
        listViewMaintain.setOnGroupClickListener(this);

        /*onClick事件*/
        buttonLeft.setOnClickListener(this);
        viewAll.setOnClickListener(this);
        //加载数据
        initHttpParameter();
        loadAll();
        return contentView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only the left button has a case here, so a click on viewAll is handled by the base
            // class only.
            case R.id.button_left:
                // The cast requires the host to be JyjGoodsListActivity, which provides the drawer
                // layout.
                JyjGoodsListActivity activity = (JyjGoodsListActivity) getActivity();
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);//关闭侧边栏
                break;
        }
    }

    /**
     * 请求配件分类接口
     */
    private void loadAll() {
        // The first argument is passed empty, so the first-level list is requested without a
        // parent category, narrowed only by the copied filter values.
        JyjHttpRequest.ApiJyjGetGoodsSearchCondition(JyjHttpParams.ApiJyjGetGoodsSearchCondition("",
                productType,
                carLogoId, carSeriesId, carModelId, areaId, keyWords, Orderby, vin, oem))
                .subscribe(new ProgressSubscriber<JyjConditionBean>(getActivity()) {

                    @Override
                    public void onNext(JyjConditionBean jyjConditionBean) {
                        // The empty view is hidden first and shown again only when the list is
                        // null or empty.
                        viewEmpty.setVisibility(View.GONE);
                        categoryArrayList = jyjConditionBean.getCategoryList();
                        if (categoryArrayList == null || categoryArrayList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                            viewEmpty.setText(stringEmptyNormal);
                        }
                        //更新用户界面
                        expandableAdapter = new CategoryExpandableAdapter();
                        listViewMaintain.setAdapter(expandableAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The subscriber's own error handling runs before the failure text is
                        // shown.
                        super.onError(e);
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyFail);
                    }
                });
    }

    /**
     * 初始化请求参数
     */
    private void initHttpParameter() {
        // Without an activity nothing is copied and every filter stays empty; a missing "datas"
        // extra returns early in the same way.
        if (getActivity() != null) {
            datas = (FilterBean) getActivity().getIntent().getSerializableExtra("datas");
            if (datas == null) {
                return;
            }
            // Each value is copied only when non-empty, so a null or empty value keeps the field
            // at its empty-string default.
            if (!TextUtils.isEmpty(datas.categoryId)) {
                categoryId = datas.categoryId;
            }
            if (!TextUtils.isEmpty(datas.productType)) {
                productType = datas.productType;
            }
            if (!TextUtils.isEmpty(datas.carLogoId)) {
                carLogoId = datas.carLogoId;
            }
            if (!TextUtils.isEmpty(datas.carSeriesId)) {
                carSeriesId = datas.carSeriesId;
            }
            if (!TextUtils.isEmpty(datas.carModelId)) {
                carModelId = datas.carModelId;
            }
            if (!TextUtils.isEmpty(datas.areaId)) {
                areaId = datas.areaId;
            }
            if (!TextUtils.isEmpty(datas.keywords)) {
                keyWords = datas.keywords;
            }
            if (!TextUtils.isEmpty(datas.Orderby)) {
                Orderby = datas.Orderby;
            }
            if (!TextUtils.isEmpty(datas.oem)) {
                oem = datas.oem;
            }
            if (!TextUtils.isEmpty(datas.vin)) {
                vin = datas.vin;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated injector's reset sets the view fields to null so the destroyed view
        // hierarchy is not held by the fragment.
        ButterKnife.reset(this);
    }

    /**
     * 返回二级分类子类点击事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        JyjGoodsListActivity activity = (JyjGoodsListActivity) getActivity();
        // The child bean comes from the group's loaded second-level list; a child can be clicked
        // only once that list is loaded and the group expanded.
        JyjSecondCategoryBean.CategorySecondListBean items = (JyjSecondCategoryBean.CategorySecondListBean) expandableAdapter.getChild(groupPosition, childPosition);
        // The first child of every group is relabelled with the name of its own group, so picking
        // it sends the first-level name into the filter instead of the child's own name.
        if (childPosition == 0) {
            items.name = ((JyjConditionBean.CategoryListBean) expandableAdapter.getGroup(groupPosition)).getName();
        }
        // The host activity's own intent is changed in place, so the choice travels in the same
        // "datas" extra that initHttpParameter reads.
        intent = getActivity().getIntent();
        // This local hides the field of the same name and reads the extra again, so it sees
        // changes made since onCreateView; a new FilterBean is used when the extra is absent.
        FilterBean datas = (FilterBean) intent.getSerializableExtra("datas");
        if (datas == null) {
            datas = new FilterBean();
        }
        // drawerType records which drawer made the selection, which is always "category" here.
        datas.drawerType = "category";
        datas.category = items;
        intent.putExtra("datas", datas);
        activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);//关闭侧边栏
        // Returning false leaves the click to the list's default handling.
        return false;
    }

    /**
     * 一级分类点击事件(获取分类id值)
     * 请求二级分类接口
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // An expanded group returns at once, so the list's default handling collapses it without
        // sending a new request.
        if (parent.isGroupExpanded(groupPosition)) {
            return false;
        }
        latestGroupPosition = groupPosition;
        // categoryListBean and latestGroupPosition are captured when the second-level request is
        // sent, so each response is stored on, and expands, the group that was clicked.
        categoryListBean = categoryArrayList.get(groupPosition);
        // Example: clicking the group at position 2 sends that bean's id as the parent id, and
        // categoryName takes that group's name.
        String strId = categoryListBean.getId();
        categoryName = categoryListBean.getName();
        initSecondCategory(strId);
        // Returning false keeps the list's default expand handling; the children appear once the
        // response arrives and the adapter is notified.
        return false;
    }

    private void initSecondCategory(String strId) {
        // Final copies let the anonymous subscriber use the values from this call.
        final JyjConditionBean.CategoryListBean groupBean = categoryListBean;
        final int groupPosition = latestGroupPosition;
        JyjHttpRequest.ApiJyjGetCategoryByParentId(JyjHttpParams.ApiJyjGetCategoryByParentId(strId,
                productType, carLogoId, carSeriesId, carModelId, areaId, keyWords, Orderby, vin, oem))
                .subscribe(new ProgressSubscriber<JyjSecondCategoryBean>(getActivity()) {
                    @Override
                    public void onNext(JyjSecondCategoryBean jyjSecondCategoryBean) {
                        // The result is stored even when empty, so getChildrenCount then returns
                        // zero for this group. The adapter is notified and the group expanded only
                        // for a non-empty list.
                        groupBean.secondCategoryBeen = jyjSecondCategoryBean;
                        if (!jyjSecondCategoryBean.categoryList.isEmpty()) {
                            expandableAdapter.notifyDataSetChanged();
                            listViewMaintain.expandGroup(groupPosition);
                        }
                    }
                });
    }

    /***************************************
     * 二三分类列表适配器类
     ***************************************/
    private static class CategoryGroupViewHolder {
        ImageView ivCategoryIcon;
        TextView tvCategoryName;
        ImageView ivArrow;

    }

    private static class CategoryChildViewHolder {
        TextView tvCategoryChild;
    }

    /**
     * Reads groups from categoryArrayList and children from the secondCategoryBeen stored on each
     * group bean, holding no data of its own.
     */
    private class CategoryExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Reports zero groups while categoryArrayList is null, that is before the first
            // response or after a response with no list.
            int groupCount = 0;
            if (categoryArrayList != null) {
                groupCount = categoryArrayList.size();
            }
            YYLog.e(" -------------  groupCount---------------- " + groupCount);
            return groupCount;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int childCount = 0;
            JyjConditionBean.CategoryListBean categoryList = (JyjConditionBean.CategoryListBean) getGroup(groupPosition);
            // A group whose children were never loaded, or whose loaded list is null, reports zero
            // children.
            if (categoryList != null && categoryList.secondCategoryBeen != null) {
                List<JyjSecondCategoryBean.CategorySecondListBean> secondList = categoryList
                        .secondCategoryBeen.categoryList;
                if (secondList != null) {
                    YYLog.e(" -------------  ChildrenCount---------------- " + groupPosition + " - - "+ secondList.size());
                    childCount = secondList.size();
                }
            }
            return childCount;
        }

        @Override
        public Object getGroup(int groupPosition) {
            YYLog.e(" -------------  getGroup---------------- " + groupPosition);
            // Positions come from the list view and stay below getGroupCount.
            return categoryArrayList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            JyjConditionBean.CategoryListBean categoryList = (JyjConditionBean.CategoryListBean) getGroup(groupPosition);
            Object child = null;
            // The list calls this only for positions below getChildrenCount, which stays zero
            // until secondCategoryBeen is set for this group.
            List<JyjSecondCategoryBean.CategorySecondListBean> secondList = categoryList
                    .secondCategoryBeen.categoryList;
            if (secondList != null) {
                YYLog.e(" -------------  getChild---------------- " + groupPosition + " -- -- " + childPosition + secondList);
                child = secondList.get(childPosition);
            }
            return child;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids, and because hasStableIds returns false, the ids need not
            // survive data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            CategoryGroupViewHolder viewHolder;
            // A recycled row carries its holder in its tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_group_item, null);
                viewHolder = new CategoryGroupViewHolder();
                viewHolder.ivCategoryIcon = (ImageView) convertView
                        .findViewById(R.id.imageview_select);
                viewHolder.tvCategoryName = (TextView) convertView
                        .findViewById(R.id.textview_label);
                viewHolder.ivArrow = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryGroupViewHolder) convertView.getTag();
            }
            JyjConditionBean.CategoryListBean cellData = (JyjConditionBean.CategoryListBean) getGroup(groupPosition);
            String strName = cellData.getName();
            // The arrow's selected state follows isExpanded, so the layout's drawable can show the
            // group as open or closed.
            viewHolder.ivArrow.setSelected(isExpanded);
            String imagePath = cellData.getImgPath();
            viewHolder.tvCategoryName.setText(strName);
            YYImageDownloader.downloadImage(imagePath, viewHolder.ivCategoryIcon, R.drawable.image_default);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final JyjSecondCategoryBean.CategorySecondListBean itemsBean = (JyjSecondCategoryBean.CategorySecondListBean) getChild(groupPosition, childPosition);
            CategoryChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_child_item, null);
                childViewHolder = new CategoryChildViewHolder();
                childViewHolder.tvCategoryChild = (TextView) convertView
                        .findViewById(R.id.tv_category_child);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (CategoryChildViewHolder) convertView.getTag();
            }
            // A null child leaves the recycled row's previous text in place.
            if (itemsBean != null) {
                childViewHolder.tvCategoryChild.setText(itemsBean.name);
                // The bean is also stored as the text view's tag.
                childViewHolder.tvCategoryChild.setTag(itemsBean);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child clicks reach onChildClick.
            return true;
        }

    }
}
