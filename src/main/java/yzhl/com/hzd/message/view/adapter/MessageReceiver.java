/*
 * Receives push-service callbacks and, when a notification is clicked, opens the screen that
 * matches the message. Registration and tag results are only logged and shown on screen. On a
 * click, the custom JSON is parsed into a MessageBean, and its ids fill the request bean.
 * serverMsgDeal then picks a destination by message id, and for several ids it also reports the
 * message to the server through MessagePresenter. For that report the receiver acts as the
 * IRecordMessageView, supplying the context and the request bean, and server replies come back on
 * the handler field as toasts.
 */
package yzhl.com.hzd.message.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.UCMobile.PayPlugin.PayInterface;
import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.net.HttpClient;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.util.screen.ToastUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.diet.view.impl.SportWeekPlanActivtiy;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchActivity;
import yzhl.com.hzd.doctor.view.impl.activity.ChurchDetailActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.FirstEduVideoActivity;
import yzhl.com.hzd.home.view.impl.FirstEduWebActivity;
import yzhl.com.hzd.home.view.impl.FpgRecordActivity;
import yzhl.com.hzd.home.view.impl.HomeActivity;
import yzhl.com.hzd.me.view.impl.MonthPaperActivity;
import yzhl.com.hzd.message.bean.MessageRequestBean;
import yzhl.com.hzd.message.presenter.MessagePresenter;
import yzhl.com.hzd.message.view.IRecordMessageView;
import yzhl.com.hzd.message.view.impl.FPGInfoActivity;
import yzhl.com.hzd.message.view.impl.WeekInfoActivity;
import yzhl.com.hzd.patientapp.model.utils.JsonUtils;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;
import yzhl.com.hzd.util.MyFromPageConfig;

