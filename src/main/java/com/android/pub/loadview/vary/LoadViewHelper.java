/*
 * Shows loading, empty and error screens in place of a content view. Each show method inflates a
 * fresh layout through the IVaryViewHelper, fills in its text and button, and passes it to
 * showLayout. restore asks the helper to bring the original view back.
 */
package com.android.pub.loadview.vary;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.R;

public class LoadViewHelper {

    private IVaryViewHelper helper;

    /**
     * Wraps the given content view in a VaryViewHelper, which does the actual swapping.
     */
    public LoadViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        this.helper = helper;
    }

    /**
     * The error layout must contain textView1 and button1, because their casts and setters run
     * without null checks; a new layout is inflated on every call.
     */
    public void showError(String text, String buttonText, View.OnClickListener mLisenter) {
        View errlayout = helper.inflate(R.layout.load_error);
        TextView textView = (TextView) errlayout.findViewById(R.id.textView1);
        textView.setText(text);
        Button button = (Button) errlayout.findViewById(R.id.button1);
        button.setText(buttonText);
        button.setOnClickListener(mLisenter);

        helper.showLayout(errlayout);
    }

    public void showEmpty(String text, String buttonText, View.OnClickListener mLisenter) {
        View emptyLayout = helper.inflate(R.layout.load_empty);
        TextView textView = (TextView) emptyLayout.findViewById(R.id.textView1);
        textView.setText(text);
        Button button = (Button) emptyLayout.findViewById(R.id.button1);
        button.setText(buttonText);
        button.setOnClickListener(mLisenter);

        helper.showLayout(emptyLayout);
    }
    
    public void showLoading(String loadText) {
        View loadingLayout = helper.inflate(R.layout.load_ing);
        TextView textView = (TextView) loadingLayout.findViewById(R.id.textView1);
        textView.setText(loadText);
        
        helper.showLayout(loadingLayout);
    }

    public void restore() {
        helper.restoreView();
    }

}
