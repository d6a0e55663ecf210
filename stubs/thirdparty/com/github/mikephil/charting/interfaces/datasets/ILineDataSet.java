// Stand-in for the patched MPAndroidChart 2.x: a line series.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    float getCircleRadius();
}
