// Stand-in for the patched MPAndroidChart 2.x: the patch's reference level (a value and its colour).
// A level whose value was never set is not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class PattLineData {
    private float value = Float.NaN;
    private int color = Color.GRAY;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean hasValue() {
        return !Float.isNaN(value);
    }
}
