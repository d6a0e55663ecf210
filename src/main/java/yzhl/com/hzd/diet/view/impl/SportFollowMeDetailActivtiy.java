/*
 * Runs a timed exercise session screen. A button moves sportStatus between not started (0),
 * exercising (1) and resting (2), and a one-second Timer task advances the countdown, exercise
 * seconds or rest seconds according to that state, posting messages that the handler turns into
 * text updates. Step-detector events add steps only while exercising, and the handler derives
 * distance from the step count. Ending through the title bar's left text asks for confirmation,
 * fills the result bean and requests a save; the save reply either finishes with RESULT_OK or
 * opens the post-exercise test screen.
 */
package yzhl.com.hzd.diet.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.diet.SportDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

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
 * 慢跑界面
 *
 * 点击开始或停止：根据运动状态判断走向
 * sportStatus：2 运动途中休息（显示继续），1 运动中（显示休息），0 未运动（显示开始）
 *
 * 运动结束：判断运动时间
 * 小于2分钟，提示运动时间太短，不计入运动记录中
 * 不小于2分钟，保存后跳转到运动后测评界面
 */
public class SportFollowMeDetailActivtiy extends AbsActivity  implements View.OnClickListener, SensorEventListener, ISportResultView, ISportFollowMeView{
	private HomeTitleBar mHomeTitleBar;
	
	//UI
	/**
	 * 运动时间
	 */
	private TextView tv_sport_time;
	/**
	 * 休息时间
	 */
	private TextView tv_rest_time;
	/**
	 * 运动步数
	 */
	private TextView tv_sport_walk_number;
	/**
	 * 运动长度
	 */
	private TextView tv_sport_walk_length;
	/**
	 * 介绍
	 */
	private TextView tv_sport_introduce;
	/**
	 * 开始，停止按钮
	 */
	private Button btn_start_stop;
	

	//开始-推荐结束时间点
	private int mRecommendDuration;
	//运动类型
	private int mSportTypeId;
	
	/**
	 * Obtained in initViews, where the listener is registered; it is registered again in onResume,
	 * and all of this activity's registrations are dropped in onPause.
	 */
	private SensorManager mSensorManager;
	/**
	 * The default step detector; each event it delivers is counted as one step in onSensorChanged.
	 */
	private Sensor mSensor;
	//Data
	/**
	 * 运动详情返回信息
	 */
	private SportDetailResponse mSportDetailResponse;
	/**
	 * Presenter
	 */
	private SportPresenter mPresenter;
	//定时器两参数
	Timer mTimer;
	/**
	 * Created lazily by startCountDown and cancelled in onDestroy; this single task drives the
	 * countdown, exercise time and rest time, choosing by sportStatus on each tick.
	 */
	TimerTask mTimerTask;

	//handler中用到的参数
	/**
	 * 倒计数
	 */
	private final int msg_countdown =100;
	/**
	 * 运动开始
	 */
	private final int msg_sport_start =200;
	/**
	 * 运动休息
	 */
	private final int msg_sport_rest=300;
	/**
	 * 运动步数
	 */
	private final int msg_sport_step_number=400;
	
	/**
	 * Countdown ticks remaining; it starts at 6, so the popup shows 4, 3, 2, 1 and GO, and closes
	 * on the sixth tick.
	 */
	int mCountDown=6;
	
	//EntityBean
//	运动记录结果
	private SportResultBean mSportResultBean;
	//各种时间，记录多少秒
	int mSportTime=0;
	/**
	 * Seconds counted while sportStatus is 2; mSportTime counts seconds while it is 1.
	 */
	int mRestTime=0;
	/**
	 * Incremented once per detector event while exercising; the handler reads it to show both
	 * steps and distance.
	 */
	int mSportStepNumber=0;
	float mSportLength=0;
	/**
	 *运动状态
	 */
	private int sportStatus=0;
	/**
	 * Taken from the currentWeek extra (default 1); it is written into the saved result and
	 * forwarded to the post-exercise test screen.
	 */
	private int mCurrentWeek;
	private String mSportName="慢跑";
	private SportFollowMeReqBean mSportFollowMeReqBean;
	
