/*
 * Checks the external-storage write permission and, once it is held, opens FpgRecordActivity with
 * friendId 0; if it is not held, it requests both storage permissions with request code 700.
 * verifyStoragePermissions is static and works on any activity, but the result is handled below
 * only when this class is itself the activity receiving it. There, a grant opens the same screen
 * and a denial shows a toast. The direct Activity.requestPermissions call is why API 23 is
 * required.
 */
package yzhl.com.hzd.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.android.pub.util.screen.ToastUtil;
import com.tencent.android.tpush.XGPushManager;

import yzhl.com.hzd.home.view.impl.FpgRecordActivity;

public class PermissionsUtils extends Activity {
    private static final int PERMISSION_STORAGE = 700;
    /**
     * Both read and write are requested together, although only write is checked before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            activity.requestPermissions(PERMISSIONS_STORAGE, PERMISSION_STORAGE);
        } else {
            startBloodSugar(activity);
        }
    }

    private static void startBloodSugar(Activity activity) {
        Intent intent = new Intent(activity, FpgRecordActivity.class);
        // friendId is sent as the int 0.
        intent.putExtra("friendId", 0);
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_STORAGE://储存卡授权回调
                // Only the first result is checked, which by the array's order is
                // READ_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startBloodSugar(this);
                } else {
                    // The toast uses the push manager's context rather than this activity.
                    ToastUtil.showShortToast(XGPushManager.getContext(), "您禁止了存储卡权限");
                }
                break;
            default:
                break;
        }
    }

}
