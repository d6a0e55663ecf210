/*
 * Runs a timed, video-guided exercise session without location tracking, then saves how long the
 * user exercised. loadData fetches the course detail, and onServerMessage hands it to refreshView,
 * which sets up the video and progress bar and opens SportNolocationButtonActivtiy. When that
 * activity returns (request 999), a one-second Timer starts. The timer thread first counts
 * mCountDown down from 5 under a full-screen popup, then increments mSportTime, posting each tick
 * to mHandler so the main thread updates the clock and progress bar. Ending through the title bar
 * opens a confirm dialog that stores mSportTime in mSportResultBean and saves it; the save reply
 * either closes the page with RESULT_OK or opens the analysis page.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.diet.SportDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.SportFollowMeReqBean;
import yzhl.com.hzd.diet.bean.SportResultBean;
import yzhl.com.hzd.diet.presenter.SportPresenter;
import yzhl.com.hzd.diet.view.ISportFollowMeView;
import yzhl.com.hzd.diet.view.ISportResultView;
import yzhl.com.hzd.util.MyTimeUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 运动课程详情页面
 */
public class SportFollowMeDetailNoLocationActivtiy extends AbsActivity implements View.OnClickListener,ISportFollowMeView,ISportResultView
{


    private HomeTitleBar mHomeTitleBar;

    private TextView tv_sport_time;
    private JCVideoPlayer videoPlayer;
    private TextView tv_sport_introduce;
    private ProgressBar progressBar_sport;

    //定义全局的presenter
    private SportPresenter mPresenter;

    /**
     * Message codes the timer task posts to mHandler: msg_countdown while the pre-start countdown
     * runs, msg_sport_start for each second of exercise.
     */
    private final int msg_countdown = 100;
    private final int msg_sport_start = 200;
    private final int msg_sport_rest = 300;


    //宫格运动运动类型名
    private String mSportName = "俯卧撑";

    //推荐运动建议时间
    private int mRecommendDuration;

    /**宫格运动运动类型id*/
    private int mSportTypeId;
    /**当前运动课程所在的周*/
    private int mCurrentWeek;


    /**
     * Seconds left in the pre-start countdown; the timer task decrements it to 0 and only then
     * starts adding to mSportTime.
     */
    int mCountDown = 5 ;//倒计时


    int mRestTime = 0 ;//休息时间

    int mSportStepNumber = 0 ;//运动步数

    float mSportLength = 0 ;//运动公里数

    /**
     * Elapsed exercise seconds, incremented on the Timer thread and read on the main thread by
     * mHandler, showBackTips and the confirm button; it is also the time length that gets
     * submitted.
     */
    int mSportTime = 0 ;//运动用的时间


    /**
     * Created in startCountDown and cancelled in onDestroy.
     */
    Timer mTimer ;

    TimerTask mTimerTask;

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    /**
     * Releases every JCVideoPlayer instance whenever the activity pauses; the Timer is not stopped
     * here, so mSportTime keeps counting while paused.
     */
    @Override
    protected void onPause() {
        if (videoPlayer != null) {
            JCVideoPlayer.releaseAllVideos();
        }
        super.onPause();
    }


    /**运动课程详情数据*/
    private SportDetailResponse mSportDetailResponse;

    /**提交运动结果参数*/
    private SportResultBean mSportResultBean;

    /**跟着我做运动结果提交参数*/
    private SportFollowMeReqBean mSportFollowMeReqBean;

