/*
 * Binds a view to AbsPresenter and adds no requests of its own.
 */
package yzhl.com.hzd.diet.presenter;

import com.android.pub.business.presenter.AbsPresenter;
import com.android.pub.business.view.IView;

public class AddSportPresenter extends AbsPresenter {

    public AddSportPresenter(IView iView) {
        super(iView);
    }
}
