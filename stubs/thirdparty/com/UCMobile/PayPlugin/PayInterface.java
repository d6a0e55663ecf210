// Stand-in for the UC pay plugin: the app only uses its show() to display a short message; no billing.
package com.UCMobile.PayPlugin;

import android.content.Context;
import android.widget.Toast;

public class PayInterface {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