	 /**
	  * Created together with the activity on the main thread, so the timer thread and the sensor
	  * callback post messages here rather than touching views themselves.
	  */
	 Handler mHandler=new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	            	//倒计数	
	            case msg_countdown:
	            	// The first tick lowers mCountDown from 6 to 5 before this runs, so the popup
	            	// shows 4; later ticks show 3, 2, 1 and GO, and at 0 the popup closes and
	            	// exercise begins. The task then stops decrementing because sportStatus is no
	            	// longer 0.
	            	if(mCountDown ==0){
	            		//倒计数完成，关闭弹框，改变运动状态，更新视图
	            		mPopupWindow.dismiss();
	            		sportStatus=1;
	            		btn_start_stop.setText("休息");
	            	}else if (mCountDown==1) {
						tv_sport_countdown.setText("GO");
					}else {
	            	tv_sport_countdown.setText(""+(mCountDown-1));
					}
	            	break;
	            case msg_sport_start://运动时间
	            	String sportTime=MyTimeUtils.formatDateTime(mSportTime);
					tv_sport_time.setText(""+sportTime);
					// Exact equality shows the tip once, on the tick where exercise seconds reach
					// the recommended duration; a duration of 0 never matches because mSportTime
					// is at least 1 here.
					if(mRecommendDuration==mSportTime){
						showFinishDialog(tv_sport_time, 3);
					}
						break;
	            case msg_sport_rest://休息时间
	            	String restTime=MyTimeUtils.formatDateTime(mRestTime);
	            	tv_rest_time.setText(""+restTime);
											break;
	            case msg_sport_step_number:
	            	// Distance uses 48 cm per step, and the integer division truncates before
	            	// rounding. For example, 7 steps gives 7*48=336, 336/10=33, round keeps 33,
	            	// and 33/10.0 gives 3.3 metres.
	            	tv_sport_walk_number.setText(mSportStepNumber+"步");
	            	//步幅步长，48
	            	mSportLength=Math.round(mSportStepNumber*48/10)/10.0f;
//	            	四舍五入，保留小数点后一位
	            	tv_sport_walk_length.setText(mSportLength+"米");
						break;
	            default:
	            	super.handleMessage(msg);
	            	break;
	            }
	        }
	    };
	    
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		//Register a listener for this Activity in the onResume() method and unregister it in onPause()
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}
	@Override
	protected void onPause() {
		//停止监听所有传感器的事件
		mSensorManager.unregisterListener(this);
		super.onPause();
	}
	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed for every reply before dispatching on the server code. A
		// successful detail reply stores the response, and its recommended duration replaces the
		// value read from the intent.
		ProgressDialogUtil.closeDefalutProgerss();
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("ConcomitantSportSportDetail".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
						mSportDetailResponse = (SportDetailResponse) iResponseVO;
						//获取推荐的结束时间
						mRecommendDuration=mSportDetailResponse.getRecommendDuration();
						freshView();
				} else {
					ToastUtil.showShortToast(getContext(), "" + iResponseVO.getMessage());
				}
			}else if ("ConcomitantSportSportSave".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					SportDetailResponse mSportDetailResponse=(SportDetailResponse) iResponseVO;
//					判断是返回上一页面还是跳转到运动后测评
					if(mSportResultBean.getTimeLenght()<120){
						setResult(RESULT_OK);
						finish();
					}else {
						//跳转到下一页面
						gotoSportAfterActivity(mSportDetailResponse.getRecordId());
					}
				}else {
					ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
				}
			}
		}
	}
	@Override
	protected void initViews(final Bundle savedInstanceState) {
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sport_follow_me_detail);
		mHomeTitleBar = (HomeTitleBar)findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
		//设置标题
		mHomeTitleBar.setTitleText(""+mSportName, 0xff5a5a5a);
		//设置左终止按钮
		mHomeTitleBar.setLeftText("结束", 0xff5a5a5a);
		mHomeTitleBar.setLeftTextListener(this);
		//运动时间
		tv_sport_time=(TextView) findViewById(R.id.tv_sport_time);
		//休息时间
		tv_rest_time=(TextView) findViewById(R.id.tv_rest_time);
		//运动步数
		tv_sport_walk_number=(TextView) findViewById(R.id.tv_sport_walk_number);
		//运动长度
		tv_sport_walk_length=(TextView) findViewById(R.id.tv_sport_walk_length);
		//介绍
		tv_sport_introduce=(TextView) findViewById(R.id.tv_sport_introduce);
		//开始，停止，休息
		btn_start_stop=(Button) findViewById(R.id.btn_start_stop);
		btn_start_stop.setOnClickListener(this);
		
		//Get an instance of the SensorManager
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        //注册监听器
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
	}
	/**
	 * Called only after a successful detail reply, so mSportDetailResponse is already set when the
	 * intro is read.
	 */
	private void freshView() {
		LogUtil.error("介绍",""+mSportDetailResponse.getIntro());
		tv_sport_introduce.setText(mSportDetailResponse.getIntro());
	}
	@Override
	protected void initVariables() {
		//获取进入此页面时传入的Name值
		mSportName=getIntent().getStringExtra("name");
		//运动类型，用于提交发送
		mSportTypeId=getIntent().getIntExtra("sportTypeId", 0);
		//获取进入此页面时传入的推荐结束时间值
		mRecommendDuration=getIntent().getIntExtra("recommendDuration", 0);
		mCurrentWeek=getIntent().getIntExtra("currentWeek", 1);
		
		// Locomotion type 1 is set once here; type id and week are added later in
		// getSportResultBean.
		mPresenter=new SportPresenter(this);
		mSportResultBean = new SportResultBean();
		//设置类型为伴随
//		1.伴随，2.跟着我运动;
		mSportResultBean.setIsLocomotion(1);
		// 跟着我获取运动详情(跟着我，伴随都是取得介绍信息化结果信息)
		mSportFollowMeReqBean=new SportFollowMeReqBean();
		// The type id must be read from the intent above before it is copied into the request
		// bean.
		mSportFollowMeReqBean.setSportTypeId(mSportTypeId);
	}

	
	
	@Override
	protected void loadData() {
		mPresenter.getSportDetail(requestHandler);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_stop:
			changeSportStatus();
			break;
			//统一结束
//			一）运动未满2分钟，提示“用户运动时间太短，不计入运动结果中。”
//			弹出框第一个选项，确认；第二个选项，取消
		case R.id.home_title_left_text:
			showBackTips(v);
			break;


		default:
			break;
		}
	}
	private void showBackTips(View v) {
		// 120 seconds is the two-minute threshold: mSportTime 119 shows tag 0 (not-saved warning),
		// 120 shows tag 1. Confirming either one still sends a save, and the reply decides between
		// finishing and the test screen.
		if(mSportTime>=120){
			//弹框提示是否结束运动，结束保存并进入运动后测评界面,否回到当前界面
			showFinishDialog(v,1);
		}else {
			//弹框提示“本次运动时长小于2分钟，将不保存至运动记录中，确认结束运动？” 确定，取消
			showFinishDialog(v,0);
		}
	}
	/**
	 * 改变运动状态
	 */
	private void changeSportStatus() {
//		运行状态的改变，以及按钮的改变
		if(sportStatus==0){
			//未开始或停止（开始）到运动中（休息）
			startCountDown();
		}else if (sportStatus==1) {
			//运动中（休息） 到 运动停止（继续）
			sportStatus=2;
			// Switching between 1 and 2 only changes which counter the running timer task
			// advances; neither counter is reset.
			btn_start_stop.setText("继续");
		}else if (sportStatus==2) {
			//运动停止（继续）到 运动中（休息） 
			sportStatus=1;
			btn_start_stop.setText("休息");
		}
	}
	/**
	 * 开始倒计数
	 */
	private void startCountDown(){
		//显示等待框
		showCountDownDialog(mHomeTitleBar, 0);
//		倒计数
		if(mTimer==null){
			// An existing timer and task are reused rather than created again.
			mTimer=new Timer();
		}
		if(mTimerTask==null){
			mTimerTask=new TimerTask() {
				
				@Override
				public void run() {
					// Each tick advances at most one counter, chosen by sportStatus. The countdown
					// stops once it reaches 0 or the state leaves 0.
					if(mCountDown>0&&sportStatus==0){
						mCountDown--;
						//发送信息 handler更新UI
						Message msg=new Message();
						msg.what=msg_countdown;
						mHandler.sendMessage(msg);
					}
					if(sportStatus==1){
						//mSportTime是s
						mSportTime++;
						//发送信息 handler更新UI
						Message msg=new Message();
						msg.what=msg_sport_start;
						mHandler.sendMessage(msg);
					}
					if(sportStatus==2){
						mRestTime++;
						//发送信息 handler更新UI
						Message msg=new Message();
						msg.what=msg_sport_rest;
						mHandler.sendMessage(msg);
					}
				}
			};
		}
		// The first tick comes 1000 ms after scheduling, then one tick every 1000 ms.
		mTimer.schedule(mTimerTask, 1000, 1000);//1000ms执行一次
	}
	
	PopupWindow mPopupWindow=null;
	private TextView tv_sport_countdown;
	/**
	 * 显示等待状态
	 * @param v
	 */
	private void showCountDownDialog(View v,int optionTag) {
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_sport_countdown, null);
		//设置弹出框的图标，倒计数数字
		tv_sport_countdown=(TextView) view.findViewById(R.id.tv_sport_countdown);
		

		mPopupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// The popup is resized to the whole display, for example 1080x1920 px, so the countdown
		// covers the screen.
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		int height = size.y;
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(height);

		// The popup is neither focusable nor closed by outside touches; the handler closes it when
		// the countdown reaches 0.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setOutsideTouchable(false);

		mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	PopupWindow mPopupWindowFinsh=null;
	/**
	 * 显示运动结束，提交状态状态
	 * @param v
	 */
	private void showFinishDialog(View v,final int optionTag) {
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
		Button confirm = (Button)  view.findViewById(R.id.order_cancel_yes);
		Button noconfirm=(Button)view.findViewById(R.id.order_cancel_no);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_order_cancel_yes);  
		RelativeLayout noconfirm_layout = (RelativeLayout) view.findViewById(R.id.rl_order_cancel_no);  
		TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
		TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
		//判断是温馨提示,温馨提示（确认）
		if(optionTag==0){
			// Tag 0 is used under two minutes, tag 1 at two minutes or more, and tag 3 when the
			// recommended duration is reached. Tag 3 hides the cancel button, and its confirm only
			// closes the popup.
			popwindow_title.setText("温馨提示");
			txtReason.setText("本次运动时长小于2分钟，将不保存至运动记录中，确认结束运动？");
		}else if (optionTag==1) {
			popwindow_title.setText("温馨提示");
			txtReason.setText("确认结束运动，并保存到运动记录中？");
		}else if (optionTag==3) {
			popwindow_title.setText("温馨提示");
			txtReason.setText("太棒了，您已达到建议时长，请勿过量运动");
			//只有一个选项，点击关闭窗口
			confirm.setText("我知道了");
			noconfirm_layout.setVisibility(View.GONE);
		}
		//弹出框的确认按钮
		confirm.setOnClickListener(new View.OnClickListener() {  
                    @Override  
                    public void onClick(View v) {  
                    	// Dismissing runs the listener that restores window alpha. Tags 0 and 1
                    	// then copy time, steps, distance and rest into the result bean before the
                    	// save request.
                    	if (mPopupWindowFinsh != null) {
    						mPopupWindowFinsh.dismiss();
    					}
    					//温馨提示
    					if(optionTag==0){
    						//保存运动数据，提交后台
    						mSportResultBean.setTimeLenght(mSportTime);
    						mSportResultBean.setSportStep(mSportStepNumber);
    						mSportResultBean.setSportDistance(mSportLength);
    						mSportResultBean.setSportRestTime(mRestTime);
    						//提交用户运动结果到后台
    						mPresenter.saveSportDetail(requestHandler);	
    						
    					}else if (optionTag==1) {
    						//保存运动数据，提交后台
    						mSportResultBean.setTimeLenght(mSportTime);
    						mSportResultBean.setSportStep(mSportStepNumber);
    						mSportResultBean.setSportDistance(mSportLength);
    						mSportResultBean.setSportRestTime(mRestTime);
    						//提交用户运动结果到后台
    						mPresenter.saveSportDetail(requestHandler);	
							
						}
                    }  
        });  
