/*
 * Main tabbed screen. Four fragments take turns in one container, chosen by a RadioGroup, and a
 * tab can also be requested from outside: onNewIntent stores a currentItem that onStart applies
 * once and resets. onServerMessage routes presenter responses by their server code, and the
 * message and slider lists are forwarded to one registered GetMessageListener. initXG registers
 * with the XG push service and uploads the returned token through homePresenter. A double back
 * press within two seconds ends the process.
 */
package yzhl.com.hzd.home.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.pub.business.presenter.SettingPresenter;
import com.android.pub.business.response.VersionResponse;
import com.android.pub.business.response.diet.DietResponse;
import com.android.pub.business.response.diet.StepResponse;
import com.android.pub.business.response.mssage.MessageResponse;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.app.SharedUtil;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ScreenManager;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.presenter.DietPresenter;
import yzhl.com.hzd.home.bean.FpgRecord;
import yzhl.com.hzd.home.bean.PushBean;
import yzhl.com.hzd.home.presenter.HomePresenter;
import yzhl.com.hzd.home.view.IHomeView;
import yzhl.com.hzd.login.view.impl.LoginActivity;
import yzhl.com.hzd.login.view.impl.UpdateManger;
import yzhl.com.hzd.me.view.impl.MineFragment;
import yzhl.com.hzd.patientapp.controller.LoginService;
import yzhl.com.hzd.patientapp.controller.PageService;

public class HomeActivity extends AbsActivity implements IHomeView {
	private RadioGroup tabGroup;
	private Fragment[] fragments;
	private FragmentTransaction transaction;
	private FragmentManager manager;
	private long mLastTime;
	private HomeFragment mHomeFragment;
	private DoctorFragment doctorFragment;
	private ComplicationFragment comfragment;
	private MineFragment mineFragment;
	private HomePresenter homePresenter;
	private SettingPresenter settingPresenter;
	private DietPresenter dietPresenter;
	private PushBean pushBean;
	private GetMessageListener mMessageListener;

	/**
	 * Callback through which a fragment receives the message list and slider list responses that
	 * arrive at this activity.
	 */
	public interface GetMessageListener{
		void getMessageList(MessageResponse response);
		void getSliderList(DietResponse dietResponse);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and passing null stops
	 * forwarding.
	 */
	public void setMessageListener(GetMessageListener messageListener) {
		mMessageListener = messageListener;
	}

