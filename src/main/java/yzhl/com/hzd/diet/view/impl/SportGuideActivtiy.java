/*
 * Shows a two-tab guide screen for one article, identified by the last path segment of the "url"
 * extra and titled from the "title" extra. Both tabs are GuideReadFragment instances for that
 * article, one made with true and one with false. Each resume inserts a page record with
 * PageService (50 when the title is "饮食指导", otherwise 51), and each pause updates it.
 */
package yzhl.com.hzd.diet.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.pub.ui.AbsActivity;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.fragment.GuideReadFragment;
import yzhl.com.hzd.doctor.view.adapter.FoodPagerAdater;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

public class SportGuideActivtiy extends AbsActivity implements View.OnClickListener {

    HomeTitleBar titleBar;
    private String mTitle;
    private GuideReadFragment mReadfragment;
    private GuideReadFragment mRecommandFragment;
    private String mLastPathSegment;

    @Override
    protected void onResume() {
        // The title text alone decides which page id is recorded, so any title other than "饮食指导"
        // counts as 51.
        if(titleBar.getTitleText().equals("饮食指导")){
            PageService.insert(50);//饮食指导
        }else{
            PageService.insert(51);//运动指导
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closes the page record opened in onResume.
        PageService.update();
        super.onPause();
    }

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport_guide_activtiy);
        titleBar = (HomeTitleBar) findViewById(R.id.sport_guide_bar);
        titleBar.setOnSettingListener(this);
        titleBar.setTitleText(mTitle);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.layout_food_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.txt_guide_viewPager);
        List<Fragment> list=new ArrayList();
        // Both fragments take the same article segment and differ only in the boolean flag.
        mReadfragment = GuideReadFragment.getRaedFragment(true,mLastPathSegment);
        mRecommandFragment = GuideReadFragment.getRaedFragment(false,mLastPathSegment);
        list.add(mReadfragment);
        list.add(mRecommandFragment);
        FoodPagerAdater pagerAdater = new FoodPagerAdater(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdater);
        tabLayout.setupWithViewPager(viewPager);
        // Indicator margins of 35 on each side for the two tabs.
        pagerAdater.setIndicator(this, tabLayout, 35, 35);
    }

    @Override
    protected void initVariables() {
        mTitle = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Uri.parse throws on a null string, so the "url" extra is required. A path such as
        // "a/b/17" gives the segment "17".
        Uri uri = Uri.parse(url);
        mLastPathSegment = uri.getLastPathSegment();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.home_title_set_image:
                finish();
                break;
        }

    }
}
