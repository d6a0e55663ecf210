/*
 * Answers item lookups by passing the type and code unchanged to a SpinnerDaoImpl that the
 * constructor creates from the Context. Whatever the DAO returns, including null, goes straight
 * back to the caller.
 */
package com.android.pub.business.model.impl;

import android.content.Context;

import com.android.pub.business.bean.Item;
import com.android.pub.business.model.IItemModel;
import com.android.pub.business.sqlite.dao.SpinnerDaoImpl;

public class ItemModel implements IItemModel {

    private SpinnerDaoImpl spinnerImpl = null;

    public ItemModel(Context context) {
        this.spinnerImpl = new SpinnerDaoImpl(context);
    }

    @Override
    public Item getItemByCode(String type, String itemCode) {
        return spinnerImpl.getItemByCode(type, itemCode);

    }
}