    /**
     * Receives replies to requests sent with requestHandler; the reply's server code picks the
     * branch, status 200 means success, and any other status shows the server message as a toast.
     */
    @Override
    public void onServerMessage(Message msg) {
        // Closed first so the loading dialog disappears on every reply, including one with no
        // payload.
        ProgressDialogUtil.closeDefalutProgerss();

        if (msg.obj == null)
        {
            return;
        }

        IResponseVO iResponseVO = (IResponseVO) msg.obj;
        if ("ConcomitantSportSportDetail".equals(iResponseVO.getServerCode()))
        {//获取宫格运动课程详情
            if (200 == iResponseVO.getStatus()) {
                // Kept in a field because refreshView reads the recommended duration, video path
                // and intro from it.
                mSportDetailResponse = (SportDetailResponse) iResponseVO;
                refreshView();
            } else {
                ToastUtil.showShortToast(getContext(), "" + iResponseVO.getMessage());
            }
        }
        else if ("ConcomitantSportSportSave".equals(iResponseVO.getServerCode()))
        {//提交运动参数
            if (200 == iResponseVO.getStatus()) {
                SportDetailResponse mSportDetailResponse2 = (SportDetailResponse) iResponseVO;
                // Results under 120 seconds return RESULT_OK to the caller and close without
                // opening the analysis page; longer ones go on with the new record id.
                if(mSportResultBean.getTimeLenght()<2*60){
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // Example: confirming after 150 seconds saves TimeLenght 150, so this reply opens
                // SportAfterTestWebActivtiy with the returned record id.
                gotoSportAfterActivity(mSportDetailResponse2.getRecordId());
            } else {
                ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
            }
        }
    }

    /**
     * The title is built with "" + mSportName, so a missing name extra becomes the string "null"
     * rather than failing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_sport_follow_me_detail_nolocation);

        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);

        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("" + mSportName, 0xff5a5a5a);
        mHomeTitleBar.setLeftText("结束", 0xff5a5a5a);
        mHomeTitleBar.setLeftTextListener(this);

        tv_sport_time = (TextView) findViewById(R.id.tv_sport_time);

        videoPlayer = (JCVideoPlayer) findViewById(R.id.edu_video);
        videoPlayer.setIfShowTitle(false);
        tv_sport_introduce = (TextView) findViewById(R.id.tv_sport_introduce);

        progressBar_sport = (ProgressBar) findViewById(R.id.progressBar_sport);
    }

    /**
     * 刷新界面信息
     */
    private void refreshView()
    {
        // The server's recommended duration replaces the intent value and becomes the progress bar
        // maximum, so the bar is full when mSportTime reaches it.
        mRecommendDuration = mSportDetailResponse.getRecommendDuration();

        //设置运动时间进度条
        progressBar_sport.setMax(mRecommendDuration);

        videoPlayer.setUp("" + mSportDetailResponse.getVideoPath(),
                "drawable://2130838398", "");

        // The intro is rendered as HTML; an empty or null intro leaves the text view as laid out.
        if (!TextUtils.isEmpty(mSportDetailResponse.getIntro()))
        {
            tv_sport_introduce.setText(Html.fromHtml(mSportDetailResponse.getIntro()));
        }

        //计时开始前，点击按钮
        Intent intent =new Intent(this,SportNolocationButtonActivtiy.class);
        // Timing does not start here: onActivityResult starts the countdown when request 999
        // returns.
        startActivityForResult(intent,999);


    }


    /**
     * Reads the launch extras and builds the presenter and both request beans; missing extras fall
     * back to sportTypeId 0, a 120-second recommendation and week 1.
     */
    @Override
    protected void initVariables()
    {
        //解析外面传来的参数
        mSportName = getIntent().getStringExtra("name");

        mSportTypeId = getIntent().getIntExtra("sportTypeId", 0);

        mRecommendDuration = getIntent().getIntExtra("recommendDuration", 2 * 60);

        mCurrentWeek = getIntent().getIntExtra("currentWeek", 1);

        //new presenter 对象
        mPresenter = new SportPresenter(this);

        mSportResultBean = new SportResultBean();

        mSportResultBean.setIsLocomotion(2);

        //初始化跟着我做参数对象
        mSportFollowMeReqBean = new SportFollowMeReqBean();

        // Only the sport type id goes on the follow-me bean; getSportResultBean fills type id and
        // week into the result bean each time it is asked for.
        mSportFollowMeReqBean.setSportTypeId(mSportTypeId);
    }

    //倒计时的处理事件
    Handler mHandler = new Handler(){
        // Runs on the main thread for ticks posted from the Timer thread, since views may only be
        // changed there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case msg_countdown:
                    tv_sport_countdown.setText(""+mCountDown);
                    // The countdown popup closes on the tick that shows 0, the fifth tick, about
                    // five seconds after startCountDown.
                    if(mCountDown == 0){
                        if(mPopupWindow!=null)
                            mPopupWindow.dismiss();
                    }
                    break;
                case msg_sport_start:
                    String timeStr = MyTimeUtils.formatDateTime(mSportTime);
                    tv_sport_time.setText(""+timeStr);
                    // Progress is capped at the maximum set in refreshView, while the clock text
                    // keeps counting past it.
                    if(mSportTime<=mRecommendDuration) {
                        progressBar_sport.setProgress(mSportTime);
                    }

                    // Equality makes the notice fire once, on the exact second: with a 300-second
                    // recommendation, on the 305th tick (5 countdown ticks plus 300). Option 3
                    // only informs; its confirm button saves nothing.
                    if(mRecommendDuration == mSportTime){
                        showFinishDialog(tv_sport_time,3);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows the countdown overlay over the title bar and starts the timer; each call creates a new
     * Timer and task in the fields.
     */
    private void startCountDown(){
        showCountDownDialog(mHomeTitleBar,0);
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task never stops itself: once the countdown reaches 0, every later tick adds
                // one second of exercise until onDestroy cancels it.
                if(mCountDown>0){
                    mCountDown-=1;
                    {
                        Message msg = new Message();
                        msg.what = msg_countdown;
                        mHandler.sendMessage(msg);
                    }
                }else{
                    mSportTime++;

                    {
                        Message msg = new Message();
                        msg.what = msg_sport_start;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        };
        // First run after one second, then every second; each tick sends a fresh Message carrying
        // only its what code.
        mTimer.schedule(mTimerTask, 1*1000, 1*1000);
    }


    /**
     * Only the detail request is sent here; the rest of the session waits for its reply in
     * onServerMessage.
     */
    @Override
    protected void loadData() {
        //获取宫格运动信息
        mPresenter.getSportDetail(requestHandler);
    }

    /**
     * Only the title bar's left text, labelled as the end action, is handled.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.home_title_left_text:
                showBackTips(v);
                break;

            default:
                break;
        }

    }
    private TextView tv_sport_countdown;

    PopupWindow mPopupWindow = null;
    PopupWindow mPopupWindowFinsh = null;

    /**
     * optionTag is not read here. The overlay is sized to the full display, is not focusable and
     * ignores outside touches, so it stays up until the countdown handler dismisses it.
     */
    private void showCountDownDialog(View v, final int optionTag)
    {

        //加载PopupWindow
        View popview = LayoutInflater.from(this).inflate(R.layout.popupwindow_sport_countdown, null);
        tv_sport_countdown = (TextView) popview.findViewById(R.id.tv_sport_countdown);
        int width;
        int height;
        mPopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        width = point.x;
        height = point.y;
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(v,Gravity.CENTER,0,0);

    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Left empty so the back key neither closes the page nor stops the timer; leaving goes through
     * the finish dialog.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Cancels the task and the timer so the Timer thread stops posting ticks to mHandler once the
     * activity is gone.
     */
    @Override
    protected void onDestroy()
    {
        if(mTimerTask!=null) {
            mTimerTask.cancel();
            mTimer.cancel();
        }
        if(mTimer!=null)
        {
            mTimer.cancel();
            mTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public SportFollowMeReqBean getSportFollowMeReqBean() {
        return mSportFollowMeReqBean;
    }

    /**
     * Fills sport type id and week on each call, then returns the same bean, which already holds
     * the TimeLenght set by the confirm button.
     */
    @Override
    public SportResultBean getSportResultBean() {
        mSportResultBean.setSportTypeId(mSportTypeId);
        mSportResultBean.setWeek(mCurrentWeek);
        return mSportResultBean;
    }

    /**
     * Passes the saved record id and current week to the analysis page, then finishes this page.
     */
    private void gotoSportAfterActivity(int recordId){
        //跳转到运动分析的页面
        Intent mIntent = new Intent(this, SportAfterTestWebActivtiy.class);
        mIntent.putExtra("recordId", recordId);
        mIntent.putExtra("currentWeek", mCurrentWeek);
        startActivity(mIntent);
        finish();
        return;
    }

    private void showBackTips(View v){

        // 120 seconds is the same threshold onServerMessage uses: at 119 seconds, option 0 warns
        // the session will not be saved; at 120, option 1 asks to save.
        if(mSportTime>=2*60){
            showFinishDialog(v,1);
        }else{
            showFinishDialog(v,0);
        }

    }
    /**
     * optionTag picks the text: 0 for a short session, 1 to save, and 3 for the
     * recommended-duration notice, which also hides the cancel button. Any other value keeps the
     * layout's own text.
     */
    private void showFinishDialog(View v,final int optionTag){
        //加载PopupWindow
        View popview = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button)popview.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button)popview.findViewById(R.id.order_cancel_no);
        RelativeLayout layout = (RelativeLayout)popview.findViewById(R.id.rl_order_cancel_yes);
        RelativeLayout noconfirm_layout = (RelativeLayout)popview.findViewById(R.id.rl_order_cancel_no);
        TextView txtReason = (TextView)popview.findViewById(R.id.txt_order_cancel_reason);

        TextView popwindow_title = (TextView)popview.findViewById(R.id.popwindow_title);

        if(optionTag==0){
            popwindow_title.setText("温馨提示");
            txtReason.setText("本次运动时长小于2分钟，将不保存至运动记录中，确认结束运动？");
        }else if(optionTag==1){
            popwindow_title.setText("温馨提示");
            txtReason.setText("确认结束运动，并保存到运动记录中？");
        }else if(optionTag==3){
            popwindow_title.setText("温馨提示");
            txtReason.setText("太棒了，您已达到建议时长，请勿过量运动");
            confirm.setText("我知道了");
            noconfirm_layout.setVisibility(View.GONE);
        }

        //为确定按钮添加事件，提交运动结果
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindowFinsh !=null)mPopupWindowFinsh.dismiss();
                // Options 0 and 1 both submit; the server reply then decides whether the page
                // simply closes or opens the analysis page.
                if(optionTag==0){
                    mSportResultBean.setTimeLenght(mSportTime);
                    mPresenter.saveSportDetail(requestHandler);
                }else if(optionTag==1){
                    mSportResultBean.setTimeLenght(mSportTime);
                    mPresenter.saveSportDetail(requestHandler);
                }

            }
        });

        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupWindowFinsh !=null)mPopupWindowFinsh.dismiss();
            }
        });
        // A previous dialog is dismissed before the new one is built; its dismiss listener
        // restores full alpha, and only then is the dim below applied.
        if (mPopupWindowFinsh != null && mPopupWindowFinsh.isShowing()) {
            mPopupWindowFinsh.dismiss();
        }
        WindowAlpha.setBackGroundAlpha(0.52f,this);
        mPopupWindowFinsh = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // Width is four fifths of the display, e.g. 864 pixels on a 1080-pixel-wide screen; height
        // stays WRAP_CONTENT.
        mPopupWindowFinsh.setWidth(width*4/5);
        mPopupWindowFinsh.setFocusable(true);
        mPopupWindowFinsh.setOutsideTouchable(false);

        mPopupWindowFinsh.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //popUpWindow被关闭的时候触发，恢复原来的透明度
                WindowAlpha.setBackGroundAlpha(1f,SportFollowMeDetailNoLocationActivtiy.this);
            }

        });
        mPopupWindowFinsh.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With outside touches disabled, this interceptor is what closes the dialog on a
                // tap outside it.
                if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
                    mPopupWindowFinsh.dismiss();
                    return true;
                }
                return false;
            }

        });

        mPopupWindowFinsh.showAtLocation(v,Gravity.CENTER,0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, starts the countdown; other request codes are
        // ignored.
        if(requestCode==999){
            startCountDown();
        }

    }
}
