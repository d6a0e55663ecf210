/*
 * Shows the after-sales request form for one order. It loads the order's details from the server,
 * lets the user pick one of up to three service types, and submits the request. initVariables
 * creates the request beans and presenter, initViews wires the widgets, and loadData fetches the
 * details. onServerMessage routes each reply by its server code. Picking type 1 opens
 * OrderChangeTimeActivity, whose chosen slot returns through onActivityResult and is stored in
 * mAfterSaleApplyBean. submitResult sends that bean only once the fields checked for the chosen
 * type are filled. A successful request opens a confirmation screen, and returning from it closes
 * this activity with RESULT_OK.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.AfterSaleApplyResponse;
import com.android.pub.business.response.doctor.AfterSaleApplySuccessResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.AfterSaleApplyBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IAfterSaleApplyView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class OrderApplyAfterSalesActivity extends AbsActivity implements IOrderQuiteView, View.OnClickListener, IAfterSaleApplyView {

    private HomeTitleBar mHomeTitleBar;
    /**
     * Set to the phone or text-consultation corner icon in refreshView, chosen by the task type.
     */
    private ImageView iv_order_img;    //角标 电话咨询 or 图文咨询
    private TextView tv_order_type;    //电话咨询 or 图文咨询
    private TextView tv_order_reason; //线上问题
    private TextView tv_order_doctor;   //医生名字
    private TextView tv_order_doctor_jobtitle;  //医生职称
    private TextView tv_order_time; //预约时间
    private Button btn_left, btn_middle, btn_right;
    private EditText tv_patient_name, tv_patient_phone, et_question_input;  //患者名字 电话 问题描述
    private Button btn_submit_order; //提交
    private TextView txt_question_count;    //输入的问题字数
    /**
     * Stays at 0 in the shown code, so the counter shows only the current length of the question
     * text.
     */
    private int histroyLength = 0;   //历史字数
    /**
     * Order details from the first server reply; refreshView reads them, and mDoctorId and
     * mTaskType are copied out of them.
     */
    private AfterSaleApplyResponse mAfterSaleApplyResponse;
    private AfterSaleApplySuccessResponse mAfterSaleApplySuccessResponse;
    private int mOrderId; //订单id
    private int mDoctorId;
    /**
     * Task type from the order details; 5 selects the phone-consultation display, and it is sent
     * back unchanged in the request.
     */
    private int mTaskType = 0;



    @Override
    public void onServerMessage(Message msg) {

        // The progress dialog is closed before the message is checked, so it also closes on an
        // empty message or an unknown server code.
        ProgressDialogUtil.closeDefalutProgerss();
        IResponseVO iResponseVO = null;
        // A message with no object, or with a server code other than the two below, is ignored.
        if (msg.obj != null) {
            iResponseVO = (IResponseVO) msg.obj;
            if ("orderAfterSaleApplyDetail".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // The cast depends on the server code: the detail code is assumed to carry an
                    // AfterSaleApplyResponse.
                    mAfterSaleApplyResponse = (AfterSaleApplyResponse) iResponseVO;
                    refreshView();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("orderAfterSaleApply".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    mAfterSaleApplySuccessResponse = (AfterSaleApplySuccessResponse) iResponseVO;
                    // On any non-200 status the server's message is only toasted, and no screen
                    // change happens.
                    gotoApplySuccess();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            }
        }
    }

    private void gotoApplySuccess(){
        // The order id is stamped onto the success response before it is handed to the
        // confirmation screen.
        mAfterSaleApplySuccessResponse.setOrderId(mOrderId);
        Intent intent = new Intent(this, AfterSaleApplySuccessActivity.class);
        intent.putExtra("AfterSaleApplySuccessResponse", mAfterSaleApplySuccessResponse);
        // Request code 100 is not 9, so onActivityResult will set RESULT_OK and finish this
        // activity when the confirmation screen returns, whatever its result code.
        startActivityForResult(intent, requestCode_AfterSaleApplySuccessActivity);
    }

    private void refreshView() {
        AfterSaleApplyResponse.DetailBean detailBean = mAfterSaleApplyResponse.getDetail();
        mDoctorId = detailBean.getDoctorId();
        mTaskType = detailBean.getTaskType();
        // Only task type 5 gets the phone-consultation icon and label; every other value,
        // including 0, gets the text-consultation ones.
        if (mTaskType == 5) {
            iv_order_img.setImageResource(R.drawable.item_order_call);
            tv_order_type.setText("电话咨询");
        } else {
            iv_order_img.setImageResource(R.drawable.item_order_zixun);
            tv_order_type.setText("图文咨询");
        }
        tv_order_reason.setText(detailBean.getTaskTitle());
        tv_order_doctor.setText(detailBean.getDoctorName());
        tv_order_doctor_jobtitle.setText(detailBean.getJobTitle());
        tv_order_time.setText(detailBean.getTaskDate());
        tv_patient_name.setText(detailBean.getPatientName());
        tv_patient_phone.setText(detailBean.getPatientPhone());

        // Each entry's buttonId selects a button: 1 is left, 2 is middle and 3 is right. Other ids
        // are skipped. The loop only makes buttons visible and never hides one.
        ArrayList<AfterSaleApplyResponse.ApplyButtonBean> applyTypeButton = detailBean.getApplyTypeButton();
        for (int i = 0; i < applyTypeButton.size(); i++) {
            if (applyTypeButton.get(i).getButtonId() == 1) {
                btn_left.setVisibility(View.VISIBLE);
            }
            if (applyTypeButton.get(i).getButtonId() == 2) {
                btn_middle.setVisibility(View.VISIBLE);
            }
            if (applyTypeButton.get(i).getButtonId() == 3) {
                btn_right.setVisibility(View.VISIBLE);
            }
        }

        // These listeners were already set in initViews; setting them again replaces them with the
        // same listener.
        btn_left.setOnClickListener(this);
        btn_middle.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_apply_after_sales);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("申请售后服务", 0xFF5A5A5A);
        // The title bar's setting image acts as the back arrow; onClick finishes the activity when
        // home_title_set_image is tapped.
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);

        mHomeTitleBar.setOnSettingListener(this);

        iv_order_img = (ImageView) findViewById(R.id.iv_order_img);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_reason = (TextView) findViewById(R.id.tv_order_reason);
        tv_order_doctor = (TextView) findViewById(R.id.tv_order_doctor);
        tv_order_doctor_jobtitle = (TextView) findViewById(R.id.tv_order_doctor_jobtitle);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);

        btn_left = (Button) findViewById(R.id.btn_left);
        btn_middle = (Button) findViewById(R.id.btn_middle);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_middle.setOnClickListener(this);
        btn_right.setOnClickListener(this);


        tv_patient_name = (EditText) findViewById(R.id.tv_patient_name);
        tv_patient_phone = (EditText) findViewById(R.id.tv_patient_phone);
        et_question_input = (EditText) findViewById(R.id.et_question_input);


        txt_question_count = (TextView) findViewById(R.id.txt_question_count);
        btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
        btn_submit_order.setOnClickListener(this);

        // The counter reads "current/500", with the limit drawn in red through Html.fromHtml.
        txt_question_count.setText(Html.fromHtml(histroyLength + "/<font color=\"red\">500</font>"));
        // The counter's original colours are saved so onTextChanged can restore them after the
        // limit colour was applied.
        final ColorStateList defaultCountColors = txt_question_count.getTextColors();
        et_question_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // charSequence is the whole field text after the change, so its length is the full
                // count, not the size of the edit.
                txt_question_count.setText(Html.fromHtml(charSequence.length() + "/<font color=\"red\">500</font>"));
                // The accent colour is shown only while the total is exactly 500, and the original
                // colour otherwise. With histroyLength at 0, that is the point where the
                // LengthFilter cap is reached.
                if (histroyLength + charSequence.length() == 500) {
                    txt_question_count.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    txt_question_count.setTextColor(defaultCountColors);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The pattern is a negated class: a match means the inserted text holds a character
        // outside the allowed set. That set is the listed ASCII and full-width punctuation,
        // whitespace, ASCII letters and digits, underscore and CJK ideographs U+4E00–U+9FA5.
        InputFilter mInputFilter = new InputFilter() {
            Pattern pattern = Pattern
                    .compile("[^-*/%()+,..!?，。！？'\\sa-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only the inserted source is checked, not the existing text, so one disallowed
                // character rejects the whole typed or pasted chunk.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    MyToastUtils.showToast(getApplicationContext(), "不能输入特殊符号和表情");
                    // Returning "" drops the whole insertion, while null keeps it as typed. For
                    // example, pasting "ok" followed by an emoji inserts nothing and shows the
                    // toast.
                    return "";
                } else {
                    return null;
                }
            }

        };
        // The character filter runs before the 500-character cap, so rejected text never counts
        // toward the limit.
        et_question_input.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(500)});

    }

    @Override
    protected void initVariables() {
        // Without an "orderId" extra, the order id defaults to 0.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        // The order id is stored in mOrderQuiteBean, which is exposed through getOrderQuite.
        mOrderQuiteBean = new OrderQuiteBean();
        mOrderQuiteBean.setOrderId(mOrderId);

        // This bean collects the whole request: the apply type from the buttons, the slot from
        // onActivityResult, and the form fields set in submitResult.
        mAfterSaleApplyBean = new AfterSaleApplyBean();
        mOrderPresenter = new OrderPresenter(this);
    }

    @Override
    protected void loadData() {
        // The reply arrives through requestHandler; onServerMessage handles it under the code
        // "orderAfterSaleApplyDetail".
        mOrderPresenter.afterSalesApply(requestHandler);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.btn_left:
                setBtnLeft();
                break;
            case R.id.btn_middle:
                setBtnMiddle();
                break;
            case R.id.btn_right:
                setBtnRight();
                break;
            case R.id.btn_submit_order:
                submitResult();
                break;
        }
    }

    /**
     * Each of the three select methods puts the clicked button in the text_bag_blue style and the
     * other two in the btn_line_white style, then records the apply type 1, 2 or 3.
     */
    private void setBtnLeft() {
        btn_left.setBackgroundResource(R.drawable.text_bag_blue);
        btn_left.setTextColor(0xFF6090F0);
        btn_middle.setBackgroundResource(R.drawable.btn_line_white);
        btn_middle.setTextColor(0xFF595A5C);
        btn_right.setBackgroundResource(R.drawable.btn_line_white);
        btn_right.setTextColor(0xFF595A5C);
        mAfterSaleApplyBean.setApplyType(1);

        // No infoId extra is passed, so the time picker falls back to its default of 0. isChange 1
        // selects the rescheduling mode there.
        Intent intent = new Intent(this, OrderChangeTimeActivity.class);
        intent.putExtra("orderId", mOrderId);
        intent.putExtra("doctorId", mDoctorId);
        intent.putExtra("isChange", 1);
        // The chosen start time, end time and slot id come back in onActivityResult under request
        // code 9.
        startActivityForResult(intent, requestCode_OrderChangeTimeActivity);

    }

    private void setBtnMiddle() {
        btn_left.setBackgroundResource(R.drawable.btn_line_white);
        btn_left.setTextColor(0xFF595A5C);
        btn_middle.setBackgroundResource(R.drawable.text_bag_blue);
        btn_middle.setTextColor(0xFF6090F0);
        btn_right.setBackgroundResource(R.drawable.btn_line_white);
        btn_right.setTextColor(0xFF595A5C);
        mAfterSaleApplyBean.setApplyType(2);
        // btn_left only provides the window to show in; the popup itself is centred on screen.
        showTips(btn_left);
    }

    private void setBtnRight() {
        btn_left.setBackgroundResource(R.drawable.btn_line_white);
        btn_left.setTextColor(0xFF595A5C);
        btn_middle.setBackgroundResource(R.drawable.btn_line_white);
        btn_middle.setTextColor(0xFF595A5C);
        btn_right.setBackgroundResource(R.drawable.text_bag_blue);
        btn_right.setTextColor(0xFF6090F0);
        // Type 3 has no follow-up screen or dialog; choosing it only records the type.
        mAfterSaleApplyBean.setApplyType(3);
    }

    /**
     * Holds the most recent popup, so its buttons and touch interceptor can dismiss it. Each
     * showTips call replaces it with a new window.
     */
    PopupWindow mPopupWindow = null;

    /**
     * 居中提示弹出框
     */
    private void showTips(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        RelativeLayout rl_order_cancel_no = view.findViewById(R.id.rl_order_cancel_no);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);
        // This container is hidden, so the dialog's cancel row is not shown and the dialog works
        // as a notice with one button.
        rl_order_cancel_no.setVisibility(View.GONE);


        popwindow_title.setText("温馨提示");

        txtReason.setText("该医生暂无可预约的时间段，提交“重新预约”申请后，我们会通知医生给您安排新的电话随访，并在第一时间给您消息反馈，请您耐心等待！");

        // Both buttons only dismiss the popup. Dismissing triggers the dismiss listener, which
        // restores the background alpha.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        noconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // The activity is dimmed to alpha 0.52 while the popup shows; the dismiss listener sets it
        // back to 1.0.
        WindowAlpha.setBackGroundAlpha(0.52f, this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        // The popup is 80% of the display width; on a 1080-pixel-wide screen, 4 * 1080 / 5 gives
        // 864.
        mPopupWindow.setWidth(4 * width / 5);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, OrderApplyAfterSalesActivity.this);
            }
        });

        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                //当点击到外部是 让popWindow 销毁
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }

        });

        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }


    /**
     * The checks run in a fixed order and only the first failure is toasted: service type, then
     * the rescheduled slot (type 1 only), description, name and phone.
     */
    private void submitResult() {
        String name = tv_patient_name.getText().toString();
        String phone = tv_patient_phone.getText().toString();
        String content = et_question_input.getText().toString() + "";

        int type = mAfterSaleApplyBean.getApplyType();
        // An apply type of 0 is treated as no button chosen yet.
        if (type == 0) {
            ToastUtil.showShortToast(OrderApplyAfterSalesActivity.this, "请选择需要的售后服务");
        } else if (type == 1 && (TextUtils.isEmpty(mAfterSaleApplyBean.getEndTime()) || TextUtils.isEmpty(mAfterSaleApplyBean.getStartTime()))) {
            ToastUtil.showShortToast(OrderApplyAfterSalesActivity.this, "请选择重新预约时间段");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(OrderApplyAfterSalesActivity.this, "请输入问题描述");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(OrderApplyAfterSalesActivity.this, "姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(OrderApplyAfterSalesActivity.this, "手机号不能为空");
        } else {
            // The form fields are copied into the bean only after every check passes; the
            // presenter is then called with requestHandler.
            mAfterSaleApplyBean.setOrderId(mOrderId);
            mAfterSaleApplyBean.setPatientName(name);
            mAfterSaleApplyBean.setPatientPhone(phone);
            mAfterSaleApplyBean.setTaskType(mTaskType);
            mAfterSaleApplyBean.setContent(content);
            // A success reply comes back as "orderAfterSaleApply" and leads to gotoApplySuccess.
            mOrderPresenter.toApplyAfterSale(requestHandler);
        }


    }

    private OrderQuiteBean mOrderQuiteBean;
    private AfterSaleApplyBean mAfterSaleApplyBean;
    private OrderPresenter mOrderPresenter;


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
    }

    final int requestCode_OrderChangeTimeActivity = 9;
    final int requestCode_AfterSaleApplySuccessActivity = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot is stored only on RESULT_OK with data. A cancelled picker leaves any earlier
        // slot in place, and the apply type stays 1.
        if (requestCode == requestCode_OrderChangeTimeActivity && resultCode == RESULT_OK) {
            if (null != data) {
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                String infoId = data.getStringExtra("infoId");
                mAfterSaleApplyBean.setStartTime(startTime);
                mAfterSaleApplyBean.setEndTime(endTime);
                mAfterSaleApplyBean.setInfoId(infoId);
            }
        } else if (requestCode != requestCode_OrderChangeTimeActivity) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public OrderQuiteBean getOrderQuite() {
        return mOrderQuiteBean;
    }

    @Override
    public AfterSaleApplyBean getAfterSaleApplyBean() {
        return mAfterSaleApplyBean;
    }
}
