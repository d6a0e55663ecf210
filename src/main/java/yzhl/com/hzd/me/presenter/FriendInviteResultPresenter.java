/*
 * Presenter for friend invitations, working on a view that implements IFriendInviteResultView. It
 * offers three requests: fetch the invite details, check an invite's status, and move on to the
 * next step. Each one shows the same loading dialog, then passes a bean from the view to the model
 * under its own key; nothing in this class dismisses the dialog.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.bean.me.FriendInviteResultBean;
import com.android.pub.business.bean.message.MessageBean;
import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IFriendInviteResultView;

public class FriendInviteResultPresenter extends AbsPresenter {

	public FriendInviteResultPresenter(IView iView) {
		super(iView);
	}

	/******
	 * 获取邀请详情
	 * 
	 * @param mHandler
	 */

	public void getFriendInviteResultBean(Handler mHandler) {
		IFriendInviteResultView mIFriendInviteResultView = (IFriendInviteResultView) iView;
		MessageBean mBean = mIFriendInviteResultView.getMessageBean();

		ProgressDialogUtil.showStyle1Progerss(mIFriendInviteResultView
				.getContext(), "正在加载...");
		try {
			// Sends the view's MessageBean under "InviteInfo"; getFriendInviteNext sends that same
			// bean under "FriendInvite".
			iModel.request(mIFriendInviteResultView.getContext(), mBean,
					"InviteInfo", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/*****
	 * 查看邀请结果
	 * 
	 * @param mHandler
	 */
	public void getFriendInviteResult(Handler mHandler) {
		IFriendInviteResultView mIFriendInviteResultView = (IFriendInviteResultView) iView;
		FriendInviteResultBean mBean = mIFriendInviteResultView
				.getFriendInviteResultBean();
		ProgressDialogUtil.showStyle1Progerss(mIFriendInviteResultView
				.getContext(), "正在加载...");
		try {
			// Unlike the other two methods, this one sends the view's FriendInviteResultBean,
			// under "InviteStatus".
			iModel.request(mIFriendInviteResultView.getContext(), mBean,
					"InviteStatus", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/*****
	 * 跳到下一步
	 * 
	 * @param mHandler
	 */
	public void getFriendInviteNext(Handler mHandler) {
		IFriendInviteResultView mIFriendInviteResultView = (IFriendInviteResultView) iView;
		MessageBean mBean = mIFriendInviteResultView.getMessageBean();
		ProgressDialogUtil.showStyle1Progerss(mIFriendInviteResultView
				.getContext(), "正在加载...");
		try {
			// A NoSuchFieldException or ClassNotFoundException from the model is printed and
			// swallowed here, as in the two methods above, so the caller gets no signal that the
			// request failed.
			iModel.request(mIFriendInviteResultView.getContext(), mBean,
					"FriendInvite", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
