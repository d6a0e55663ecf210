/*
 * Shows a seven-page recipe pager with one WeekOneFragment per weekday, and opens it on today's
 * page. The toolbar back button closes the screen. The setting button opens PersonInforActivity
 * for a result; when that returns RESULT_OK, the fragment the adapter reports as current is told
 * to call getSetData. getTitle lets a listener replace the toolbar title, and falls back to the
 * default text when it is given nothing. onResume and onPause bracket each visit with enter and
 * leave records through PageService.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.pub.util.java.StringUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.GetTitleListener;
import yzhl.com.hzd.diet.view.adapter.HealthPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.WeekOneFragment;
import yzhl.com.hzd.patientapp.controller.PageService;

public class RecipesActivity extends AppCompatActivity implements View.OnClickListener, GetTitleListener {
    private AppBarLayout barLayout;
    private TextView mTxtTitle;
    private TabLayout mTabLayout;
    private HealthPagerAdapter mAdapter;

    /**
     * The page id passed to insert is specific to this screen; the update in onPause closes the
     * record opened here.
     */
    @Override
    protected void onResume() {
        // Records entering the page on every onResume. It pairs with the leave record written in
        // onPause.
        PageService.insert(52);//添加进入页面的记录
        super.onResume();
    }

    @Override
    protected void onPause() {


        PageService.update();//添加页面离开的记录
        super.onPause();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);
        // The status bar colour is set after setContentView so it applies to the inflated layout.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.title_status_bar));
        Toolbar toolbar = (Toolbar) findViewById(R.id.health_toolbar);

        toolbar.findViewById(R.id.health_setting).setOnClickListener(this);
        toolbar.findViewById(R.id.health_back).setOnClickListener(this);
        // The title view is kept in a field because getTitle later rewrites it.
        mTxtTitle = (TextView) toolbar.findViewById(R.id.health_title);
        mTxtTitle.setText("健康食谱");
        barLayout = (AppBarLayout) findViewById(R.id.health_appbar);
        ViewPager pager = (ViewPager) findViewById(R.id.health_pager);
        mTabLayout = (TabLayout) findViewById(R.id.health_tablayout);
        // Fragments are added in weekday order with arguments 1 to 7, so pager index i holds
        // newInstance(i + 1).
        List<WeekOneFragment> fragments = new ArrayList<>();
        fragments.add(WeekOneFragment.newInstance(1));
        fragments.add(WeekOneFragment.newInstance(2));
        fragments.add(WeekOneFragment.newInstance(3));
        fragments.add(WeekOneFragment.newInstance(4));
        fragments.add(WeekOneFragment.newInstance(5));
        fragments.add(WeekOneFragment.newInstance(6));
        fragments.add(WeekOneFragment.newInstance(7));
        // The adapter is kept in a field so onActivityResult can reach the fragment currently
        // shown.
        mAdapter = new HealthPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mAdapter);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the pages start on
        // Monday. The chain below remaps the day. For example, Wednesday gives 4, which becomes
        // currentWeek 3 and page index 2. Sunday gives 1, which becomes 7 and the last page.
        Calendar calendar = Calendar.getInstance();
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // The initial 1 is only a fallback; every value from 1 to 7 is matched below.
        int currentWeek = 1;
        if (week.equals("1")) {
            currentWeek = 7;
        } else if (week.equals("2")) {
            currentWeek = 1;
        } else if (week.equals("3")) {
            currentWeek = 2;
        } else if (week.equals("4")) {
            currentWeek = 3;
        } else if (week.equals("5")) {
            currentWeek = 4;
        } else if (week.equals("6")) {
            currentWeek = 5;
        } else if (week.equals("7")) {
            currentWeek = 6;
        }
        // The page is selected before the TabLayout is attached, so the tabs start on the same
        // page.
        pager.setCurrentItem(currentWeek - 1);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter must already
        // be set.
        mTabLayout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_back:
                finish();
                break;
            case R.id.health_setting:
                Intent intent = new Intent(this, PersonInforActivity.class);
                // The request code is matched again in onActivityResult to know the result came
                // from the settings screen.
                startActivityForResult(intent, REQUESTED_CODE_SETTING);
                break;
        }
    }

    /**
     * This request code links the settings launch in onClick to the refresh in onActivityResult.
     */
    private static final int REQUESTED_CODE_SETTING = 800;

    @Override
    public void getTitle(String title) {
        // A null or empty title restores the default recipe title instead of blanking the toolbar.
        if (!StringUtil.isNullOrEmpty(title))

            mTxtTitle.setText(title);
        else
            mTxtTitle.setText("健康食谱");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the settings screen triggers the reload; a cancel leaves
        // the page as it is.
        if (resultCode == RESULT_OK && requestCode == REQUESTED_CODE_SETTING) {
            WeekOneFragment fragment = mAdapter.getCurrentFragment();
            fragment.getSetData();
        }
    }
}
