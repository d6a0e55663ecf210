/*
 * Builds the whole dialog in the constructor: a name line, a decimal weight field with its 克 unit
 * and two buttons, on a rounded white card at least 80% of the screen wide. Because the views
 * exist as soon as the constructor returns, the setters and getWidget can be used before show().
 * 取消 dismisses on its own, while 确定 does nothing until setSureButtonListener installs a listener,
 * which reads the entry through getWidget.
 */
package yzhl.com.hzd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import yzhl.com.hzd.R;

/**
 * Asks for the eaten weight of one food. The name line is set by the caller; 确定 carries the id
 * R.id.food_dialog_sure and only calls the caller's listener, which decides whether to dismiss.
 */
public class FoodDialog extends Dialog {

    private TextView nameText;
    private EditText weightEdit;
    private Button sureButton;

    public FoodDialog(Context context, int theme) {
        super(context, theme);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent(context));
    }

    private View createContent(Context context) {
        int pad = DensityUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(context, 8));
        root.setBackground(bg);
        root.setPadding(pad, pad, pad, pad);
        // 80% of the screen width in pixels, e.g. 864px on a 1080px-wide display.
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        nameText = new TextView(context);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        root.addView(nameText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(0, pad, 0, pad);
        TextView label = new TextView(context);
        label.setText("摄入总重量");
        label.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        inputRow.addView(label);
        weightEdit = new EditText(context);
        // Allows digits and a decimal point only, with no sign.
        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightEdit.setHint("请输入重量");
        weightEdit.setGravity(Gravity.CENTER);
        // Weight 1 lets the field take the space left between the label and the unit.
        inputRow.addView(weightEdit, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView unit = new TextView(context);
        unit.setText("克");
        unit.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        inputRow.addView(unit);
        root.addView(inputRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss(), not cancel(), so any cancel listener on the dialog is not called.
                dismiss();
            }
        });
        sureButton = new Button(context);
        // The fixed id lets one click listener shared with other views tell this button apart by
        // v.getId().
        sureButton.setId(R.id.food_dialog_sure);
        sureButton.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void setSureButtonListener(View.OnClickListener listener) {
        // Replaces any earlier listener; the dialog stays open unless this listener dismisses it.
        sureButton.setOnClickListener(listener);
    }

    public void setNameTextValue(String value) {
        nameText.setText(value);
    }

    /**
     * The weight as typed, trimmed; empty when nothing was entered.
     */
    public String getWidget() {
        return weightEdit.getText().toString().trim();
    }

    public void setWidget(String widget) {
        // A null value shows an empty field; otherwise the cursor moves to the end of the new
        // text, so further typing appends.
        weightEdit.setText(widget);
        if (widget != null) {
            weightEdit.setSelection(weightEdit.getText().length());
        }
    }
}
