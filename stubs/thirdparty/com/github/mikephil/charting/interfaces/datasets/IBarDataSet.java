// Stand-in for the patched MPAndroidChart 2.x: a bar series.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
    /** Share of each group's width left empty, in percent. */
    float getBarSpacePercent();
}
