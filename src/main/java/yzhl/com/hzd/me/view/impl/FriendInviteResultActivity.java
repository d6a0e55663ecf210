/*
 * Shows one friend-invitation message, picked by the message id passed in the Intent, and lets the
 * user accept, reject, invite again or dismiss it. It also reads the result text aloud with the
 * iFlytek speech synthesizer. initVariables copies the Intent ids into mMessageBean, builds the
 * beans and the presenter, and starts the invite-details request. onServerMessage receives the
 * replies, tells them apart by server code, fills the views or closes the screen. The voice icon's
 * tag holds the playback state, which onClick, the synthesizer listener and onPause all read and
 * change.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.me.FriendInviteResultBean;
import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.business.response.me.FriendInviteResultResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.IFriendInviteResultView;
import yzhl.com.hzd.me.bean.friendsbean.TouristFriendRequestBean;
import yzhl.com.hzd.me.presenter.FriendInviteResultPresenter;
import yzhl.com.hzd.widget.HomeTitleBar;

public class FriendInviteResultActivity extends AbsActivity implements View.OnClickListener, IFriendInviteResultView {
	private SharedPreferences mSharedPreferences;
	private FriendInviteResultPresenter mPresenter;
	private FriendInviteResultBean mFriendInviteResultBean;
	private TouristFriendRequestBean mTouristFriendRequestBean;
	private FriendInviteResultResponse mFriendInviteResultResponse;
	/**
	 * mTv_faild_result is also the text that startPlay speaks, so whatever the switch in initViews
	 * puts there is what the user hears.
	 */
	private TextView mTv_friendName, mTv_friendRlation, mTv_friendPhone, mTv_faild_result;
	private ImageView mImgVoice;
	private Button mBtn_yes, mBtn_no;
	private MessageBean mMessageBean;
	private String mTitle = "";
	/**
	 * All three ids come from Intent extras and are 0 when an extra is missing; a messageId of 0
	 * matches no case in any switch.
	 */
	private int mInviteId;
	private int mMessageId;
	private int mFriendId;

	@Override
	public void onServerMessage(Message msg) {
		// A message with no payload returns before the progress dialog is closed or the buttons
		// are re-enabled.
		if (null == msg.obj) {
			return;
		}
		// Restores the focusability that clickYes and clickNo remove while their request is
		// pending; both buttons are assigned together in initViews, so checking one is enough.
		if (null != mBtn_no) {
			mBtn_no.setFocusable(true);
			mBtn_yes.setFocusable(true);
		}
		ProgressDialogUtil.closeDefalutProgerss();
		IResponseVO iResponseVO = (IResponseVO) msg.obj;
		// Copies the invite details into mTouristFriendRequestBean, which
		// getTouristFriendRequestBean hands out later, and into the labels. The empty-string
		// prefix turns each value into text, so a null shows as "null".
		if ("InviteInfo".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
			mFriendInviteResultResponse = (FriendInviteResultResponse) iResponseVO;
			mFriendInviteResultBean = mFriendInviteResultResponse.getInfo();
			mTouristFriendRequestBean.setInviteName(mFriendInviteResultBean.getInviteName());
			mTouristFriendRequestBean.setInviteePhone(mFriendInviteResultBean.getInvitePhone());
			mTouristFriendRequestBean.setRelation(mFriendInviteResultBean.getRelation());
			mTv_friendName.setText("" + mFriendInviteResultBean.getInviteName());
			mTv_friendRlation.setText("" + mFriendInviteResultBean.getRelation());
			mTv_friendPhone.setText("" + mFriendInviteResultBean.getInvitePhone());
		}
		if ("InviteStatus".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
			this.finish();
		}
		// Result code 48 is set before finish so the calling screen gets it in its
		// onActivityResult.
		if ("FriendInvite".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
			this.setResult(48);
			this.finish();
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invite_friend_result);
		HomeTitleBar recordBar = (HomeTitleBar) this.findViewById(R.id.add_friends_bar);
		recordBar.setOnSettingListener(this);
		mTv_friendName = (TextView) findViewById(R.id.tv_friendName);
		mTv_friendRlation = (TextView) findViewById(R.id.tv_friendRlation);
		mTv_friendPhone = (TextView) findViewById(R.id.tv_friendPhone);
		mTv_faild_result = (TextView) findViewById(R.id.tv_faild_result);
		mBtn_no = (Button) findViewById(R.id.btn_no);
		mBtn_no.setOnClickListener(this);
		mBtn_yes = (Button) findViewById(R.id.btn_yes);
		mBtn_yes.setOnClickListener(this);
		mImgVoice = (ImageView) findViewById(R.id.img_voice);
		// Tag states: "1" idle, "2" playing, "3" paused.
		mImgVoice.setTag("1");
		mImgVoice.performClick();
		mImgVoice.setOnClickListener(this);
		// The synthesizer reports its start-up code through mTtsInitListener, which only logs a
		// failure.
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		// setParam reads speed, pitch, volume and stream type from this preferences file, with
		// defaults when a key is absent.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		// Needs mMessageId already read from the Intent. Only ids 48, 49 and 52 set the spoken
		// text; 46 and 47 leave the layout's text, and any other id keeps an empty title and the
		// layout's button labels.
		switch (mMessageId) {
		case 46:// 亲友邀请
			mTitle = "亲友邀请";
			mBtn_no.setText("拒绝邀请");
			mBtn_yes.setText("接受邀请");
			break;
		case 47:// 邀请成功
			mTitle = "邀请成功";
			mBtn_no.setVisibility(View.INVISIBLE);
			mBtn_yes.setText("我知道了");
			break;
		case 48:// 邀请失败（拒绝）
			mTitle = "邀请失败";
			mTv_faild_result.setText(R.string.add_friend_faild_refuse);
			mBtn_no.setText("取消邀请");
			mBtn_yes.setText("再次邀请");
			break;
		case 49:// 关系解除
			mTitle = "关系解除";
			mTv_faild_result.setText(R.string.remove_friend);
			mBtn_no.setVisibility(View.INVISIBLE);
			mBtn_yes.setText("我知道了");
			break;
		case 52:// 邀请失败（超时）
			mTitle = "邀请失败";
			mTv_faild_result.setText(R.string.add_friend_faild_timeout);
			mBtn_no.setText("取消邀请");
			mBtn_yes.setText("再次邀请");
			break;

		default:
			break;
		}
		recordBar.setTitleText(mTitle);
        // The listener, mTts and mSharedPreferences must all exist before this click, and the
        // switch must have set the result text that startPlay speaks. With tag "1", onClick calls
        // startPlay, which reads the preferences and uses mTts. The click before
        // setOnClickListener has no listener, so it never reaches onClick.
        mImgVoice.performClick();
	}

	@Override
	protected void initVariables() {
		mInviteId = getIntent().getIntExtra("inviteId", 0);
		mMessageId = getIntent().getIntExtra("messageId", 0);
		mFriendId = getIntent().getIntExtra("friendId", 0);
		mMessageBean = new MessageBean();
		mMessageBean.setInviteId(mInviteId);
		mMessageBean.setFriendId(mFriendId);
		mMessageBean.setMessageId(mMessageId);
		mFriendInviteResultBean = new FriendInviteResultBean();
		mTouristFriendRequestBean = new TouristFriendRequestBean();
		mPresenter = new FriendInviteResultPresenter(this);
		// Asks for the invite details at once; the InviteInfo branch of onServerMessage fills the
		// screen when the reply arrives.
		mPresenter.getFriendInviteResultBean(requestHandler);
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_voice:
			String mStatus = (String) mImgVoice.getTag();
			// Each click moves one step through the tag cycle, e.g. "1" starts speech and sets
			// "2", then "2" pauses and sets "3", then "3" resumes and sets "2" again.
			if ("1".equals(mStatus)) {//////////////播放语音显示
				startPlay();
				mImgVoice.setImageResource(R.mipmap.fpg_voice_play);
				mImgVoice.setTag("2");
			} else if ("2".equals(mStatus)) {////////////////暂停语音显示
				mTts.pauseSpeaking();
				mImgVoice.setTag("3");
				mImgVoice.setImageResource(R.mipmap.fpg_voice);
			} else {///////////////继续语音显示
				mTts.resumeSpeaking();
				mImgVoice.setTag("2");
				mImgVoice.setImageResource(R.mipmap.fpg_voice_play);
			}
			break;
		case R.id.btn_yes:
			clickYes();
			break;
		case R.id.btn_no:
			clickNo();
			break;
		case R.id.home_title_set_image:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only id 46 sends a request: status 2 with the invite id, and the button loses focus until
	 * onServerMessage handles the reply. The other listed ids just close the screen, and an
	 * unlisted id does nothing.
	 */
	private void clickNo() {
		switch (mMessageId) {
		case 46:// 亲友邀请
			mFriendInviteResultBean.setInviteId(mInviteId);
			mFriendInviteResultBean.setStatus(2);
			mBtn_no.setFocusable(false);
			mPresenter.getFriendInviteResult(requestHandler);
			break;
		case 47:// 邀请成功
			this.finish();
			break;
		case 48:// 邀请失败（拒绝）
			this.finish();
			break;
		case 49:// 关系解除
			this.finish();
			break;
		case 52:// 邀请失败（超时）
			this.finish();
			break;
		}
	}

	/**
	 * For id 46 sends status 1 the same way clickNo sends 2. Ids 48 and 52 request a fresh
	 * invitation, whose FriendInvite reply sets result 48 and closes the screen.
	 */
	private void clickYes() {
		switch (mMessageId) {
		case 46:// 亲友邀请
			mFriendInviteResultBean.setInviteId(mInviteId);
			mFriendInviteResultBean.setStatus(1);
			mBtn_yes.setFocusable(false);
			mPresenter.getFriendInviteResult(requestHandler);
			break;
		case 47:// 邀请成功
			this.finish();
			break;
		case 48:// 邀请失败（拒绝）
			mPresenter.getFriendInviteNext(requestHandler);
			break;
		case 49:// 关系解除
			this.finish();
			break;
		case 52:// 邀请失败（超时）
			mPresenter.getFriendInviteNext(requestHandler);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {
	}

	@Override
	public FriendInviteResultBean getFriendInviteResultBean() {
		return mFriendInviteResultBean;
	}

	@Override
	public MessageBean getMessageBean() {
		return mMessageBean;
	}

	@Override
	public TouristFriendRequestBean getTouristFriendRequestBean() {
		return mTouristFriendRequestBean;
	}

	private String voicer = "nannan";// 默认发音人
	private SpeechSynthesizer mTts;// 语音合成对象
	private String mEngineType = "cloud";// 引擎类型
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			showTip("开始播放");
		}

		@Override
		public void onSpeakPaused() {
			showTip("暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			showTip("继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			// 合成进度
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
		}

		// The tag resets to "1" only on success; after an error the icon stays in the playing
		// state "2".
		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				showTip("播放完成");
				mImgVoice.setTag("1");
				mImgVoice.setImageResource(R.mipmap.fpg_voice);
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private void startPlay() {
		setParam();// 设置参数
		// startSpeaking returns a code at once; any failure is only logged, and onClick still
		// moves the tag to "2".
		int code = mTts.startSpeaking(mTv_faild_result.getText().toString(), mTtsListener);
		if (code != ErrorCode.SUCCESS) {
			if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
				Log.d("语音合成失败", "语音合成失败");
			} else {
				Log.d("语音合成失败", "错误码：" + code);
			}
		}
	}

	// 初始化监听。
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("ContentValues", "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				Log.d("语音合成失败", "错误码：" + code);
			}
		}
	};

	private void showTip(final String str) {
		ToastUtil.showShortToast(getContext(), str);
	}

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// mEngineType is never reassigned in this class, so this cloud branch is the one that
			// runs. Passing null for "params" just before it clears earlier settings, so every
			// call to startPlay applies these values afresh.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name", voicer);
			// 设置合成语速
			mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
			// 设置合成音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			// 设置合成音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
		} else {
			// In local mode the voice name is left empty, so the engine uses its own voice.
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人为空
			mTts.setParameter("voice_name", "");
		}
		// 设置播放器音频流类型
		mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频时请求音频焦点
		mTts.setParameter("request_audio_focus", "true");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Speech is stopped before the synthesizer is destroyed.
		mTts.stopSpeaking();
		mTts.destroy();
	}

	@Override
	protected void onPause() {
		// If speech is playing, a simulated click pauses it and moves the tag to "3", so it only
		// resumes when the user taps the icon again.
		String mPlayStatus = (String) mImgVoice.getTag();
		if ("2".equals(mPlayStatus)) {
			mImgVoice.performClick();
			LogUtil.error("onPause,,,,," ,"onPause  playImage");
		}
		super.onPause();
	}
}