//		取消按钮
		noconfirm.setOnClickListener(new View.OnClickListener() {
			  
            @Override  
            public void onClick(View v) {  
            	if (mPopupWindowFinsh != null) {
					mPopupWindowFinsh.dismiss();
				}
            }  
        });  
		// A finish popup that is still showing is closed before the field points to the new one,
		// because both button handlers dismiss whatever the field holds.
		if (mPopupWindowFinsh != null && mPopupWindowFinsh.isShowing()) {
			mPopupWindowFinsh.dismiss();
		}
		// Dims the activity to 0.52 alpha; the dismiss listener set below restores it to 1.
		WindowAlpha.setBackGroundAlpha(0.52f, this); 
		
		mPopupWindowFinsh = new PopupWindow(view,LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		// Four fifths of the display width, for example 1080 px gives 864.
		mPopupWindowFinsh.setWidth(width*4/5);
		mPopupWindowFinsh.setFocusable(true);
		// 不允许在外点击消失
		mPopupWindowFinsh.setOutsideTouchable(false);
		// 监听dimss改变背景透明度
		mPopupWindowFinsh.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 恢复背景透明度
				WindowAlpha.setBackGroundAlpha(1f, SportFollowMeDetailActivtiy.this);
			}
		});
		// 点击窗口外部时关闭弹框
		mPopupWindowFinsh.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch closes the popup and is consumed; any other event returns false
				// and is handled normally.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindowFinsh.dismiss();
					return true;
				}
				return false;
			}
		});
		mPopupWindowFinsh.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	private void gotoSportAfterActivity(int recordId) {
		// Opens the post-exercise test with the record id and week, then finishes this screen so
		// it is not left in the back stack.
		Intent intent=new Intent(this, SportAfterTestWebActivtiy.class);
		//用户运动记录id
		intent.putExtra("recordId", recordId);
		//标识进入运动后测评的
		intent.putExtra("currentWeek", mCurrentWeek);
		startActivity(intent);
		finish();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		}
		@Override
		public Context getContext() {
			return this;
		}
		@Override
		public void showMessage(String msg) {
			
		}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// do something on sensor event (when the step is detected!)
		if(sportStatus==1){
			// Steps detected during the countdown, a rest or before starting are not counted.
			mSportStepNumber++;
			//发送消息使步数更新
			Message msg=new Message();
			msg.what=msg_sport_step_number;
			mHandler.sendMessage(msg);
		}
		
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	protected void onDestroy() {
		// 退出时取消定时器
		if (mTimerTask != null) {
			// Cancelling stops further ticks, so nothing is posted to the handler after the
			// activity is destroyed.
			mTimerTask.cancel();
			mTimer.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	super.onDestroy();
	}
	/**
	 * The back key does nothing; the session ends only through the title bar's end text.
	 */
	@Override
	public void onBackPressed() {
		//禁掉返回键
	};
	/**
	 * Type id and week are written into the result bean on every call, so the bean carries them
	 * whenever it is fetched.
	 */
	@Override
	public SportResultBean getSportResultBean() {
		//设置运动id
		mSportResultBean.setSportTypeId(mSportTypeId);
		//进入此页面用户是在第几周
		mSportResultBean.setWeek(mCurrentWeek);
		return mSportResultBean;
	}
	@Override
	public SportFollowMeReqBean getSportFollowMeReqBean() {
		// Returns the bean built in initVariables, which carries the sport type id.
		return mSportFollowMeReqBean;
	}
}
