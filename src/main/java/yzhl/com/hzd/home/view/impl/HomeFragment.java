/*
 * Home screen fragment that shows an auto-scrolling banner of diet pictures, a grid of service
 * entries, up to five message bubbles in layouts sized to the message count, and a task popup on
 * first login. Requests go out through DietPresenter and MessagePresenter with requestHandler, and
 * their responses come back to onServerMessage, which dispatches on the response's server code.
 * HomeActivity can also push message and slider responses through the listener registered in
 * onViewCreated. Tapping a bubble reads the MessageBean stored as the view's tag, copies its ids
 * into the shared request bean, reports the tap, and opens the screen chosen by the message id.
 * The lifecycle methods start and stop the banner timer, ask for messages on every resume, and
 * clear requestHandler on destroy.
 */
package yzhl.com.hzd.home.view.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.pub.business.bean.diet.DietPicture;
import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.business.response.VersionResponse;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.diet.StepResponse;
import com.android.pub.business.response.mssage.MessageResponse;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsFragment;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.android.pub.util.secret.DES3D;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.DietSliderBean;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.diet.view.ISliderView;
import yzhl.com.hzd.diet.view.impl.DietActivity;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchDetailActivity;
import yzhl.com.hzd.doctor.view.impl.activity.JudgeActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.adapter.HomeBannerAdapter;
import yzhl.com.hzd.home.view.adapter.HomeGridViewAdapter;
import yzhl.com.hzd.login.view.impl.UpdateManger;
import yzhl.com.hzd.me.view.impl.FriendInviteResultActivity;
import yzhl.com.hzd.me.view.impl.MineSurveyActivity;
import yzhl.com.hzd.me.view.impl.MonthPaperActivity;
import yzhl.com.hzd.me.view.impl.UserInfoActivity;
import yzhl.com.hzd.message.bean.MessageRequestBean;
import yzhl.com.hzd.message.presenter.MessagePresenter;
import yzhl.com.hzd.message.view.IRecordMessageView;
import yzhl.com.hzd.message.view.impl.FPGInfoActivity;
import yzhl.com.hzd.message.view.impl.WeekInfoActivity;
import yzhl.com.hzd.more.view.impl.MoreActivity;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.treatment.view.impl.TreatmentActivity;
import yzhl.com.hzd.widget.HomeTextView;
import yzhl.com.hzd.widget.PermissionsUtils;

/**
 * *****************************************************************************
 * 功能描述：主页面
 */

public class HomeFragment extends AbsFragment implements View.OnClickListener, ISliderView,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, IRecordMessageView {

    /**
     * Banner pager; its adapter is set once in setBannerData, and ViewPagerHandler advances it.
     */
    private ViewPager mViewPager;
    private GridView mGridView;
    /**
     * Carousel driver, created the first time setBannerData builds the adapter; onStart and onStop
     * only act on it when it is non-null.
     */
    private ViewPagerHandler mHandler;
    /**
     * Null until the first non-empty slider list arrives; setBannerData uses this to build the
     * banner only once.
     */
    private HomeBannerAdapter mPagerAdapter;

    /**
     * Stays null until a slider response with at least one picture is stored; loadData treats null
     * as "not loaded yet" and asks again.
     */
    private List<DietPicture> mPictureList;
    private DietPresenter mDietPresenter;
    /**
     * Request bean for the slider call, handed to the presenter through getSliderBean; its classes
     * value is set to 1 before every sliderList request.
     */
    private DietSliderBean mSliderBean;

