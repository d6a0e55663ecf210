/*
 * Presenter for the user's record info. It casts the view to IMineView, shows a wait dialog, and
 * sends the view's Bean under "fpgRecordRecordInfo".
 */
package yzhl.com.hzd.me.presenter;

import android.os.Handler;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;
import com.android.pub.util.screen.ProgressDialogUtil;

import yzhl.com.hzd.me.IMineView;
import yzhl.com.hzd.me.bean.Bean;

/**
 * <p>
 * Title:MinePresenter.java
 * </p>
 * <p>
 * Description:我的记录
 * </p>
 */
public class MinePresenter extends AbsPresenter {

	public MinePresenter(IView iView) {
		super(iView);
	}
	
	public void fpgRecordRecordInfo(Handler mHandler) {
		IMineView iMineView = (IMineView)super.iView;
		Bean mBean = iMineView.getMineBean();
		ProgressDialogUtil.showStyle1Progerss(iMineView
				.getContext(), "请稍候...");
		try {
			// The bean is sent without checks. Exceptions from the model are printed and the
			// method returns normally, and nothing in this class dismisses the dialog.
			iModel.request(iMineView.getContext(), mBean,
					"fpgRecordRecordInfo", mHandler);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}

}
