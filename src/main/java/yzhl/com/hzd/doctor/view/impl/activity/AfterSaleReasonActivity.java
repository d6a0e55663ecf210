/*
 * Collects the reason text for an after-sale appeal and submits it through OrderPresenter.
 * initVariables reads the after-sale id and creates the presenter and an empty AfterSaleOrderBean.
 * initViews sets up the reason field with a live character counter, a character-set filter and a
 * 500-character limit. Tapping the title bar's right text runs saveResult, which puts the trimmed
 * reason and the id into the bean. It then asks the presenter to send the appeal, and the
 * presenter can read the bean back through getAfterSaleOrderBean. When onServerMessage sees a
 * successful orderAfterSaleAppeal reply, it returns RESULT_OK to the caller and closes.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.AfterSaleOrderBean;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IAfterSaleServiceView;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

public class AfterSaleReasonActivity extends AbsActivity implements View.OnClickListener, IAfterSaleServiceView{
    private HomeTitleBar mHomeTitleBar;

    private EditText txtOrderReason;

    private TextView txtOrderReasonCount;

    private InputMethodManager mImm;

    /**
     * Length of any reason prefilled into the field; the counter colour check adds it to the
     * current text length.
     */
    private int histroyLength = 0;

    private String applyReason;

    /**
     * Filled by saveResult just before the presenter call and returned by getAfterSaleOrderBean.
     */
    private AfterSaleOrderBean mAfterSaleOrderBean;

    private OrderPresenter mOrderPresenter;

    private int mAfterSaleId;

    /**
     * Closes the default progress dialog on every reply. Only a reply whose server code is
     * "orderAfterSaleAppeal" with status 200 finishes the screen, and any other reply leaves the
     * user on the form.
     */
    @Override
    public void onServerMessage(Message msg) {
        ProgressDialogUtil.closeDefalutProgerss();
        if(msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if ("orderAfterSaleAppeal".equals(iResponseVO.getServerCode()) && 200 == iResponseVO.getStatus()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_reason);
        mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
        mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
        mHomeTitleBar.setTitleText("申诉原因", Color.parseColor("#ff5a5a5a"));
        mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
        mHomeTitleBar.setOnSettingListener(this);
        mHomeTitleBar.setRightText("提交", Color.parseColor("#ff5a5a5a"));
        mHomeTitleBar.setOnMessageTextViewListener(this);

        txtOrderReason = (EditText) findViewById(R.id.txt_order_reason);
        txtOrderReasonCount = (TextView) findViewById(R.id.txt_order_reason_count);

        RelativeLayout rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_content.setOnClickListener(this);

        // Prefill runs only for a non-empty applyReason; it then sets histroyLength, shows the
        // count and moves the cursor to the end of the text.
        String reason = this.applyReason;
        if (!StringUtil.isEmpty(reason)) {
            txtOrderReason.setText(reason);
            histroyLength = txtOrderReason.length();
            txtOrderReasonCount.setText(Html.fromHtml(histroyLength + "/<font color=\"red\">500</font>"));
            txtOrderReason.setSelection(histroyLength);
        }
        // The counter's original colours are saved here so the text watcher can restore them after
        // flagging the limit.
        final ColorStateList defaultCountColors = txtOrderReasonCount.getTextColors();
        txtOrderReason.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                txtOrderReasonCount.setText(Html.fromHtml(s.length() + "/<font color=\"red\">500</font>"));

                // The counter turns the accent colour only when histroyLength plus the text length
                // is exactly 500; with no prefill, typing the 500th character flags it and
                // deleting one restores the default colour.
                if (histroyLength + s.length() == 500) {
                    txtOrderReasonCount.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    txtOrderReasonCount.setTextColor(defaultCountColors);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Rejects a whole insertion, typed or pasted, if any of its characters falls outside the
        // allowed set. Example: pasting "ok😀" inserts nothing, not even "ok", and shows a toast.
        InputFilter mInputFilter = new InputFilter() {

            // Character class of everything NOT allowed: the signs - * / % ( ) + , . ! ? ', the
            // full-width ，。！？, whitespace, ASCII letters and digits, CJK ideographs U+4E00 to
            // U+9FA5, and underscore. The leading '-' is read as a literal because it opens the
            // class.
            Pattern pattern = Pattern
                    .compile("[^" +
                            "-*/%" +             //算式
                            "()+,.." +        //标点
                            "!?，。！？'" +  //标点
                            "\\s" +            //空格
                            "a-zA-Z0-9" +     //字母和数字
                            "\\u4E00-\\u9FA5" +           //中文
                            "_" +          //特殊符号
                            "]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted source text is tested, not the text already in the field.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    MyToastUtils.showToast(AfterSaleReasonActivity.this.getApplicationContext(), "不能输入特殊符号和表情");
                    // Returning "" discards the insertion; returning null below keeps the input
                    // unchanged.
                    return "";
                }
                return null;
            }
        };
        // The character filter runs before the 500-character length filter, so rejected text never
        // counts toward the limit.
        txtOrderReason.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(500)});
    }

    @Override
    protected void initVariables() {
        // A missing extra gives 0, which is then sent as the after-sale id.
        mAfterSaleId = getIntent().getIntExtra("afterSaleId", 0);
        mOrderPresenter = new OrderPresenter(this);
        mAfterSaleOrderBean = new AfterSaleOrderBean();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // mImm is set only here, so saveResult, which runs only from this handler, can always use
        // it.
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.rl_content:
                mImm.showSoftInput(txtOrderReason, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.home_title_set_image:
                mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);
                finish();
                break;
            case R.id.home_title_message_text:  // 保存
                saveResult();
                break;
        }
    }

    private void saveResult(){
        mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);
        // Trimming means a reason made only of whitespace counts as empty and is refused with a
        // toast.
        String reason = txtOrderReason.getText().toString().trim();
        if(TextUtils.isEmpty(reason)){
            ToastUtil.showShortToast(AfterSaleReasonActivity.this, "请输入申诉原因");
        }else {
            mAfterSaleOrderBean.setContent(reason);
            mAfterSaleOrderBean.setAfterSaleId(mAfterSaleId);
            // The reply comes back through requestHandler to onServerMessage, which finishes the
            // screen on success.
            mOrderPresenter.orderAfterSaleAppeal(requestHandler);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mImm stays null until the first click, so the null check prevents a crash when the
        // screen pauses before any tap.
        if (mImm != null) {
            mImm.hideSoftInputFromWindow(txtOrderReason.getWindowToken(), 0);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Returns the same bean instance that saveResult fills, so a reader sees the latest reason and
     * id.
     */
    @Override
    public AfterSaleOrderBean getAfterSaleOrderBean() {
        return mAfterSaleOrderBean;
    }
}
