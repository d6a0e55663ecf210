package com.android.pub.business.view;

/**
 * ListView Item View的标识接口
 */
public interface IItemView extends IView {
}
