/*
 * Hosts a category page and a car-type page in a ViewPager under a title radio group, kept in step
 * in both directions like a tab bar. The whole view is inflated and bound in onCreate, then handed
 * back from every onCreateView call after being detached from any previous parent. On each resume,
 * the host activity's "mainStart" extra can force one of the two tabs and hide the main tab host.
 */
package jyj.search;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;

import jyj.search.car.JyjModelMainFragment;
import jyj.search.category.JyjCategoryMainFragment;

/**
 * 类别搜索界面
 */
public class JyjSearchFragment extends YYBaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{
    /**
     * Values of the "mainStart" extra read in onResume; CHILD_TYPE_MODEL is 2 but selects pager
     * page 1.
     */
    public static final int CHILD_TYPE_CATEGORY =0;
    public static final int CHILD_TYPE_MODEL =2;
    @InjectView(R.id.iv_left_header_icon)
    ImageView ivLeftHeaderIcon;
    @InjectView(R.id.rg_title)
    RadioGroup rgTitle;
    @InjectView(R.id.iv_right_header_icon)
    ImageView ivRightHeaderIcon;

    @InjectView(R.id.vp_content)
    ViewPager vpContent;
    @InjectView(R.id.rb_car_type)
    RadioButton rbCarType;
    @InjectView(R.id.rb_category)
    RadioButton rbCategory;
    @InjectView(R.id.fl_content)
    FrameLayout flContent;

    private Fragment[] mFragments;
    private View viewContent;//当前界面视图

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止重复加载View
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        // A view can have only one parent, so the cached view is removed from the container it
        // joined in an earlier onCreateView before it is returned again.
        if (parent != null)
            parent.removeView(viewContent);
        return viewContent;
    }

    /**
     * 初始化视图上的控件
     */
    private void initView() {
        // Inflating in onCreate means the views and the pager exist before onCreateView, and the
        // same view object is reused each time onCreateView runs.
        viewContent = View.inflate(getActivity(), R.layout.jyj_search_fragment, null);
        ButterKnife.inject(this, viewContent);
        rgTitle.setOnCheckedChangeListener(this);
        initViewPager();

    }
    private void initViewPager() {
        mFragments = new Fragment[]{JyjCategoryMainFragment.newInstance(), JyjModelMainFragment.newInstance()};
        // The pages are child fragments of this fragment, so their lifecycle follows this fragment
        // rather than the activity.
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        vpContent.setAdapter(viewPagerAdapter);
        vpContent.addOnPageChangeListener(this);
        // rgTitle's listener is already registered in initView, so this also moves the pager to
        // page 0 through onCheckedChanged.
        rbCategory.setChecked(true);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0://类别
                rbCategory.setChecked(true);
                break;
            case 1://车型
                rbCarType.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * radioButtton 选中状态改变时
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.rb_category://类别
                vpContent.setCurrentItem(0);
                break;
            case R.id.rb_car_type://车型
                vpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The extra is read on every resume and is not cleared here, so while it stays 0 or 2 the
        // tab is forced again each time. The default -1 leaves the current tab as it is. Both
        // forcing cases cast the host to MainActivity.
        int intExtra = getActivity().getIntent().getIntExtra("mainStart",-1);//0.类别;2.车型
        switch (intExtra){
            case CHILD_TYPE_CATEGORY:
                rgTitle.check(R.id.rb_category);
                ((MainActivity)getActivity()).setTabHostVisibility(View.GONE);
                break;
            case CHILD_TYPE_MODEL:
                rgTitle.check(R.id.rb_car_type);
                ((MainActivity)getActivity()).setTabHostVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
