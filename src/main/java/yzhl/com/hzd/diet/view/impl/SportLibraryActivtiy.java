/*
 * Lets the user pick one sport item from six tabbed SportLibraryFragment lists, then routes that
 * choice according to the screen that opened it. initVariables reads the fromPage, sportClasses
 * and currentWeek extras. initViews builds the title bar and calls freshView, which creates the
 * fragments and opens the requested tab. freshView relies on fromPage and mPageIndex already being
 * set. The select button runs saveResult, which reads the selfSet list of the fragment on screen.
 * It then either returns the picked bean with RESULT_OK or starts a detail activity for it.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.android.pub.business.bean.diet.SportLibraryBean;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.adapter.SportLibraryPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.SportLibraryFragment;
import yzhl.com.hzd.util.MyFromPageConfig;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 伴随运动库
 */

public class SportLibraryActivtiy extends AbsActivity implements View.OnClickListener,IView{

    private HomeTitleBar mHomeTitleBar;

    private ViewPager mViewPager;
    private TabLayout mTablayout;

    private Button btn_select_sport;

    private SportLibraryPagerAdapter mViewPagerAdapter;
    /**
     * Caller code from the "fromPage" extra, default 0. It decides the concomitant flag given to
     * each fragment and which branch saveResult takes.
     */
    private int fromPage;
    /**
     * One-based tab number from the "sportClasses" extra, default 1.
     */
    private int mSportClasses;
    /**
     * Zero-based tab to open, always mSportClasses - 1. For example, sportClasses 3 gives index 2,
     * the third tab.
     */
    private int mPageIndex;
    /**
     * Week number from the "currentWeek" extra, default 1. It is only forwarded to the detail
     * activities.
     */
    private int mCurrentWeek;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onServerMessage(Message msg) {

        // The progress dialog is closed for every server message, before the payload is checked.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO mIResponseVO = (IResponseVO) msg.obj;
            if ("ConcomitantSportWeekPlan".equals(mIResponseVO.getServerCode())) {


            }

        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_sport_library);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);

        mHomeTitleBar.setTitleText("伴随运动库", 0xFF5a5a5a);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);


        mTablayout = (TabLayout) findViewById(R.id.fragment_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.fragment_viewPager);

        btn_select_sport = (Button) findViewById(R.id.btn_select_sport);
        btn_select_sport.setOnClickListener(this);

        freshView();


    }

    /**
     * Fragments in tab order, so an index from mViewPager.getCurrentItem() selects the fragment
     * shown on screen. The three goto methods rely on that match when they cast and read selfSet.
     */
    ArrayList<Fragment> listFragment;

    private void freshView() {
        // Each value is passed as a fragment's list type and pairs by index with a tab title in
        // weekString. Both arrays must keep the same length, six here, because the loop reads both
        // with the same index.
        int[] week=new int[]{1,2,3,4,5,6};
        String[] weekString = new String[]{"低强度","中强度","高强度","抗阻运动","运动前拉伸","运动后拉伸"};
        listFragment = new ArrayList<>();

        for (int i = 0; i < week.length; i++) {
            SportLibraryFragment mfragment=SportLibraryFragment.getTitle(weekString[i]);
            mfragment.setListType(week[i]);
            // Callers marked AddSportActivity get concomitant flag 2, and every other caller gets
            // 1.
            if (fromPage== MyFromPageConfig.AddSportActivity){
                mfragment.setIsConcomitant(2);
            }else {
                mfragment.setIsConcomitant(1);
            }

            listFragment.add(mfragment);

        }

        mViewPagerAdapter = new SportLibraryPagerAdapter(getSupportFragmentManager(), listFragment);
        mViewPager.setAdapter(mViewPagerAdapter);

        mTablayout.setupWithViewPager(mViewPager);
        mViewPagerAdapter.setIndicator(this, mTablayout, 5, 5);

        // Both the page and the tab are set to mPageIndex. It must be 0 to 5, because getTabAt
        // returns null for any other index and the select() call would then throw.
        mViewPager.setCurrentItem(mPageIndex);
        mTablayout.getTabAt(mPageIndex).select();

    }

    @Override
    protected void initVariables() {
        fromPage = getIntent().getIntExtra("fromPage", 0);
        mSportClasses = getIntent().getIntExtra("sportClasses", 1);
        mCurrentWeek = getIntent().getIntExtra("currentWeek", 1);

        // Converts the one-based extra to a pager index.
        mPageIndex = mSportClasses - 1;


    }

    @Override
    protected void loadData() {


    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        // home_title_set_image is the title bar's left image, wired through
        // setOnSettingListener(this), and it closes the screen. btn_select_sport hands off to
        // saveResult.
        int id = v.getId();
        switch (id) {
            case R.id.home_title_set_image:

                finish();
                break;

            case R.id.btn_select_sport:
                saveResult();
                break;
        }
    }

    private void saveResult() {
        // A fromPage of 100 returns the bean alone. AddSportActivity callers also get the
        // fragment's sport type. Any other value opens a detail screen.
        if (fromPage==100){
            gotoSportFollowMeSelfSetActivtiy();
        }else if (fromPage == MyFromPageConfig.AddSportActivity){
            gotoAddSportActivity();
        }else {
            gotoSportFollowMeDetailActivtiy();
        }
    }



    /**
     * Left empty, so the hardware back key does nothing. The title bar image or a completed
     * selection are the ways this screen closes.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 跳转添加运动页面
     */
    private void gotoAddSportActivity() {
        // If several items are marked selected, the loop keeps the last one. If none is marked,
        // the bean stays null and the user sees a toast instead of a result.
        SportLibraryBean mSportLibraryBean = null;
        ArrayList<SportLibraryBean> selfSet= ((SportLibraryFragment)listFragment.get(mViewPager.getCurrentItem())).selfSet;
        int SportClasses=((SportLibraryFragment)listFragment.get(mViewPager.getCurrentItem())).mSportClasses;
        for (int i=0;i<selfSet.size();++i){
            if (selfSet.get(i).isSelect()) {
                mSportLibraryBean = selfSet.get(i);
            }
        }
        if (mSportLibraryBean == null) {
            ToastUtil.showShortToast(this, "请选择运动项目");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("SportLibraryBean",mSportLibraryBean);
        // sportType comes from the on-screen fragment's own mSportClasses, not from this
        // activity's extra.
        intent.putExtra("sportType",SportClasses);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 跳转自我设置运动页面
     */
    private void gotoSportFollowMeSelfSetActivtiy() {
        SportLibraryBean mSportLibraryBean = null;
        ArrayList<SportLibraryBean> selfSet= ((SportLibraryFragment)listFragment.get(mViewPager.getCurrentItem())).selfSet;
        for (int i=0;i<selfSet.size();++i){
            if (selfSet.get(i).isSelect()) {
                mSportLibraryBean = selfSet.get(i);
            }
        }
        if (mSportLibraryBean == null) {
            ToastUtil.showShortToast(this, "请选择运动项目");
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("SportLibraryBean",mSportLibraryBean);
        setResult(RESULT_OK,intent);
        finish();

    }

    private void gotoSportFollowMeDetailActivtiy() {
        SportLibraryBean mSportLibraryBean = null;
        ArrayList<SportLibraryBean> selfSet= ((SportLibraryFragment)listFragment.get(mViewPager.getCurrentItem())).selfSet;
        for (int i=0;i<selfSet.size();++i){
            if (selfSet.get(i).isSelect()) {
                mSportLibraryBean = selfSet.get(i);
            }
        }
        if (mSportLibraryBean == null) {
            ToastUtil.showShortToast(this, "请选择运动项目");
            return;
        }
        // A getIsLocomotion value of 1 opens the located detail screen with request code 100. Any
        // other value opens the no-location screen with request code 200.
        if (mSportLibraryBean.getIsLocomotion() == 1) {
            Intent intent = new Intent(getContext(), SportFollowMeDetailActivtiy.class);
            intent.putExtra("name", mSportLibraryBean.getName());
            intent.putExtra("sportTypeId", mSportLibraryBean.getSportTypeId());
            // The bean's recommended duration is multiplied by 60 before it is sent, so 30 becomes
            // 1800.
            intent.putExtra("recommendDuration", (mSportLibraryBean.getRecommendDuration() * 60));
            intent.putExtra("currentWeek", mCurrentWeek);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(getContext(), SportFollowMeDetailNoLocationActivtiy.class);
            intent.putExtra("name", mSportLibraryBean.getName());
            intent.putExtra("sportTypeId", mSportLibraryBean.getSportTypeId());
            intent.putExtra("recommendDuration", (mSportLibraryBean.getRecommendDuration() * 60));
            intent.putExtra("currentWeek", mCurrentWeek);
            startActivityForResult(intent, 200);
        }
    }


}
