// Stand-in for the patched MPAndroidChart 2.x: a y axis, with the patch's coloured value bands
// (setPattLineData: each level fills from the previous level up to its own value in its colour).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private int labelCount = 6;
    private boolean forceLabels;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private PattLineData[] pattLineData;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, count);
        this.forceLabels = force;
    }

    /** NaN when taken from the data. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public PattLineData[] getPattLineData() {
        return pattLineData;
    }

    public void setPattLineData(PattLineData[] levels) {
        this.pattLineData = levels;
    }
}
