/*
 * Contract for swapping a content view for other layouts and restoring it; LoadViewHelper relies
 * on it.
 */
package com.android.pub.loadview.vary;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {

    Context getContext();

    View inflate(int layoutId);
    
    View getCurrentLayout();

    void restoreView();
    

    void showLayout(int layoutId);

    void showLayout(View view);

    View getView();
}
