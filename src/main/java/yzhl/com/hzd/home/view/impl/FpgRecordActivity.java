/*
 * Screen for entering one blood sugar reading. The user picks a type on typeGroup and, for the
 * time and random types, a slot on the grid. The value is set with the ruler or the plus and minus
 * buttons, and a note, a date and a photo can be added. The listeners keep recordType, recordItem,
 * recordResult and itemValue up to date, and getFpgRecord copies them into the shared fpgRecord on
 * save. The record is then either handed back to the caller (isFromBl 99) or sent through
 * presenter.fpgRecord, and onServerMessage handles the reply. initViews reads isFromBl and
 * recordDate, which initVariables sets. loadData checks a radio button and so relies on the type
 * listener that initViews installs.
 */
package yzhl.com.hzd.home.view.impl;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.pub.business.bean.BloodSugar;
import com.android.pub.business.bean.PhotoListBean;
import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.business.response.home.FpgRecordResponse;
import com.android.pub.business.view.IItemView;
import com.android.pub.business.view.IUploadView;
import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.ui.widget.MeasureGridView;
import com.android.pub.util.java.DateUtils;
import com.android.pub.util.java.NumberUtils;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.bean.FpgRecord;
import yzhl.com.hzd.home.bean.PushBean;
import yzhl.com.hzd.home.presenter.FpgRecordPresenter;
import yzhl.com.hzd.home.view.IHomeView;
import yzhl.com.hzd.home.view.adapter.FpgRecordAdapter;
import yzhl.com.hzd.patientapp.controller.ButtonService;
import yzhl.com.hzd.patientapp.controller.PageService;
import yzhl.com.hzd.util.FpgUtil;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.widget.CustomDateDialog;
import yzhl.com.hzd.widget.HomeTitleBar;
import yzhl.com.hzd.widget.PhotoPopWindow;
import yzhl.com.hzd.widget.SimpleRulerView;

public class FpgRecordActivity extends AbsActivity implements IUploadView, IHomeView, IItemView, View.OnClickListener
{

    /**
     * Default reading, used both as the starting value and as the reset value for the ruler, the
     * label and recordResult each time the type changes.
     */
    public static final float SELECTED_VALUE = 7;
    /**
     * Read from the "friendId" extra, defaulting to 0. A value of 0 makes isFriend 2 and leaves
     * all three types selectable. Any other value makes isFriend 1 and limits the choice to the
     * fasting type.
     */
    private int mFriendId;
    /**
     * Current reading. The plus and minus buttons keep it between 0 and 33.3, and getFpgRecord
     * rounds it to one decimal when saving.
     */
    private float recordResult = SELECTED_VALUE;
    /**
     * 0 until a type is chosen, then 1 for the fasting button, 2 for the time button and 3 for the
     * random button, as set in the typeGroup listener.
     */
    private int recordType = 0;
    /**
     * Code of the selected grid slot, parsed from BloodSugar.getCode. 0 means no slot is selected,
     * which blocks value changes for types 2 and 3.
     */
    private int recordItem = 0;
    private ImageView photoImage;
    private PhotoPopWindow photoPopWindow;
    private TextView recordDateTv;
    private CustomDateDialog dateDialog;
    //记录正在记录的血糖对象
    private FpgRecord fpgRecord;
    private TextView textView;
    private EditText noteEdit;
    private SimpleRulerView rulerView;
    private UploadPresenter uploadPresenter;
    //上传的图片信息
    private Picture picture;
    /**
     * Upload result stored by onSuccess and converted to an int as the record's report field in
     * getFpgRecord.
     */
    private String assayId;
    private RadioGroup wayGroup;
    private RadioGroup typeGroup;
    private MeasureGridView gridView;
    private FpgRecordAdapter timeAdapter;
    private FpgRecordAdapter randomAdapter;
    private int preImageRes = 0;
    /**
     * tag=1,fpg空腹血糖
     * tag=2,time例行时间血糖
     * tag=3,random随机血糖测量
     */
    private RadioButton mFpg_record_type_fpg, mFpg_record_type_time, mFpg_record_type_random;
    /**
     * Threshold passed with the reading to FpgUtil.getFpgRes to pick the label background. It is 7
     * for the fasting type and for time slot code 2, and 10 for every other slot.
     */
    private float itemValue;
    private TextView fpg_record_tag, fpg_record_desc;
    /**
     * Read from the "isFromBl" extra, defaulting to -1. The value 99 locks the date to the
     * recordDate extra and makes save return the record as the activity result instead of sending
     * it.
     */
    private int isFromBl;
    private String recordDate = "";
    private AlertDialog dialog;
    private FpgRecordPresenter presenter;

