/*
 * Turns view state into server requests. Each public method casts the presenter's view to the
 * interface it needs, takes that interface's request bean, and passes it to the model with a
 * server code and the caller's Handler. The server codes are MessageTask, MessageTaskStatus,
 * HotLineChangeIndex and DoctorSystemPushPush. Callers such as MessageReceiver read the reply on
 * the Handler and match it by that same code. NoSuchFieldException and ClassNotFoundException from
 * the model are only printed, so the caller gets no signal from the method itself.
 */
package yzhl.com.hzd.message.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.message.bean.HotlineChangBean;
import yzhl.com.hzd.message.bean.MessageRequestBean;
import yzhl.com.hzd.message.view.IHotLineView;
import yzhl.com.hzd.message.view.IRecordMessageView;

public class MessagePresenter extends AbsPresenter {
	public MessagePresenter(IView iView) {
		super(iView);
	}

	/**
	 * Sends MessageTask without a progress dialog. The view must implement IRecordMessageView, or
	 * the cast throws ClassCastException.
	 */
	public void setRecordMessage(Handler mHandler) {
		IRecordMessageView mIView = (IRecordMessageView) iView;
		MessageRequestBean mBean = mIView.getMessageRequestBean();
		try {
			iModel.request(mIView.getContext(), mBean, "MessageTask", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same MessageTask request as setRecordMessage, but first shows a submitting
	 * progress dialog. Nothing in this method closes that dialog.
	 */
	public void setInviteResult(Handler mHandler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
		IRecordMessageView mIView = (IRecordMessageView) iView;
		MessageRequestBean mBean = mIView.getMessageRequestBean();
		try {
			iModel.request(mIView.getContext(), mBean, "MessageTask", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same IRecordMessageView bean as the two methods above, but sends it under
	 * MessageTaskStatus.
	 */
	public void setRecordMessageStatus(Handler mHandler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
		IRecordMessageView mIView = (IRecordMessageView) iView;
		MessageRequestBean mBean = mIView.getMessageRequestBean();
		try {
			iModel.request(mIView.getContext(), mBean, "MessageTaskStatus", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a view implementing IHotLineView. Its HotlineChangBean is sent as HotLineChangeIndex.
	 */
	public void hotlineChange(Handler mHandler) {
		ProgressDialogUtil.showStyle1Progerss(iView.getContext(), "正在提交...");
		IHotLineView mIView = (IHotLineView) iView;
		HotlineChangBean mBean = mIView.getHotlineChangBean();
		try {
			iModel.request(mIView.getContext(), mBean, "HotLineChangeIndex", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a view implementing IDoctorInfoView, which is a different contract from the
	 * record-message methods.
	 */
	public void getDoctorSystemPush(Handler mHandler) {
		IDoctorInfoView mView = (IDoctorInfoView) iView;
		DoctorSystemPushBean mBean = mView.getDoctorSystemPushBean();
		try {
			iModel.request(mView.getContext(), mBean, "DoctorSystemPushPush", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
