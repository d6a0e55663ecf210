/*
 * A bottom popup with a title, two PickerView wheels, a center point between them, and cancel and
 * confirm buttons. The constructor inflates the layout and wires each wheel's select listener to
 * store the latest text in leftValue or rightValue. It also makes the window full width, focusable
 * and animated, with a half-transparent background. Callers fill the wheels with setLeftData and
 * setRightData, which also seed the stored values, then attach a confirm listener that reads the
 * values back through the getters.
 */
package yzhl.com.hzd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.util.screen.LogUtil;

import java.util.List;

import yzhl.com.hzd.R;

public class SelectPopupWindow2 extends PopupWindow {
    private View mMenuView;
    private PickerView leftView;
    private PickerView rightView;
    private View point;
    private TextView titleText;
    /**
     * Last text chosen on the left wheel; null until setLeftData runs or the user selects an item.
     */
    private String leftValue;
    private String rightValue;

    private Button btn_sure;

    public SelectPopupWindow2(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_pop, null);
        point = mMenuView.findViewById(R.id.select_pop_center);
        titleText = (TextView) mMenuView.findViewById(R.id.select_pop_title);

        leftView = (PickerView) mMenuView.findViewById(R.id.select_pop_left);
        rightView = (PickerView) mMenuView.findViewById(R.id.select_pop_right);
        btn_sure = (Button) mMenuView.findViewById(R.id.select_pop_sure);
        mMenuView.findViewById(R.id.select_pop_cancle).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each selection overwrites the stored value, so the getters report the wheel's current
        // item without asking PickerView.
        leftView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                leftValue = text;
                LogUtil.debug("onSelect",text);
            }
        });
        rightView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                rightValue=text;
                LogUtil.debug("rightView onSelect",text);
            }
        });

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Only an ACTION_UP whose y lies above the top offset of select_pop_layout dismisses
            // the window. Returning true consumes every touch that reaches the content view.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.select_pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * The confirm button has no built-in action, so the window stays open unless the given
     * listener calls dismiss().
     */
    public void setConfirmClickListener(View.OnClickListener listener){
        btn_sure.setOnClickListener(listener);
    }

    public void setLeftData(List<String> data, int mCurrentSelected) {
      // mCurrentSelected must be a valid index into data, or get() throws
      // IndexOutOfBoundsException. Seeding here makes the getter return the initial item even if
      // the user never scrolls; for example, data ["A","B"] with index 1 gives "B".
      leftValue=data.get(mCurrentSelected);
        leftView.setData(data, mCurrentSelected);
    }

    public void setRightData(List<String> data, int mCurrentSelected) {
        // Same seeding as the left side, so getRightViewValue returns the preselected item before
        // any scroll.
        rightValue=data.get(mCurrentSelected);
        rightView.setData(data, mCurrentSelected);
    }

    /**
     * 设置中间点的显示或隐藏
     * @param visibility View.VISIBILITY
     */
    public void setCenterPointVisibility(int visibility){
        point.setVisibility(visibility);
    }

    /**
     * 设置右边选项visibility
     * @param visibility
     */
    public void setRightViewVisibility(int visibility){
        rightView.setVisibility(visibility);
        // The center point follows the right wheel, so a single-wheel picker also loses the
        // separator.
        setCenterPointVisibility(visibility);
    }

    /**
     * Still returns the last right value after the right wheel is hidden; callers showing one
     * wheel should read only the left value.
     */
    public String getRightViewValue() {
        return rightValue;
    }
    public String getLeftViewValue() {
        return leftValue;
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title){
        titleText.setText(title);
    }
}
