/*
 * Shows the detail of one order. The order id comes from the launching Intent, and OrderPresenter
 * fetches the detail. When onServerMessage gets a successful "orderDetailIndex" reply, refreshView
 * fills the doctor, task, patient and order sections and sets up to three action buttons from the
 * response. setClick turns a button's numeric id into one of two things: a jump to another screen,
 * or a confirm popup from showDeleteDialog that sends a cancel or remind-doctor request. A
 * successful action reply, or a return from any screen started for result, calls loadData again,
 * so the page re-renders from fresh data. The OrderQuiteBean and DoctorSystemPushBean created in
 * initVariables are handed out through the IOrderQuiteView and IDoctorInfoView getters.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AllOrderDetailActionButtonBean;
import com.android.pub.business.bean.doctor.AllOrderDetailDoctorInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailOrderInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailPatientInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailTaskInfoBean;
import com.android.pub.business.response.doctor.AllOrderDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.java.WindowAlpha;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.DoctorDissBean;
import yzhl.com.hzd.doctor.bean.DoctorSystemPushBean;
import yzhl.com.hzd.doctor.bean.DoctordetailBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IDoctorInfoView;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 订单详情
 */
public class OrderDetailActivity extends AbsActivity implements View.OnClickListener, IOrderQuiteView, IDoctorInfoView {

    HomeTitleBar mHomeTitleBar;
    LinearLayout ll_title_order;
    TextView tv_title_order;
    private OrderPresenter mOrderPresenter;
    private LinearLayout ll_service_end;
    private CircleImageView img_doctor_head;

    private TextView tv_doctorName;
    private TextView tv_jobTitle;
    private TextView tv_hospitalName;
    private TextView tv_department;

    private ImageView iv_order_img;
    private TextView tv_order_type;
    private LinearLayout ll_service_img;
    private TextView tv_taskStartDate;
    private TextView tv_taskEndDate;
    private TextView tv_serviceStatus;
    private LinearLayout ll_service_start;
    private LinearLayout ll_title_doctor;
    private LinearLayout ll_title_task;
    private LinearLayout ll_title_patient;
    private CircleImageView img_patient_head;
    private TextView tv_patientName;
    private TextView tv_patientSex;
    private TextView tv_patientAge;
    private TextView tv_patientCallPhone;
    private TextView tv_taskTitle;
    private TextView tv_orderNumber;
    private TextView tv_orderDate;
    private TextView tv_orderPrice;
    private TextView tv_couponAmount;
    private TextView tv_actuallyAmount;
    private TextView tv_couponDetail;
    private TextView tv_paymentType;
    private TextView tv_serviceEndDate;
    private TextView tv_afterSaleEndDate;
    private TextView tv_isRefund;
    private TextView tv_refundAmount;
    private Button btn_order_right;
    private Button btn_order_middle;
    private Button btn_order_left;

    /**
     * Order id from the Intent's "orderId" extra, 0 when the extra is absent. It is passed to
     * every action and to every detail screen started from here.
     */
    private int mOrderId;

    /**
     * The four sections of the latest detail response. They stay null until the first successful
     * reply, and refreshView replaces them on each reload.
     */
    private AllOrderDetailDoctorInfoBean doctorInfo;
    private AllOrderDetailTaskInfoBean taskInfo;
    private AllOrderDetailPatientInfoBean patientInfo;
    private AllOrderDetailOrderInfoBean orderInfo;
    /**
     * Holds mOrderId and is the object returned by getOrderQuite for order operations.
     */
    private OrderQuiteBean mOrderQuiteBean;

    /**
     * Filled in by setClick for buttonId 5 before the remind-doctor popup appears; returned by
     * getDoctorSystemPushBean.
     */
    private DoctorSystemPushBean mDoctorSystemPushBean;