	@Override
	public void onServerMessage(Message msg) {
		ProgressDialogUtil.closeDefalutProgerss();
		// Each branch casts the response to the concrete type its server code implies, and acts
		// only on status 200. Any other status is logged or ignored.
		if (msg.obj != null) {
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("PatientToken".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					LogUtil.error("HomeActivity", "上传推送token成功");
				} else {
					LogUtil.error("HomeActivity", "上传推送token失败");
				}
			} else if ("version".equals(iResponseVO.getServerCode())) {
				if (200 == iResponseVO.getStatus()) {
					LogUtil.error("HomeActivity", "检查版本");
					VersionResponse response = (VersionResponse) iResponseVO;
					// The update dialog appears only when the server supplies a non-empty download
					// URL.
					if (!StringUtil.isNullOrEmpty(response.getAppUrl())) {
						UpdateManger updateManger = new UpdateManger(this, response);
						updateManger.showNoticeDialog();
					}
				}
			} else if ("sportRecordStep".equals(iResponseVO.getServerCode())) {
				LogUtil.error("HomeActivity", "111111");
				if (200 == iResponseVO.getStatus()) {
					LogUtil.error("HomeActivity", "步数上传成功");
					StepResponse response = (StepResponse) iResponseVO;
					// Stores the returned sport id under today's date, formatted yyyy-MM-dd, as
					// the key. This gives at most one stored id per calendar day.
					String date = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
					SharedUtil.putString(this, date, NumberUtils.toString(response.getSportId()));
				}
			}else if("MessageList".equals(iResponseVO.getServerCode())){//获取消息列表
				if(200 == iResponseVO.getStatus()) {
					MessageResponse response = (MessageResponse) iResponseVO;
					// With no registered listener the response is dropped.
					if(mMessageListener != null){
						mMessageListener.getMessageList(response);
					}
				}
			}else if("sliderList".equals(iResponseVO.getServerCode())){
				if(200 == iResponseVO.getStatus()) {
					DietResponse response = (DietResponse) iResponseVO;
					if(mMessageListener != null){
						mMessageListener.getSliderList(response);
					}
				}
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home);
		doctorFragment = new DoctorFragment();
		mHomeFragment = new HomeFragment();
		comfragment = new ComplicationFragment();
		mineFragment = new MineFragment();
		manager = getSupportFragmentManager();
		// The home fragment is shown first, and the matching tab is highlighted below to agree
		// with it.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.home_main_content, mHomeFragment);
		transaction.commit();
		tabGroup = (RadioGroup) findViewById(R.id.home_main_tab);
		setBackGround(R.id.home_main_home, tabGroup);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A new transaction is begun on every tab change because each one is committed
				// once. The isAdded checks skip replacing a fragment that is already shown.
				transaction = manager.beginTransaction();
				setBackGround(checkedId, group);
				switch (checkedId) {
					case R.id.home_main_home:
						if (!mHomeFragment.isAdded()) {
							transaction.replace(R.id.home_main_content, mHomeFragment).commit();
						}
						break;
					case R.id.home_main_doctor:
						if (!doctorFragment.isAdded()) {
							transaction.replace(R.id.home_main_content, doctorFragment).commit();
						}
						break;
					case R.id.home_main_complication:
						if (!comfragment.isAdded()) {
							transaction.replace(R.id.home_main_content, comfragment).commit();
						}
						break;
					case R.id.home_main_me:
						if (!mineFragment.isAdded()) {
							transaction.replace(R.id.home_main_content, mineFragment).commit();
						}
						break;
				}

			}
		});
		// initXG needs homePresenter and pushBean, so initVariables must have run before this
		// point.
		ScreenManager.init(this);

		initXG();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTranslucentForImageViewInFragment(this,null);
	}

	public void setBackGround(int checkId, RadioGroup radio) {
		// Assumes every child of the group is a RadioButton. It resets all of them to the plain
		// color, checks the one matching checkId, and then gives it the highlight color. checkId
		// must name a view inside the group, or findViewById returns null.
		for (int i = 0; i < radio.getChildCount(); i++) {
			RadioButton radioButon = (RadioButton) radio.getChildAt(i);
			radioButon.setBackgroundColor(Color.parseColor("#F3F7F8"));
			if (checkId == radio.getChildAt(i).getId()) {
				((RadioButton) radio.getChildAt(i)).setChecked(true);
			}
		}
		radio.findViewById(checkId).setBackgroundColor(Color.parseColor("#E8F0F7"));
	}

	public void initXG() {
		XGPushConfig.enableDebug(this, true);
		Context context = getApplicationContext();
		// On success the token goes into pushBean, which getPushBean exposes, and is then
		// uploaded. The reply comes back through onServerMessage with server code "PatientToken".
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object o, int i) {
				LogUtil.debug("信鸽推送==", "onSuccess>>>>" + o);
				pushBean.setPushToken(o.toString());
				homePresenter.uploadPushToken(requestHandler);
			}

			@Override
			public void onFail(Object o, int i, String s) {
				LogUtil.debug("信鸽推送==", "失败>>>>" + o);
			}
		});
		XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {

			@Override
			public void handleNotify(XGNotifaction xGNotifaction) {
				Log.i("test", "处理信鸽通知：" + xGNotifaction);
				xGNotifaction.getTitle();
				xGNotifaction.getContent();
				xGNotifaction.getCustomContent();
				xGNotifaction.doNotify();
			}
		});
	}

	@Override
	protected void initVariables() {
		// An "isExit" extra clears the stored authorization and closes the screen. A "from" of
		// "abs" sends the user to login instead. The presenters and pushBean are still created
		// afterwards, because finish() does not stop this method.
		boolean isExit = getIntent().getBooleanExtra("isExit", false);
		if (isExit) {
			AuthorizationManager.clear(this);
			finish();
		} else {
			String from = getIntent().getStringExtra("from");
			if ("abs".equals(from)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
		homePresenter = new HomePresenter(this);
		dietPresenter = new DietPresenter(this);
		settingPresenter = new SettingPresenter(this);
		fragments = new Fragment[5];
		pushBean = new PushBean();
	}

	@Override
	protected void loadData() {
		//检测是否有新版本
		settingPresenter.checkVersion(requestHandler);
		dietPresenter.sportRecordStep(requestHandler);
		LoginService.insert();
	}

	//根据onNewIntent传入的currentItem切换到对应的页面
	@Override
	protected void onStart() {
		super.onStart();
		// Maps 1 to home, 2 to doctor, 3 to complication and 4 to mine. Example: onNewIntent
		// carrying currentItem 3 makes this show comfragment and highlight its tab. Resetting to 0
		// makes the request apply only once, and a tab already shown is left alone.
		if (currentItem != 0) {
			FragmentTransaction new_transaction = manager.beginTransaction();
			if (currentItem == 2 && !doctorFragment.isAdded()) {
				setBackGround(R.id.home_main_doctor, tabGroup);
				new_transaction.replace(R.id.home_main_content, doctorFragment).commit();
			} else if (currentItem == 3 && !comfragment.isAdded()) {
				setBackGround(R.id.home_main_complication, tabGroup);
				new_transaction.replace(R.id.home_main_content, comfragment).commit();
			} else if (currentItem == 4 && !mineFragment.isAdded()) {
				setBackGround(R.id.home_main_me, tabGroup);
				new_transaction.replace(R.id.home_main_content, mineFragment).commit();
			} else if (currentItem == 1 && !mHomeFragment.isAdded()) {
				setBackGround(R.id.home_main_home, tabGroup);
				new_transaction.replace(R.id.home_main_content, mHomeFragment).commit();
			}
			currentItem = 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	public FpgRecord getFpgRecord() {
		return null;
	}

	@Override
	public PushBean getPushBean() {
		return pushBean;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {

	}

	/**
	 * Written by onNewIntent and read and cleared by onStart.
	 */
	int currentItem = 0;

	//接受从子activity返回的值，然后刷新ui
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		currentItem = intent.getIntExtra("currentItem", 0);
		LogUtil.error("currentItem", "=" + currentItem);
	}

	@Override
	public void onBackPressed() {
		// A second press counts only if it comes within 2000 ms of the first. Example: presses
		// 1500 ms apart exit, but presses 2500 ms apart just show the toast again and restart the
		// window.
		if (System.currentTimeMillis() - mLastTime > 2000) {
			ToastUtil.showShortToast(this, "再按一次退出程序");
			mLastTime = System.currentTimeMillis();
		} else {
			// Brings up the launcher, closes the login and page records, and then kills the
			// process.
			Intent quiteIntent = new Intent(Intent.ACTION_MAIN);
			quiteIntent.addCategory(Intent.CATEGORY_HOME);
			quiteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(quiteIntent);
			LoginService.update();
			PageService.update();
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the login record and any progress dialog still open from a request.
		LoginService.update();
		ProgressDialogUtil.closeDefalutProgerss();
	}
}
