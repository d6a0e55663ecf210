/*
 * Lets presenters reach an Android Context and show text messages.
 */
package com.android.pub.business.view;

import android.content.Context;

/**
 * MVP中V层。所有View的基类
 */
public interface IView {

    Context getContext();

    void showMessage(String message);
}
