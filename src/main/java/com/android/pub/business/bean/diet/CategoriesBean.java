/*
 * Holds one category as an int typeId and a display name.
 */
package com.android.pub.business.bean.diet;

import java.io.Serializable;

/**
 * A sport recommendation category (one tab).
 */
public class CategoriesBean implements Serializable {

    private int typeId;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
