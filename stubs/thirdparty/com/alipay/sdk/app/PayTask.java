// Stand-in for the Alipay SDK: payV2 answers "cancelled by the user" (resultStatus 6001); nothing
// leaves the machine. Only tests set answerPaid, to get a paid answer (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Only tests set this. Default false: every payment is cancelled. */
    public static volatile boolean answerPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK does; call it off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!answerPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        JSONObject biz = bizContent(orderInfo);
        try {
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("out_trade_no", biz.optString("out_trade_no"));
            response.put("total_amount", biz.optString("total_amount"));
            response.put("trade_no", String.valueOf(System.currentTimeMillis()));
            result.put("resultStatus", "9000");
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            result.put("memo", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** The order's biz_content JSON (order strings are url-encoded key=value pairs). */
    private static JSONObject bizContent(String orderInfo) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "biz_content".equals(pair.substring(0, eq))) {
                    try {
                        return new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return new JSONObject();
    }
}
