/*
 * Shows the medicine plan as one list split into morning, noon, evening and bedtime groups, and
 * records whether each medicine was taken. onResume asks the presenter for the plan, and
 * onServerMessage flattens the reply into header rows followed by their items. Ticking a row's
 * checkbox opens an in-layout panel where the user can change the dose and pick a time from a
 * two-wheel hour and minute popup. The confirm button sends the shared treatmentRequest. Unticking
 * sends it at once with status 2. A successful log then updates that row in the adapter.
 */
package yzhl.com.hzd.treatment.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pub.business.bean.TreatmentSettingBean;
import com.android.pub.business.response.RecordMedicineResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.treatment.bean.AddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.FriendAddTreatmentRequest;
import yzhl.com.hzd.treatment.bean.TreatmentRequest;
import yzhl.com.hzd.treatment.presenter.TreatmentPresenter;
import yzhl.com.hzd.treatment.view.ITreatmentView;
import yzhl.com.hzd.treatment.view.adapter.RecordMedicineAdapter;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.SelectPopupWindow;

/**
 * 用药记录
 */
public class RecordMedicineActivity extends AbsActivity implements ITreatmentView, OnClickListener {

    private ListView listView;
    private SelectPopupWindow popupWindow;
    private CheckBox mStatusBox;
    private RecordMedicineAdapter medicineAdapter;
    /**
     * An overlay view inside the activity layout, not a Dialog; it stays null until medInfoDialog
     * first runs, hence the null check before hiding it.
     */
    private View dialog;

    private EditText doseTEdit;
    private TreatmentPresenter treatmentPresenter;
    private TreatmentRequest treatmentRequest;
    /**
     * mBean and mPosition hold the row last toggled; they are set in onClick and used when the log
     * reply arrives to refresh that row.
     */
    private TreatmentSettingBean mBean;
    private int mPosition;
    private int friendId = 0;// 0：自己记录，非0：朋友ID

    private TextView timeTv;
    /**
     * Hour and minute labels rebuilt each time the time popup opens; the popup's selected indices
     * are looked up in these arrays on confirm.
     */
    private String[] leftData;
    private String[] rightData;

    private String leftValue;
    private String rightValue;
    public static final String SPLIT = ":";

    private FriendAddTreatmentRequest mFriendAddTreatmentRequest;

