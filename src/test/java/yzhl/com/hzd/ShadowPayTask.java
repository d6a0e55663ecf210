/*
 * Replaces PayTask.payV2 under Robolectric so tests decide the Alipay payment outcome. While the
 * static paid flag is false, each call goes on to PayTask's own payV2 through a reflector. Once it
 * is true, payV2 builds the map a successful payment returns, with resultStatus 9000. The order
 * number and amount are copied from the order string's url-decoded biz_content JSON, and a trade
 * number is made from the clock.
 */
package yzhl.com.hzd;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Tests' own paid Alipay answer (register with @Config(shadows = ShadowPayTask.class)): once a test
 * sets {@link #paid}, payV2 answers resultStatus 9000 for the order; until then the stand-in answers
 * (cancelled).
 */
@Implements(PayTask.class)
public class ShadowPayTask {

    /**
     * Static and volatile, so a value a test writes is seen by whichever thread later calls payV2.
     */
    public static volatile boolean paid;

    @RealObject
    private PayTask real;

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) throws JSONException {
        if (!paid) {
            // The @Direct reflector runs PayTask's own payV2 rather than this shadow method, so
            // the call does not recurse back here.
            return reflector(PayTaskReflector.class, real).payV2(orderInfo, showPayLoading);
        }
        // With no biz_content in the order, biz is empty and optString gives "" for out_trade_no
        // and total_amount.
        JSONObject biz = bizContent(orderInfo);
        JSONObject response = new JSONObject();
        response.put("out_trade_no", biz.optString("out_trade_no"));
        response.put("total_amount", biz.optString("total_amount"));
        // Milliseconds since the epoch, so calls made in different milliseconds get different
        // trade numbers.
        response.put("trade_no", String.valueOf(System.currentTimeMillis()));
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        // The value is a JSON string of the form
        // {"alipay_trade_app_pay_response":{"out_trade_no":…,"total_amount":…,"trade_no":…}}.
        result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        result.put("memo", "");
        return result;
    }

    /** The order's biz_content JSON (order strings are url-encoded key=value pairs). */
    private static JSONObject bizContent(String orderInfo) throws JSONException {
        // Pairs are split on "&" and the first one starting with "biz_content=" wins; the value is
        // decoded only after splitting, so an encoded "&" inside it does not break the split.
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                try {
                    return new JSONObject(URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this wrap only turns
                    // the checked exception into an unchecked one.
                    throw new IllegalStateException(e);
                }
            }
        }
        // No biz_content pair gives an empty object rather than null, so the optString calls in
        // payV2 still work.
        return new JSONObject();
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showPayLoading);
    }
}
