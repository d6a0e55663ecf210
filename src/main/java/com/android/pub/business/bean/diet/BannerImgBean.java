/*
 * Holds one banner slide with a typeId, a title and a thumb string.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A slide of the sport recommendation banner.
 */
public class BannerImgBean implements Serializable {

    /**
     * An int, the same type as the typeId in CategoriesBean.
     */
    private int typeId;
    private String title;
    private String thumb;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
