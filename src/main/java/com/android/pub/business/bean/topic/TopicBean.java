/*
 * Describes one topic category by an int typeId, a name, and two icon strings, one for the checked
 * and one for the unchecked state. No selection state is kept here, so the caller must choose
 * which icon to show.
 */
package com.android.pub.business.bean.topic;

import java.io.Serializable;

/**
 * A topic category.
 */
public class TopicBean implements Serializable {

    private int typeId;
    private String name;
    private String checkedIcon;
    private String uncheckedIcon;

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

    public String getCheckedIcon() {
        return checkedIcon;
    }

    public void setCheckedIcon(String checkedIcon) {
        this.checkedIcon = checkedIcon;
    }

    public String getUncheckedIcon() {
        return uncheckedIcon;
    }

    public void setUncheckedIcon(String uncheckedIcon) {
        this.uncheckedIcon = uncheckedIcon;
    }
}
