// Stand-in for the UnionPay payment plugin: startPay opens the stand-in's PayActivity for a result,
// which answers pay_result "cancel", always; nothing leaves the machine.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    /** @param orderInfo the transaction number (tn); @param mode "00" production, "01" test */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class)
                .putExtra(PayActivity.EXTRA_TN, orderInfo)
                .putExtra(PayActivity.EXTRA_MODE, mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }
}
