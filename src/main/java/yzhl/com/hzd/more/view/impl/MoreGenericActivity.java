/*
 * Activity for entering, editing or deleting one health record of the kind given by the `function`
 * intent extra: blood pressure, height and weight, three one-decimal lab values, or a named check
 * or lab report. Except for the report kind, values come from a two-column picker, where the left
 * column holds whole numbers and the right column holds a second number or a decimal digit. The
 * picker is shown with the confirm-driven checks in onClick. The code needs initVariables to set
 * the intent state before initViews reads it, and initViews to find the views before loadData
 * fills them. A photo can be picked and uploaded, and the resulting path becomes the report id.
 * getMoreBean snapshots the screen for the presenter, and server results are routed by server code
 * in onServerMessage.
 */
package yzhl.com.hzd.more.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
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
 * 通用界面
 */
public class MoreGenericActivity extends AbsActivity implements IUploadView,
        IMoreView, View.OnClickListener {

    /**
     * Log tag used by the debug and error log lines below.
     */
    private final String TAG = "MoreGenericActivity";

    /**
     * Passed to photoPopWindow in onActivityResult so a chosen photo is uploaded; upload outcomes
     * return through onSuccess and onFail.
     */
    private UploadPresenter uploadPresenter;

    /**
     * Built with this view; record and deleteRecord are called with the inherited requestHandler
     * from the save, gender and delete paths.
     */
    private MorePresenter morePresenter;

    /**
     * Record kind from the intent, default 0. Cases 1, 2, 4, 5, 6 and 7 are handled, and the value
     * is also sent as the record type in getMoreBean.
     */
    private int function;

    private Button more_save;

    private TextView dateText;

    private TextView valueText;

    private TextView bmiText;

    private TextView tagText;

    private ImageView more_pic;

    private EditText noteEdit;

    private EditText more_edit_value;// 检查单名称

    /**
     * Only created when function is not 7, so the report kind never touches it; for that kind the
     * value field that opens it is hidden.
     */
    private SelectPopupWindow popupWindow;

    private CustomDateDialog dateDialog;

    private PhotoPopWindow photoPopWindow;

    /**
     * Picker strings chosen on confirm or prefilled in edit mode. For kind 1 they are
     * systolic/diastolic, and for kind 2 they are height/weight.
     */
    private String leftValue;

    /**
     * floatValue is the "whole.decimal" string used by kinds 4 to 6, for example "6" and "5" give
     * "6.5".
     */
    private String rightValue, floatValue;

    /**
     * Report id as text: empty or the stored report when editing, or the upload path after a
     * successful upload. It is parsed to an int in getMoreBean.
     */
    private String assayId;

    /**
     * Picker indices to scroll to on the first opening. loadData sets each one by counting the
     * options below the default or stored value.
     */
    private int mLeftCurrentSelected = 0, mRightCurrentSelected = 0;

    /**
     * Only the first opening of the picker schedules the scroll to these indices; later openings
     * keep wherever the wheels were left.
     */
    private boolean isFrist = true; // 判断是否是第一次进入

    /**
     * Record passed as the "data" extra. When it is non-null, the screen is in edit mode: the
     * delete button shows, the stored values are prefilled, and the record id plus the edit flag
     * are sent.
     */
    private History data;

    /**
     * The value 99 marks entry on behalf of a calling screen: the date is fixed to recordDate, and
     * save returns the bean as a result instead of calling the server.
     */
    private int isFromBl;

    /**
     * Last option of the left column, so the largest whole part; handleLimitData forbids any
     * decimal above it.
     */
    private String limitData;

    private String title = null;

    private Picture picture;

    /**
     * Stays 0 until the gender dialog sets 1 or 2; getMoreBean sends it only for kind 6.
     */
    private int gender;

    /**
     * When this is 1, the title bar gets no history link.
     */
    private int fromWhere; //页面标志

    private HomeTitleBar mHomeTitleBar;

    /**
     * Date from the intent; for isFromBl 99 it is shown as the fixed record date and later cut
     * down to two characters on save.
     */
    private String recordDate = "";

    /**
     * Option arrays of the two picker columns; an index chosen in the popup maps straight to an
     * entry here.
     */
    private String leftData[];

    private String rightData[];

    /**
     * Closes the progress dialog and then dispatches on the response's server code. Codes other
     * than the three handled, or a null message object, change nothing else.
     */
    @Override
    public void onServerMessage(Message msg) {

        ProgressDialogUtil.closeDefalutProgerss();
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // A successful new record opens the result screen with the returned record id but
            // leaves this screen open.
            if (iResponseVO.getServerCode().equals("record")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, "记录成功");
                    MoreSaveResponse bean = (MoreSaveResponse) iResponseVO;
                    Intent intent = new Intent(this, MoreRecordResultActivity.class);
                    intent.putExtra("recordId", bean.getRecordId());
                    startActivity(intent);
                } else if (202 == iResponseVO.getStatus()) {
                    // Status 202 leads to the gender dialog, whose save sends the record again
                    // with gender filled in.
                    showSelectGender();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }

            } else if (iResponseVO.getServerCode().equals("recordEdit")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, "修改成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            } else if (iResponseVO.getServerCode().equals("recordDel")) {
                if (200 == iResponseVO.getStatus()) {
                    ToastUtil.showLongToast(this, "删除成功");
                    finish();
                } else {
                    ToastUtil.showLongToast(getApplicationContext(), iResponseVO.getMessage());
                }
            }
        }

    }

    /**
     * Builds a gender dialog from a layout. Close only dismisses it. Save needs one radio button
     * checked, stores 1 or 2 in gender, dismisses the dialog and calls record again.
     */
    private void showSelectGender() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框布局文件
        View dialog = View.inflate(this, R.layout.select_gender_layout, null);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_gender_close);
        TextView save = (TextView) dialog.findViewById(R.id.tv_gender_save);
        final RadioButton rbMan = (RadioButton) dialog.findViewById(R.id.nan);
        final RadioButton rbNv = (RadioButton) dialog.findViewById(R.id.nv);

        builder.setView(dialog);
        // Not cancelable, so back or an outside touch cannot close it; only the close icon or a
        // valid save can.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbMan.isChecked()) {
                    gender = 1;
                } else if (rbNv.isChecked()) {
                    gender = 2;
                } else {
                    ToastUtil.showShortToast(MoreGenericActivity.this, "请选择性别后提交");
                    return;
                }
                alertDialog.dismiss();
                morePresenter.record(requestHandler);
            }
        });
    }

    /**
     * Relies on fromWhere, data, isFromBl and recordDate already being set by initVariables.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_generic);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("更多功能", Color.parseColor("#5A5A5A"));
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);

        // The history link and its listener are added only when fromWhere is not 1.
        if (fromWhere != 1) {
            mHomeTitleBar.setRightText("历史", Color.parseColor("#5A5A5A"));
            mHomeTitleBar.setOnMessageTextViewListener(this);
        }

        dateText = (TextView) findViewById(R.id.more_date);

        valueText = (TextView) findViewById(R.id.more_value);

        tagText = (TextView) findViewById(R.id.more_text);

        more_pic = (ImageView) findViewById(R.id.more_pic);

        noteEdit = (EditText) findViewById(R.id.more_note);

        more_save = (Button) findViewById(R.id.more_save);

        more_save.setOnClickListener(this);

        dateText.setOnClickListener(this);

        valueText.setOnClickListener(this);

        more_pic.setOnClickListener(this);

        more_edit_value = (EditText) findViewById(R.id.more_edit_text);

        // Edit mode prefills the date and the note. A report value of 0 becomes an empty assayId
        // rather than "0".
        if (null != data) {
            View delete = findViewById(R.id.more_delete);
            delete.setOnClickListener(this);
            delete.setVisibility(View.VISIBLE);
            dateText.setText(data.getRecordDate());
            noteEdit.setText(data.getNote());
            assayId = data.getReport() == 0 ? "" : String.valueOf(data.getReport());
        } else {
            // For isFromBl 99 the passed date is shown and the date view is disabled, so its click
            // cannot open the date dialog; otherwise it starts at today and can be tapped.
            if (isFromBl == 99) {
                dateText.setText(recordDate);
                dateText.setEnabled(false);
            } else {
                dateText.setText(DateUtils.formatDate(DateUtils.getCurrentDate()));
                dateText.setEnabled(true);
            }
        }

        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // LengthFilter(200) below caps the text, so this toast fires on any change that leaves
            // the text at exactly 200 characters.
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (s.length() >= 200) {
                    showMessage("您已输入200字");
                }
            }
        });
        // Combines the project's custom filter with a hard cap of 200 characters.
        noteEdit.setFilters(new InputFilter[]{new MyEditFilterUtils(this), new InputFilter.LengthFilter(200)});
    }

    /**
     * Reads all intent extras, then prepares the upload Picture with the user id as patient id and
     * file type 6, and creates both presenters.
     */
    @Override
    protected void initVariables() {
        fromWhere = getIntent().getIntExtra("fromWhere", -1);

        picture = new Picture();
        picture.setPatientId(String.valueOf(AuthorizationManager
                .getUserId(this)));
        picture.setFileType(6);

        morePresenter = new MorePresenter(this);
        uploadPresenter = new UploadPresenter(this);

        function = getIntent().getIntExtra(Constant.IntentTag.FUNCTION, 0);

        data = (History) getIntent().getSerializableExtra("data");
        isFromBl = getIntent().getIntExtra("isFromBl", -1);
        recordDate = getIntent().getStringExtra("recordDate");
        // No picker for kind 7, because its value is typed into more_edit_value.
        if (function != 7)
            popupWindow = new SelectPopupWindow(this);
    }

    /**
     * For the chosen kind this sets the popup title, label and title text, and prefills from data
     * in edit mode. It then fills both option arrays and derives the start indices. Finally,
     * except for kind 7, it hands the arrays to the popup.
     */
    @Override
    protected void loadData() {
        String mHomeTitle = null;
        switch (function) {
            case 1:// 血压

                title = "收缩压（高压）/舒张压（低压）";

                tagText.setText("血压:");

                mHomeTitle = "血压";

                // Defaults 120/80 are used unless a stored record overrides them.
                int mLeftDefaultValue = 120, mRightDefaultValue = 80;

                if (null != data) {

                    mHomeTitle = "血压修改";

                    mLeftDefaultValue = data.getSbp();
                    mRightDefaultValue = data.getDbp();

                    leftValue = String.valueOf(mLeftDefaultValue);
                    rightValue = String.valueOf(mRightDefaultValue);
                    valueText.setText(leftValue + " mmHg" + "/" + rightValue
                            + " mmHg");
                }

                // The centre point is hidden because both columns are whole numbers, not a decimal
                // split.
                popupWindow.setCenterPointVisibility(View.INVISIBLE);

                // Options 20 to 300 give 281 entries at index value-20. Counting values below 120
                // gives 100, and leftData[100] is "120"; the right column 20 to 250 with 80
                // likewise gives index 60.
                leftData = new String[281];
                for (int i = 20; i <= 300; i++) {
                    leftData[i - 20] = String.valueOf(i);
                    if (i < mLeftDefaultValue)
                        mLeftCurrentSelected++;
                }

                rightData = new String[231];
                for (int i = 20; i <= 250; i++) {
                    rightData[i - 20] = String.valueOf(i);
                    if (i < mRightDefaultValue)
                        mRightCurrentSelected++;
                }

                break;
            case 2:// 身高体重

                title = "身高（cm） /  体重kg）";

                tagText.setText("身高/体重:");

                mHomeTitle = "身高体重";

                popupWindow.setCenterPointVisibility(View.INVISIBLE);

                // Only this kind shows the BMI row, and bmiText is only looked up here, so
                // calculateBMI and getMoreBean's case 2 depend on this line.
                findViewById(R.id.more_line1_1_1).setVisibility(View.VISIBLE);

                findViewById(R.id.more_bmi_tag).setVisibility(View.VISIBLE);

                bmiText = (TextView) findViewById(R.id.more_bmi);

                bmiText.setVisibility(View.VISIBLE);

                int height = 165, weight = 55;

                if (data != null) {

                    mHomeTitle = "身高体重修改";

                    height = data.getHeight();
                    weight = data.getWeight();

                    leftValue = String.valueOf(height);
                    rightValue = String.valueOf(weight);
                    bmiText.setText(NumberUtils.toString(data.getBmi()));
                    valueText.setText(leftValue + " cm" + "/" + rightValue
                            + " kg");
                }

                // Height runs 30 to 250 cm (221 entries), so default 165 gives index 135. Weight
                // runs 20 to 250 kg, so 55 gives index 35.
                leftData = new String[221];
                for (int i = 30; i <= 250; i++) {
                    leftData[i - 30] = String.valueOf(i);
                    if (i < height)
                        mLeftCurrentSelected++;
                }

                rightData = new String[231];
                for (int i = 20; i <= 250; i++) {
                    rightData[i - 20] = String.valueOf(i);
                    if (i < weight)
                        mRightCurrentSelected++;
                }
                break;
            case 4:// 糖化血红蛋白

                title = "糖化血红蛋白";

                tagText.setText("糖化血红蛋白值:");

                mHomeTitle = title;

                // Default 7.0: the left column 1 to 20 has 6 values below 7, so index 6 is "7",
                // and the decimal column starts at "0".
                float mLeftDf = 7.0f, mRightDf = 0.0f;

                if (null != data) {

                    mHomeTitle = "糖化血红蛋白修改";

                    // The stored number becomes a string split at the point, for example "6.5"
                    // gives whole 6 and decimal 5, which later become indices 5 and 5.
                    String str = NumberUtils.toString(data.getHba1c());

                    // Returning here leaves loadData entirely, so the title bar text and the popup
                    // setup below are skipped as well.
                    if (StringUtil.isNullOrEmpty(str))
                        return;

                    if (str.contains(".")) {
                        String[] strings = str.split("\\.");
                        mLeftDf = NumberUtils.toSmallInteger(strings[0]);
                        mRightDf = NumberUtils.toSmallInteger(strings[1]);
                    } else {
                        mRightDf = 0.0f;
                    }
                    floatValue = str;
                    valueText.setText(floatValue + " " + "%");

                }

                // The left column is 1 to 20 with index value-1, and the right column holds the
                // single decimal digits 0 to 9.
                leftData = new String[20];
                for (int i = 1; i <= 20; i++) {
                    leftData[i - 1] = String.valueOf(i);
                    if (i < mLeftDf)
                        mLeftCurrentSelected++;
                }

                rightData = new String[10];
                for (int i = 0; i < 10; i++) {
                    rightData[i] = String.valueOf(i);
                    if (i < mRightDf)
                        mRightCurrentSelected++;
                }
                break;
            case 5://尿白蛋白排泄率
                title = "尿白蛋白排泄率";

                tagText.setText(title + ":");

                mHomeTitle = title;

                // Default 30.0. The left column 0 to 200 has index equal to value, so 30 gives
                // index 30 and limitData becomes "200".
                float aibWhole = 30.0f, aibDecimal = 0.0f;

                if (null != data) {

                    mHomeTitle = "尿白蛋白排泄率修改";

                    String str = NumberUtils.toString(data.getAib());

                    if (StringUtil.isNullOrEmpty(str))
                        return;

                    if (str.contains(".")) {
                        String[] strings = str.split("\\.");
                        aibWhole = NumberUtils.toSmallInteger(strings[0]);
                        aibDecimal = NumberUtils.toSmallInteger(strings[1]);
                    } else {
                        aibDecimal = 0.0f;
                    }

                    floatValue = str;
                    valueText.setText(floatValue + "mg/d");

                }

                leftData = new String[201];
                for (int i = 0; i <= 200; i++) {
                    leftData[i] = String.valueOf(i);
                    if (i < aibWhole)
                        mLeftCurrentSelected++;
                }

                rightData = new String[10];
                for (int i = 0; i <= 9; i++) {
                    rightData[i] = String.valueOf(i);
                    if (i < aibDecimal)
                        mRightCurrentSelected++;
                }

                break;
            case 6://血清肌酐
                title = "血清肌酐";
                tagText.setText(title + ":");
                mHomeTitle = title;
                // Default 80.0 over a left column of 0 to 707, so index 80 is "80" and limitData
                // becomes "707".
                float serumCr = 80f, serumCr2 = 0.0f;
                if (null != data) {
                    mHomeTitle = "血清肌酐修改";
                    String str = NumberUtils.toString(data.getScr());
                    if (StringUtil.isNullOrEmpty(str))
                        return;
                    if (str.contains(".")) {
                        String[] strings = str.split("\\.");
                        serumCr = NumberUtils.toSmallInteger(strings[0]);
                        serumCr2 = NumberUtils.toSmallInteger(strings[1]);
                    } else {
                        serumCr2 = 0.0f;
                    }
                    floatValue = str;
                    valueText.setText(floatValue + " μmol/L");
                }
                leftData = new String[708];
                for (int i = 0; i <= 707; i++) {
                    leftData[i] = String.valueOf(i);
                    if (i < serumCr)
                        mLeftCurrentSelected++;
                }

                rightData = new String[10];
                for (int i = 0; i <= 9; i++) {
                    rightData[i] = String.valueOf(i);
                    if (i < serumCr2)
                        mRightCurrentSelected++;
                }
                break;
            case 7://检查单/化验单
                title = "检查单/化验单";
                tagText.setText("检查单/化验单名称");
                mHomeTitle = title;
                valueText.setVisibility(View.GONE);
                more_edit_value.setVisibility(View.VISIBLE);
                if (null != data) {
                    mHomeTitle = "检查单/化验单修改";
                    LogUtil.error(TAG, "data.getReportName()>>>>" + data.getReportName());
                    more_edit_value.setText(data.getReportName());
                }
            // Case 7 has no break and falls into default, which only breaks.
            default:
                break;
        }
        mHomeTitleBar.setTitleText(mHomeTitle);
        // In edit mode the stored picture, if any, is loaded into the photo view.
        if (data != null) {
            if (!StringUtil.isNullOrEmpty(data.getImgUrl())) {
                HttpClient.requestImage(more_pic, data.getImgUrl());
            }
        }
        // limitData is set for every picker kind, but only the confirm paths for kinds 4 to 6 read
        // it. The confirm listener is this activity, so the popup's sure button arrives in
        // onClick.
        if (function != 7) {
            popupWindow.setTitleText(title);
            popupWindow.setLeftData(leftData);
            popupWindow.setRightData(rightData);
            limitData = leftData[leftData.length - 1];
            popupWindow.setConfirmClickListener(this);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShortToast(getApplicationContext(), message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_date:

                // The date dialog is created once and reused, but the listener is attached again
                // before each show.
                if (dateDialog == null)
                    dateDialog = new CustomDateDialog(this);

                dateDialog.setListener(onSetListener);
                dateDialog.show(R.id.more_date);

                break;
            case R.id.more_pic:

                // A new photo window is made on each tap, so onActivityResult and the permission
                // callback go to the latest one.
                photoPopWindow = new PhotoPopWindow(this);
                photoPopWindow.showAtLocation(more_pic, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.more_delete:

                // The delete button is only visible in edit mode, which getHistoryBean's use of
                // data needs.
                morePresenter.deleteRecord(requestHandler);

                break;
            case R.id.more_save:
                // For isFromBl 99 nothing is sent to the server here. The record is checked
                // locally and handed back to the caller as RESULT_OK together with the bean.
                if (isFromBl == 99) {
                    // Only this path runs checkMoreBean; the server path below sends the bean
                    // unchecked.
                    if (checkMoreBean()) {
                        // Keeps characters 8 and 9 only, which is the day for a yyyy-MM-dd string.
                        // It needs at least 10 characters or substring throws.
                        recordDate = recordDate.substring(8, 10);

                        Intent intent = new Intent();
                        intent.putExtra("RecordBean", getMoreBean());
                        intent.putExtra("recordDate", recordDate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // The server reply comes back through onServerMessage under code "record" or
                    // "recordEdit".
                    morePresenter.record(requestHandler);
                }

                break;
            case R.id.home_title_set_image:
                // With isFromBl 99, going back still reports RESULT_OK but with no intent data,
                // unlike the save path.
                if (isFromBl == 99) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.home_title_message_text:
                // The report kind opens the picture history; every other kind opens
                // HistoryActivity with its function.
                if (function == 7) {//图片持续记录的历史
                    Intent intent1 = new Intent(this, PicHistoryActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(this, HistoryActivity.class);
                    intent.putExtra(Constant.IntentTag.FUNCTION, function);
                    startActivity(intent);
                }
                break;
            case R.id.more_value:

                popupWindow.showAtLocation(findViewById(R.id.more_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // The first scroll to the preset indices runs 500 ms after the first opening,
                // through popHandler message 1.
                if (isFrist) {
                    popHandler.sendEmptyMessageDelayed(1, 500);
                    isFrist = false;
                }

                break;
            case R.id.select_pop_sure:

                // The popup's selected indices map straight into the option arrays to give the
                // chosen strings.
                leftValue = leftData[popupWindow.getLeftViewValue()];
                rightValue = rightData[popupWindow
                        .getRightViewValue()];

                if (StringUtil.isNullOrEmpty(leftValue)
                        || StringUtil.isNullOrEmpty(rightValue))
                    return;

                switch (function) {
                    case 1:
                        // Rejects systolic below diastolic. It also rejects systolic above 140
                        // with diastolic under 60: 150/55 is refused, while 150/60 and 130/50
                        // pass. The popup stays open on any rejection.
                        int left = NumberUtils.toSmallInteger(leftValue), right = NumberUtils.toSmallInteger(rightValue);
                        if (left < right) {
                            showMessage("收缩压不能低于舒张压");
                            return;
                        }
                        if ((left > 140) && (right >= 20 && right < 60)) {
                            showMessage("您输入的数值有误，请重新输入");
                            return;
                        }
                        if ((right < 60) && (left > 140 && left <= 300)) {
                            showMessage("您输入的数值有误，请重新输入");
                            return;
                        }
                        valueText.setText(leftValue + " mmHg" + "/" + rightValue + " mmHg");
                        popupWindow.dismiss();
                        break;
                    case 2:
                        // Height and weight are not validated here; BMI is recomputed from the new
                        // pair.
                        valueText.setText(leftValue + " cm" + "/" + rightValue + " kg");
                        calculateBMI();
                        popupWindow.dismiss();
                        break;
                    case 4:
                        // When the limit check fails, return keeps the popup open with the decimal
                        // wheel reset to 0.
                        if (handleLimitData()) {
                            return;
                        }
                        // For example, left "6" and right "5" become "6.5", shown as 6.5 %.
                        floatValue = leftValue + "." + rightValue;
                        valueText.setText(floatValue + " " + "%");
                        popupWindow.dismiss();
                        break;
                    case 5:
                        if (handleLimitData()) {
                            return;
                        }
                        floatValue = leftValue + "." + rightValue;
                        valueText.setText(floatValue + " " + "mg/d");
                        popupWindow.dismiss();
                        break;
                    case 6:
                        if (handleLimitData()) {
                            return;
                        }
                        floatValue = leftValue + "." + rightValue;
                        valueText.setText(floatValue + " " + "\u03BCmol/L");
                        popupWindow.dismiss();
                        break;
                    default:
                        popupWindow.dismiss();
                        break;
                }

                break;
        }
    }

    /**
     * Scrolls the picker wheels from messages. Message 1 goes to the precomputed indices. Messages
     * 2 and 3 carry an Integer in obj and scroll the right or left wheel to the first entry that
     * parses to that number; if none matches, nothing moves.
     */
    private Handler popHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                popupWindow.smoothScrollToLeftValue(mLeftCurrentSelected);
                popupWindow.smoothScrollToRightValue(mRightCurrentSelected);
            } else if (msg.what == 2) {
                int rightIntValue = (Integer) msg.obj;
                for (int i = 0; i < rightData.length; i++) {
                    if (rightIntValue == NumberUtils.toSmallInteger(rightData[i])) {
                        popupWindow.smoothScrollToRightValue(i);
                        break;
                    }
                }
            } else if (msg.what == 3) {
                int leftIntValue = (Integer) msg.obj;
                for (int i = 0; i < leftData.length; i++) {
                    if (leftIntValue == NumberUtils.toSmallInteger(leftData[i])) {
                        popupWindow.smoothScrollToLeftValue(i);
                        break;
                    }
                }
            }
        }
    };


    /**
     * Returns true when the whole part equals the column maximum and the decimal is not "0". For
     * limit "200", 200.0 passes while 200.5 shows a toast, scrolls the decimal wheel back to 0 and
     * blocks the confirm.
     */
    private boolean handleLimitData() {
        boolean isLimit = false;
        if (leftValue.equals(limitData)) {
            if (!"0".equals(rightValue)) {
                showMessage("最大值不能超过" + limitData);
                isLimit = true;
                popupWindow.smoothScrollToRightValue(0);
            }
        }
        return isLimit;
    }


    /**
     * BMI is kg divided by the square of the height in metres; dividing cm² by 10000 converts it.
     * For 165 cm and 55 kg: 27225/10000 = 2.7225, 55/2.7225 ≈ 20.20, shown as 20.2. Height cannot
     * be 0 because its column starts at 30.
     */
    private void calculateBMI() {

        float weight = NumberUtils.toSmallFloat(rightValue);
        double height = NumberUtils.toSmallDouble(leftValue);

        double bmi = weight / (height * height / 10000);

        bmiText.setText(NumberUtils.toString(NumberUtils.round(bmi, 1)));
    }

    /**
     * A picked date is kept only when DateUtils.beginDataAfterEndDate(value, today) returns true;
     * otherwise the shown date stays and a toast explains the limit.
     */
    private CustomDateDialog.OnSetListener onSetListener = new CustomDateDialog.OnSetListener() {

        @Override
        public void onSetDate(String value, int id) {

            if ((DateUtils.beginDataAfterEndDate(value, DateUtils
                    .formatDate(DateUtils.getCurrentDate())))) {
                dateText.setText(value);
            } else {
                ToastUtil.showLongToast(getApplicationContext(), "测量日期只能在当前日期之前");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the request code and result intent with the Picture and uploadPresenter, so the
        // photo window drives the upload. resultCode is not passed on, and nothing happens if no
        // photo window was ever opened.
        if (photoPopWindow != null) {
            photoPopWindow.onActivityResult(requestCode, data, picture,
                    uploadPresenter);
        }
    }

    @Override
    public void onSuccess(String fullPath, String path) {

        LogUtil.debug(TAG, "onSuccess");

        // The uploaded path becomes the report id sent with the record.
        assayId = path;

        // The image load and toast are handed to handler as message 1 with the full path, rather
        // than done in this callback.
        final Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = fullPath;
        handler.sendMessage(msg);
    }

    @Override
    public void onFail(String message) {

        LogUtil.debug(TAG, "onFail");

        // Any message other than 1 makes handler show the failure toast.
        handler.sendEmptyMessage(2);
    }

    /**
     * Photo list results are not used by this screen.
     */
    @Override
    public void onListSuccess(ArrayList<PhotoListBean> pLBeanList) {
    }

    @Override
    public void onListFail(String message) {
    }

    /**
     * Created with the activity, so it runs on that thread. It first closes the progress dialog,
     * then shows the uploaded image for message 1 or a failure toast for anything else.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 1) {
                String fullPath = (String) msg.obj;
                HttpClient.requestImage(more_pic, fullPath);
                ToastUtil.showLongToast(MoreGenericActivity.this, "图片上传成功");
            } else {
                ToastUtil.showLongToast(MoreGenericActivity.this, "图片上传失败，请重新上传");
            }
        }
    };

    @Override
    public Picture getPicture() {
        return picture;
    }

    /**
     * Builds a fresh bean from the current screen: date and note from the views, report id from
     * assayId, and type from function. Only the fields of the current kind are filled from the
     * picker strings. In edit mode it also carries the record id and the edit flag.
     */
    @Override
    public MoreBean getMoreBean() {

        MoreBean bean = new MoreBean();
        if (data != null) {
            bean.setRecordId(data.getRecordId());
            bean.setEdit(true);
        } else {
            bean.setEdit(false);
        }
        String value = dateText.getText().toString();
        String value1 = noteEdit.getText().toString();

        bean.setReport(NumberUtils.toSmallInteger(assayId));

        bean.setRecordType(function);

        bean.setNote(value1);

        bean.setRecordDate(value);

        switch (function) {
            case 2:
                bean.setHeight(NumberUtils.toSmallInteger(leftValue));
                bean.setWeight(NumberUtils.toSmallInteger(rightValue));
                // BMI is read back from its text, which was either prefilled in edit mode or
                // written by calculateBMI.
                String bmi = bmiText.getText().toString();
                bean.setBmi(NumberUtils.toSmallFloat(bmi));
                break;
            case 1:
                bean.setSbp(NumberUtils.toSmallInteger(leftValue));
                bean.setDbp(NumberUtils.toSmallInteger(rightValue));
                break;
            case 4:
                bean.setHba1c(NumberUtils.toSmallFloat(floatValue));
                break;
            case 5:
                bean.setAib(NumberUtils.toSmallFloat(floatValue));
                break;
            case 6:
                bean.setPatientSex(gender);
                bean.setScr(NumberUtils.toSmallFloat(floatValue));
                break;
            case 7:
                bean.setReportName(more_edit_value.getText().toString());
                break;
            default:
                break;
        }
        return bean;
    }

    /**
     * Checks a fresh bean and stops at the first missing piece with a toast and false. A value of
     * 0 counts as not entered, so a kind 4 to 6 value of 0.0 is refused. Kind 7 only needs the
     * date.
     */
    private boolean checkMoreBean() {
        MoreBean bean = getMoreBean();
        if (StringUtil.isNullOrEmpty(bean.getRecordDate())) {
            ToastUtil.showShortToast(this, "请填写日期");
            return false;
        } else {
            switch (bean.getRecordType()) {
                case 2:
                    if (bean.getHeight() == 0 || bean.getWeight() == 0) {
                        ToastUtil.showShortToast(this, "请填写身高体重");
                        return false;
                    }
                    break;
                case 1:
                    if (bean.getSbp() == 0 || bean.getDbp() == 0) {
                        ToastUtil.showShortToast(this, "请填写血压");
                        return false;
                    }
                    // The same systolic-below-diastolic rule as the picker confirm, checked again
                    // on the bean.
                    if (bean.getSbp() < bean.getDbp()) {
                        ToastUtil.showShortToast(this, "收缩压不能低于舒张压");
                        return false;
                    }
                    break;
                case 4:
                    if (bean.getHba1c() == 0) {
                        ToastUtil.showShortToast(this, "请填写糖化血红蛋白");
                        return false;
                    }
                    break;
                case 5:
                    if (bean.getAib() == 0) {
                        ToastUtil.showShortToast(this, "请填写尿白蛋白");
                        return false;
                    }
                    break;
                case 6:
                    if (bean.getScr() == 0) {
                        ToastUtil.showShortToast(this, "请填写血清肌酐");
                        return false;
                    }
                    break;
                case 3:
                    if (bean.getTcho() == 0) {
                        ToastUtil.showShortToast(this, "请填写总胆固醇");
                        return false;
                    }
                    if (bean.getTg() == 0) {
                        ToastUtil.showShortToast(this, "请填写甘油三酯");
                        return false;
                    }
                    if (bean.getHdl() == 0) {
                        ToastUtil.showShortToast(this,
                                "请填写高密度脂蛋白胆固醇");
                        return false;
                    }
                    if (bean.getLdl() == 0) {
                        ToastUtil.showShortToast(this,
                                "请填写低密度脂蛋白胆固醇");
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Only the record id is sent. data must be non-null, and the delete button that leads to
     * deleteRecord is only shown when it is.
     */
    @Override
    public HistoryBean getHistoryBean() {

        HistoryBean bean = new HistoryBean();
        bean.setRecordId(data.getRecordId());
        return bean;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes a photo window exists, since only it requests permissions here; the request code
        // and grant results are handed to it.
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload messages so handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
