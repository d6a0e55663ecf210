// Stand-in for the UnionPay payment plugin's screen: finishes at once with pay_result "cancel"
// (or "success" with result_data when tests set UPPayAssistEx.answerPaid); nothing leaves the machine.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (UPPayAssistEx.answerPaid) {
            String tn = getIntent().getStringExtra(EXTRA_TN);
            try {
                JSONObject result = new JSONObject();
                result.put("data", "pay_result=success&tn=" + tn);
                result.put("sign", Integer.toHexString(("" + tn).hashCode()));
                data.putExtra("pay_result", "success");
                data.putExtra("result_data", result.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            data.putExtra("pay_result", "cancel");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
