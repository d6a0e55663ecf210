/*
 * Diet recording screen: it requests today's diet record and, on success, builds three meal
 * fragments (breakfast, lunch, dinner) in a ViewPager linked to a TabLayout. It then selects the
 * tab that matches the record's expected meal time. A failed reply shows a toast and closes the
 * screen. The title bar's right text opens the history screen, and results with certain request
 * codes are passed on to the fragment currently shown.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.android.pub.business.response.diet.DietRecordResponse;
import com.android.pub.business.view.IView;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.adapter.DietRecordPagerAdapter;
import yzhl.com.hzd.diet.view.impl.fragment.DietRecordFragment;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 饮食记录
 **/
public class DietRecordActivity extends AbsActivity implements View.OnClickListener ,IView{
    private HomeTitleBar mHomeTitleBar;
    private AlphaAnimation mIn = new AlphaAnimation(0.0f, 1.0f);
    private AlphaAnimation mOut = new AlphaAnimation(1.0f, 0.0f);
    private DietPresenter mDietPresenter;
    private TabLayout tabLayout;
    private DietRecordPagerAdapter adapter;
    /**
     * The pager and fragments are created only in setData, so they stay null until a successful
     * reply arrives.
     */
    public ViewPager pager;
    @Override
    protected void onResume() {
        super.onResume();
        PageService.insert(46);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("dietRecord".equals(iResponseVO.getServerCode())) {
                // Any status other than 200 shows the server message and closes the screen instead
                // of showing an empty record.
                if (iResponseVO.getStatus() == 200) {
                    DietRecordResponse mRecordResponse= (DietRecordResponse) iResponseVO;
                    setData(mRecordResponse);
                } else {
                    ToastUtil.showShortToast(getContext(), "" + iResponseVO.getMessage());
                    finish();
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_newdiet_record);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        // Title and right-hand "历史" text use the same dark grey colour; tapping the text reaches
        // onClick as home_title_message_text.
        mHomeTitleBar.setTitleText("记录饮食",  0xff5a5a5a);
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("历史", 0xff5a5a5a);
        mHomeTitleBar.setOnMessageTextViewListener(this);

    }
    /**
     * Runs once per successful reply. It looks up the pager and tabs, builds new fragments and a
     * new adapter, and then picks the starting tab.
     */
    private void setData(DietRecordResponse mRecordResponse){
        DietRecordResponse.ListBean mAllList = mRecordResponse.getList();
        int isCookbook = mAllList.getIsCookbook();//饮食记录中是否存在食谱属性值
        int mealTime = mAllList.getMealTime();   //mealTime(int) 期望的早中晚餐 1早餐，2早加，3中餐，4中加，5晚餐，6晚加
        tabLayout = (TabLayout) findViewById(R.id.fragment_tablayout);
        pager = (ViewPager) findViewById(R.id.fragment_viewPager);
        // A limit of 2 keeps all three meal pages alive on either side of the current one, so
        // switching tabs does not rebuild fragments.
        pager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        // Each fragment gets its meal's main code (1, 3 or 5 from the mealTime scale above) and
        // that meal's items.
        frgBrak = DietRecordFragment.getTitle("早餐", isCookbook,1,mAllList.getBreakfast());
        frgLunch = DietRecordFragment.getTitle("午餐", isCookbook,3,mAllList.getLunch());
        frgDinn = DietRecordFragment.getTitle("晚餐", isCookbook,5,mAllList.getDinner());
        fragments.add(frgBrak);
        fragments.add(frgLunch);
        fragments.add(frgDinn);

        adapter = new DietRecordPagerAdapter(getSupportFragmentManager(),fragments);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        adapter.setIndicator(this, tabLayout, 2, 2);
        // Each main meal and its snack map to one tab, for example mealTime 4 (lunch snack)
        // selects tab 1, lunch. Values outside 1–6 leave the pager on its default first page.
        if (mealTime == 1 ||mealTime ==2){
            setCurrentItem(0);
        }else if (mealTime == 3 ||mealTime ==4){
            setCurrentItem(1);
        }else if (mealTime == 5 ||mealTime ==6){
            setCurrentItem(2);
        }
    }
    DietRecordFragment frgBrak;
    DietRecordFragment frgLunch;
    DietRecordFragment frgDinn;
    public List<DietRecordFragment> fragments;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 设置fragment的位置，和tabLayout的指示器
     */
    public void setCurrentItem(int current){
        // The pager and tab indicator are set together so both show the same meal; current must be
        // 0–2, or getTabAt returns null.
        pager.setCurrentItem(current);
        tabLayout.getTabAt(current).select();
    }

    @Override
    protected void initVariables() {
        mDietPresenter = new DietPresenter(this);
        // Fade-in and fade-out animations each last 300 ms.
        mIn.setDuration(300);
        mOut.setDuration(300);
    }

    @Override
    public void loadData() {
        mDietPresenter.getDietRecord(requestHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.home_title_message_text:
                Intent intent = new Intent(this,DietRecordHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * 返回到这个页面的时候的执行
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error("饮食主页面回调", "requestCode==" + requestCode);
        // Only request codes 400, 500 and 800 are forwarded, to the meal fragment on screen. This
        // assumes setData has run, since fragments and pager are null before then.
        if(requestCode == 400 ||requestCode ==500 ||requestCode ==800){
            fragments.get(pager.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }

    }
}
