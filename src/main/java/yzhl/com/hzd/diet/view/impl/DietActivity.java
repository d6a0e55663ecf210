/*
 * Home screen for the diet and exercise section: it requests a list of slider pictures, shows them
 * in an auto-advancing ViewPager with a dot indicator, and opens a web page when a picture is
 * tapped. Eight tiles and the title bar's back image open the section's other screens. The server
 * reply arrives in onServerMessage and replaces the pager adapter. A Handler drives playback: a
 * delayed MSG_UPDATE_IMAGE moves the pager one page forward. Lifecycle calls and scroll-state
 * changes start or cancel that message, and page selections keep the handler's page counter in
 * step with the pager.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.FlowIndicator;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.diet.view.adapter.DietPagerAdapter;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 饮食运动界面
 */

public class DietActivity extends AbsActivity implements ISliderView ,View.OnClickListener{

    private ViewPager viewPager;
    private FlowIndicator indicator;
    private DietPresenter dietPresenter;
    /**
     * Comma-separated request header read once in initVariables; the tap handler uses fields 0, 2,
     * 3 and 4 of it as URL parameters.
     */
    private String header;
    /**
     * Stays null until a non-empty slider list arrives, so taps before then find no picture and do
     * nothing.
     */
    DietPagerAdapter homePagerAdapter;
    private DietSliderBean mSliderBean;
    /**
     * Number of real slider pictures, used to fold a pager position onto an indicator dot. It
     * starts at 4 to match the indicator's initial count, and keeps that value if the server
     * returns an empty list.
     */
    private int sliderCount = 4;

    @Override
    public void onPause() {
        // Leaving the screen logs the page exit and cancels any pending auto-advance, because
        // handling any message first removes queued MSG_UPDATE_IMAGE.
        super.onPause();
        PageService.update();
        handler.sendEmptyMessage(MSG_KEEP_SILENT);
    }

