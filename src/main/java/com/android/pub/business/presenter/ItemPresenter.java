/*
 * Thin presenter that looks up an Item by type and code through an ItemModel built from the view's
 * context. It does no validation of its own and returns whatever the model returns.
 */
package com.android.pub.business.presenter;

import com.android.pub.business.bean.Item;
import com.android.pub.business.model.IItemModel;
import com.android.pub.business.model.impl.ItemModel;
import com.android.pub.business.view.IItemView;

public class ItemPresenter {

    private final String TAG = "ItemPresenter";
    private IItemView itemView;
    private IItemModel itemModel;

    public ItemPresenter(IItemView itemView) {
        this.itemView = itemView;
        this.itemModel = new ItemModel(itemView.getContext());
    }


    /**
     * 根据类型和编码获取Item
     */
    public Item getItemByCode(String type, String code) {
        return itemModel.getItemByCode(type, code);
    }
}
