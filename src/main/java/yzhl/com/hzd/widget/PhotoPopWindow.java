/*
 * Each menu button first dismisses the popup, then checks a permission. If it is already granted,
 * the camera or PhotoChoiceActivity starts at once through the owning activity; otherwise a
 * request is made, and OnPermissionRequestBack continues once the activity passes back the result.
 * Both flows end in the activity's result, which onActivityResult turns into a file path on the
 * Picture, followed by a progress dialog and UploadPresenter.uploadImage(). The camera always
 * writes to the same photo.png, so that file's existence marks a finished capture.
 */
package yzhl.com.hzd.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.pub.business.bean.Picture;
import com.android.pub.business.presenter.UploadPresenter;
import com.android.pub.util.app.FilePathUtil;
import com.android.pub.util.java.FileUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import yzhl.com.hzd.more.bean.PhotoBean;
import yzhl.com.hzd.more.view.impl.PhotoChoiceActivity;

/**
 * Bottom popup for one picture: 拍照 or 从相册选择. The owning activity forwards its results to
 * onActivityResult and OnPermissionRequestBack; the chosen file goes into the caller's Picture and
 * is uploaded with the caller's UploadPresenter.
 */
public class PhotoPopWindow extends PopupWindow {
    private final String TAG = "PhotoPopWindow";

    /**
     * The activity routes results by these codes, so its own request codes must not reuse 400,
     * 800, 600 or 700.
     */
    protected static final int TAKE_PICTURE = 400;
    protected static final int PICK_PHOTO = 800;
    private static final int PERMISSION_CAMERA = 600;
    private static final int PERMISSION_STORAGE = 700;
    /**
     * Both storage permissions are requested together; OnPermissionRequestBack looks only at the
     * first, READ_EXTERNAL_STORAGE.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final String imagePath;
    private final String defaultImagePath;
    /**
     * Built once from imagePath and handed to every camera request.
     */
    private final Uri imageUri;
    private final Activity context;

    public PhotoPopWindow(Context context) {
        super(context);
        // startActivityForResult is called on it, so it must be an Activity.
        this.context = (Activity) context;
        defaultImagePath = FilePathUtil.getDefaultImagePath(context);
        imagePath = defaultImagePath + "photo.png";
        File dir = new File(defaultImagePath);
        // Creates the image folder up front, so the camera and the later rename have a directory
        // to write into.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        imageUri = Uri.fromFile(new File(imagePath));

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
        int gap = DensityUtils.dip2px(context, 8);

        Button takePhoto = createButton(context, "拍照");
        Button pickPhoto = createButton(context, "从相册选择");
        Button cancel = createButton(context, "取消");
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50));
        menu.addView(takePhoto, itemParams);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50));
        // A 1px gap lets the grey menu background show as a divider line; the larger gap before 取消
        // sets it apart.
        secondParams.topMargin = 1;
        menu.addView(pickPhoto, secondParams);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 50));
        cancelParams.topMargin = gap;
        menu.addView(cancel, cancelParams);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the popup is already closed when a permission dialog or the
                // next activity appears.
                dismiss();
                verifyCameraPermission();
            }
        });
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                verifyStoragePermission();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(menu);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets the back key and taps
        // outside dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static Button createButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    /**
     * Handles the results of the requests this popup started; other request codes are ignored.
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, Intent data, Picture pt, UploadPresenter upload) {
        // The result code is not passed in; a cancelled capture is told apart by the missing file,
        // and a cancelled pick by null data or an empty list.
        switch (requestCode) {
            case TAKE_PICTURE:
                // A cancelled capture leaves no photo.png behind.
                if (FileUtil.exists(imagePath)) {
                    // Renaming to photo_<milliseconds>.png frees photo.png, so a later cancelled
                    // capture finds no stale file, and it gives each upload its own path.
                    String targetFilePath = defaultImagePath + "photo_" + new Date().getTime() + ".png";
                    new File(imagePath).renameTo(new File(targetFilePath));
                    LogUtil.debug(TAG, targetFilePath);
                    pt.setFile(targetFilePath);
                    // The progress dialog is only shown here; closing it is left to whoever
                    // handles the upload result.
                    ProgressDialogUtil.showDefaultProgerss(context, "正在上传");
                    upload.uploadImage();
                } else {
                    LogUtil.debug(TAG, imagePath + "  未拍照");
                }
                break;
            case PICK_PHOTO:
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                // The unchecked cast from Serializable is why the method suppresses warnings.
                ArrayList<PhotoBean> list = extras == null ? null
                        : (ArrayList<PhotoBean>) extras.getSerializable(PhotoChoiceActivity.SELCETNAME);
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first selected photo is used.
                pt.setFile(list.get(0).getPath());
                ProgressDialogUtil.showDefaultProgerss(context, "正在上传");
                upload.uploadImage();
                break;
            default:
                break;
        }
    }

    /**
     * Continues with the camera or the album once the permission asked for has been granted.
     */
    public void OnPermissionRequestBack(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA:
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ToastUtil.showShortToast(context, "您禁止了拍照权限");
                }
                break;
            case PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();
                } else {
                    ToastUtil.showShortToast(context, "您禁止了存储卡权限");
                }
                break;
            default:
                break;
        }
    }

    private void verifyCameraPermission() {
        // On platforms that grant permissions at install time this check passes and takePhoto runs
        // at once.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                    PERMISSION_CAMERA);
        } else {
            takePhoto();
        }
    }

    private void verifyStoragePermission() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, PERMISSIONS_STORAGE, PERMISSION_STORAGE);
        } else {
            selectPhoto();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to imagePath; the result intent is not needed.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(intent, TAKE_PICTURE);
    }

    private void selectPhoto() {
        Intent intent = new Intent(context, PhotoChoiceActivity.class);
        // Passes 1 under "selectNum"; onActivityResult uses only the first returned entry either
        // way.
        intent.putExtra("selectNum", 1);
        context.startActivityForResult(intent, PICK_PHOTO);
    }
}
