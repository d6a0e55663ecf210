/*
 * Finds a single Item by its type and its code.
 */
package com.android.pub.business.model;

import com.android.pub.business.bean.Item;

public interface IItemModel {

    Item getItemByCode(String type, String code);

}
