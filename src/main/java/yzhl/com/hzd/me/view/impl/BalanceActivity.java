/*
 * Runs a top-up screen where the user either taps one of three preset amounts (30, 50, 100) or
 * types an amount from 1 to 2000, and the chosen amount is held in the price field. Typing drives
 * a text watcher that shows a coupon tip and enables or disables the confirm button, while preset
 * taps clear the typed text and re-enable confirm. Confirm opens PayMoneyActivity for a result,
 * and a successful result triggers loadData again, whose "HotlineBalanceDetail" reply is handled
 * in onServerMessage to show the balance and reset every selection. Several steps depend on order,
 * because clearing the text fires the watcher, which disables the confirm button.
 */
package yzhl.com.hzd.me.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.me.BalanceResponseBean;
import com.android.pub.net.HttpClient;
import com.android.pub.net.request.AbstractRequestVO;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ToastUtil;

import yzhl.com.hzd.R;

/**
 * 充值
 */
public class BalanceActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout thirtyLayout, fiftyLayout, hundredLayout;
    private TextView tvConfirm;
    private EditText etInputNumber;
    private TextView et_input_number_tip;
    private LinearLayout back;
    private TextView balanceDetail;
    private TextView tvBalance;
    /**
     * Amount that confirm will pay: set by a preset tap or by a valid typed value, and set to 0
     * when the input is tapped while empty.
     */
    private int price;


    @Override
    public void onServerMessage(Message msg) {
        // Only a "HotlineBalanceDetail" reply with status 200 changes the screen; other replies
        // are ignored.
        if (msg.obj != null) {
            IResponseVO iResponseVO = (IResponseVO) msg.obj;
            if (iResponseVO.getServerCode().equals("HotlineBalanceDetail")) {
                if (200 == iResponseVO.getStatus()) {
                    BalanceResponseBean mpRespBean = (BalanceResponseBean) iResponseVO;
                    tvBalance.setText("¥ " + mpRespBean.getBalance());
                    etInputNumber.setText("");
                    // commonSet enables confirm, so cleanSureButton has to run after it for
                    // confirm to end up disabled after a refresh.
                    commonSet();
                    setChildColor(false, thirtyLayout);//背景色设置
                    setChildColor(false, fiftyLayout);
                    setChildColor(false, hundredLayout);
                    cleanSureButton();
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance);
        thirtyLayout = (LinearLayout) findViewById(R.id.ll_thirty);
        fiftyLayout = (LinearLayout) findViewById(R.id.ll_fifty);
        hundredLayout = (LinearLayout) findViewById(R.id.ll_hundred);
        tvConfirm = (TextView) findViewById(R.id.tv_balance_confirm);
        // Confirm stays disabled until an amount is picked or typed.
        tvConfirm.setEnabled(false);
        etInputNumber = (EditText) findViewById(R.id.et_input_number);
        et_input_number_tip = (TextView) findViewById(R.id.et_input_number_tip);
        back = (LinearLayout) findViewById(R.id.iv_balance_back);
        balanceDetail = (TextView) findViewById(R.id.tv_balance_detail);
        tvBalance = (TextView) findViewById(R.id.tv_balance);

        thirtyLayout.setOnClickListener(this);
        fiftyLayout.setOnClickListener(this);
        hundredLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        balanceDetail.setOnClickListener(this);
        etInputNumber.setOnClickListener(this);

        setEditTextWatcher();//充值金额变化监听
        etInputNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The GO key only hides the keyboard; returning true marks the action as consumed,
                // and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    //隐藏输入法键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void initVariables() {

    }


    @Override
    protected void loadData() {
        try {
            RequestBean requestBean = new RequestBean();
            // The server code used here is the one onServerMessage checks for.
            HttpClient.getInstance(this).requestTextByPost(this, requestHandler, "HotlineBalanceDetail", requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_balance_back:
                onBackPressed();
                break;
            case R.id.tv_balance_detail:
                startActivity(new Intent(BalanceActivity.this, BalanceDetailActivity.class));
                break;
            case R.id.ll_thirty://30元
                // Each preset sets price, highlights its own tile and resets the other two, then
                // commonSet clears the typed amount and turns confirm on.
                price = 30;
                setChildColor(true, thirtyLayout);
                setChildColor(false, fiftyLayout);
                setChildColor(false, hundredLayout);
                commonSet();
                break;
            case R.id.ll_fifty://50元
                price = 50;
                setChildColor(false, thirtyLayout);
                setChildColor(true, fiftyLayout);
                setChildColor(false, hundredLayout);
                commonSet();
                break;
            case R.id.ll_hundred://100元
                price = 100;
                setChildColor(false, thirtyLayout);
                setChildColor(false, fiftyLayout);
                setChildColor(true, hundredLayout);
                commonSet();
                break;
            case R.id.et_input_number:
                // With no typed text, confirm is disabled and price goes back to 0 so a previously
                // tapped preset is not paid; a typed amount keeps its price.
                if (TextUtils.isEmpty(etInputNumber.getText())) {
                    cleanSureButton();
                    price = 0;
                }
                // Focus is turned back on here because commonSet turns it off when a preset is
                // chosen.
                etInputNumber.setFocusable(true);
                etInputNumber.setFocusableInTouchMode(true);
                etInputNumber.requestFocus();
                setChildColor(false, thirtyLayout);
                setChildColor(false, fiftyLayout);
                setChildColor(false, hundredLayout);
                break;
            case R.id.tv_balance_confirm:
                // The int price is widened to the float parameter.
                fowardPayMoney(price);
                break;
        }
    }

    private void fowardPayMoney(float price) {
        // A zero amount only shows a toast; otherwise the amount goes into the "price" extra and
        // request code 101 is what onActivityResult checks.
        if (price == 0) {
            ToastUtil.showShortToast(this, "请输入充值金额");
        } else {
            Intent intent = new Intent(this, PayMoneyActivity.class);
            intent.putExtra("price", price);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is reloaded only when the pay screen for request 101 returns RESULT_OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Greys out and disables confirm; reached from the watcher on empty text, from the input tap
     * and after a balance refresh.
     */
    private void cleanSureButton() {
        tvConfirm.setEnabled(false);
        tvConfirm.setBackgroundResource(R.drawable.btn_grag_bg);
        tvConfirm.setTextColor(Color.parseColor("#ffaaaaaa"));
    }

    private void setEditTextWatcher() {
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //充值提示
                String str = etInputNumber.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // Tip tiers: under 30 no tip, 30–49 gives 5, 50–99 gives 10, 100–199 gives 30,
                    // and from 200 up 30 per full hundred; amounts over 2000 leave the tip
                    // unchanged.
                    int x = Integer.valueOf(str);
                    if (x <= 2000)//金额不超过2000
                    {
                        if (x < 30) {
                            et_input_number_tip.setText("");
                        } else if (x < 50) {
                            et_input_number_tip.setText("送5元优惠券");
                        } else if (x < 100) {
                            et_input_number_tip.setText("送10元优惠券");
                        } else if (x < 200) {
                            et_input_number_tip.setText("送30元优惠券");
                        } else {
                            // Integer division drops the remainder, e.g. 250 gives (250/100)*30 =
                            // 2*30 = 60, and 2000 gives 600.
                            int y = (x / 100) * 30;
                            et_input_number_tip.setText("送" + y + "元优惠券");
                        }
                    }

                } else {
                    cleanSureButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strPrice = s.toString();
                if (!TextUtils.isEmpty(strPrice)) {
                    int value = Integer.parseInt(strPrice);
                    // Out-of-range values show a toast and clear the field; that clear re-enters
                    // this watcher with empty text, which disables confirm.
                    if (value == 0 || value > 2000) {
                        ToastUtil.showShortToast(BalanceActivity.this, "充值金额范围为1-2000");
                        etInputNumber.setText("");
                    } else {
                        // A valid typed amount replaces any preset price and enables confirm.
                        price = value;
                        tvConfirm.setEnabled(true);
                        tvConfirm.setBackgroundResource(R.drawable.btn_sure_bg);
                        tvConfirm.setTextColor(Color.parseColor("#5f91ec"));
                    }
                } else {
                    cleanSureButton();
                }
            }
        });
    }

    /**
     * Assumes the tile's first two children are TextViews: selected tiles get the selected
     * background and white text, the others the normal background and blue text.
     */
    private void setChildColor(boolean isWhite, LinearLayout linearLayout) {
        if (isWhite) {
            linearLayout.setBackgroundResource(R.drawable.price_selected);
            ((TextView) (linearLayout.getChildAt(0))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) (linearLayout.getChildAt(1))).setTextColor(Color.parseColor("#ffffff"));
        } else {
            linearLayout.setBackgroundResource(R.drawable.price_normal);
            ((TextView) (linearLayout.getChildAt(0))).setTextColor(Color.parseColor("#5f91ec"));
            ((TextView) (linearLayout.getChildAt(1))).setTextColor(Color.parseColor("#5f91ec"));
        }
    }

    private void commonSet() {
        etInputNumber.setFocusable(false);
        // Clearing the text can fire the watcher, which disables confirm, so the enabling steps
        // below must come after this line.
        etInputNumber.setText("");
        et_input_number_tip.setText("");
        tvConfirm.setBackgroundResource(R.drawable.btn_sure_bg);
        tvConfirm.setTextColor(Color.parseColor("#5f91ec"));
        tvConfirm.setEnabled(true);
        hideSoftKey();
    }

    private void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the input field's window token.
        imm.hideSoftInputFromWindow(etInputNumber.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // The calling screen always receives RESULT_OK when this screen closes by back.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Request body for the balance query; it adds no fields of its own.
     */
    class RequestBean extends AbstractRequestVO {
    }
}
