/*
 * Records one blood lipid measurement: total cholesterol, triglycerides, HDL and LDL, plus a date,
 * a note and an optional photo. The screen can create a new record or edit and delete an existing
 * one passed in the "data" extra. When "isFromBl" is 99, it checks the values and returns them to
 * the caller as an activity result instead of saving them. initVariables reads the extras and
 * builds the fraction lists, loadData builds the picker columns and start positions, and initViews
 * reads fields that initVariables fills, so it depends on that method running first. All four
 * values share one SelectPopupWindow, and its confirm button comes back to onClick with the
 * `which` field saying which value is being edited.
 */
package yzhl.com.hzd.more.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.History;
import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.response.more.MoreSaveResponse;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.more.bean.HistoryBean;
import yzhl.com.hzd.more.bean.MoreBean;
import yzhl.com.hzd.more.presenter.MorePresenter;
import yzhl.com.hzd.more.view.IMoreView;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.widget.CustomDateDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.PhotoPopWindow;
import yzhl.com.hzd.widget.SelectPopupWindow;

/**
 * 血脂测量
 */

public class MoreBloodFatActivity extends AbsActivity implements IUploadView, IMoreView,View.OnClickListener {

    private HomeTitleBar mHomeTitleBar;
    /**
     * more_tg is bound to R.id.medicine_dose, so onClick matches that id for triglycerides.
     */
    private TextView dateText, more_tcho, more_tg, more_ldl, more_hdl;
    private ImageView more_pic;
    private Button more_save;
    private CustomDateDialog dateDialog;
    private PhotoPopWindow photoPopWindow;// 上传图片

    private UploadPresenter uploadPresenter;
    private MorePresenter morePresenter;

    /**
     * The four left arrays hold each value's integer choices and are built in loadData; rightData
     * and gdRightValues both hold "00" to "99", so an index equals its fraction value.
     */
    private String[] tchoData, tgData, hdlData, ldlData, rightData, gdRightValues;
    /**
     * Slot order is 0 TC, 1 TG, 2 HDL, 3 LDL; left slots hold a position in the left column, right
     * slots hold the fraction, which is also its position.
     */
    private int[] mLeftCurrentSelected = new int[4];
    private int[] mRightCurrentSelected = new int[4];
    /**
     * All four are set true in initVariables, so showAtLocation schedules the scroll to the stored
     * positions each time a picker opens.
     */
    private boolean[] isShowDefaultValue = new boolean[4];
    /**
     * This is -1 when the extra is absent; the value 1 hides the history link and takes the date
     * from the "date" extra.
     */
    private int fromWhere;
    private String date;
    private SelectPopupWindow popupWindow;
    /**
     * The last entry of the left column now open; handleLimitData compares the picked integer part
     * against it.
     */
    private String limitData;
    /**
     * 1 is TC, 2 is TG, 3 is HDL and 4 is LDL; it is set when a picker opens and read when its
     * confirm button is pressed.
     */
    private int which;
    private EditText noteEdit;
    private Picture picture;
    /**
     * Report id sent as the record's report; it is "" when the edited record's report is 0, and
     * onSuccess replaces it after an upload.
     */
    private String assayId;
    /**
     * Record passed in for editing; null means a new record, and non-null turns on the edit title,
     * the delete button and the edit flag in getMoreBean.
     */
    private History data;
    /**
     * The value 99 locks the date to recordDate and makes save hand the bean back to the caller
     * rather than send it.
     */
    private int isFromBl;
    private String recordDate = "";


