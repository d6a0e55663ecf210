/*
 * Base for presenters: it keeps the view passed in and creates a new Model, which subclasses call
 * to send requests for that view.
 */
package com.android.pub.business.presenter;

import com.android.pub.business.model.IModel;
import com.android.pub.business.model.impl.Model;
import com.android.pub.business.view.IView;

/**
 * Presenter封装类
 */
public abstract class AbsPresenter {
	protected IModel iModel;
	protected IView iView;

	public AbsPresenter(IView iView) {
		this.iView = iView;
		this.iModel = new Model();
	}
}
