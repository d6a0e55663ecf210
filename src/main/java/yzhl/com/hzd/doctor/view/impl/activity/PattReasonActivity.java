/*
 * Lets the user edit the appointment reason held in a PhonePayBean passed as the "paybean" extra.
 * initVariables reads the bean, and initViews uses it to prefill an EditText. Input is limited to
 * 100 characters with a restricted character set, and a live "n/100" counter tracks the length.
 * The Save button added to the title bar trims the text and requires at least 5 characters. It
 * then writes the text into the bean and hands the bean back through
 * PhonePayActivity.backPhonePayActivity. Other clicks close the screen or force the soft keyboard
 * open.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.PhonePayBean;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 类描述：预约原因
 */
public class PattReasonActivity extends AbsActivity implements View.OnClickListener {


    /**
     * Shared state: initViews reads the reason from it and the save branch of onClick writes the
     * reason back; it is null until initVariables runs.
     */
    private PhonePayBean mBean;
    private HomeTitleBar mHomeTitleBar;
    private EditText txtOrderReason;
    private TextView txtOrderReasonCount;//文本框输入的字数
    /**
     * Length of the prefilled reason, used only to seed the counter and place the cursor at the
     * end of the text.
     */
    private int histroyLength = 0;//编辑历史文本长度
    /**
     * Stays null until the first click, which is why onPause checks it before hiding the keyboard.
     */
    private InputMethodManager mImm;

    @Override
    public void onServerMessage(Message msg) {

    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patt_reason);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleText("预约原因");
        mHomeTitleBar.setOnSettingListener(this);
        Button btnSetting = new Button(this);
        btnSetting.setText("保存");
        btnSetting.setTextColor(0xFF5A5A5A);
        btnSetting.setId(R.id.patt_order_reason);
        btnSetting.setBackgroundColor(0x00000000);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnSetting.setLayoutParams(layoutParams);
        btnSetting.setOnClickListener(this);
        mHomeTitleBar.addView(btnSetting);

        txtOrderReason = (EditText) findViewById(R.id.txt_order_reason);//文本框view初始化

        txtOrderReasonCount = (TextView) findViewById(R.id.txt_order_reason_count);//编辑字数view初始化
        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_content.setOnClickListener(this);

        // mBean is dereferenced here, so initVariables must already have read the extra; an empty
        // reason leaves the field blank and the counter at its layout text.
        String reason = mBean.getReason();
        if (!StringUtil.isEmpty(reason)) {
            txtOrderReason.setText(reason);
            histroyLength = txtOrderReason.length();//编辑历史文本长度
            // The TextWatcher is attached further down, so the counter is filled by hand here; a
            // 12-character reason shows "12/100" with the 100 in red.
            txtOrderReasonCount.setText(Html.fromHtml(histroyLength + "/<font color=\"red\">100</font>"));
            txtOrderReason.setSelection(histroyLength);
        }
        //过滤特殊字符
        InputFilter mInputFilter = new InputFilter() {

            // Negated class: it matches any character outside the listed punctuation, whitespace,
            // ASCII letters and digits, underscore and the CJK range 4E00–9FA5, so a find() hit
            // means the input holds a forbidden character.
            Pattern pattern = Pattern.compile("[^-*/%()+,..!?，。！？'\\sa-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source is tested, so one forbidden character in a pasted chunk rejects
                // the entire chunk; returning "" drops the insertion, while null keeps it as
                // typed.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    MyToastUtils.showToast(getApplicationContext(), "不能输入特殊符号和表情");
                    return "";
                }
                return null;
            }
        };


        txtOrderReason.addTextChangedListener(new TextWatcher() {
            // Captured when the watcher is built, before any length can reach 100, so the else
            // branch can restore the original colours.
            private final ColorStateList mDefaultCountColors = txtOrderReasonCount.getTextColors();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full text after the change, so the counter shows the current total
                // length, not the size of the edit.
                txtOrderReasonCount.setText(Html.fromHtml(s.length() + "/<font color=\"red\">100</font>"));
                // s 已包含全部文本，达到上限时变色
                if (s.length() == 100) {
                    // A length of exactly 100 uses the accent colour; any other length restores the original colour.
                    txtOrderReasonCount.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    txtOrderReasonCount.setTextColor(mDefaultCountColors);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The character filter runs before the 100-character LengthFilter; the prefilled reason
        // was set before these filters were installed, so it did not pass through them.
        txtOrderReason.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(100)});
    }

    @Override
    protected void initVariables() {
        mBean = (PhonePayBean) getIntent().getSerializableExtra("paybean");
    }

    @Override
    protected void loadData() {
    }

    /**
     * The bean goes under "paybean", the key initVariables reads; the caller gets the result back
     * under requestCode.
     */
    public static void openReasonActivity(Activity context, PhonePayBean bean, int requestCode) {
        Intent intent = new Intent(context, PattReasonActivity.class);
        intent.putExtra("paybean", bean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click and kept in the field, so that onPause can hide the keyboard
        // later.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.home_title_set_image:
                // Closes without writing the edited text into the bean.
                mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);
                this.finish();
                break;
            case R.id.patt_order_reason:
                mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);

                // Trimming comes first, so "  abcd  " becomes "abcd" (4 characters) and triggers
                // the at-least-5 toast, while whitespace-only input gets the empty-reason toast.
                String txt = txtOrderReason.getText().toString().trim();
                if (!TextUtils.isEmpty(txt)) {
                    if (txt.length() >= 5) {
                        mBean.setReason(txt);
                        // This is the only path that writes the edited reason into the bean.
                        PhonePayActivity.backPhonePayActivity(PattReasonActivity.this, mBean);
                    } else {
                        ToastUtil.showShortToast(PattReasonActivity.this, "至少输入5个字");
                    }
                } else {
                    ToastUtil.showShortToast(PattReasonActivity.this, "请输入预约原因");
                }
                break;
            case R.id.rl_content:
                // A tap anywhere on the content area forces the keyboard up for the reason field.
                mImm.showSoftInput(txtOrderReason, InputMethodManager.SHOW_FORCED);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // If the user has not clicked anything yet, mImm is null and no keyboard hiding happens
        // here.
        if (mImm != null) {
            mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);
        }
    }
}