    /**
     * Value of the "welcome" shared preference read in initVariables; "1" triggers the task popup
     * once in onViewCreated.
     */
    private String isFirstLogin;
    /**
     * Containers for the no-message state and the one- to five-bubble layouts; setballNumber shows
     * exactly one of them for counts 0 to 5.
     */
    private RelativeLayout mMsgNodata, mMsgOne, mMsgTwo, mMsgThree, mMsgFour, mMsgFive;
    /**
     * Bubble views inside those layouts; each receives a message's bubble text and holds that
     * MessageBean as its tag for MyHomeClick.
     */
    private HomeTextView homeOne, homeTwo, homeTwoTopLeft, homeThree, homeThreeTopLeft,
            homeThreeTopRight, homeFour, homeFourTopLeft, homeFourTopRight, homeFourBottomLeft, homeFive, homeFiveTopLeft, homeFiveTopRight, homeFiveBottomLeft, homeFiveBottomRight;
    /**
     * Request code that pairs requestPermissions with onRequestPermissionsResult.
     */
    private static final int PERMISSION_STORAGE = 700;
    /**
     * Both storage permissions are requested together, although only the write permission is
     * checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Spacer view whose height is set to the status bar height so the content starts below it.
     */
    private View mStartView;
    /**
     * Set false on every touch-down and true on the first up or cancel, so one gesture restarts
     * the carousel only once.
     */
    private boolean flag = false;
    /**
     * Sends the report that a bubble was tapped; it reads its parameters from mRequestBean through
     * getMessageRequestBean.
     */
    MessagePresenter mMessagePresenter;
    /**
     * Shared, mutable request bean; MyHomeClick overwrites its ids on each tap before any
     * setRecordMessage call.
     */
    MessageRequestBean mRequestBean;
    /**
     * Updates the page statistics entry each time the fragment pauses, pairing with the
     * PageService.insert done in initViews.
     */
    @Override
    public void onPause() {
        super.onPause();
        PageService.update();
    }
    /**
     * Single callback for every response sent through requestHandler; the server code picks the
     * branch and the status decides what is shown.
     */
    @Override
    public void onServerMessage(Message msg) {
        // Messages without a response object skip the dispatch but still reach the delayed dialog
        // close at the end.
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Slider responses: 200 with a non-empty list stores it and builds the banner; an
            // empty list is ignored, so mPictureList stays null and the next visible load requests
            // again.
            if ("sliderList".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    DietResponse response = (DietResponse) iResponseVO;
                    if (response.getList().size() > 0) {
                        mPictureList = response.getList();
                        setBannerData();
                    }
                } else if (201 == iResponseVO.getStatus()) {
                    if (getActivity() != null) {
                        ToastUtil.showShortToast(getActivity(), iResponseVO.getMessage());
                    }
                }
            }else if("MessageList".equals(iResponseVO.getServerCode())){
                if (200 == iResponseVO.getStatus()) {
                     setballNumber((MessageResponse) iResponseVO);
                }
            }else if("version".equals(iResponseVO.getServerCode())){
                if(200 == iResponseVO.getStatus()){
                    LogUtil.error("HomeActivity","检查版本");
                    VersionResponse response = (VersionResponse) iResponseVO;
                    if(!StringUtil.isNullOrEmpty(response.getAppUrl())){
                        UpdateManger updateManger = new UpdateManger(getActivity(), response);
                        updateManger.showNoticeDialog();
                    }
                }
            } else if ("sportRecordStep".equals(iResponseVO.getServerCode())) {
                LogUtil.error("HomeActivity", "111111");
                if (200 == iResponseVO.getStatus()) {
                    LogUtil.error("HomeActivity", "步数上传成功");
                    StepResponse response = (StepResponse) iResponseVO;
                    // Example: a success on 5 March 2024 writes the sport id under the key
                    // "2024-03-05", replacing any earlier value for that day.
                    String date = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
                    SharedUtil.putString(getActivity(), date, NumberUtils.toString(response.getSportId()));
                }
            }
        }
        // Every response, whatever branch it took, closes the loading dialog half a second later;
        // this is what hides the dialog that loadData opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.closeDefalutProgerss();
            }
        }, 500);
    }

    //加載bean轮播
    private void setBannerData() {
        // Builds the adapter only when pictures exist, no adapter has been set yet and a context
        // is available; later calls return without change. The first page is 999 divided by the
        // list size, then multiplied back, which is the largest multiple of the size not above
        // 999; with 4 pictures, 999 / 4 = 249 and 249 * 4 = 996.
        if (mPictureList != null && mPagerAdapter == null && getContext() != null) {
            mPagerAdapter = new HomeBannerAdapter(mPictureList, getContext());
            mViewPager.setAdapter(mPagerAdapter);
            if (mHandler == null) {
                mHandler = new ViewPagerHandler();
                mViewPager.setCurrentItem(999 / mPictureList.size() * mPictureList.size());
                mHandler.start();
            }
        }
    }

    /**
     * Inflates the layout only the first time, because dataView is kept across calls; later calls
     * return the same view with its listeners already attached. One MyHomeClick instance serves
     * every bubble.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call, including those that reuse the existing view.
        PageService.insert(1,0);
        MyHomeClick textClick = new MyHomeClick();
        if (dataView == null) {
            dataView = inflater.inflate(R.layout.fragment_home, container, false);
            homeOne = (HomeTextView) dataView.findViewById(R.id.home_one_center);
            homeOne.setClickListener(textClick);
            homeTwo = (HomeTextView) dataView.findViewById(R.id.home_two_center);
            homeTwoTopLeft = (HomeTextView) dataView.findViewById(R.id.home_two_top_left);
            homeTwo.setClickListener(textClick);
            homeTwoTopLeft.setClickListener(textClick);

            homeThree = (HomeTextView) dataView.findViewById(R.id.home_three_center);
            homeThreeTopLeft = (HomeTextView) dataView.findViewById(R.id.home_three_top_left);
            homeThreeTopRight = (HomeTextView) dataView.findViewById(R.id.home_three_bottom_left);

            homeThree.setClickListener(textClick);
            homeThreeTopLeft.setClickListener(textClick);
            homeThreeTopRight.setClickListener(textClick);

            homeFour = (HomeTextView) dataView.findViewById(R.id.home_four_center);
            homeFourTopLeft = (HomeTextView) dataView.findViewById(R.id.home_four_top_left);
            homeFourTopRight = (HomeTextView) dataView.findViewById(R.id.home_four_bottom_left);
            homeFourBottomLeft = (HomeTextView) dataView.findViewById(R.id.home_four_bottom_right);
            homeFour.setClickListener(textClick);
            homeFourTopLeft.setClickListener(textClick);
            homeFourTopRight.setClickListener(textClick);
            homeFourBottomLeft.setClickListener(textClick);

            homeFive = (HomeTextView) dataView.findViewById(R.id.home_five_center);
            homeFiveTopLeft = (HomeTextView) dataView.findViewById(R.id.home_five_top_left);
            homeFiveTopRight = (HomeTextView) dataView.findViewById(R.id.home_five_top_right);
            homeFiveBottomLeft = (HomeTextView) dataView.findViewById(R.id.home_five_bottom_left);
            homeFiveBottomRight = (HomeTextView) dataView.findViewById(R.id.home_five_bottom_right);
            homeFive.setClickListener(textClick);
            homeFiveTopLeft.setClickListener(textClick);
            homeFiveTopRight.setClickListener(textClick);
            homeFiveBottomLeft.setClickListener(textClick);
            homeFiveBottomRight.setClickListener(textClick);

//            初始化GridView
            mGridView = (GridView) dataView.findViewById(R.id.home_grid_view);
            HomeGridViewAdapter adapter = new HomeGridViewAdapter(getContext());
            mGridView.setAdapter(adapter);
            // Keeping the grid non-focusable stops it from taking focus when the layout first
            // shows.
            mGridView.setFocusable(false);
            mGridView.setOnItemClickListener(this);
//            初始化图片轮播
            mViewPager = (ViewPager) dataView.findViewById(R.id.viewpager_home);
            // Survey, more-services and daily-task areas all go to onClick, which switches on the
            // view id.
            dataView.findViewById(R.id.home_my_survey).setOnClickListener(this);
            dataView.findViewById(R.id.home_more).setOnClickListener(this);

            LinearLayout layout= (LinearLayout) dataView.findViewById(R.id.layout_home_task_image);
            layout.setOnClickListener(this);
            // Alpha 160 out of 255 makes the task area's background about 63 percent opaque.
            layout.getBackground().setAlpha(160);
        }
        return dataView;
    }

    /**
     * Runs after initViews; it shows the first-login popup, binds the message containers, sizes
     * the fake status bar and registers with the host activity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires isFirstLogin to be non-null. After the popup is shown the preference becomes
        // "2", so it appears on the first login only.
        if (isFirstLogin.equals("1")) {
            initTaskPopwindow();
            SharedUtil.putString(getContext(), "welcome", "2");
        }

        mMsgNodata = (RelativeLayout) view.findViewById(R.id.home_msg_no_data);
        mMsgOne = (RelativeLayout) view.findViewById(R.id.home_one_msg);
        mMsgTwo = (RelativeLayout) view.findViewById(R.id.home_two_msg);
        mMsgThree = (RelativeLayout) view.findViewById(R.id.home_three_msg);
        mMsgFour = (RelativeLayout) view.findViewById(R.id.home_four_msg);
        mMsgFive = (RelativeLayout) view.findViewById(R.id.home_five_msg);
        mStartView = view.findViewById(R.id.fake_status_bar);

        // The spacer's parent must be a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams before the height is set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStartView.getLayoutParams();
        layoutParams.height = AppUtil.getStatusHeight(getActivity());
        mStartView.setLayoutParams(layoutParams);
        mStartView.setBackgroundColor(getResources().getColor(R.color.home_status_bar));


        // The fragment must be hosted by HomeActivity, because getActivity() is cast to that type
        // here.
        HomeActivity activity = (HomeActivity) getActivity();
        // Lets HomeActivity deliver message and slider responses to this fragment, in addition to
        // the responses that come through onServerMessage.
        activity.setMessageListener(new HomeActivity.GetMessageListener() {
            @Override
            public void getMessageList(MessageResponse message) {
                setballNumber(message);
            }
            @Override
            public void getSliderList(DietResponse response) {
                // A null response or a null list is ignored.
                if (response != null && response.getList() != null) {
                    // When a banner exists, its list is replaced in place; setBannerData then
                    // returns at once, since it only builds when no adapter exists.
                    if (mPagerAdapter != null) {
                        mPagerAdapter.updatSliderList(response.getList());
                        setBannerData();
                    }else{
                        mSliderBean.setClasses(1);
                        mDietPresenter.sliderList(requestHandler);
                    }
                }
            }
        });
    }

    /**
     * Creates both presenters with this fragment as their view, the request beans they read, and
     * the stored first-login flag. These must exist before onViewCreated and onResume use them.
     */
    @Override
    protected void initVariables() {
        mDietPresenter = new DietPresenter(this);
        mSliderBean = new DietSliderBean();
        isFirstLogin = SharedUtil.getString(getActivity(), "welcome");
        mMessagePresenter=new MessagePresenter(this);
        mRequestBean=new MessageRequestBean();
    }

    /**
     * Message bubbles are refreshed on every resume, for example when the user returns from a
     * screen opened by a bubble.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDietPresenter.getMessage(requestHandler);
    }

    /**
     * Left empty; the visibility-aware overload below does the loading.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Loads the banner only when the fragment becomes visible and no pictures are stored yet. It
     * shows a dialog that onServerMessage closes about 500 ms after the response.
     */
    @Override
    protected void loadData(boolean isVisiable) {
        if (isVisiable) {
            if (mPictureList == null) {
                ProgressDialogUtil.showStyle1Progerss(getActivity(), "正在加载....");
                mSliderBean.setClasses(1);
                mDietPresenter.sliderList(requestHandler);
            }
        }
    }

    /**
     * Hands mRequestBean to MessagePresenter; MyHomeClick fills it before each report call.
     */
    @Override
    public MessageRequestBean getMessageRequestBean() {
        return mRequestBean;
    }

    /**
     * Shows the layout that matches the number of messages and fills its bubbles in list order.
     * Index 0 always goes to the center bubble. For example, with three messages, homeThree gets
     * message 0, homeThreeTopLeft message 1 and homeThreeTopRight message 2. A count above five
     * matches no case, so the views keep their previous state.
     */
    private void setballNumber(MessageResponse iResponseVO) {
        MessageResponse response = iResponseVO;
        List<MessageBean> messages = response.getMessages();
        //这里我从0个到5个分开写
        int size = messages.size();
        // Each case sets all six containers, so the result does not depend on which layout was
        // visible before.
        switch (size) {
            // An empty list shows only the no-data container and binds no bubble.
            case 0:
                mMsgNodata.setVisibility(View.VISIBLE);
                mMsgOne.setVisibility(View.GONE);
                mMsgTwo.setVisibility(View.GONE);
                mMsgThree.setVisibility(View.GONE);
                mMsgFour.setVisibility(View.GONE);
                mMsgFive.setVisibility(View.GONE);
                break;
            // The tag set on each bubble is the MessageBean that MyHomeClick reads back on tap.
            case 1:
                mMsgNodata.setVisibility(View.GONE);
                mMsgOne.setVisibility(View.VISIBLE);
                mMsgTwo.setVisibility(View.GONE);
                mMsgThree.setVisibility(View.GONE);
                mMsgFour.setVisibility(View.GONE);
                mMsgFive.setVisibility(View.GONE);
                MessageBean messageOne = messages.get(0);
                homeOne.setText(messageOne.getBubbleContent());
                homeOne.setTag(messageOne);
                break;
            case 2:
                mMsgNodata.setVisibility(View.GONE);
                mMsgOne.setVisibility(View.GONE);
                mMsgTwo.setVisibility(View.VISIBLE);
                mMsgThree.setVisibility(View.GONE);
                mMsgFour.setVisibility(View.GONE);
                mMsgFive.setVisibility(View.GONE);
                MessageBean messageTwo = messages.get(0);
                homeTwo.setText(messageTwo.getBubbleContent());
                homeTwo.setTag(messageTwo);
                MessageBean messageTwo_1 = messages.get(1);
                homeTwoTopLeft.setText(messageTwo_1.getBubbleContent());
                homeTwoTopLeft.setTag(messageTwo_1);
                break;
            // From three messages upward, the extra bubbles are filled from indexes 1, 2 and so
            // on, in the order the views were bound in initViews.
            case 3:
                mMsgNodata.setVisibility(View.GONE);
                mMsgOne.setVisibility(View.GONE);
                mMsgTwo.setVisibility(View.GONE);
                mMsgThree.setVisibility(View.VISIBLE);
                mMsgFour.setVisibility(View.GONE);
                mMsgFive.setVisibility(View.GONE);

                MessageBean messageThree = messages.get(0);
                homeThree.setText(messageThree.getBubbleContent());
                homeThree.setTag(messageThree);
                MessageBean messageThreeLeft = messages.get(1);
                homeThreeTopLeft.setText(messageThreeLeft.getBubbleContent());
                homeThreeTopLeft.setTag(messageThreeLeft);
                MessageBean messageThreeRight = messages.get(2);
                homeThreeTopRight.setText(messageThreeRight.getBubbleContent());
                homeThreeTopRight.setTag(messageThreeRight);
                break;
            case 4:
                mMsgNodata.setVisibility(View.GONE);
                mMsgOne.setVisibility(View.GONE);
                mMsgTwo.setVisibility(View.GONE);
                mMsgThree.setVisibility(View.GONE);
                mMsgFour.setVisibility(View.VISIBLE);
                mMsgFive.setVisibility(View.GONE);

                MessageBean messageFour = messages.get(0);
                homeFour.setText(messageFour.getBubbleContent());
                homeFour.setTag(messageFour);

                MessageBean messageFour1 = messages.get(1);
                homeFourTopLeft.setText(messageFour1.getBubbleContent());
                homeFourTopLeft.setTag(messageFour1);

                MessageBean messageFour2 = messages.get(2);
                homeFourTopRight.setText(messageFour2.getBubbleContent());
                homeFourTopRight.setTag(messageFour2);

                MessageBean messageFour3 = messages.get(3);
                homeFourBottomLeft.setText(messageFour3.getBubbleContent());
                homeFourBottomLeft.setTag(messageFour3);
                break;
            // Five is the largest count handled; all five bubbles in the five-message layout are
            // bound.
            case 5:
                mMsgNodata.setVisibility(View.GONE);
                mMsgOne.setVisibility(View.GONE);
                mMsgTwo.setVisibility(View.GONE);
                mMsgThree.setVisibility(View.GONE);
                mMsgFour.setVisibility(View.GONE);
                mMsgFive.setVisibility(View.VISIBLE);

                MessageBean messageFive = messages.get(0);
                homeFive.setText(messageFive.getBubbleContent());
                homeFive.setTag(messageFive);

                MessageBean messageFive1 = messages.get(1);
                homeFiveTopLeft.setText(messageFive1.getBubbleContent());
                homeFiveTopLeft.setTag(messageFive1);

                MessageBean messageFive2 = messages.get(2);
                homeFiveTopRight.setText(messageFive2.getBubbleContent());
                homeFiveTopRight.setTag(messageFive2);

                MessageBean messageFive3 = messages.get(3);
                homeFiveBottomLeft.setText(messageFive3.getBubbleContent());
                homeFiveBottomLeft.setTag(messageFive3);

                MessageBean messageFive4 = messages.get(4);
                homeFiveBottomRight.setText(messageFive4.getBubbleContent());
                homeFiveBottomRight.setTag(messageFive4);
                break;
        }

    }


    /**
     * Logs each button with its own ButtonService code (8 survey, 9 more, 7 daily task) before
     * starting the matching activity; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的调研
            case R.id.home_my_survey:
                //首页服务 --我的调研
                ButtonService.insert(8, 0, "");
                Intent mineIntetnt = new Intent(getActivity(), MineSurveyActivity.class);
                startActivity(mineIntetnt);
                break;
            //更多服务
            case R.id.home_more:
                //首页服务 --更多服务
                ButtonService.insert(9, 0, "");
                Intent moreIntent = new Intent(getActivity(), MoreActivity.class);
                startActivity(moreIntent);
                break;
            case R.id.layout_home_task_image://每日任务
                //首页服务 --每日任务
                ButtonService.insert(7, 0, "");
                Intent taskIntent = new Intent(getActivity(), HomeTaskActivity.class);
                startActivity(taskIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Banner auto-scroller: the handler posts itself as a Runnable every 3 seconds. Touching the
     * pager pauses it until the finger lifts.
     */
    class ViewPagerHandler extends Handler implements Runnable, View.OnTouchListener {

        /**
         * Registers the touch listener, clears any pending run, then schedules one, so calling
         * start twice never leaves two timers running.
         */
        public void start() {
            mViewPager.setOnTouchListener(this);
            // Clears any pending run first, so a repeat call leaves exactly one scheduled step.
            stop();
            // The first step happens 3000 ms after start.
            postDelayed(this, 3000);
        }

        /**
         * Removes the pending self-post and any messages that carry this handler as their token,
         * which cancels the next step.
         */
        public void stop() {
            removeCallbacks(this);
            removeCallbacksAndMessages(this);
        }

        /**
         * Moves to the next page, or back to page 0 when the current page equals the last picture
         * index. With 3 pictures, the pages go 0, 1, 2, 0. The step then reschedules itself, so
         * the loop runs until stop is called.
         */
        @Override
        public void run() {
            int position = mViewPager.getCurrentItem();
            // Reads mPictureList, which setBannerData only leaves non-null before starting this
            // handler.
            if (position != mPictureList.size() - 1) {
                mViewPager.setCurrentItem(position + 1);
            } else {
                mViewPager.setCurrentItem(0);
            }
            // Each step schedules the next one 3000 ms later.
            postDelayed(this, 3000);
        }

        /**
         * Returning false leaves the touch event to the ViewPager, so manual swiping still works
         * while this listener controls the timer.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                // A finger down cancels the pending step and clears the flag for this gesture.
                case MotionEvent.ACTION_DOWN:
                    flag = false;
                    stop();
                    break;
                case MotionEvent.ACTION_CANCEL:
                // A cancel is treated like a lift, so a gesture taken over by the pager still
                // restarts scrolling.
                case MotionEvent.ACTION_UP:
                    // Only the first up or cancel after a down restarts the timer.
                    if (!flag) {
                        flag = true;
                        start();
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Returns the host activity as the context, so it is null while the fragment is detached;
     * setBannerData checks for that.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Grid positions 0 to 5 each log a ButtonService code and open one service screen; any other
     * position does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //首页服务--血糖
                ButtonService.insert(1, 0, "");
                // On API 23 and above, storage permissions are granted at runtime, so this branch
                // hands the check to PermissionsUtils for the activity instead of opening the
                // screen here.
                if (Build.VERSION.SDK_INT >= 23) {
                    PermissionsUtils.verifyStoragePermissions(getActivity());
                } else {
                    Intent bloodSugar = new Intent(getActivity(), FpgRecordActivity.class);
                    bloodSugar.putExtra("friendId", 0);
                    startActivity(bloodSugar);
                }
                break;
            case 1:
                //首页服务--情况
                ButtonService.insert(2);
                Intent treatment = new Intent(getActivity(), TreatmentActivity.class);
                treatment.putExtra("friendId", 0);
                startActivity(treatment);
                break;
            case 2:
                //首页服务--饮食运动
                ButtonService.insert(3);
                Intent diet = new Intent(getActivity(), DietActivity.class);
                startActivity(diet);
                break;
            case 3:
                //首页服务--基础教育
                ButtonService.insert(4);
                Intent intent = new Intent(getActivity(), FirstEduActivity.class);
                intent.putExtra("url", Constant.URL.FIRST_EDU);
                startActivity(intent);
                break;
            case 4:
                //首页服务--名医讲堂
                ButtonService.insert(5);
                Intent lectureIntent = new Intent(getActivity(), LectureActivity.class);
                startActivity(lectureIntent);
                break;
            case 5:
                //首页服务--微话题
                ButtonService.insert(6);
                Intent topicIntent = new Intent(getContext(), TopicWebActivity.class);
                topicIntent.putExtra("title", "微话题");
                topicIntent.putExtra("url", Constant.URL.MICRO_TOPIC);
                startActivity(topicIntent);
                break;
        }
    }

    /**
     * Passed to DietPresenter so it reads the classes value set just before each sliderList call.
     */
    @Override
    public DietSliderBean getSliderBean() {
        return mSliderBean;
    }

    //检查存储权限，已授权则直接进入血糖记录
    public void verifyStoragePermissions(Activity activity, int friendId) {
        // Only the write permission is tested. If it is missing, both storage permissions are
        // requested under PERMISSION_STORAGE, and the screen opens later from
        // onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS_STORAGE, PERMISSION_STORAGE);
        } else {
            startBloodSugar(friendId);
        }
    }

    /**
     * Opens the blood sugar record screen for the given friend id; every caller in this class
     * passes 0.
     */
    private void startBloodSugar(int friendId) {
        Intent bloodSugar = new Intent(getActivity(), FpgRecordActivity.class);
        bloodSugar.putExtra("friendId", friendId);
        startActivity(bloodSugar);
    }

    //权限请求结果回调。
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the storage request code is handled; only the first entry, the read permission,
        // decides between opening the screen and showing a denial toast. An empty result array,
        // which happens when the request is interrupted, is treated as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startBloodSugar(0);
                } else {
                    ToastUtil.showShortToast(getContext(), "您禁止了存储卡权限");
                }
        }
    }

    //任务弹窗
    //初始化popwindow
    private Timer mTimer;
    /**
     * Dims the activity, then shows the task popup for 10 seconds or until the first touch. The
     * activity dims to 52 percent alpha, and onDismiss restores it.
     */
    public void initTaskPopwindow() {
        WindowAlpha.setBackGroundAlpha((float) 0.52, getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home_task, null);
        // Sized from the display rather than from the layout; for example, on a 1080 x 1920
        // display it becomes 864 wide and 1920 * 5 / 9 = 1066 tall, with integer division.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        Display defaultPlay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultPlay.getSize(point);
        popupWindow.setWidth(point.x * 4 / 5);
        popupWindow.setHeight(point.y * 5 / 9);
        popupWindow.setOnDismissListener(this);
        // Showing is posted to the grid's message queue so it happens after the view is attached
        // and has a window token, which showAtLocation needs.
        mGridView.post(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(mGridView, Gravity.TOP, 0, 0);
                }
            }
        });

        // Any touch inside the popup's window dismisses it and is consumed.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        // The Timer fires on its own background thread, so it only sends a message; the Handler
        // created here on the main thread does the dismiss.
        mTimer = new Timer();
        // Dismisses the popup on message 1, then cancels and clears the shared mTimer so it cannot
        // fire again.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    popupWindow.dismiss();
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                }
            }
        };
        // Fires once, 10000 ms after the popup is set up.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 10000);
    }


    /**
     * Result code 48 comes back from the friend-invite screen that MyHomeClick opens with
     * startActivityForResult for message 48, and it shows the failure popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared; the request code and data are not read.
        if(resultCode==48){
            showFriendFaild();
        }

    }

    //显示取消或失败弹窗
    public void showFriendFaild() {
        // Works like initTaskPopwindow but uses another layout. It is shorter (2/5 of the display
        // height, 768 on a 1920-high display), centered, and closes itself after 5 seconds.
        WindowAlpha.setBackGroundAlpha((float) 0.52, getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.text, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        Display defaultPlay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultPlay.getSize(point);
        popupWindow.setWidth(point.x * 4 / 5);
        popupWindow.setHeight(point.y * 2 / 5);
        popupWindow.setOnDismissListener(this);
         mGridView.post(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(mGridView, Gravity.CENTER, 0, 0);
                }
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        // Reuses the mTimer field, replacing any timer reference kept from the task popup.
        mTimer = new Timer();
        Handler mHandler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    popupWindow.dismiss();
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                }
            }
        };
        // Fires once, 5000 ms after the popup is set up.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 5000);
    }


    /**
     * Shared by both popups: dismissing either one returns the activity to full opacity.
     */
    @Override
    public void onDismiss() {
        WindowAlpha.setBackGroundAlpha((float)1,getActivity());
    }

    /**
     * Handles taps on any bubble. The MessageBean in the tag decides where to go: fixed ids open
     * set screens, ids 14 and 9 parse the message's H5 path, and any id not listed opens
     * FPGInfoActivity with the message.
     */
    class MyHomeClick implements HomeTextView.ClickListener {
        @Override
        public void onClick(HomeTextView view) {
            // Expects a MessageBean as the tag; only setballNumber sets these tags.
            MessageBean message = (MessageBean) view.getTag();
            int id = message.getMessageId();
            final int friendId = message.getFriendId();
            final int inviteId = message.getInviteId();
            final int randomId = message.getRandomId();
            // The request bean is filled first, because every branch below then calls
            // setRecordMessage, whose parameters come from this same object.
            mRequestBean.setMessageId(id);
            mRequestBean.setFriendId(friendId);
            mRequestBean.setInviteId(inviteId);
            mRequestBean.setRandomId(randomId);
            // Logs the tap under code 11 with the message id and bubble text, before any branch
            // runs.
            ButtonService.insert(11,id,message.getBubbleContent());
            // Ids 59 and 60 both open JudgeActivity with the order id and message id.
            if (id == 59) {//病历评论
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),JudgeActivity.class);
                intent.putExtra("orderId",message.getOrderId());
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 60) {//评论医生
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),JudgeActivity.class);
                intent.putExtra("orderId",message.getOrderId());
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 39) {//赠送教堂新手卡
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),ChurchActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("taskId",message.getTaskId());
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 40) {//赠送教堂老手卡
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),ChurchDetailActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("taskId",message.getTaskId());
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 46) {//放弃成为我的好友
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent = new Intent(getActivity(), FriendInviteResultActivity.class);
                intent.putExtra("inviteId",inviteId);
                intent.putExtra("friendId",friendId);
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 47) {//接受成为我的好友
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent = new Intent(getActivity(), FriendInviteResultActivity.class);
                intent.putExtra("inviteId",inviteId);
                intent.putExtra("friendId",friendId);
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 48) {//邀请失败，返回结果后显示失败弹窗
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent = new Intent(getActivity(), FriendInviteResultActivity.class);
                intent.putExtra("inviteId",inviteId);
                intent.putExtra("friendId",friendId);
                intent.putExtra("messageId",id);
                // Only this invite message waits for a result, so that result code 48 can trigger
                // showFriendFaild in onActivityResult.
                startActivityForResult(intent,48);
            } else if (id == 49) {//邀请成功通知医生被动接受
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent = new Intent(getActivity(), FriendInviteResultActivity.class);
                intent.putExtra("inviteId",inviteId);
                intent.putExtra("friendId",friendId);
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 52) {//发放的会诊券过期了
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),FriendInviteResultActivity.class);
                intent.putExtra("inviteId",inviteId);
                intent.putExtra("friendId",friendId);
                intent.putExtra("messageId",id);
                startActivity(intent);
            } else if (id == 14) {//首页h5跳转：专业问答或一到疏
                mMessagePresenter.setRecordMessage(requestHandler);
                // The H5 path is appended to the base URL only so that Uri can parse its last path
                // segment and query values.
                String h5Url = message.getH5Url();
                String url = Constant.URL.BASE_URL + h5Url;
                Uri uri = Uri.parse(url);
                // The last path segment chooses the target page; a segment that matches neither
                // name opens nothing, although the tap was already reported.
                String htmlTag = uri.getLastPathSegment();

                // For this page, a new URL is built from EDU_LIDER with textId, the title as
                // parsed, wifi=1 and the request header string appended, and it is shown in a web
                // view marked as source 1.
                if (htmlTag != null && htmlTag.equals("islider.html")) {
                    String textId = uri.getQueryParameter("textId");
                    String title = uri.getQueryParameter("title");
                    Intent intent = new Intent(getActivity(), FirstEduWebActivity.class);

                    StringBuffer stringBuffer = new StringBuffer(Constant.URL.EDU_LIDER);
                    stringBuffer.append("?textId=");
                    stringBuffer.append(textId);
                    stringBuffer.append("&title=");
                    try {
                        stringBuffer.append(title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    stringBuffer.append("&wifi=");
                    stringBuffer.append(1);
                    // The request header string is appended directly after wifi=1.
                    stringBuffer.append(HttpClient.getRequestHeaderForString(getActivity()));
                    intent.putExtra("url", stringBuffer.toString());
                    intent.putExtra("isVideo", false);//文字内容用 webview 展示
                    intent.putExtra("source", 1);//就有了显示位置 1 专业问答，2 一到疏
                    startActivity(intent);
                } else if (htmlTag != null && htmlTag.equals("go-yidaosu.html")) {
                    mMessagePresenter.setRecordMessage(requestHandler);
                    //一到疏
                    int eduId = Integer.parseInt(uri.getQueryParameter("eduId"));
                    // eduId is parsed as an int on the line above; a missing or non-numeric value
                    // throws NumberFormatException there.
                    String title = uri.getQueryParameter("title");

                    // The video flag is found by a plain substring search in the raw H5 path.
                    if (h5Url.contains("isVideo=1")) {
                        Intent intent = new Intent(getActivity(), FirstEduVideoActivity.class);
                        intent.putExtra("eduId", eduId);
                        String title1 = "";
                        try {
                            // The title is decrypted with the default key; if decryption fails,
                            // the empty string is passed on.
                            title1 = DES3D.decrypt(title, AuthorizationManager.defaultKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("title", title1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), FirstEduWebActivity.class);
                        StringBuffer stringBuffer = new StringBuffer(Constant.URL.EDU_YIDAOSU);
                        stringBuffer.append("?eduId=");
                        stringBuffer.append(eduId);
                        stringBuffer.append("&title=");
                        try {
                            stringBuffer.append(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        stringBuffer.append("&wifi=");
                        stringBuffer.append(1);
                        stringBuffer.append(HttpClient.getRequestHeaderForString(getActivity()));
                        intent.putExtra("url", stringBuffer.toString());
                        intent.putExtra("isVideo", false);
                        intent.putExtra("source", 2);//就有了显示位置 1 专业问答，2 一到疏
                        // With CLEAR_TOP, an existing instance of this screen in the task comes to
                        // the front and the activities above it close.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //如果要关闭之前的页面
                        startActivity(intent);
                    }

                }
            } else if (id == 9) {//首页饮食运动h5跳转
                mMessagePresenter.setRecordMessage(requestHandler);
                String h5Url = message.getH5Url();
                // The path is parsed only to read articleId and _type; the detail URL itself is
                // built from DIET_GUIDE_DETAIL.
                Uri uri = Uri.parse(Constant.URL.BASE_URL + h5Url);
                String articleId = uri.getQueryParameter("articleId");//文章id
                String type = uri.getQueryParameter("_type");//类型  1 饮食，其他 运动

                // Deleting from a newly created builder changes nothing; the URL is built from
                // scratch each time.
                StringBuilder sb = new StringBuilder();
                sb.delete(0, sb.length());
                sb.append(Constant.URL.DIET_GUIDE_DETAIL);
                sb.append("?articleId=" + articleId).append("&share=" + Constant.URL.DIET_SHARE).append("?shareId=" + articleId);
                String header = HttpClient.getRequestHeader(getActivity());
                // The header string must have at least five comma-separated parts: index 0 is used
                // as appToken, 2 as deviceId, 3 as clientType and 4 as appVersion. Fewer parts
                // throw ArrayIndexOutOfBoundsException.
                String[] arr = header.split(",");
                sb.append("&deviceId=" + arr[2])
                        .append("&appToken=" + arr[0])
                        .append("&appVersion=" + arr[4])
                        .append("&clientType=" + arr[3]);

                Intent aboutIntent = new Intent(getActivity(), DietWebViewActivity.class);
                aboutIntent.putExtra("type", 1);//说明是新的url
                // _type "1" gives the diet title; any other value, or a missing one, gives the
                // exercise title.
                if (type != null && type.equals("1")) {
                    aboutIntent.putExtra("title", "饮食指导");
                } else {
                    aboutIntent.putExtra("title", "运动指导");
                }
                aboutIntent.putExtra("url", sb.toString());
                startActivity(aboutIntent);
            } else if (id == 18) {//首页血糖记录
                mMessagePresenter.setRecordMessage(requestHandler);
                // Goes through the storage permission check, which opens the blood sugar screen
                // right away or after the permission result.
                verifyStoragePermissions(getActivity(), 0);
            } else if (id >= 21 && id <= 25) {//关键周知识
                // Ids 21 to 25 inclusive share one screen and pass the message's H5 path as the
                // URL.
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),WeekInfoActivity.class);
                intent.putExtra("title","关键周知识");
                intent.putExtra("url",message.getH5Url());
                startActivity(intent);
            } else if(id==96){//月报
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),MonthPaperActivity.class);
                startActivity(intent);
            } else if(id==112){//兴趣问卷
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),InterestSelectActivity.class);
                startActivity(intent);
            } else if(id==113){//信息完善
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),UserInfoActivity.class);
                startActivity(intent);
            } else if(id==114){
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getContext(),TopicWebActivity.class);
                intent.putExtra("title", "微话题");
                intent.putExtra("url", Constant.URL.MICRO_TOPIC);
                startActivity(intent);
            } else if(id==115){//血糖波动监测记录
                 mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getContext(),FPGInfoActivity.class);
                intent.putExtra("message", message);
                startActivity(intent);
            } else {
                // Any id without its own branch falls back to FPGInfoActivity with the whole
                // message, the same as id 115.
                mMessagePresenter.setRecordMessage(requestHandler);
                Intent intent=new Intent(getActivity(),FPGInfoActivity.class);
                intent.putExtra("message", message);
                startActivity(intent);
            }

        }
    }

    /**
     * Restarts the banner timer when the fragment becomes visible again, but only once
     * setBannerData has created the handler.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mHandler != null) {
            mHandler.start();
        }
    }

    /**
     * Stops scheduled banner steps while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.stop();
        }

    }

    /**
     * Removes every pending callback and message from requestHandler, since the null token matches
     * all of them, so no response is handled after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requestHandler.removeCallbacksAndMessages(null);
    }
}
