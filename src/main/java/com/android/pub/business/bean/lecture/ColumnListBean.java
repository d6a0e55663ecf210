/*
 * Holds one column's id, name and selection marker, all stored as given.
 */
package com.android.pub.business.bean.lecture;

import java.io.Serializable;

/**
 * A lecture column (tab).
 */
public class ColumnListBean implements Serializable {

    private int typeId;
    private String name;
    private int type; // 1 when selected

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

    public int getType() {
        return type;
    }

    /**
     * Setting 1 on one column does not clear it on the others; keeping a single selected column is
     * up to the code holding the list.
     */
    public void setType(int type) {
        this.type = type;
    }
}
