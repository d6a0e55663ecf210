/*
 * One screen edits a single field of the PatientInfoBean, chosen by the "position" extra: 0 is the
 * nickname, 1 the real name, 10 the height in cm and 11 the weight in kg. initViews sets the
 * label, hint, input type and input filters for that field. The confirm button it adds to the
 * title bar runs checkData, which writes the trimmed text into the bean before the bean is
 * returned under "updateInfo". The back image returns the bean with RESULT_OK without reading the
 * text. A position matching no case gets neither configuration nor saving.
 */
package yzhl.com.hzd.me.view.impl.infoItem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.business.bean.me.PatientInfoBean;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.util.MyEditFilterUtils;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 设置昵称，姓名，身高，体重
 */
public class InfoNickNameActivity extends AbsActivity implements View.OnClickListener {

    private PatientInfoBean mInfoBean;

    /**
     * Set to -1 when the extra is missing, and -1 matches none of the cases.
     */
    private int mPosition;

    private EditText mEdtext;

    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_info_update);

        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.info_nickname_bar);
        mEdtext = (EditText) findViewById(R.id.edt_update_nickName);
        TextView txtView = (TextView) findViewById(R.id.txt_update_nickname);
        TextView txtUnit = (TextView) findViewById(R.id.txt_update_unit);

        // The confirm button is created in code. It is given the id R.id.user_into_item so that
        // onClick can tell it apart from the back image. RelativeLayout params pin it to the title
        // bar's right edge.
        Button btnSetting = new Button(this);
        btnSetting.setText("确定");
        btnSetting.setTextColor(0xFF5A5A5A);
        btnSetting.setId(R.id.user_into_item);
        btnSetting.setBackgroundColor(0x00000000);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnSetting.setLayoutParams(layoutParams);

        btnSetting.setOnClickListener(this);
        titleBar.addView(btnSetting);
        // Routes the title bar's own back image to the same onClick handler.
        titleBar.setOnSettingListener(this);

        switch (mPosition) {
            case 0://修改昵称
                String nickname = mInfoBean.getNickname();
                mEdtext.setText("" + nickname);
                titleBar.setTitleText("更改昵称");
                txtView.setText("昵称");
                mEdtext.setHint("请输入昵称");
                mEdtext.setInputType(InputType.TYPE_CLASS_TEXT);
                /** 设置输入规则  不允许输入符号和表情*/
                InputFilter mInputFilter = new InputFilter() {
                    // The character class is negated. find() succeeds on any character outside the
                    // allowed set, which is the listed punctuation, whitespace, ASCII letters and
                    // digits, CJK U+4E00–U+9FA5 and underscore.
                    Pattern pattern = Pattern.compile("[^-*/%()+,..!?，。！？'\\sa-zA-Z0-9\\u4E00-\\u9FA5_]");// 表情判断

                    // Following the InputFilter contract, returning "" drops the whole inserted
                    // chunk and returning null accepts it unchanged. Pasted text containing a
                    // single disallowed character is therefore rejected entirely.
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Matcher matcher = pattern.matcher(source);
                        if (matcher.find()) {
                            MyToastUtils.showToast(getApplicationContext(), "不能输入特殊符号和表情");
                            return "";
                        }
                        return null;
                    }
                };
                // The character filter runs first, and then the length is capped at 20 characters.
                mEdtext.setFilters(new InputFilter[]{mInputFilter,new InputFilter.LengthFilter(20)});
                txtUnit.setVisibility(View.INVISIBLE);
                break;
            case 1: //修改姓名
                String realName = mInfoBean.getRealname();
                if (!StringUtil.isNullOrEmpty(realName)) {
                    mEdtext.setText("" + realName);
                }
                titleBar.setTitleText("更改姓名");
                txtView.setText("姓名");
                mEdtext.setHint("请输入姓名");
                mEdtext.setInputType(InputType.TYPE_CLASS_TEXT);
                mEdtext.setFilters(new InputFilter[]{new MyEditFilterUtils(this),
                        new InputFilter.LengthFilter(20)});
                txtUnit.setVisibility(View.INVISIBLE);
                break;
            case 10: //修改身高
                // The cast drops any fraction. A value of 0 is treated as unset, so the field
                // stays empty and shows the hint.
                int height = (int) mInfoBean.getHeight();
                if (height != 0) {
                    mEdtext.setText("" + height);
                }
                titleBar.setTitleText("更改身高");
                txtView.setText("身高");
                mEdtext.setHint("请输入身高");
                txtUnit.setVisibility(View.VISIBLE);
                txtUnit.setText("cm");
                mEdtext.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Together with the number input type, this limits height input to at most three
                // digits.
                InputFilter[] heightNum = {new InputFilter.LengthFilter(3)};
                mEdtext.setFilters(heightNum);
                break;
            case 11: //修改体重
                int weight = (int) mInfoBean.getWeight();
                if (weight != 0) {
                    mEdtext.setText("" + weight);
                }
                titleBar.setTitleText("更改体重");
                txtView.setText("体重");
                mEdtext.setHint("请输入体重");
                txtUnit.setVisibility(View.VISIBLE);
                txtUnit.setText("kg");
                mEdtext.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] weightNum = {new InputFilter.LengthFilter(3)};
                mEdtext.setFilters(weightNum);
                break;
        }
    }

    @Override
    protected void initVariables() {
        mPosition = getIntent().getIntExtra("position", -1);
        mInfoBean = (PatientInfoBean) getIntent().getSerializableExtra("patientInfo");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The launching intent is reused as the result, so it carries its original extras as well
        // as "updateInfo".
        Intent intent = getIntent();

        switch (id) {
            case R.id.user_into_item: //右上角确定
                // A false result keeps the screen open so the user can correct the value.
                boolean b = checkData();
                if (b) {
                    intent.putExtra("updateInfo", mInfoBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.home_title_set_image:  //返回
                intent.putExtra("updateInfo", mInfoBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private boolean checkData() {
        // Empty or blank input returns true without touching the bean. Confirming an empty field
        // therefore closes the screen and returns the bean unchanged.
        String data = mEdtext.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(data)) {
            return true;
        }
        switch (mPosition) {
            case 0:
                mInfoBean.setNickname(data);
                break;
            case 1:
                mInfoBean.setRealname(data);
                break;
            case 10:
                // Height must be between 30 and 250 inclusive. For example, "25" shows a toast,
                // clears the field and returns false, while "175" is stored as 175.0f.
                Integer height = Integer.parseInt(data);
                if (height < 30 || height > 250) {
                    ToastUtil.showShortToast(this, "身高只能在30-250之间");
                    mEdtext.setText("");
                    return false;
                }
                mInfoBean.setHeight(Float.parseFloat(data));
                break;
            case 11:
                // Weight uses a lower bound of 20 and the same upper bound of 250.
                Integer weight = Integer.parseInt(data);
                if (weight < 20 || weight > 250) {
                    ToastUtil.showShortToast(this, "体重只能在20-250之间");
                    mEdtext.setText("");
                    return false;
                }
                mInfoBean.setWeight(Float.parseFloat(data));
                break;
            default:
                break;
        }
        return true;
    }
}