    @Override
    public void onServerMessage(Message msg) {
        // Closes the loading dialog for every reply, even ones that are ignored below.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;

            if ("sliderList".equals(iResponseVO.getServerCode())) {
                // Status 200 may install a new adapter and 201 shows the server's message; any
                // other status is ignored.
                if (200 == iResponseVO.getStatus()) {
                    DietResponse response = (DietResponse) iResponseVO;

                    // An empty list leaves the pager without an adapter and the indicator at its
                    // previous count.
                    if (response.getList().size() > 0) {
                        homePagerAdapter = new DietPagerAdapter(this, response.getList());
                        sliderCount = response.getList().size();
                        indicator.setCount(sliderCount);
                        viewPager.setAdapter(homePagerAdapter);
                    }

                } else if (201 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }

            }
        }
    }

    protected final int MSG_PAGE_CHANGED = 4;
    /**
     * Two seconds between automatic page changes.
     */
    protected final long MSG_DELAY = 2000;
    /**
     * The handler has no case for this value. It works only through the side effect of
     * handleMessage, which cancels pending page updates before it switches on the message type.
     */
    public final int MSG_KEEP_SILENT = 2;
    protected final int MSG_BREAK_SILENT = 3;
    protected final int MSG_UPDATE_IMAGE = 1;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_diet);
        viewPager = (ViewPager) findViewById(R.id.diet_pager);
        indicator = (FlowIndicator) findViewById(R.id.diet_indicator);
        indicator.setDrawable(R.drawable.flow_point_s, R.drawable.flow_point_us);
        indicator.setSpaceWidth(40);
        // Placeholder count shown before the slider list arrives; onServerMessage resets it to the
        // real size.
        indicator.setCount(4);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 记录当前页号，并把指示器定位到对应的点
                handler.sendMessage(Message.obtain(handler, MSG_PAGE_CHANGED, position, 0));
                // Folds the pager position onto a dot index, for example position 9 with 4
                // pictures gives dot 1.
                int realSelect = position % sliderCount;

                // Guards against a negative remainder, which Java's % returns for a negative
                // position: -1 % 4 is -1, which becomes 3.
                realSelect = realSelect < 0 ? realSelect + sliderCount : realSelect;
                indicator.setSelection(realSelect);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When scrolling stops, whether from a swipe or an automatic move, the
                        // next automatic advance is scheduled.
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A user drag cancels pending auto-advance so the pager does not jump
                        // while it is being dragged.
                        handler.sendEmptyMessage(MSG_KEEP_SILENT);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;

                    default:
                        break;
                }
            }
        });

        // Tap detection: the position at ACTION_DOWN is compared with the position at ACTION_UP.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.debug("PicActivity", "DietActivity onTouch");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.debug("PicActivity", "DietActivity ACTION_UP");

                        // A release within 10 px of the press on both axes counts as a tap. Larger
                        // movements are treated as swipes and ignored here.
                        if (Math.abs((downX - event.getX())) <= 10 && Math.abs((downY - event.getY())) <= 10) {

                            LogUtil.debug("PicActivity", "DietActivity onClick");
                            //click
                            int index = viewPager.getCurrentItem();
                            // Looks up the picture for the page being shown; a missing adapter or
                            // item ends the tap without opening anything.
                            DietPicture picture = homePagerAdapter == null ? null : homePagerAdapter.getItem(index);
                            if (picture == null) {
                                break;
                            }
                            // The header must have at least five comma-separated fields; fewer
                            // would throw an ArrayIndexOutOfBoundsException on arr[4].
                            String[] arr =  header.split(",");
                            StringBuilder sb = new  StringBuilder();
                            // Query parameters are appended with a leading '&' directly to the
                            // picture's URL, and field 1 of the header is not used.
                            sb.append("&deviceId=" + arr[2]).append("&appToken=" + arr[0]).append("&appVersion=" + arr[4]).append("&clientType=" +arr[3]);
                            ButtonService.insert(58);
                            Intent diet = new Intent(DietActivity.this,DietWebViewActivity.class);
                            diet.putExtra("title","运动推荐");
                            diet.putExtra("url",picture.getUrl()+ sb.toString());
                            startActivity(diet);
                        }

                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // swipes and page changes itself.
                return false;
            }
        });

        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("饮食运动");
        // The title bar's settings image routes back through onClick, where it closes this screen.
        mHomeTitleBar.setOnSettingListener(this);
        findViewById(R.id.diet_recipes).setOnClickListener(this);
        findViewById(R.id.diet_food_bank).setOnClickListener(this);
        findViewById(R.id.diet_diet_record).setOnClickListener(this);
        findViewById(R.id.diet_exercise_recommendation).setOnClickListener(this);
        findViewById(R.id.diet_dancing_healthy).setOnClickListener(this);
        findViewById(R.id.diet_exercise_record).setOnClickListener(this);
        findViewById(R.id.diet_guide).setOnClickListener(this);
        findViewById(R.id.diet_exercise_guide).setOnClickListener(this);

    }

    @Override
    protected void initVariables() {
        // Runs before loadData, which needs the presenter, and before taps, which need the header.
        dietPresenter = new DietPresenter(this);
        header = HttpClient.getRequestHeader(this);
        mSliderBean = new DietSliderBean();
    }

    @Override
    protected void loadData() {
        // classes 2：饮食运动
        mSliderBean.setClasses(2);
        dietPresenter.sliderList(requestHandler);

    }

    /**
     * Auto-play engine. It keeps its own page counter, updated from onPageSelected, so each tick
     * advances from the page actually on screen.
     */
    private Handler handler = new Handler() {
        private int currentItem = 0; //记录当前页

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every incoming message first cancels queued page updates. This includes the
            // MSG_PAGE_CHANGED that setCurrentItem causes through onPageSelected, so continued
            // playback also depends on the IDLE scroll-state callback rescheduling
            // MSG_UPDATE_IMAGE.
            if (hasMessages(MSG_UPDATE_IMAGE)) {
                removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_PAGE_CHANGED:  //记录当前的页号，避免播放的时候页面显示不正确。
                    currentItem = msg.arg1;
                    break;
                case MSG_UPDATE_IMAGE:
                    // Moves forward from the recorded page. For example, if page 5 is showing, the
                    // pager goes to 6, and the indicator shows 6 % sliderCount.
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                    //准备下次播放
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                // Restarts playback after the usual delay; no code in this class sends this
                // message.
                case MSG_BREAK_SILENT:
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        PageService.insert(7);
        // Playback begins or resumes two seconds after the screen comes to the front, matching the
        // cancel done in onPause.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
    }
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.diet_recipes:
                ButtonService.insert(61);
                Intent recipes = new Intent(DietActivity.this,RecipesActivity.class);
                startActivity(recipes);
                break;
            case R.id.diet_food_bank:
                ButtonService.insert(65);
                Intent food = new Intent(DietActivity.this,FoodActivity.class);
                food.putExtra("url", Constant.URL.FOOD_BANK);
                startActivity(food);
                break;
            case R.id.diet_diet_record:
                ButtonService.insert(63);
                Intent dietRecord = new Intent(DietActivity.this,DietRecordActivity.class);
                startActivity(dietRecord);
                break;
            case R.id.diet_exercise_recommendation:
                ButtonService.insert(64);
                Intent sportRecommend = new Intent(DietActivity.this,SportRecommendedActivtiy.class);
                startActivity(sportRecommend);
                break;
            case R.id.diet_dancing_healthy:
                ButtonService.insert(65);
                Intent dance = new Intent(DietActivity.this, SportFollowMeActivtiy.class);
                startActivity(dance);
                break;
            case R.id.diet_exercise_record:
                ButtonService.insert(66);
                Intent pedometer = new Intent(DietActivity.this, PedometerRecordActivity.class);
                startActivity(pedometer);
                break;
            case R.id.diet_guide:
                ButtonService.insert(59);
                Intent dietGuide = new Intent(DietActivity.this,SportGuideActivtiy.class);
                dietGuide.putExtra("title","饮食指导");
                dietGuide.putExtra("url", Constant.URL.DIET_GUIDE);
                startActivity(dietGuide);
                break;
            case R.id.diet_exercise_guide:
                ButtonService.insert(60);
                Intent sportGuide = new Intent(DietActivity.this,SportGuideActivtiy.class);
                sportGuide.putExtra("title","运动指导");
                sportGuide.putExtra("url", Constant.URL.DIET_SPORT_GUIDE);
                startActivity(sportGuide);
                break;
        }
    }
    @Override
    public DietSliderBean getSliderBean() {
        return mSliderBean;
    }
}