    /**
     * 重写  监听值改变
     */
    final SimpleRulerView.OnValueChangeListener onValueChangeListener = new SimpleRulerView.OnValueChangeListener()
    {
        // Called by ruler drags and also directly by the plus and minus buttons with position 0,
        // so both input paths share the same checks and label update.
        @Override
        public void onChange(SimpleRulerView rulerView, int position, float value)
        {
            //判断必填项
            if (!isSelectionMissing())
            {

                // Runs only when isSelectionMissing finds nothing missing. Until a type and slot are
                // chosen, ruler moves only produce the toast, and recordResult keeps its value.
                LogUtil.debug("FpgRecordActivity>>>>", "recordResult>>>" + value);
                textView.setText(NumberUtils.toString(value));
                recordResult = value;
                // The background resource depends on both the value and the current threshold. The
                // same reading can therefore be drawn differently for a slot with threshold 7 and
                // one with threshold 10.
                int fpgRes = FpgUtil.getFpgRes(value, itemValue);
                if (preImageRes != fpgRes)
                {
                    textView.setBackgroundResource(fpgRes);
                }

            }
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with PageService.update in onPause, so each visible period of the screen is
        // bracketed by one insert and one update.
        PageService.insert(5);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PageService.update();
    }

    @Override
    public void onServerMessage(Message msg)
    {
        // The progress dialog is closed for every message, even those this screen does not act on.
        ProgressDialogUtil.closeDefalutProgerss();
        if (null != msg.obj)
        {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            // Only responses carrying the server code "fpgRecord" are handled. Status 200 opens
            // the result screen and closes this one. Status 205 asks the user to confirm the data.
            // Any other status shows the server message.
            if ("fpgRecord".equals(iResponseVO.getServerCode()))
            {
                if (200 == iResponseVO.getStatus())
                {
                    FpgRecordResponse recordResponse = (FpgRecordResponse) iResponseVO;
                    FpgResultActivity.toMySelf(this, recordResponse.getRecordResult(), recordResponse.getStandard(), recordResponse.getTipsContent(), recordResponse.getIsFriend(), recordResponse.getArticleList());
                    this.finish();
                }
                else if (205 == iResponseVO.getStatus())
                {
                    dataConfirm(iResponseVO.getMessage());
                }
                else
                {
                    ToastUtil.showLongToast(this, iResponseVO.getMessage());
                }
            }
        }
    }

    /**
     * 图片上传结果处理
     */
    private Handler handler = new Handler()
    {
        // The Handler is created with the activity, so upload outcomes are shown on that thread's
        // looper. what 1 comes from onSuccess with the image path in obj, and any other value
        // comes from onFail.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ProgressDialogUtil.closeDefalutProgerss();
            if (msg.what == 1)
            {
                String imagePath = (String) msg.obj;
                HttpClient.requestImage(photoImage, imagePath);
                ToastUtil.showLongToast(FpgRecordActivity.this, "图片上传成功");
            }
            else
            {
                ToastUtil.showLongToast(FpgRecordActivity.this, "图片上传失败，请重新上传");
            }
        }
    };

