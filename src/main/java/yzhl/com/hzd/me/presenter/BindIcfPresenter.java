/*
 * Presenter for binding, used with a view that implements IBindIcfView. Each method reads a bean
 * from the view, shows the default progress dialog, and sends that bean to the model under its own
 * key.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IBindIcfView;
import yzhl.com.hzd.me.bean.BindBean;
import yzhl.com.hzd.me.bean.UpdateTipsBean;

public class BindIcfPresenter extends AbsPresenter {

	public BindIcfPresenter(IView iView) {
		super(iView);
	}

	/******
	 * 发送绑定请求接口
	 */
	
	public void getIcfInfo(Handler mHandler) {
		IBindIcfView iView = ((IBindIcfView) super.iView);
		BindBean mbean = iView.getBindBena();
		// getIcfNo is read before the request, so the view must return a non-null BindBean.
		LogUtil.error("bindBena.getIcfNo()", "="+mbean.getIcfNo());
		ProgressDialogUtil.showDefaultProgerss(iView.getContext(), "正在加载...");
		try {
			iModel.request(iView.getContext(), mbean, "SynchronizeIndex",
					mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 跳到下一步，同步提示接口
	 */
	public void jumpStep(Handler mHandler) {
		IBindIcfView iView = ((IBindIcfView) super.iView);
		UpdateTipsBean upDateBean = iView.getUpdateBean();
		ProgressDialogUtil.showDefaultProgerss(iView.getContext(), "正在加载...");
		try {
			// Same flow as getIcfInfo, but it sends the UpdateTipsBean under "SynchronizeTips". A
			// reflection exception prints its trace, and the method then returns normally.
			iModel.request(iView.getContext(), upDateBean, "SynchronizeTips",
					mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

}
