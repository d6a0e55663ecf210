/*
 * Builds a title, a DatePicker and 取消/确定 buttons in code and, on 确定, reports the picked day as a
 * string plus a caller-chosen id. The view tree is created in onCreate, which the Dialog runs on
 * its first show. So show(int) stores the id first, and the click handler reads it later from the
 * shared widgetId field. setListener may be called at any time before 确定 is tapped; with no
 * listener, 确定 just closes the dialog.
 */
package yzhl.com.hzd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.util.java.DateUtils;

import java.util.Calendar;

/**
 * Date picker dialog built in code. 确定 passes the chosen date, formatted by
 * DateUtils.formatDate, to the listener together with the widget id given to show(int); both
 * buttons close the dialog.
 */
public class CustomDateDialog extends Dialog {

    private DatePicker datePicker;

    private OnSetListener listener;

    private int widgetId;

    public CustomDateDialog(Context context) {
        super(context);
        // Taps outside the dialog do not close it; the back key still cancels it, since the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    public void setListener(OnSetListener listener) {
        this.listener = listener;
    }

    private void initDialog() {
        Context context = getContext();
        // Must run before setContentView at the end of initDialog, because requesting a window
        // feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("选择日期");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // 12dp in pixels, e.g. 18px at density 1.5, used on all four sides.
        int pad = DensityUtils.dip2px(context, 12);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        datePicker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        // Starts on the current day each time the dialog is created; Calendar's month is 0-based,
        // as DatePicker expects.
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, pickerParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        // Width 0 with weight 1 gives each button half the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar selected = Calendar.getInstance();
                    // clear() drops the current time of day, so the Date passed to formatDate is
                    // midnight of the picked day.
                    selected.clear();
                    // DatePicker.getMonth() is 0-based like Calendar.MONTH, so no adjustment is
                    // needed.
                    selected.set(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    listener.onSetDate(DateUtils.formatDate(selected.getTime()), widgetId);
                }
                // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
                CustomDateDialog.this.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDateDialog.this.cancel();
            }
        });

        setContentView(root);
    }

    public interface OnSetListener {
        /**
         * widgetId is whatever was last passed to show(int), or 0 if only the plain show() was
         * used.
         */
        void onSetDate(String date, int widgetId);
    }

    /**
     * Stores the id before showing so 确定 can hand it back; one dialog can serve several fields.
     */
    public void show(int widgetId) {
        this.widgetId = widgetId;
        show();
    }
}