    /**
     * Action buttons from the latest response. The button listeners index into this field when
     * tapped, so a click uses the list from the most recent refreshView.
     */
    ArrayList<AllOrderDetailActionButtonBean> mActionButton;
    private AllOrderDetailResponse mAllOrderDetailResponse;
    /**
     * Only the most recently created popup. The confirm, cancel and outside-touch handlers all
     * dismiss through this field.
     */
    PopupWindow mPopupWindow = null;
    private LinearLayout ll_refundAmount;
    private LinearLayout ll_patient_phone;
    /**
     * Task info id copied in refreshView. It is sent as "infoId" to the reschedule screen and as
     * "oldInfoId" to the task detail screen.
     */
    private int mOldInfoId;
    private ImageView iv_right_middle;
    private int mButtonId;

    /**
     * Handles each reply by its server code. Status 200 counts as success; any other status shows
     * the server message as a toast. A failed detail load also finishes the activity, because
     * nothing can be shown. Failed actions leave the current screen as it is.
     */
    @Override
    public void onServerMessage(Message msg) {

        // Runs before the null check, so the progress dialog is closed even for a null payload or
        // an unknown server code.
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("orderDetailIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // A reply with the detail code is treated as an AllOrderDetailResponse and
                    // kept for refreshView to read.
                    mAllOrderDetailResponse = (AllOrderDetailResponse) iResponseVO;
                    refreshView();
                } else {
                    // Concatenating with "" makes a null message show as the text "null" instead
                    // of throwing.
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                    finish();
                }
            } else if ("orderDeleteIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }
            } else if ("orderCancelIndex".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    // Cancelling an unpaid order (status 1) reports RESULT_OK and closes the
                    // screen. For any other status the order still exists, so the detail is
                    // reloaded to show its new state.
                    if (orderInfo.getOrderStatus() == 1) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        loadData();
                    }

                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }

            } else if ("ReservationUpdateTime".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }

            } else if ("DoctorSystemPushPush".equals(iResponseVO.getServerCode())) {
                // On success, shows a fixed confirmation toast and then reloads so the buttons
                // match the new state.
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showShortToast(this, "通知医生成功");
                    loadData();
                } else {
                    ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
                }

            }
        }

    }

    /**
     * Binds every widget from mAllOrderDetailResponse. It assumes the four sections and the
     * action-button list are non-null. It must run before the section taps or action buttons can
     * use doctorInfo, taskInfo or orderInfo.
     */
    private void refreshView() {
        doctorInfo = mAllOrderDetailResponse.getDoctorInfo();
        taskInfo = mAllOrderDetailResponse.getTaskInfo();
        patientInfo = mAllOrderDetailResponse.getPatientInfo();
        orderInfo = mAllOrderDetailResponse.getOrderInfo();

        mOldInfoId = taskInfo.getInfoId();

        int taskType = taskInfo.getTaskType();
        int orderStatus = orderInfo.getOrderStatus();
        // Each status from 1 to 6 picks a header label, a header colour and a service-status text
        // colour; for example, 4 gives 服务中 on blue with 0xff6090f0 text. Any other code leaves the
        // header as it was.
        if (orderStatus == 1) {
            tv_title_order.setText("待支付");
            ll_title_order.setBackgroundColor(Color.rgb(252, 94, 49));
            tv_serviceStatus.setTextColor(0xffff5d24);
        } else if (orderStatus == 2) {
            tv_title_order.setText("已预约");
            ll_title_order.setBackgroundColor(Color.rgb(94, 153, 240));
            tv_serviceStatus.setTextColor(0xff666666);
        } else if (orderStatus == 3) {
            tv_title_order.setText("已重新预约");
            ll_title_order.setBackgroundColor(Color.rgb(94, 153, 240));
            tv_serviceStatus.setTextColor(0xff666666);
        } else if (orderStatus == 4) {
            tv_title_order.setText("服务中");
            ll_title_order.setBackgroundColor(Color.rgb(94, 153, 240));
            tv_serviceStatus.setTextColor(0xff6090f0);
        } else if (orderStatus == 5) {
            tv_title_order.setText("服务结束");
            ll_title_order.setBackgroundColor(Color.rgb(145, 157, 182));
            tv_serviceStatus.setTextColor(0xff6090f0);
        } else if (orderStatus == 6) {
            tv_title_order.setText("已取消");
            ll_title_order.setBackgroundColor(Color.rgb(145, 157, 182));
            tv_serviceStatus.setTextColor(0xff6090f0);
        }

        Picasso.with(this).load(doctorInfo.getDoctorAvatar())
                .fit().centerCrop()
                .placeholder(R.drawable.my_doctor_default)
                .into(img_doctor_head);
        tv_doctorName.setText(doctorInfo.getDoctorName());
        tv_jobTitle.setText(doctorInfo.getJobTitle());
        tv_hospitalName.setText(doctorInfo.getHospitalName());
        tv_department.setText(doctorInfo.getDepartment());

        // Task type 5 is a phone consultation: it shows the service start and end rows and hides
        // the image strip. Every other type is shown as a text-and-image consultation.
        if (taskType == 5) {//电话问诊
            iv_order_img.setImageResource(R.drawable.item_order_call);
            tv_order_type.setText("电话咨询");
            ll_service_img.setVisibility(View.GONE);

            ll_service_start.setVisibility(View.VISIBLE);
            ll_service_end.setVisibility(View.VISIBLE);

        } else {
            iv_order_img.setImageResource(R.drawable.item_order_zixun);
            tv_order_type.setText("图文咨询");
            ll_service_img.setVisibility(View.VISIBLE);
            ll_service_start.setVisibility(View.GONE);
            ll_service_end.setVisibility(View.GONE);
            // The task row arrow appears only for statuses 4 and 5. These are the same statuses in
            // which gotoTaskDetail opens the chat for task type 4.
            if (orderStatus == 4 || orderStatus == 5) {
                iv_right_middle.setVisibility(View.VISIBLE);
            } else {
                iv_right_middle.setVisibility(View.GONE);
            }
        }
        tv_taskStartDate.setText(taskInfo.getTaskStartDate());
        tv_taskEndDate.setText(taskInfo.getTaskEndDate());
        tv_serviceStatus.setText(taskInfo.getServiceStatus());

        Picasso.with(this).load(patientInfo.getPatientAvatar())
                .fit().centerCrop()
                .placeholder(R.drawable.my_doctor_default)
                .into(img_patient_head);
        tv_patientName.setText(patientInfo.getPatientName());
        tv_patientSex.setText(patientInfo.getPatientSex());
        tv_patientAge.setText(patientInfo.getPatientAge());

        // Only phone consultations show the patient phone row, but the phone text below is set in
        // every case.
        if (taskType == 5) {//电话问诊
            ll_patient_phone.setVisibility(View.VISIBLE);
        } else {
            ll_patient_phone.setVisibility(View.GONE);
        }

        tv_patientCallPhone.setText(patientInfo.getPatientCallPhone());
        tv_taskTitle.setText(patientInfo.getTaskTitle());

        tv_orderNumber.setText(orderInfo.getOrderNumber());
        tv_orderDate.setText(orderInfo.getOrderDate());
        tv_orderPrice.setText(orderInfo.getOrderPrice());
        tv_couponAmount.setText(orderInfo.getCouponAmount());
        tv_actuallyAmount.setText(orderInfo.getActuallyAmount());
        tv_couponDetail.setText(orderInfo.getCouponDetail());
        tv_paymentType.setText(orderInfo.getPaymentType());
        tv_serviceEndDate.setText(orderInfo.getServiceEndDate());
        tv_afterSaleEndDate.setText(orderInfo.getAfterSaleEndDate());

        // An isRefund of 1 shows 是 and the refund amount row. Any other value shows 否 and hides
        // the row, though the amount text is still set.
        if (orderInfo.getIsRefund() == 1) {
            tv_isRefund.setText("是");
            ll_refundAmount.setVisibility(View.VISIBLE);
        } else {
            tv_isRefund.setText("否");
            ll_refundAmount.setVisibility(View.GONE);
        }
        tv_refundAmount.setText(orderInfo.getRefundAmount());
        mActionButton = mAllOrderDetailResponse.getActionButton();

        // List positions 0, 1 and 2 map to the right, middle and left buttons, and entries after
        // index 2 are ignored. Each listener looks up its buttonId in mActionButton only when
        // tapped, not while this loop runs.
        for (int i = 0; i < mActionButton.size(); i++) {

            if (i == 0) {

                btn_order_right.setText(mActionButton.get(i).getButtonName());
                btn_order_right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setClick(v, mActionButton.get(0).getButtonId(), mOrderId);
                    }
                });
            }

            if (i == 1) {
                btn_order_middle.setText(mActionButton.get(i).getButtonName());
                btn_order_middle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setClick(v, mActionButton.get(1).getButtonId(), mOrderId);
                    }
                });
            }

            if (i == 2) {
                btn_order_left.setText(mActionButton.get(i).getButtonName());
                btn_order_left.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setClick(v, mActionButton.get(2).getButtonId(), mOrderId);
                    }
                });
            }
        }
        // Visibility follows the list size; for example, 2 entries show the right and middle
        // buttons and hide the left one. A size above 3 matches no branch and keeps the previous
        // visibility.
        if (mActionButton.size() == 0) {
            btn_order_right.setVisibility(View.GONE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.GONE);
        } else if (mActionButton.size() == 1) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.GONE);
        } else if (mActionButton.size() == 2) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.GONE);
            btn_order_middle.setVisibility(View.VISIBLE);
        } else if (mActionButton.size() == 3) {
            btn_order_right.setVisibility(View.VISIBLE);
            btn_order_left.setVisibility(View.VISIBLE);
            btn_order_middle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout and looks up every widget. The doctor, task and patient header rows, and
     * the title bar's setting listener, all send clicks to onClick in this activity.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detial);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("订单详情", 0xff5a5a5a);
        // The setting image is a left arrow, which onClick treats as the back button through
        // home_title_set_image.
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        ll_title_order = (LinearLayout) findViewById(R.id.ll_title_order);
        tv_title_order = (TextView) findViewById(R.id.tv_title_order);

        ll_title_doctor = (LinearLayout) findViewById(R.id.ll_title_doctor);
        ll_title_doctor.setOnClickListener(this);
        img_doctor_head = (CircleImageView) findViewById(R.id.img_doctor_head);
        tv_doctorName = (TextView) findViewById(R.id.tv_doctorName);
        tv_jobTitle = (TextView) findViewById(R.id.tv_jobTitle);
        tv_hospitalName = (TextView) findViewById(R.id.tv_hospitalName);
        tv_department = (TextView) findViewById(R.id.tv_department);

        ll_title_task = (LinearLayout) findViewById(R.id.ll_title_task);
        ll_title_task.setOnClickListener(this);
        ll_service_img = (LinearLayout) findViewById(R.id.ll_service_img);
        ll_service_start = (LinearLayout) findViewById(R.id.ll_service_start);
        ll_service_end = (LinearLayout) findViewById(R.id.ll_service_end);
        iv_order_img = (ImageView) findViewById(R.id.iv_order_img);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_taskStartDate = (TextView) findViewById(R.id.tv_taskStartDate);
        tv_taskEndDate = (TextView) findViewById(R.id.tv_taskEndDate);
        tv_serviceStatus = (TextView) findViewById(R.id.tv_serviceStatus);
        iv_right_middle = (ImageView) findViewById(R.id.iv_right_middle);

        ll_title_patient = (LinearLayout) findViewById(R.id.ll_title_patient);
        ll_title_patient.setOnClickListener(this);
        img_patient_head = (CircleImageView) findViewById(R.id.img_patient_head);
        tv_patientName = (TextView) findViewById(R.id.tv_patientName);
        tv_patientSex = (TextView) findViewById(R.id.tv_patientSex);
        tv_patientAge = (TextView) findViewById(R.id.tv_patientAge);

        ll_patient_phone = (LinearLayout) findViewById(R.id.ll_patient_phone);
        tv_patientCallPhone = (TextView) findViewById(R.id.tv_patientCallPhone);

        tv_taskTitle = (TextView) findViewById(R.id.tv_taskTitle);
        tv_orderNumber = (TextView) findViewById(R.id.tv_orderNumber);
        tv_orderDate = (TextView) findViewById(R.id.tv_orderDate);
        tv_orderPrice = (TextView) findViewById(R.id.tv_orderPrice);
        tv_couponAmount = (TextView) findViewById(R.id.tv_couponAmount);
        tv_actuallyAmount = (TextView) findViewById(R.id.tv_actuallyAmount);
        tv_couponDetail = (TextView) findViewById(R.id.tv_couponDetail);
        tv_paymentType = (TextView) findViewById(R.id.tv_paymentType);
        tv_serviceEndDate = (TextView) findViewById(R.id.tv_serviceEndDate);
        tv_afterSaleEndDate = (TextView) findViewById(R.id.tv_afterSaleEndDate);
        tv_isRefund = (TextView) findViewById(R.id.tv_isRefund);
        tv_refundAmount = (TextView) findViewById(R.id.tv_refundAmount);
        ll_refundAmount = (LinearLayout) findViewById(R.id.ll_refundAmount);

        btn_order_right = (Button) findViewById(R.id.btn_order_right);
        btn_order_middle = (Button) findViewById(R.id.btn_order_middle);
        btn_order_left = (Button) findViewById(R.id.btn_order_left);
    }

    @Override
    protected void initVariables() {
        // Creates the request beans and the presenter before any request is sent. The
        // OrderQuiteBean gets the order id here, so getOrderQuite already carries it.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderQuiteBean = new OrderQuiteBean();
        mOrderQuiteBean.setOrderId(mOrderId);
        mOrderPresenter = new OrderPresenter(this);
        mDoctorSystemPushBean = new DoctorSystemPushBean();
    }

    @Override
    protected void loadData() {
        // With no connection it only shows 網络异常 and returns; nothing is requested, so no reply
        // arrives.
        if (!NetUtils.isConnected(this)) {

            ToastUtil.showShortToast(this, "网络异常");
            return;
        }
        // The reply comes back to onServerMessage under the orderDetailIndex code.
        mOrderPresenter.getOrderDetail(requestHandler);
    }

    /**
     * Reloads after any child screen returns, whatever the request or result code. Changes made in
     * SubmitOrderActivity, JudgeActivity, OrderChangeTimeActivity and the other screens started
     * here then show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    /**
     * Maps a server buttonId to an action. Ids 1 and 5 open the confirm popup (cancel order,
     * remind doctor) and 4 opens the chat with the doctor. Ids 2, 3, 6, 7, 8 and 9 start screens
     * for result, using the id as the request code. Unknown ids do nothing. Ids 4, 5, 6 and 9 read
     * doctorInfo, so refreshView must have run first.
     */
    void setClick(View v, int buttonId, int orderId) {
        Log.e("buttonId", "=" + buttonId);
        if (buttonId == 1) {

            // Refreshes the order id in the bean returned by getOrderQuite before the user
            // confirms the cancel.
            mOrderQuiteBean.setOrderId(orderId);
            showDeleteDialog(v, 1);

        } else if (buttonId == 2) {
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            intent.putExtra("orderId", orderId);
            // The payFrom extra of 2 is the only difference from buttonId 8, which starts the same
            // SubmitOrderActivity without it.
            intent.putExtra("payFrom", 2);
            startActivityForResult(intent, 2);
        } else if (buttonId == 3) {
            Intent intent = new Intent(this, JudgeActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 3);
        } else if (buttonId == 4) {
            // The chat target is the doctor id with a "D-" prefix, and the order id is passed as
            // text.
            ConversationActivity.startPrivateChat(this, "D-" + doctorInfo.getDoctorId(), doctorInfo.getDoctorName(), "5", "", "", "" + orderId);

        } else if (buttonId == 5) {
            // The reminder bean is filled now, but the request is sent only if the user confirms
            // in the popup.
            mDoctorSystemPushBean.setDoctorId(doctorInfo.getDoctorId());
            mDoctorSystemPushBean.setOrderId(orderId);
            mDoctorSystemPushBean.setMsgId(19);
            showDeleteDialog(v, 5);
        } else if (buttonId == 6) {
            // A doctorIsExist of 2 blocks this with a toast. Otherwise the doctor id is sent as a
            // string here, while buttonId 9 sends it as returned by getDoctorId.
            if (doctorInfo.getDoctorIsExist() == 2) {
                ToastUtil.showShortToast(this, "该医生已不在注册服务医生范围内,您可预约其他医生");
            } else {
                Intent intent = new Intent(this, DoctorDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("doctorId", doctorInfo.getDoctorId() + "");
                intent.putExtra("realName", doctorInfo.getDoctorName());
                startActivityForResult(intent, 6);
            }

        } else if (buttonId == 7) {
            Intent intent = new Intent(this, OrderApplyAfterSalesActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 7);
        } else if (buttonId == 8) {
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            intent.putExtra("orderId", orderId);
            startActivityForResult(intent, 8);
        } else if (buttonId == 9) {
            Intent intent = new Intent(this, OrderChangeTimeActivity.class);
            intent.putExtra("orderId", orderId);
            // Passes the task info id saved by refreshView and isChange 2 to the reschedule
            // screen.
            intent.putExtra("infoId", mOldInfoId);
            intent.putExtra("doctorId", doctorInfo.getDoctorId());
            intent.putExtra("isChange", 2);
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the title bar back image and the three section header rows; the action
        // buttons get their own listeners in refreshView.
        switch (v.getId()) {
            case R.id.home_title_set_image:
                onBackPressed();
                break;
            case R.id.ll_title_doctor:
                gotoDoctorDetail();
                break;
            case R.id.ll_title_task:
                gotoTaskDetail();
                break;
            case R.id.ll_title_patient:
                gotoPatientDetail();
                break;

            default:
                break;
        }
    }

    /**
     * 对话框提示框
     *
     * @param optionTag 0是删除 1是取消订单 5是通知医生
     */
    private void showDeleteDialog(View v, final int optionTag) {
        // Builds a new popup on each call. optionTag picks the text and the request sent on
        // confirm: 0 deletes, 1 cancels and 5 reminds the doctor.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_order, null);
        Button confirm = (Button) view.findViewById(R.id.order_cancel_yes);
        Button noconfirm = (Button) view.findViewById(R.id.order_cancel_no);
        TextView txtReason = (TextView) view.findViewById(R.id.txt_order_cancel_reason);
        TextView popwindow_title = (TextView) view.findViewById(R.id.popwindow_title);

        if (optionTag == 1) {

            // When cancelling an unpaid order (status 1) the prompt is short. For any other status
            // it warns that the payment is refunded within 7 working days.
            int orderStatus = orderInfo.getOrderStatus();

            if (orderStatus == 1) {
                popwindow_title.setText("温馨提示");
                txtReason.setText("是否取消此订单？");
            } else {
                popwindow_title.setText("是否取消此订单？");
                txtReason.setText("订单取消后，您支付的金额将在7个工作日内退还至原支付账户，请注意查收，如遇问题请联系平台客服");
            }

        } else if (optionTag == 0) {
            popwindow_title.setText("温馨提示");
            txtReason.setText("删除此订单？");

        } else if (optionTag == 5) {
            popwindow_title.setText("是否通知医生？");
            txtReason.setText("确认后系统将消息通知医生您已准备好接听电话，医生在收到消息后可能优先对您进行随访指导");
        }
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing also runs the dismiss listener, which restores the background alpha
                // before the request is sent.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (optionTag == 0) {
                    mOrderPresenter.deleteOrder(requestHandler);
                } else if (optionTag == 1) {
                    mOrderPresenter.cancleOrder(requestHandler);
                } else if (optionTag == 5) {
                    mOrderPresenter.remindDoctor(requestHandler);
                }

            }
        });

        noconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Dims the activity to 0.52 alpha. Only the dismiss listener sets it back to 1.0, so every
        // way of closing the popup has to go through dismiss.
        WindowAlpha.setBackGroundAlpha(0.52f, this);// 设置阴影
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 获取屏幕宽度
        int width;
        // The width is four fifths of the display width, replacing the MATCH_PARENT given to the
        // constructor; for example, a 1080 px display gives 864 px.
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);
        width = point.x;
        mPopupWindow.setWidth(width * 4 / 5);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowAlpha.setBackGroundAlpha(1.0f, OrderDetailActivity.this);
            }
        });

        //添加pop窗口关闭事件
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_OUTSIDE is consumed and turned into a dismiss. Every other touch
                // returns false and reaches the popup's own views.
                boolean bon = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    bon = true;
                }
                return bon;
            }
        });
        // 显示popupWindow
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 进入任务的页面
     */
    private void gotoTaskDetail() {
        // Ignores taps before the first successful load, while the sections are still null.
        if (orderInfo == null || taskInfo == null) {
            return;
        }
        int orderStatus = orderInfo.getOrderStatus();

        // Task type 4 opens the doctor chat only in status 4 or 5 and otherwise ignores the tap.
        // Every other type opens AllOrderDetailActivity with request code 100, and its return
        // triggers a reload.
        if (taskInfo.getTaskType() == 4) {
            if (orderStatus == 4 || orderStatus == 5) {
                ConversationActivity.startPrivateChat(this, "D-" + doctorInfo.getDoctorId(), doctorInfo.getDoctorName(), "5", "", "", "" + mOrderId);
            }
        } else {
            Intent intent = new Intent(this, AllOrderDetailActivity.class);
            intent.putExtra("orderId", mOrderId);
            intent.putExtra("oldInfoId", mOldInfoId);
            startActivityForResult(intent, 100);
        }

    }

    /**
     * 进入患者详情页
     */
    private void gotoPatientDetail() {
        // Needs no null check because it only uses mOrderId, which initVariables has already set.
        Intent intent = new Intent(this, AllOrderPatientDetailActivity.class);
        intent.putExtra("orderId", mOrderId);
        startActivityForResult(intent, 100);

    }

    /**
     * 进入指定医生的详情
     */
    private void gotoDoctorDetail() {
        // Skips navigation until a detail response has supplied the doctor.
        if (doctorInfo == null) {
            return;
        }
        DoctorDetailActivity.openInDoctorDetail(this, doctorInfo.getDoctorName(), doctorInfo.getDoctorId() + "");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK, whether or not the order changed while this screen was open.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public OrderQuiteBean getOrderQuite() {
        // The same instance for the whole life of the activity; setClick updates its order id
        // before a cancel.
        return mOrderQuiteBean;
    }

    @Override
    public DoctordetailBean getDoctorId() {
        // This screen supplies no doctor detail or discussion bean. Among these IDoctorInfoView
        // getters, only getDoctorSystemPushBean returns data.
        return null;
    }

    @Override
    public DoctorDissBean getDissCussBean() {
        return null;
    }

    @Override
    public DoctorSystemPushBean getDoctorSystemPushBean() {
        return mDoctorSystemPushBean;
    }

}