    @Override
    protected void initViews(Bundle savedState)
    {
        setContentView(R.layout.activity_fpg_record);
        HomeTitleBar mHomeTitleBar = (HomeTitleBar) findViewById(R.id.home_title_bar);
        mHomeTitleBar.setTitleText("记录血糖");
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("帮助", Color.rgb(0x5a, 0x5a, 0x5a));
        mHomeTitleBar.setOnMessageTextViewListener(this);

        photoImage = (ImageView) findViewById(R.id.bs_note_image);
        noteEdit = (EditText) findViewById(R.id.bs_note);
        textView = (TextView) findViewById(R.id.fpg_record_value);
        rulerView = (SimpleRulerView) findViewById(R.id.ruler_view);
        fpg_record_tag = (TextView) findViewById(R.id.fpg_record_tag);
        fpg_record_desc = (TextView) findViewById(R.id.fpg_record_desc);

        recordDateTv = (TextView) findViewById(R.id.fpg_record_date);
        // In mode 99 the date comes from the caller and cannot be edited. Otherwise the label
        // starts at today's date and a tap opens the date dialog.
        if (isFromBl == 99)
        {
            recordDateTv.setEnabled(false);
            recordDateTv.setText(recordDate);
        }
        else
        {
            recordDateTv.setOnClickListener(this);
            recordDateTv.setText(DateUtils.formatDate(DateUtils.getCurrentDate()));
        }
        findViewById(R.id.fpg_record_minus).setOnClickListener(this);
        findViewById(R.id.fpg_record_add).setOnClickListener(this);
        findViewById(R.id.bs_note_save).setOnClickListener(this);

        photoImage.setOnClickListener(this);

        // The label and the ruler start at 7, matching SELECTED_VALUE and the initial
        // recordResult.
        textView.setText(NumberUtils.toString(7.0));
        rulerView.setSelectedValue(SELECTED_VALUE);
        rulerView.setOnValueChangeListener(onValueChangeListener);
        wayGroup = (RadioGroup) findViewById(R.id.fpg_record_way);


        gridView = (MeasureGridView) findViewById(R.id.fpg_record_gridView);
        typeGroup = (RadioGroup) findViewById(R.id.fpg_record_type);
        // Each type change first resets the slot, the reading, the ruler and both labels. The
        // previous type's choice therefore never carries over, and the branch below then sets
        // recordType, itemValue and any default slot.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                recordItem = 0;
                recordResult = SELECTED_VALUE;
                textView.setText(NumberUtils.toString(7.0));
                rulerView.setSelectedValue(SELECTED_VALUE);
                fpg_record_desc.setText("");
                fpg_record_tag.setText("");
                if (checkedId == R.id.fpg_record_type_time)
                {
                    ButtonService.insert(19);
                    recordType = 2;
                    gridView.setVisibility(View.VISIBLE);
                    // The time slots are fetched again on each selection. The loop marks every
                    // slot whose range contains the current time of day. When several match, the
                    // last one decides recordItem and the labels.
                    List<BloodSugar> data = presenter.getItemsByUpCode(String.valueOf(Constant.BloodSugarType.TIME));
                    for (int i = 0; i < data.size(); i++)
                    {
                        BloodSugar bloodSugar = data.get(i);
                        String st = bloodSugar.getStartTime();
                        String ed = bloodSugar.getEndTime();
                        try
                        {
                            // Formatting and reparsing with HH:mm:ss drops the date part, so now,
                            // start and end are all compared on the same base day. Example: start
                            // 06:00:00, end 09:00:00 and now 07:30:00 gives a match.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");// 设置日期格式
                            Date date = new Date(System.currentTimeMillis());
                            String nowTime = sdf.format(date); // 当前时间
                            Date now = sdf.parse(nowTime);
                            Date beginTime = sdf.parse(st);
                            Date endTime = sdf.parse(ed);
                            if ((now.getTime() >= beginTime.getTime() && now.getTime() <= endTime.getTime()))
                            {
                                bloodSugar.setCheck(true);
                                recordItem = NumberUtils.toSmallInteger(bloodSugar.getCode());
                                fpg_record_tag.setText(bloodSugar.getCodeName());
                                fpg_record_desc.setText(bloodSugar.getDesc());
                                if (recordItem == 2)
                                {
                                    itemValue = 7;
                                }
                                else
                                {
                                    itemValue = 10;
                                }
                            }
                            // 跨越零点的时间段
                            if (endTime.getTime() < beginTime.getTime() && (now.getTime() >= beginTime.getTime() || now.getTime() <= endTime.getTime()))
                            {
                                bloodSugar.setCheck(true);
                                recordItem = NumberUtils.toSmallInteger(bloodSugar.getCode());
                                fpg_record_tag.setText(bloodSugar.getCodeName());
                                fpg_record_desc.setText(bloodSugar.getDesc());
                                if (recordItem == 2)
                                {
                                    itemValue = 7;
                                }
                                else
                                {
                                    itemValue = 10;
                                }
                            }

                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // A new time adapter is built each time, carrying the check flags set above.
                    timeAdapter = new FpgRecordAdapter(FpgRecordActivity.this, data);
                    timeAdapter.setRefresh(true);
                    gridView.setAdapter(timeAdapter);
                }
                else if (checkedId == R.id.fpg_record_type_random)
                {
                    ButtonService.insert(28);
                    gridView.setVisibility(View.VISIBLE);
                    recordType = 3;
                    // The random adapter is built once and reused on later selections. Its first
                    // item always becomes the default slot, with threshold 10.
                    if (randomAdapter == null)
                    {
                        List<BloodSugar> data = presenter.getItemsByUpCode(String.valueOf(Constant.BloodSugarType.RANDOM));
                        randomAdapter = new FpgRecordAdapter(FpgRecordActivity.this, data);
                    }
                    randomAdapter.clear();
                    BloodSugar bloodSugar = (BloodSugar) randomAdapter.getItem(0);
                    bloodSugar.setCheck(true);
                    recordItem = NumberUtils.toSmallInteger(bloodSugar.getCode());
                    fpg_record_tag.setText(bloodSugar.getCodeName());
                    fpg_record_desc.setText(bloodSugar.getDesc());
                    itemValue = 10;
                    randomAdapter.setRefresh(true);
                    gridView.setAdapter(randomAdapter);
                }
                else
                {
                    // Every other checked id is treated as the fasting type. recordItem stays 0,
                    // which isSelectionMissing accepts for type 1, and the grid is hidden.
                    ButtonService.insert(16);
                    itemValue = 7;
                    gridView.setVisibility(View.GONE);
                    recordType = 1;
                    fpg_record_desc.setText("1. 不等于“早晨没吃饭的血糖” \n2. 8-10小时未进食的过夜血糖");
                    fpg_record_tag.setText("空腹血糖");

                }
            }
        });
        mFpg_record_type_fpg = (RadioButton) findViewById(R.id.fpg_record_type_fpg);
        mFpg_record_type_time = (RadioButton) findViewById(R.id.fpg_record_type_time);
        mFpg_record_type_random = (RadioButton) findViewById(R.id.fpg_record_type_random);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The action depends on which type is checked now, because both adapters can exist
                // at once. The positions are offset by 20 and 29 before being passed to
                // ButtonService.
                int checkId = typeGroup.getCheckedRadioButtonId();
                if (checkId == R.id.fpg_record_type_time)
                {
                    ButtonService.insert(position + 20);
                    timeAdapter.setRefresh(false);
                    timeAdapter.updateData(position);
                    BloodSugar bs = (BloodSugar) timeAdapter.getItem(position);
                    // The check state after updateData decides the outcome. Unchecking clears
                    // recordItem, which blocks value changes through isSelectionMissing.
                    if (bs.isCheck())
                    {
                        String codeName = bs.getCodeName();
                        String desc = bs.getDesc();
                        recordItem = NumberUtils.toSmallInteger(bs.getCode());
                        fpg_record_tag.setText(codeName);
                        fpg_record_desc.setText(desc);
                        if (recordItem == 2)
                        {
                            itemValue = 7;
                        }
                        else
                        {
                            itemValue = 10;
                        }
                    }
                    else
                    {
                        // Unchecking a time slot clears only the tag label, while the random
                        // branch below clears both labels.
                        recordItem = 0;
                        fpg_record_tag.setText("");
                    }
                }
                else if (checkId == R.id.fpg_record_type_random)
                {

                    ButtonService.insert(position + 29);

                    randomAdapter.setRefresh(false);
                    randomAdapter.updateData(position);
                    BloodSugar bs = (BloodSugar) randomAdapter.getItem(position);
                    if (bs.isCheck())
                    {
                        String codeName = bs.getCodeName();
                        String desc = bs.getDesc();
                        recordItem = NumberUtils.toSmallInteger(bs.getCode());
                        fpg_record_tag.setText(codeName);
                        fpg_record_desc.setText(desc);
                        itemValue = 10;
                    }
                    else
                    {
                        recordItem = 0;
                        fpg_record_tag.setText("");
                        fpg_record_desc.setText("");
                    }
                }
            }
        });
        noteEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String string = s.toString();
                // The length filter stops input at 200 characters, so the message shows once the
                // limit is reached.
                if (string.length() >= 200)
                {
                    showMessage("您已输入200字");
                }

            }
        });
        // MyEditFilterUtils runs first, then LengthFilter caps the note at 200 characters.
        noteEdit.setFilters(new InputFilter[]{new MyEditFilterUtils(this), new InputFilter.LengthFilter(200)});
    }

    /**
     * Validates the record that getFpgRecord builds, checking the date, then the type and slot,
     * then the reading. Because getFpgRecord is called, this also writes the current UI state into
     * fpgRecord. Example: a reading of 0.9 fails with the "less than 1" toast.
     */
    private boolean checkBean()
    {
        FpgRecord fpgRecord = getFpgRecord();
        if (StringUtil.isNullOrEmpty(fpgRecord.getRecordDate()))
        {
            ToastUtil.showShortToast(this, "请填写日期");
            return false;
        }
        else if (fpgRecord.getRecordType() == 0 && fpgRecord.getRecordItem() == 0)
        {
            ToastUtil.showShortToast(this, "请选择血糖类型");
            return false;
        }

        else if ((fpgRecord.getRecordType() == 2 || fpgRecord.getRecordType() == 3) && fpgRecord
                .getRecordItem() == 0)
        {
            ToastUtil.showShortToast(this, "请选择血糖类型");
            return false;
        }
        else if (fpgRecord.getRecordResult() >= 1)
        {
            return true;
        }
        else
        {
            ToastUtil.showShortToast(this, "血糖值不能小于1");
            return false;
        }
    }

    /**
     * Returns true when a required selection is missing, and it shows a
     * toast in that case. It returns false when the reading may be changed. A record of type 2 or
     * 3 needs a nonzero recordItem. Type 1 passes with item 0.
     */
    private boolean isSelectionMissing()
    {
        boolean result = true;
        if (recordType == 0 && recordItem == 0)
        {

            ToastUtil.showLongToast(this, "请选择血糖类型");

        }
        else if ((recordType == 2 || recordType == 3) && recordItem == 0)
        {
            ToastUtil.showLongToast(this, "请选择血糖类型");

        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    protected void initVariables()
    {
        // One FpgRecord is created per screen and then filled in by getFpgRecord and dataConfirm,
        // so repeated saves reuse the same object.
        fpgRecord = new FpgRecord();
        mFriendId = getIntent().getIntExtra("friendId", 0);
        LogUtil.debug("friendId", mFriendId + "");
        fpgRecord.setFriendId(mFriendId);
        if (mFriendId == 0)
        {
            // isFriend is 2 when no friend id was passed and 1 otherwise.
            fpgRecord.setIsFriend(2);
        }
        else
        {
            fpgRecord.setIsFriend(1);
        }
        presenter = new FpgRecordPresenter(this);
        // The photo upload target is built up front with the user id and file type 3. getPicture
        // returns it to the upload flow.
        picture = new Picture();
        picture.setPatientId(String.valueOf(AuthorizationManager.getUserId(this)));
        picture.setFileType(3);
        uploadPresenter = new UploadPresenter(this);
        isFromBl = getIntent().getIntExtra("isFromBl", -1);
        // Reads the date passed in by the caller. In mode 99 it is both shown and later cut down
        // in the save branch.
        recordDate = getIntent().getStringExtra("recordDate");
    }

    @Override
    protected void loadData()
    {

        // setChecked fires the type listener, so this sets up the time type, or the fasting type
        // in friend mode, including the auto-selected slot. In friend mode the time and random
        // buttons are made unclickable.
        if (mFriendId == 0)
        {
            mFpg_record_type_fpg.setClickable(true);
            mFpg_record_type_time.setClickable(true);
            mFpg_record_type_time.setChecked(true);
            mFpg_record_type_random.setClickable(true);
        }
        else
        {
            mFpg_record_type_fpg.setClickable(true);
            mFpg_record_type_fpg.setChecked(true);
            mFpg_record_type_time.setClickable(false);
            mFpg_record_type_random.setClickable(false);
        }


    }

    /**
     * Shown for status 205 with the server's text. Confirming sets isCheck to 2 and sends the same
     * record again, while cancelling only closes the dialog. The dialog is kept in a field so both
     * button listeners can dismiss it.
     */
    private void dataConfirm(String text)
    {
        View layout = getLayoutInflater().inflate(R.layout.dialog_data_confirm, null);
        dialog = new AlertDialog.Builder(this, R.style.DateDialog).setView(layout).show();
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) dialog.findViewById(R.id.dialog_text);
        textView.setText(text);

        dialog.findViewById(R.id.login_device_cancle).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.login_device_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fpgRecord.setIsCheck(2);
                presenter.fpgRecord(requestHandler);
                dialog.dismiss();
            }
        });
    }

    /**
     * The chosen date is shown only when DateUtils.beginDataAfterEndDate passes against today.
     * Otherwise a toast appears and the label keeps its previous date.
     */
    private CustomDateDialog.OnSetListener onSetListener = new CustomDateDialog.OnSetListener()
    {
        @Override
        public void onSetDate(String dateString, int widgetId)
        {
            //记录日期不能晚于当前日期
            if (DateUtils.beginDataAfterEndDate(dateString, DateUtils.formatDate(DateUtils
                    .getCurrentDate())))
            {
                recordDateTv.setText(dateString);
            }
            else
            {
                ToastUtil.showLongToast(getApplicationContext(), "记录日期只能在当前日期之前");
            }

        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.fpg_record_date:
                ButtonService.insert(13);
                // The date dialog is created on first use and reused afterwards. The listener is
                // set again before each show.
                if (dateDialog == null)
                {
                    dateDialog = new CustomDateDialog(FpgRecordActivity.this);
                }
                dateDialog.setListener(onSetListener);
                dateDialog.show(v.getId());
                break;
            case R.id.fpg_record_minus:
                ButtonService.insert(15);
                //判断必填项
                if (!isSelectionMissing())
                {
                    // Steps of 0.1 on a float add rounding error, and getFpgRecord rounds this to
                    // one decimal. If the result falls to 0 or below, it clamps to 0 without
                    // updating the ruler or the label. Example: 0.05 - 0.1 = -0.05 becomes 0.0.
                    recordResult -= 0.1;
                    if (recordResult > 0)
                    {
                        rulerView.setSelectedValue(recordResult);
                        LogUtil.debug("setSelectedValue", "recordResult>>>>" + recordResult);
                        onValueChangeListener.onChange(rulerView, 0, recordResult);
                    }
                    else
                    {
                        recordResult = 0.0f;
                    }
                }
                break;
            case R.id.fpg_record_add:
                ButtonService.insert(14);
                if (!isSelectionMissing())
                {

                    recordResult += 0.1;
                    // Upper bound is 33.3. Example: 33.25 + 0.1 = 33.35, which clamps to 33.3
                    // and is shown on the ruler and label.
                    if (recordResult < 33.3f)
                    {
                        rulerView.setSelectedValue(recordResult);
                        onValueChangeListener.onChange(rulerView, 0, recordResult);
                    }
                    else
                    {
                        recordResult = 33.3f;
                        rulerView.setSelectedValue(recordResult);
                        onValueChangeListener.onChange(rulerView, 0, recordResult);
                    }
                }
                break;
            case R.id.bs_note_image:
                if (null == photoPopWindow)
                {
                    photoPopWindow = new PhotoPopWindow(this);
                }
                photoPopWindow.showAtLocation(photoImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.bs_note_save:
                //保存点击事件
                fpgRecord.setIsCheck(1);
                if (isFromBl == 99)
                {

                    if (checkBean())
                    {
                        // Keeps characters 8 and 9 of the caller's date, which are the day digits
                        // for a yyyy-MM-dd string. The string must be at least 10 characters long.
                        recordDate = recordDate.substring(8, 10);
                        Intent intent = new Intent();
                        intent.putExtra("RecordBean", getFpgRecord());
                        intent.putExtra("recordDate", recordDate);
                        setResult(RESULT_OK, intent);
                        this.finish();
                    }

                    break;
                }
                // Outside mode 99 the record is sent without calling checkBean here.
                ButtonService.insert(34);
                presenter.fpgRecord(requestHandler);
                break;

            case R.id.home_title_set_image:

                // In mode 99, leaving through the title button still returns RESULT_OK, but with
                // no data, so the caller gets no RecordBean.
                if (isFromBl == 99)
                {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.home_title_message_text:
                ButtonService.insert(12);
                Intent intent = new Intent(this, FpgHelpActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are forwarded only once the photo popup has been created, together with the
        // upload target and presenter it needs to start the upload.
        if (null != photoPopWindow)
        {
            photoPopWindow.onActivityResult(requestCode, data, picture, this.uploadPresenter);
        }
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void showMessage(String msg)
    {
        ToastUtil.showLongToast(this, msg);

    }

    @Override
    public void onSuccess(String type, String result)
    {
        // The upload result becomes assayId, which getFpgRecord reads as the report. The type
        // string is passed on as the image path to load into photoImage.
        this.assayId = result;
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = type;
        handler.sendMessage(msg);
    }

    @Override
    public void onFail(String info)
    {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onListSuccess(ArrayList<PhotoListBean> result)
    {

    }

    @Override
    public void onListFail(String result)
    {

    }

    @Override
    public Picture getPicture()
    {
        return picture;
    }

    @Override
    public FpgRecord getFpgRecord()
    {
        // The measure type is set only when a way button is checked, so otherwise the record keeps
        // its earlier value. Every call also logs a ButtonService event, including the calls made
        // through checkBean.
        int checkId = wayGroup.getCheckedRadioButtonId();
        if (checkId == R.id.fpg_record_way_self)
        {
            ButtonService.insert(17);
            fpgRecord.setMeasureType(1);
        }
        else if (checkId == R.id.fpg_record_way_hospital)
        {
            ButtonService.insert(18);
            fpgRecord.setMeasureType(2);
        }

        fpgRecord.setReport(NumberUtils.toSmallInteger(assayId));
        // Rounds to one decimal before storing. Example: a float step result of 6.8999996 is
        // stored as 6.9.
        fpgRecord.setRecordResult((float) NumberUtils.round(recordResult, 1));
        fpgRecord.setNote(noteEdit.getText().toString());
        fpgRecord.setRecordDate(recordDateTv.getText().toString());
        fpgRecord.setRecordItem(recordItem);
        fpgRecord.setRecordType(recordType);
        return fpgRecord;
    }

    @Override
    public PushBean getPushBean()
    {
        // This screen has no push data, so it always returns null.
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed to the photo popup, which handles the camera and storage flow.
        photoPopWindow.OnPermissionRequestBack(requestCode, grantResults);
    }
}