    private CustomDateDialog.OnSetListener onSetListener = new CustomDateDialog.OnSetListener() {

        @Override
        public void onSetDate(String date, int which) {
            // The date is kept only when beginDataAfterEndDate returns true for it against today's
            // formatted date; otherwise a toast is shown and dateText keeps its old text. The
            // which argument is ignored.
            boolean b = DateUtils.beginDataAfterEndDate(date, DateUtils.formatDate(DateUtils.getCurrentDate()));
            if (b) {
                dateText.setText(date);
            } else {
                ToastUtil.showLongToast(getApplicationContext(), "测量日期只能在当前日期之前");
            }
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_blood_fat);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setTitleText("血脂");
        dateText = (TextView) findViewById(R.id.more_date);
        more_tcho = (TextView) findViewById(R.id.more_tcho);
        more_tg = (TextView) findViewById(R.id.medicine_dose);
        more_ldl = (TextView) findViewById(R.id.more_ldl);
        more_hdl = (TextView) findViewById(R.id.more_hdl);
        more_pic = (ImageView) findViewById(R.id.more_pic);
        noteEdit = (EditText) findViewById(R.id.more_note);
        more_save = (Button) findViewById(R.id.more_save);
        more_save.setOnClickListener(this);
        dateText.setOnClickListener(this);
        more_tcho.setOnClickListener(this);
        more_tg.setOnClickListener(this);
        more_ldl.setOnClickListener(this);
        more_hdl.setOnClickListener(this);
        more_pic.setOnClickListener(this);
        // The history link is offered on every entry path except fromWhere 1.
        if (fromWhere != 1) {
            mHomeTitleBar.setRightText("历史", Color.parseColor("#FF5A5A5A"));
            mHomeTitleBar.setOnMessageTextViewListener(this);
        }
        // Edit mode shows the stored image if it has a URL, retitles the screen, reveals the
        // delete button and prefills the date and note.
        if (data != null) {
            if (!StringUtil.isNullOrEmpty(data.getImgUrl())) {
                HttpClient.requestImage(more_pic, data.getImgUrl());
            }
            mHomeTitleBar.setTitleText("血脂修改");

            View delete = findViewById(R.id.more_delete);
            delete.setOnClickListener(this);
            delete.setVisibility(View.VISIBLE);

            dateText.setText(data.getRecordDate());
            noteEdit.setText(data.getNote());

        }

        // This runs after the edit prefill, so the date chosen here replaces data.getRecordDate().
        // With 99 the date is recordDate and cannot be changed; fromWhere 1 uses the "date" extra
        // when non-empty; every other path shows today's date.
        if (isFromBl == 99) {
            dateText.setEnabled(false);
            dateText.setText(recordDate);
        } else if (fromWhere == 1) {
            if (!TextUtils.isEmpty(date))
                dateText.setText(date);
        } else {
            dateText.setEnabled(true);
            dateText.setText(DateUtils.formatDate(DateUtils.getCurrentDate()));
        }

        noteEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String note = s.toString();
                // LengthFilter below caps the text at 200, so this toast appears on each change
                // made while the note is at the limit.
                if (note.length() >= 200) {
                    showMessage("您已输入200字");
                }
            }
        });
        // LengthFilter(200) cuts off input beyond 200 characters.
        noteEdit.setFilters(new InputFilter[]{
                new MyEditFilterUtils(MoreBloodFatActivity.this),
                new InputFilter.LengthFilter(200)});

    }

    @Override
    protected void initVariables() {
        fromWhere = this.getIntent().getIntExtra("fromWhere", -1);
        date = this.getIntent().getStringExtra("date");
        // Index j maps to two-digit text, so index 5 gives "05" and index 42 gives "42".
        gdRightValues = new String[100];
        for (int j = 0; j <= 99; j++) {
            if (j < 10) {
                gdRightValues[j] = "0" + j;
            } else {
                gdRightValues[j] = String.valueOf(j);
            }
        }
        isShowDefaultValue[0] = true;
        isShowDefaultValue[1] = true;
        isShowDefaultValue[2] = true;
        isShowDefaultValue[3] = true;
        uploadPresenter = new UploadPresenter(this);
        morePresenter = new MorePresenter(this);
        popupWindow = new SelectPopupWindow(this);
        // One Picture object is reused for every upload and carries the patient id and file type
        // 6; getPicture returns it.
        picture = new Picture();
        picture.setPatientId(String.valueOf(AuthorizationManager.getUserId(this)));
        picture.setFileType(6);

        data = (History) this.getIntent().getSerializableExtra("data");
        if (data != null) {
            // A report of 0 becomes "", so getMoreBean converts an empty string when no report is
            // attached.
            assayId = data.getReport() == 0 ? "" : String.valueOf(data.getReport());
        }

        isFromBl = getIntent().getIntExtra("isFromBl", -1);
        recordDate = getIntent().getStringExtra("recordDate");
    }

    @Override
    protected void loadData() {

        // Default picker positions are TC 4.50, TG 1.70, HDL 1.00 and LDL 2.60, used for new
        // records and for any value with no '.'.
        int leftTchoSelected = 4, leftTgSelected = 1, leftHDLSelected = 1, leftLDLSelected = 2, rightTchoSelected = 50, rightTgSelected = 70;

        int rightHDLSelected = 0, rightLDLSelected = 60;

        // Each stored value is shown and then split at '.'. A one-digit fraction gets a trailing
        // "0", so "4.5" selects 50 rather than 5. An empty value returns at once, leaving later
        // labels and the picker arrays below unset.
        if (data != null) {
            String tcho = NumberUtils.toString(data.getTcho());
            if (StringUtil.isNullOrEmpty(tcho)) {
                return;
            }
            more_tcho.setText(tcho);

            if (tcho.contains(".")) {
                String[] str = tcho.split("\\.");
                leftTchoSelected = NumberUtils.toSmallInteger(str[0]);
                rightTchoSelected = NumberUtils.toSmallInteger(str[1].length() == 1 ? str[1] + "0" : str[1]);
            }
            String tg = NumberUtils.toString(data.getTg());
            if (StringUtil.isNullOrEmpty(tg)) {
                return;
            }
            more_tg.setText(tg);
            if (tg.contains(".")) {
                String[] str = tg.split("\\.");
                leftTgSelected = NumberUtils.toSmallInteger(str[0]);
                rightTgSelected = NumberUtils.toSmallInteger(str[1].length() == 1 ? str[1] + "0" : str[1]);
            }
            String hdl = NumberUtils.toString(data.getHdl());
            if (StringUtil.isNullOrEmpty(hdl)) {
                return;
            }
            more_hdl.setText(hdl);
            if (hdl.contains(".")) {
                String[] str = hdl.split("\\.");
                leftHDLSelected = NumberUtils.toSmallInteger(str[0]);
                rightHDLSelected = NumberUtils.toSmallInteger(str[1].length() == 1 ? str[1] + "0" : str[1]);
            }
            String ldl = NumberUtils.toString(data.getLdl());
            if (StringUtil.isNullOrEmpty(ldl)) {
                return;
            }
            more_ldl.setText(ldl);
            if (ldl.contains(".")) {
                String[] str = ldl.split("\\.");
                leftLDLSelected = NumberUtils.toSmallInteger(str[0]);
                rightLDLSelected = NumberUtils.toSmallInteger(str[1].length() == 1 ? str[1] + "0" : str[1]);
            }
        }
        // position of the selected integer part within each left column
        int left = 0;
        // TC choices are "2" to "10"; left counts entries below the stored integer part, so 4
        // gives 2, the index of "4".
        tchoData = new String[9];
        for (int i = 2; i <= 10; i++) {
            tchoData[i - 2] = String.valueOf(i);
            if (i < leftTchoSelected) {
                left++;
            }
        }
        mLeftCurrentSelected[0] = left;
        // The fraction works directly as a position because rightData index equals its value; 50
        // selects "50".
        mRightCurrentSelected[0] = rightTchoSelected;

        left = 0;
        // TG choices are "0" to "6", so the position equals the integer part, for example 1 gives
        // 1.
        tgData = new String[7];
        for (int k = 0; k <= 6; k++) {
            tgData[k] = String.valueOf(k);
            if (k < leftTgSelected) {
                left++;
            }
        }
        mLeftCurrentSelected[1] = left;
        mRightCurrentSelected[1] = rightTgSelected;

        left = 0;
        // HDL choices are "0" to "5", so the position equals the integer part.
        hdlData = new String[6];
        for (int j = 0; j <= 5; j++) {
            hdlData[j] = String.valueOf(j);
            if (j < leftHDLSelected) {
                left++;
            }
        }
        mLeftCurrentSelected[2] = left;
        mRightCurrentSelected[2] = rightHDLSelected;
        left = 0;
        // LDL choices are "1" to "4", so an integer part of 2 gives position 1.
        ldlData = new String[4];
        for (int h = 1; h <= 4; h++) {
            ldlData[h - 1] = String.valueOf(h);
            if (h < leftLDLSelected) {
                left++;
            }
        }
        mLeftCurrentSelected[3] = left;
        mRightCurrentSelected[3] = rightLDLSelected;
        // This is the fraction column for TC and TG and holds the same strings as gdRightValues.
        rightData = new String[100];
        for (int j = 0; j <= 99; j++) {
            if (j < 10) {
                rightData[j] = "0" + j;
            } else {
                rightData[j] = String.valueOf(j);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showLongToast(getApplicationContext(), msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_date:
                if (dateDialog == null)
                    dateDialog = new CustomDateDialog(this);
                // The listener is set again on every open, and the dialog is built only once.
                dateDialog.setListener(onSetListener);
                dateDialog.show(R.id.more_date);
                break;
            case R.id.more_tcho:
                which = 1;
                // limitData becomes "10" for TC; TG, HDL and LDL use "6", "5" and "4", their last
                // left entries.
                limitData = tchoData[tchoData.length - 1];
                showAtLocation(isShowDefaultValue[0], "总胆固醇(TC)", tchoData, rightData, mLeftCurrentSelected[0], mRightCurrentSelected[0]);
                break;
            case R.id.medicine_dose:
                which = 2;
                limitData = tgData[tgData.length - 1];
                showAtLocation(isShowDefaultValue[1], "甘油三酯", tgData, rightData, mLeftCurrentSelected[1], mRightCurrentSelected[1]);
                break;
            case R.id.more_pic:
                if (photoPopWindow == null) {
                    photoPopWindow = new PhotoPopWindow(this);
                }
                photoPopWindow.showAtLocation(findViewById(R.id.more_pic),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.more_delete:
                // The delete button is only made visible when data is non-null, and getHistoryBean
                // reads data's record id.
                morePresenter.deleteRecord(requestHandler);
                break;
            case R.id.more_save:
                // In the 99 flow nothing is sent to the server. After validation recordDate is cut
                // to characters 8 and 9, so it must be at least 10 characters long, and the bean
                // and that text go back with RESULT_OK.
                if (isFromBl == 99) {
                    if (checkBean()) {
                        recordDate = recordDate.substring(8, 10);
                        Intent in = new Intent();
                        in.putExtra("RecordBean", getMoreBean());
                        in.putExtra("recordDate", recordDate);
                        setResult(Activity.RESULT_OK, in);
                        finish();
                    }
                } else {
                    // The reply arrives in onServerMessage with server code "record" or
                    // "recordEdit".
                    morePresenter.record(requestHandler);
                }

                break;
            case R.id.home_title_set_image:
                if (isFromBl == 99) {
                    // In the 99 flow, backing out still returns RESULT_OK but with no data Intent.
                    setResult(Activity.RESULT_OK);
                }
                this.finish();
                break;
            case R.id.home_title_message_text:
                Intent intent = new Intent(this, BloodFatHistoryActivity.class);
                this.startActivity(intent);
                break;
            case R.id.more_hdl:
                which = 3;
                limitData = hdlData[hdlData.length - 1];
                showAtLocation(isShowDefaultValue[2], "高密度脂蛋白胆固醇(HDL-C)", hdlData, gdRightValues, mLeftCurrentSelected[2], mRightCurrentSelected[2]);
                break;
            case R.id.more_ldl:
                which = 4;
                limitData = ldlData[ldlData.length - 1];
                showAtLocation(isShowDefaultValue[3], "低密度脂蛋白胆固醇(LDL-C)", ldlData, gdRightValues, mLeftCurrentSelected[3], mRightCurrentSelected[3]);
                break;
            // This is the shared picker's confirm button. The left index is used against the
            // column chosen by which. Picking "10" and "25" for TC is refused and the picker stays
            // open, while "10" and "00" sets "10.00".
            case R.id.select_pop_sure:
                int leftViewValue = popupWindow.getLeftViewValue();
                String rightViewValue = "";
                // HDL and LDL read their fraction from gdRightValues inside their own cases, which
                // holds the same text as rightData.
                if (which != 3 && which != 4) {
                    rightViewValue = rightData[popupWindow.getRightViewValue()];
                }
                switch (which) {
                    case 1:
                        boolean handleLimitData = handleLimitData(tchoData[leftViewValue], rightViewValue);
                        if (handleLimitData) return;
                        more_tcho.setText(tchoData[leftViewValue] + "." + rightViewValue);
                        break;
                    case 2:
                        boolean handleLimitData1 = handleLimitData(tgData[leftViewValue], rightViewValue);
                        if (handleLimitData1) return;
                        more_tg.setText(tgData[leftViewValue] + "." + rightViewValue);
                        break;
                    case 3:
                        rightViewValue = gdRightValues[popupWindow.getRightViewValue()];
                        boolean handleLimitData2 = handleLimitData(hdlData[leftViewValue], rightViewValue);
                        if (handleLimitData2) return;
                        more_hdl.setText(hdlData[leftViewValue] + "." + rightViewValue);
                        break;
                    case 4:
                        rightViewValue = gdRightValues[popupWindow.getRightViewValue()];
                        boolean handleLimitData3 = handleLimitData(ldlData[leftViewValue], rightViewValue);
                        if (handleLimitData3) return;
                        more_ldl.setText(ldlData[leftViewValue] + "." + rightViewValue);
                        break;
                }
                // The popup is dismissed only when the value was accepted, because a refused pick
                // returns above.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * This validates the bean built from the screen. getMoreBean always sets record type 3, so
     * here only the date and the four lipid checks apply. A value of 0.0 counts as not filled in,
     * so a picked "0.00" is rejected.
     */
    private boolean checkBean() {
        MoreBean moreBean = getMoreBean();
        if (StringUtil.isNullOrEmpty(moreBean.getRecordDate())) {
            ToastUtil.showShortToast(this, "请填写日期");
            return false;
        }
        switch (moreBean.getRecordType()) {
            case 1:
                if (moreBean.getSbp() == 0 || moreBean.getDbp() == 0) {
                    ToastUtil.showShortToast(this, "请填写血压");
                    return false;
                }

                if (moreBean.getSbp() < moreBean.getDbp()) {
                    ToastUtil.showShortToast(this, "收缩压不能低于舒张压");
                    return false;
                }
                break;
            case 2:
                if (moreBean.getHeight() == 0.0f || moreBean.getWeight() == 0)
                {
                    ToastUtil.showShortToast(this, "请填写身高体重");
                    return false;
                }

                break;
            case 3:
                if (moreBean.getTcho() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写总胆固醇");
                    return false;
                }
                if (moreBean.getTg() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写甘油三酯");
                    return false;
                }
                if (moreBean.getHdl() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写高密度脂蛋白胆固醇");
                    return false;
                }
                if (moreBean.getLdl() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写低密度脂蛋白胆固醇");
                    return false;
                }
                break;
            case 4:
                if (moreBean.getHba1c() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写糖化血红蛋白");
                    return false;
                }
                break;
            case 5:
                if (moreBean.getAib() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写尿白蛋白");
                    return false;
                }
                break;
            case 6:
                if (moreBean.getScr() == 0.0f) {
                    ToastUtil.showShortToast(this, "请填写血清肌酐");
                    return false;
                }
                break;
        }
        return true;
    }

    private boolean handleLimitData(String tcho, String rightViewValue) {
        // Returns true when the pick must be refused. That happens when the integer part equals
        // limitData and the fraction text is not "00". In that case it shows the maximum and
        // scrolls the fraction column back to its first entry.
        boolean isLimitData = false;
        // With limitData "6", TG "6" with "50" is refused, while "6" with "00" or "5" with "99" is
        // accepted.
        if (tcho.equals(limitData)) {
            if (!"00".equals(rightViewValue)) {
                showMessage("最大值不能超过" + limitData);
                popupWindow.smoothScrollToRightValue(0);
                isLimitData = true;
            }
        }
        return isLimitData;
    }

    /**
     * The single popup is refilled with this field's title and columns on each open, and its
     * confirm click is routed back to onClick as select_pop_sure.
     */
    private void showAtLocation(boolean isFrist, String title,
                                String[] leftData, String[] rightData, int leftPostion,
                                int rightPostion) {
        popupWindow.setTitleText(title);
        popupWindow.setLeftData(leftData);
        popupWindow.setRightData(rightData);
        popupWindow.setConfirmClickListener(this);
        popupWindow.showAtLocation(findViewById(R.id.more_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        // The scroll to leftPostion and rightPostion is not applied here; it is sent through
        // popHandler 500 ms after the popup is shown.
        if (isFrist) {
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = leftPostion;
            message.arg2 = rightPostion;
            popHandler.sendMessageDelayed(message, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the photo window, together with the shared picture and
        // uploadPresenter, and only if it was ever opened; super is not called.
        if (photoPopWindow != null) {
            photoPopWindow.onActivityResult(requestCode, data, picture, uploadPresenter);
        }
    }

    /**
     * Builds the record from the current labels on each call. The edit flag and record id come
     * from data, the four values are parsed from label text, the report comes from assayId and the
     * type is fixed at 3.
     */
    @Override
    public MoreBean getMoreBean() {
        MoreBean moreBean = new MoreBean();
        if (data == null) {
            moreBean.setEdit(false);
        } else {
            moreBean.setRecordId(data.getRecordId());
            moreBean.setEdit(true);
        }
        moreBean.setRecordDate(dateText.getText().toString());
        moreBean.setNote(noteEdit.getText().toString());
        moreBean.setTcho(NumberUtils.toSmallFloat(more_tcho.getText().toString()));
        moreBean.setTg(NumberUtils.toSmallFloat(more_tg.getText().toString()));
        moreBean.setHdl(NumberUtils.toSmallFloat(more_hdl.getText().toString()));
        moreBean.setLdl(NumberUtils.toSmallFloat(more_ldl.getText().toString()));
        moreBean.setReport(NumberUtils.toSmallInteger(assayId));
        moreBean.setRecordType(3);

        return moreBean;
    }

    @Override
    public HistoryBean getHistoryBean() {
        // data must be non-null here, which holds when it is reached through the delete button
        // shown only in edit mode.
        HistoryBean bean = new HistoryBean();
        bean.setRecordId(data.getRecordId());
        return bean;
    }

    /**
     * Closes the progress dialog and branches on the reply's server code, where status 200 means
     * success. A new record opens MoreRecordResultActivity with the returned id and leaves this
     * screen open, while a successful edit or delete finishes it. A failure shows the server
     * message, and other codes are ignored.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (iResponseVO.getServerCode().equals("record")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(MoreBloodFatActivity.this, "记录成功");
                    MoreSaveResponse bean = (MoreSaveResponse) iResponseVO;
                    Intent intent = new Intent(this, MoreRecordResultActivity.class);
                    intent.putExtra("recordId", bean.getRecordId());
                    this.startActivity(intent);
                } else {
                    ToastUtil.showLongToast(getApplicationContext(),iResponseVO.getMessage());
                }
            } else if (iResponseVO.getServerCode().equals("recordEdit")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(MoreBloodFatActivity.this, "修改成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            } else if (iResponseVO.getServerCode().equals("recordDel")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(MoreBloodFatActivity.this, "删除成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }
        }
    }

    /**
     * Scrolls the shared popup's columns to arg1 (left) and arg2 (right) from showAtLocation,
     * without checking what.
     */
    private Handler popHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            popupWindow.smoothScrollToLeftValue(msg.arg1);
            popupWindow.smoothScrollToRightValue(msg.arg2);
        }
    };

    /**
     * Stores the returned report id for the next save and posts the type argument as msg.obj,
     * which handler loads into more_pic as the image address.
     */
    @Override
    public void onSuccess(String type, String assayId) {
        this.assayId = assayId;
        Message message = Message.obtain();
        message.what = 1;
        message.obj = type;
        handler.sendMessage(message);
    }

    @Override
    public void onFail(String type) {
        // What 2 is read by handler as an upload failure.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onListSuccess(ArrayList<PhotoListBean> list) {

    }

    @Override
    public void onListFail(String result) {

    }

    /**
     * Handles the upload results posted by onSuccess and onFail. what 1 means success; any other
     * value shows the failure toast and keeps the current image.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 1) {
                String imageUrl = (String) msg.obj;
                HttpClient.requestImage(more_pic, imageUrl);
                ToastUtil.showLongToast(MoreBloodFatActivity.this, "图片上传成功");
            } else {
                ToastUtil.showLongToast(MoreBloodFatActivity.this, "图片上传失败，请重新上传");
            }
        }

    };

    @Override
    public Picture getPicture() {

        return picture;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed to photoPopWindow without a null check.
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }
}
