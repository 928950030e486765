/*
 * Builds a coupon category screen with a tab strip over a swipeable pager that holds one
 * CouponFragment per CouponEnum value, plus a collapsible grid panel listing the same categories
 * with icons. couponEnums sets the shared order, so tab i, grid cell i and pager page i all refer
 * to the same category. A checkbox shows or hides the grid panel, and tapping a cell closes the
 * panel and moves the pager to that page.
 */
package com.ixtaren.app.deliveryapp.act.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.money.adapter.MyRecyclerViewAdapter;
import com.ixtaren.app.deliveryapp.act.money.adapter.OnItemClickListener;
import com.ixtaren.app.deliveryapp.act.money.fragment.CouponFragment;
import com.ixtaren.app.deliveryapp.menum.CouponEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private List<Fragment> iFragment;
    ImageView Return;
    ImageView Search;
    /**
     * Filled once in onCreate; its order drives the fragment list, the tab labels and the grid
     * labels, so it must not be reordered between those steps.
     */
    private CouponEnum[] couponEnums;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llClass;
    private CheckBox flClass;
    private RecyclerView mRecyclerView;// 显示的布局
    private MyRecyclerViewAdapter mAdapter;// adapter
    private List<String> listText;//要显示的文字
    private List<Integer> listImg;//要显示的图片
    /**
     * Holds two parallel lists under the keys "TEXT" and "IMG", built by initList and handed whole
     * to MyRecyclerViewAdapter.
     */
    private Map<String,List> map;//数据汇总。
    TextView right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon);
        AppManager.getInstance().addActivity(this);
        // Must be assigned before initView and initFragment, because both loop over it and would
        // throw on null.
        couponEnums = CouponEnum.values();
        initView();
        // Runs after initView because it needs the viewPager and tabLayout that initView looks up.
        initFragment();
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("福利秒杀");
        Return = (ImageView) findViewById(R.id.left_iv);
        Return.setVisibility(View.VISIBLE);
        Return.setImageResource(R.drawable.nav_back);
        Return.setOnClickListener(this);
        Search = (ImageView) findViewById(R.id.right_iv);
        Search.setVisibility(View.GONE);
        Search.setImageResource(R.drawable.rc_search_icon);
        Search.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tvtablayout);
        viewPager = (ViewPager) findViewById(R.id.mid_ll_V);
        flClass = (CheckBox) findViewById(R.id.rb_ft_class);
        llClass = (LinearLayout) findViewById(R.id.ll_class);
        // Keeps the grid panel in step with the checkbox: checked shows it, unchecked removes it
        // from layout.
        flClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    llClass.setVisibility(View.VISIBLE);
                }else {
                    llClass.setVisibility(View.GONE);
                }
            }
        });
        initList();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recyclerView); // 初始化视图
        // Five cells per row, so the grid wraps onto a new row after every fifth category.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5)); // 设置布局管理器
        mAdapter =  new MyRecyclerViewAdapter(map, onItemClickListener); // 适配器;构造
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 添加数据改变自动动画
        mRecyclerView.setAdapter(mAdapter); // 设置适配器

    }

    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so this
     * listener already exists when initView passes it to the adapter.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {// 监听点击事件
            flClass.setChecked(false);
            llClass.setVisibility(View.GONE);
            // Grid position maps straight to pager page because both come from couponEnums order;
            // tapping the third cell (position 2) shows the fragment built with 3.
            viewPager.setCurrentItem(position);//根据点击设置初始化的fragment。
        }
    };

    private void initFragment(){
        //设置有几个fragment
        iFragment =new ArrayList<>();
        for (int i=0;i<couponEnums.length;i++){
            // Fragments get a 1-based index, so couponEnums[0] gets 1 and the last value gets
            // couponEnums.length.
            CouponFragment couponFragment = new CouponFragment(i + 1);
            iFragment.add(couponFragment);
        }
        CouponActivity.MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // Must come before setAdapter, since the pager asks getCount at once and mFragmentList is
        // null until set.
        myPagerAdapter.setFragments(iFragment);
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//绑定
        for (int i=0;i<couponEnums.length;i++){
            // Tab i gets the name of couponEnums[i], the same text initList puts in grid cell i.
            tabLayout.getTabAt(i).setText(couponEnums[i].getName());//设置标签名字
        }
    }

    /**
     * Serves fragments from a list supplied by setFragments instead of creating them on demand, so
     * the pager reuses the instances built in initFragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public void setFragments(List<Fragment> fragments) {
            this.mFragmentList = fragments;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.left_iv://返回键
                CouponActivity.this.finish();
                break;
            // Search is set to GONE in initView, so this branch runs only if that icon is made
            // visible again.
            case R.id.right_iv://搜索键
                Intent it = new Intent(CouponActivity.this, CouponSearchActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * The text list grows with the enum, while the image list always has fourteen entries, so cell
     * i pairs the i-th name with the i-th drawable.
     */
    private void initList() {
        map = new HashMap<String, List>();
        listText = new ArrayList<String>();
        listImg = new ArrayList<Integer>();
        for (int i=0; i<couponEnums.length; i++) {
            listText.add(couponEnums[i].getName());
        }
        listImg.add(R.drawable.coupon_1);
        listImg.add(R.drawable.coupon_2);
        listImg.add(R.drawable.coupon_3);
        listImg.add(R.drawable.coupon_4);
        listImg.add(R.drawable.coupon_5);
        listImg.add(R.drawable.coupon_6);
        listImg.add(R.drawable.coupon_7);
        listImg.add(R.drawable.coupon_8);
        listImg.add(R.drawable.coupon_9);
        listImg.add(R.drawable.coupon_10);
        listImg.add(R.drawable.coupon_11);
        listImg.add(R.drawable.coupon_12);
        listImg.add(R.drawable.coupon_13);
        listImg.add(R.drawable.coupon_14);

        map.put("TEXT",listText);
        map.put("IMG", listImg);
    }
}