    /**
     * These indices persist between popup openings; if the current time text matches no label, the
     * previous index is kept.
     */
    int mLeftCurrentSelected = 0;
    int mRightCurrentSelected = 0;
    /**
     * Runs 500 ms after the popup is shown, scrolling both wheels to the indices found from the
     * current time text.
     */
    private Handler popHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            popupWindow.smoothScrollToLeftValue(mLeftCurrentSelected);
            popupWindow.smoothScrollToRightValue(mRightCurrentSelected);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        // A reply without a response object does nothing beyond closing the progress dialog.
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("medicineRecordLog".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    RecordMedicineResponse medicineResponse = (RecordMedicineResponse) iResponseVO;
                    // The list is flat: each group's header row comes first, then that group's
                    // medicines, in the order morning, noon, evening, bedtime.
                    List<TreatmentSettingBean> datas = new ArrayList<TreatmentSettingBean>();
                    TreatmentSettingBean morning = new TreatmentSettingBean();
                    morning.setProName("早上");
                    // Header rows carry negative infoIds -1 to -4, and each following item gets
                    // the same number as its parentId, which the time picker later reads.
                    morning.setInfoId(-1);
                    datas.add(morning);
                    setParentId(-1, medicineResponse.getMorning());
                    datas.addAll(medicineResponse.getMorning());

                    TreatmentSettingBean noon = new TreatmentSettingBean();
                    noon.setProName("中午");
                    noon.setInfoId(-2);
                    datas.add(noon);
                    setParentId(-2, medicineResponse.getNoon());
                    datas.addAll(medicineResponse.getNoon());

                    TreatmentSettingBean night = new TreatmentSettingBean();
                    night.setProName("晚上");
                    night.setInfoId(-3);
                    datas.add(night);
                    setParentId(-3, medicineResponse.getNight());
                    datas.addAll(medicineResponse.getNight());

                    TreatmentSettingBean sleep = new TreatmentSettingBean();
                    sleep.setProName("睡前");
                    sleep.setInfoId(-4);
                    datas.add(sleep);
                    setParentId(-4, medicineResponse.getSleep());
                    datas.addAll(medicineResponse.getSleep());

                    // A new adapter is built on every reload with this activity as click listener,
                    // so row checkboxes reach onClick with their position as tag.
                    medicineAdapter = new RecordMedicineAdapter(this, datas);
                    medicineAdapter.setOnClickListener(this);
                    listView.setAdapter(medicineAdapter);
                } else {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            } else if ("medicineLog".equals(iResponseVO.getServerCode())) {
                if (200 == iResponseVO.getStatus()) {
                    if (dialog != null) {
                        dialog.setVisibility(View.GONE);
                    }
                    ToastUtil.showLongToast(this, "记录成功");
                    // mBean already holds the new date, dose and status, so the adapter only swaps
                    // it in at the saved position.
                    if (mBean != null) {
                        medicineAdapter.updateBean(mBean, mPosition);
                    }
                } else {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }

            }
        }

    }

    /**
     * 设置父类ID
     */
    private void setParentId(int parentId, List<TreatmentSettingBean> list) {
        // Tags every item with its group's header id.
        for (TreatmentSettingBean treatmentSettingBean : list) {
            treatmentSettingBean.setParentId(parentId);
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_medicine);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.mHomeTitleBar);
        mHomeTitleBar.setTitleText("记录用药");
        mHomeTitleBar.setOnSettingListener(this);
        // friendId is read from the intent in initVariables. The add button is wired only when it is
        // 0 here, so only the user's own record can add medicines.
        if (friendId == 0) {
            mHomeTitleBar.setOnMessageTextViewListener(this);
            mHomeTitleBar.setRightText("新增", 0xff5a5a5a);
        }

        listView = (ListView) findViewById(R.id.record_medicine_list);
    }

    @Override
    protected void initVariables() {
        friendId = getIntent().getIntExtra("friendId", 0);
        treatmentRequest = new TreatmentRequest();
        mFriendAddTreatmentRequest = new FriendAddTreatmentRequest();
        mFriendAddTreatmentRequest.setFriendId(friendId);
        treatmentRequest.setFriendId(friendId);
        // isFriend is 2 for the user's own record and 1 for a friend's, set on both request
        // objects.
        if (friendId == 0) {
            treatmentRequest.setIsFriend(2);
            mFriendAddTreatmentRequest.setIsFriend(2);
        } else {
            treatmentRequest.setIsFriend(1);
            mFriendAddTreatmentRequest.setIsFriend(1);
        }
        treatmentPresenter = new TreatmentPresenter(this);

        // A single popup instance is reused for every time pick.
        popupWindow = new SelectPopupWindow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PageService.update() in onPause, once per resume.
        PageService.insert(45);
        // The plan is reloaded on every resume, so returning from AddMedicineActivity shows newly
        // added medicines.
        treatmentPresenter.recordMedicine(requestHandler);
    }

    @Override
    protected void loadData() {
    }

    /**
     * 服药记录弹窗
     */
    private void medInfoDialog(final TreatmentSettingBean bean) {
        // Name and unit are copied into the shared request here; infoId and status were already
        // set by onClick.
        treatmentRequest.setProName(bean.getProName());
        treatmentRequest.setUnit(bean.getUnit());
        // The click listeners below are reassigned on each opening so that they capture the
        // current bean.
        dialog = findViewById(R.id.med_info_dialog);
        TextView t = (TextView) findViewById(R.id.dialog_med_name);
        t.setText(bean.getProName());
        dialog.setVisibility(View.VISIBLE);

        timeTv = (TextView) findViewById(R.id.dialog_med_time);
        doseTEdit = (EditText) findViewById(R.id.dialog_med_dose);
        // The dose field and the time label start from the bean's stored values.
        doseTEdit.setText(NumberUtils.toString(bean.getDose()));
        TextView unitTv = (TextView) findViewById(R.id.dialog_med_unit);
        unitTv.setText(bean.getUnit());
        timeTv.setText(bean.getDate());

        findViewById(R.id.login_device_cancle).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.setVisibility(View.GONE);
                // setChecked does not fire the checkbox's click listener, so cancelling sends no
                // request.
                mStatusBox.setChecked(false);
            }
        });
        dialog.findViewById(R.id.login_device_sure).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The usage time joins today's date with the chosen time, for example today's date
                // plus " 08:30".
                String date = DateUtils.formatDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
                treatmentRequest.setUsageTime(date + " " + timeTv.getText().toString());
                treatmentRequest.setDose(NumberUtils.toSmallFloat(doseTEdit.getText().toString()));
                treatmentPresenter.medicineLog(requestHandler);
                // The local bean is updated as soon as the request is sent, but the adapter shows
                // it only after a success reply.
                mBean.setDate("" + timeTv.getText().toString());
                mBean.setDose(NumberUtils.toSmallFloat(doseTEdit.getText().toString()));

            }
        });
        timeTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int leftStart = 0;
                int leftEnd = 0;
                // Each group limits the hours offered: morning 04 to 09, noon 10 to 15, evening 16
                // to 19, and bedtime from 20 through 04 of the next day.
                switch (bean.getParentId()) {
                case -4:
                    leftStart = 20;
                    leftEnd = 4;
                    break;

                case -3:
                    leftStart = 16;
                    leftEnd = 20;
                    break;

                case -2:
                    leftStart = 10;
                    leftEnd = 16;
                    break;

                case -1:
                    leftStart = 4;
                    leftEnd = 10;
                    break;

                default:
                    break;
                }
                showTimePop(leftStart, leftEnd);

                // Preselects the wheels from the shown time; for "06:30" in the morning range,
                // "06" is index 2 of 04 to 09 and "30" is index 30.
                String time = timeTv.getText().toString();
                if(time.contains(":")){
                    String data[] = time.split(":");
                    for(int i=0; i< leftData.length; i++){
                        if(leftData[i].equals(data[0])){
                            mLeftCurrentSelected = i;
                        }
                    }
                    for(int i=0; i<rightData.length; i++){
                        if(rightData[i].equals(data[1])){
                            mRightCurrentSelected = i;
                        }
                    }
                }
                
                popupWindow.showAtLocation(findViewById(R.id.med_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popHandler.sendEmptyMessageDelayed(1, 500);
            }
        });
    }

    private void showTimePop(int leftStart, int leftEnd) {
        // These defaults only fill leftValue and rightValue until a confirm overwrites them.
        int mLeftDefaultValue = 8;
        int mRightDefaultValue = 20;

        leftValue = String.valueOf(mLeftDefaultValue);
        rightValue = String.valueOf(mRightDefaultValue);

        popupWindow.setCenterPointVisibility(View.INVISIBLE);

        // Here the end hour is exclusive, so a range of 10 to 16 gives six labels, "10" to "15".
        if (leftStart < leftEnd) {
            leftData = new String[leftEnd - leftStart];
            for (int i = leftStart; i < leftEnd; i++) {
                String temp = String.valueOf(i);
                if (i < 10) {
                    temp = "0" + temp;
                }
                leftData[i - leftStart] = temp;
            }

        } else {
            // 时间段跨越午夜（20点至次日4点）
            leftData = new String[9];
            // Indices 0 to 3 get "20" to "23" and indices 4 to 8 get "00" to "04", nine labels in
            // all, so hour 04 is included in this branch.
            for (int i = leftStart; i < 24; i++) {
                String temp = String.valueOf(i);
                if (i < 10) {
                    temp = "0" + temp;
                }
                leftData[i - leftStart] = temp;
            }

            for (int i = 0; i < 5; i++) {
                String temp = String.valueOf(i);
                if (i < 10) {
                    temp = "0" + temp;
                }
                leftData[i + 4] = temp;
            }
        }

        // Sixty minute labels, "00" to "59".
        rightData = new String[60];
        for (int i = 0; i <= 59; i++) {
            String temp = String.valueOf(i);
            if (i < 10) {
                temp = "0" + temp;
            }
            rightData[i] = temp;
        }

        popupWindow.setTitleText("小时/分钟");
        popupWindow.setLeftData(leftData);
        popupWindow.setRightData(rightData);
        // The confirm button is handled by onClick's select_pop_sure case.
        popupWindow.setConfirmClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.home_title_set_image:
            finish();
            break;
        // This button is wired up only for the user's own record.
        case R.id.home_title_message_text:
            intent = new Intent(this, AddMedicineActivity.class);
            startActivity(intent);
            break;
        case R.id.record_medicine_status:
            mStatusBox = (CheckBox) v;
            // The adapter item at the tagged position becomes the row that the request and the
            // reply refer to.
            mPosition = (Integer) v.getTag();
            mBean = (TreatmentSettingBean) medicineAdapter.getItem(mPosition);
            treatmentRequest.setInfoId(mBean.getInfoId());
            // A tick opens the panel, and the request goes out only on confirm; an untick sends
            // status 2 straight away.
            if (mStatusBox.isChecked()) {
                treatmentRequest.setStatus(1);
                medInfoDialog(mBean);
                mBean.setStatus(1);
            } else {
                treatmentRequest.setStatus(2);
                mBean.setStatus(2);
                treatmentPresenter.medicineLog(requestHandler);
            }
            break;
        case R.id.select_pop_sure:
            // Wheel indices map back to labels, so left index 2 and right index 30 in the morning
            // range give "06:30".
            leftValue = leftData[popupWindow.getLeftViewValue()];
            rightValue = rightData[popupWindow.getRightViewValue()];
            if (StringUtil.isNullOrEmpty(leftValue) || StringUtil.isNullOrEmpty(rightValue)) {
                return;
            }
            timeTv.setText(leftValue + SPLIT + rightValue);
            popupWindow.dismiss();
            break;
        default:
            break;
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(this, msg);
    }

    @Override
    public TreatmentRequest getTreatment() {
        // Returns the one request object that the click handlers fill in before each medicineLog
        // call.
        return treatmentRequest;
    }

    @Override
    public AddTreatmentRequest getAddTreatmentRequest() {
        // This screen supplies no add request.
        return null;
    }

    @Override
    public FriendAddTreatmentRequest getFriendAddTreatmentForRequest() {
        // The friend add request carries only the friendId and the isFriend value set in
        // initVariables.
        return mFriendAddTreatmentRequest;
    }

}
