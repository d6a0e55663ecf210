package yzhl.com.hzd.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Time dialog of the medicine screen; AddMedicineActivity only declares a field of it.
 */
public class CustomTimeDialog extends Dialog {

    public CustomTimeDialog(Context context) {
        super(context);
    }
}