public class MessageReceiver extends XGPushBaseReceiver implements IRecordMessageView {
	public static final String LogTag = "TPushReceiver";
	/**
	 * Set on each click and returned by getContext, which both the presenter and gotoHome depend
	 * on.
	 */
	private Context mContext;
	private MessagePresenter mMessagePresenter;
	private MessageRequestBean mRequestBean;
	/**
	 * Filled from the clicked notification's payload. serverMsgDeal reads it to choose and fill
	 * the target screen.
	 */
	private MessageBean mMessageBean;
	private int mMessageId;
	private Intent intent;


	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		PayInterface.show(context, text);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		PayInterface.show(context, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		PayInterface.show(context, text);

	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		PayInterface.show(context, text);

	}


	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}

		mContext = context;
		mMessagePresenter = new MessagePresenter(this);
		mRequestBean = new MessageRequestBean();

		// The custom content is a JSON object whose custom field holds another JSON string, and
		// that inner string becomes the MessageBean. A JSONException stops the parse and is only
		// printed.
		String custom = message.getCustomContent();

		if (custom != null && custom.length() != 0) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(custom);
				String customPacesString = obj.getString("custom");
				Log.e(LogTag, "get custom value:" + customPacesString);
				mMessageBean = JsonUtils.parseObject(customPacesString, MessageBean.class);
				mMessageId = mMessageBean.getMessageId();
				mRequestBean.setMessageId(mMessageId);
				mRequestBean.setRandomId(mMessageBean.getRandomId());
				mRequestBean.setInviteId(mMessageBean.getInviteId());
				mRequestBean.setFriendId(mMessageBean.getFriendId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 通知在通知栏被点击
		if (message.getActionType() == 0L) {
			serverMsgDeal(context);
		}

	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
	}


	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		String custom = message.getCustomContent();
		if (custom != null && custom.length() != 0) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(custom);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public MessageRequestBean getMessageRequestBean() {
		return mRequestBean;
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the receiver. Only replies with server code MessageTask are handled, and the
	 * server's message is shown as a long toast whatever the status.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj == null) return;
			IResponseVO responseVO = (IResponseVO) msg.obj;
			if ("MessageTask".equals(responseVO.getServerCode())) {
				if (200 == responseVO.getStatus()) {
					ToastUtil.showLongToast(mContext,responseVO.getMessage());
				} else {
					ToastUtil.showLongToast(mContext,responseVO.getMessage());
				}
			}
		}
	};

	/**
	 * 服务器端的推送消息处理
	 */
	private void serverMsgDeal(Context context) {
		// Routes by message id. Every started activity gets FLAG_ACTIVITY_NEW_TASK, because the
		// context here is not an activity. Ids 39, 40, 96, 700 and the final fallback also send
		// MessageTask before starting their screen.
		if (mMessageId == 14) {
			// The H5 path is joined to BASE_URL so that Uri can parse it, and only the last path
			// segment and the query are used. For example, if the joined URL ends in
			// /islider.html?textId=3&title=A, the tag is islider.html. The web screen then gets
			// EDU_LIDER?textId=3&title=A&wifi=1 followed by the request header string. Any other
			// tag opens nothing.
			String phoneData =  Constant.URL.BASE_URL+ mMessageBean.getH5Url();
			Uri uri = Uri.parse(phoneData);
			String tag = uri.getLastPathSegment();

			if (tag.equals("islider.html")) {
				String textId = uri.getQueryParameter("textId");
				String title = uri.getQueryParameter("title");
				intent = new Intent(context, FirstEduWebActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				StringBuffer s = new StringBuffer(Constant.URL.EDU_LIDER);
				s.append("?textId=");
				s.append(textId);

				s.append("&title=");
				try {
					s.append(title);
				} catch (Exception e) {
					e.printStackTrace();
				}
				s.append("&wifi=");
				s.append(1);
				s.append(HttpClient.getRequestHeaderForString(context));
				intent.putExtra("url", s.toString());
				intent.putExtra("isVideo", false);
				intent.putExtra("source", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent);
			} else if (tag.equals("go-yidaosu.html")) {
				// eduId goes through Integer.parseInt, so a missing or non-numeric value throws
				// NumberFormatException. The isVideo=1 marker in the raw h5Url picks between two
				// screens. The video screen takes eduId and title directly. The web screen gets an
				// EDU_YIDAOSU URL with source 2, where the islider branch passes source 1.
				int eduId = Integer.parseInt(uri.getQueryParameter("eduId"));
				String title = uri.getQueryParameter("title");
				if (mMessageBean.getH5Url().contains("isVideo=1")) {
					intent = new Intent(context, FirstEduVideoActivity.class);
					intent.putExtra("eduId", eduId);
					intent.putExtra("title", title);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, FirstEduWebActivity.class);

					StringBuffer s = new StringBuffer(Constant.URL.EDU_YIDAOSU);
					s.append("?eduId=");
					s.append(eduId);
					s.append("&title=");
					try {
						s.append(title);
					} catch (Exception e) {
						e.printStackTrace();
					}
					s.append("&wifi=");
					s.append(1);
					s.append(HttpClient.getRequestHeaderForString(context));
					intent.putExtra("url", s.toString());
					intent.putExtra("isVideo", false);
					intent.putExtra("source", 2);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);
				}
			}
		} else if (mMessageId == 16 ||mMessageId == 15) {
			// Ids 15 and 16 open the h5Url as given, without BASE_URL, and with an empty title.
			intent = new Intent(context, TopicWebActivity.class);
			intent.putExtra("title", "");
			intent.putExtra("url", mMessageBean.getH5Url());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if(mMessageId == 9) {
			String phoneData = Constant.URL.BASE_URL + mMessageBean.getH5Url();
			Uri uri = Uri.parse(phoneData);
			String articleId = uri.getQueryParameter("articleId");
			String type = uri.getQueryParameter("_type");//1 饮食  2 运动

			StringBuilder shareBulider = new StringBuilder();
			shareBulider.delete(0, shareBulider.length());
			// With articleId 7, the URL becomes
			// DIET_GUIDE_DETAIL?articleId=7&share=DIET_SHARE?shareId=7, followed by the device
			// fields.
			shareBulider.append(Constant.URL.DIET_GUIDE_DETAIL);
			//饮食建议的url
			String dietUrlString = "?articleId=";
			dietUrlString += articleId;
			shareBulider.append(dietUrlString);
			String sharedURl = Constant.URL.DIET_SHARE;
			sharedURl += "?shareId=";
			sharedURl += articleId;
			shareBulider.append("&share=" + sharedURl);

			String header = HttpClient.getRequestHeader(context);
			// The request header is read as a comma-separated list. Positions 0, 2, 3 and 4 are
			// taken as appToken, deviceId, clientType and appVersion, so this depends on that
			// field order.
			String[] arr = header.split(",");
			shareBulider.append("&deviceId=" + arr[2]);
			shareBulider.append("&appToken=" + arr[0]);
			shareBulider.append("&appVersion=" + arr[4]);
			shareBulider.append("&clientType=" + arr[3]);
			intent = new Intent(context, DietWebViewActivity.class);
			// A _type of 1 gives the diet guidance title; any other value gives the sport guidance
			// title.
			if (type.equals("1")) {
				intent.putExtra("title", "饮食指导");
			} else {
				intent.putExtra("title", "运动指导");
			}
			intent.putExtra("url", shareBulider.toString());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (mMessageId==18){//空腹血糖 跳转到记录血糖
			Intent bloodSugar = new Intent(context, FpgRecordActivity.class);
			bloodSugar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(bloodSugar);
		} else if (mMessageId >= 21 && mMessageId <= 25) {
			intent = new Intent(context, WeekInfoActivity.class);
			intent.putExtra("title","关键周知识");
			intent.putExtra("url", mMessageBean.getH5Url());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		} else if (mMessageId == 39) {
			// The screen is started right after the request call returns. The server's reply later
			// reaches handler and is shown as a toast.
			mMessagePresenter.setRecordMessage(handler);
			intent = new Intent(context, ChurchActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", 2);
			intent.putExtra("taskId", mMessageBean.getTaskId());
			intent.putExtra("messageId", mMessageId);
			context.startActivity(intent);
		} else if (mMessageId == 46) {
			// Ids 46 to 49 and 52 all return to HomeActivity without reporting the message.
			gotoHome();
		}else if (mMessageId == 47) {
			gotoHome();

		}else if (mMessageId == 48) {
			gotoHome();

		}else if (mMessageId == 49) {
			gotoHome();

		}else if (mMessageId == 52) {
			gotoHome();

		}else if (mMessageId == 40) {
			mMessagePresenter.setRecordMessage(handler);
			intent = new Intent(context, ChurchDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", 2);
			intent.putExtra("taskId", mMessageBean.getTaskId());
			intent.putExtra("messageId", mMessageId);
			context.startActivity(intent);
		} else if (mMessageId == 96) {
			mMessagePresenter.setRecordMessage(handler);
			intent = new Intent(context, MonthPaperActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (mMessageId == 700) {
			mMessagePresenter.setRecordMessage(handler);
			intent = new Intent(context, SportWeekPlanActivtiy.class);
			intent.putExtra("currentWeek",mMessageBean.getWeek());
			intent.putExtra("fromPage", MyFromPageConfig.NotificationBar);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
		else {
			// Any id not matched above, such as 26 or 0, reports the message and passes the whole
			// MessageBean to FPGInfoActivity. That means MessageBean must be storable as an Intent
			// extra.
			mMessagePresenter.setRecordMessage(handler);
			intent = new Intent(context, FPGInfoActivity.class);
			intent.putExtra("message", mMessageBean);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			context.startActivity(intent);
		}
	}


	/**
	 * Uses the mContext saved by the click handler rather than a parameter, so it only works after
	 * onNotifactionClickedResult has set it.
	 */
	private void gotoHome() {
		Intent intent;
		intent  = new Intent(getContext(),HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		mContext.startActivity(intent);

	}
}
