/*
 * Shows two category tabs in a swipeable pager, one backed by a CategoryFragment of type "boy" and
 * one of type "girl". onCreate inflates the layout and binds the views. setupTabs then wires the
 * pager adapter, builds tabs from it, swaps in custom icon-plus-label tab views and adds a
 * listener that restyles tabs as the selection changes. The tab styling methods tell the two tabs
 * apart by label text, so createTabView and the update methods must use the same strings.
 * StatService calls in onResume and onPause bracket the time the screen is visible.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.view.HomeViewPager;
import com.welreza.commlibrary.base.TitleActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends TitleActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    HomeViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and setupTabs reads those bound fields right after.
        ButterKnife.bind(this);
        setupTabs();
    }
    @Override
    protected String getTitleText() {
        return "分类";
    }
    private void setupTabs() {
        ivBack.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Tabs are created from the adapter's pages, so getTabAt(0) and getTabAt(1) only exist
        // because TabPagerAdapter always holds exactly two fragments.
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager because that call builds the tabs they are
        // attached to.
        tabLayout.getTabAt(0).setCustomView(createTabView(0));
        tabLayout.getTabAt(1).setCustomView(createTabView(1));
        AppUtils.setTabPadding(this, tabLayout, 52, 52);
        // The listener is added after the custom views exist, so the starting look of tab 0 comes
        // from createTabView, not from onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateSelectedTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateUnselectedTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    /**
     * Both fragments are created up front in the constructor, with position 0 as "boy" and
     * position 1 as "girl", which matches the index order used by createTabView.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments=new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
           CategoryFragment boyFragment= CategoryFragment.newInstance("boy");
            fragments.add(boyFragment);
            CategoryFragment girlFragment= CategoryFragment.newInstance("girl");
            fragments.add(girlFragment);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    /**
     * Position 0 gets the selected look (tc_boy text, nan1 icon, tc_boy indicator) because the
     * first tab starts selected, and every other position gets the unselected look (tc_black text,
     * nv icon).
     */
    private View createTabView(int position) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_category, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tv);
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv);
        if (position == 0) {
            tv.setText("男频");
            tv.setTextColor(ContextCompat.getColor(this, R.color.tc_boy));
            iv.setImageResource(R.mipmap.nan1);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tc_boy));
        } else {
            tv.setText("女频");
            tv.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
            iv.setImageResource(R.mipmap.nv);
        }

        return tabView;
    }
    /**
     * The tab is identified by its label: "男频" gets the boy colours and icon, and any other label
     * is treated as the girl tab, which also recolours the shared indicator.
     */
    private void updateSelectedTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv);
        TextView tv = (TextView) tabView.findViewById(R.id.tv);
        if (tv.getText().toString().equals("男频")) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.tc_boy));
            iv.setImageResource(R.mipmap.nan1);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tc_boy));
        } else {
            tv.setTextColor(ContextCompat.getColor(this, R.color.tc_girl));
            iv.setImageResource(R.mipmap.nv1);
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tc_girl));
        }
    }
    /**
     * Text always goes back to tc_black, and the icon switches to the unselected version matching
     * the label.
     */
    private void updateUnselectedTab(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        ImageView iv = (ImageView) tabView.findViewById(R.id.iv);
        TextView tv = (TextView) tabView.findViewById(R.id.tv);
        tv.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
        if (tv.getText().toString().equals("男频")) {
            iv.setImageResource(R.mipmap.nan);
        } else {
            iv.setImageResource(R.mipmap.nv);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
