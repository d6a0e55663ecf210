/*
 * Presenter that fetches the favourites list by sending the view's MyStoreBean under
 * "collectionList", without a progress dialog or checks.
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

import yzhl.com.hzd.me.IMyStoreView;
import yzhl.com.hzd.me.bean.MyStoreBean;

public class MyStorePresenter extends AbsPresenter {

	public MyStorePresenter(IView iView) {
		super(iView);
	}

	// 获取我的收藏
	public void getMyStore(Handler mHandler) {
		// The view must implement IMyStoreView; otherwise this cast throws ClassCastException
		// before any request is made.
		IMyStoreView mFriendsView = (IMyStoreView) super.iView;
		MyStoreBean mMyStoreBean = mFriendsView.getMyStoreBean();

		try {
			iModel.request(mFriendsView.getContext(), mMyStoreBean,
					"collectionList", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}
}
