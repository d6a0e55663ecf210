/*
 * Reads a QR code from camera preview frames with the old Camera API, or from a picture picked in
 * the album. startCamera is called from onResume, surfaceCreated and the permission result, and it
 * does nothing until a surface and the CAMERA permission both exist; onPause and surfaceDestroyed
 * close the camera again. Frames are pulled one at a time: mRequestFrame asks for a single preview
 * callback, onPreviewFrame decodes it, and on failure it schedules the next request. Both paths
 * decode with the one shared mReader and finish through returnResult.
 */
package yzhl.com.hzd.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 扫一扫: decodes a QR code from the camera preview, or from a picture chosen in the album, and
 * returns its text as extra "result" with RESULT_OK. Leaving without a code returns no data.
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends AbsActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        View.OnClickListener {
    /**
     * Request codes that tell apart the results in onActivityResult and
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /** Time between two preview frames that are decoded. */
    private static final long FRAME_INTERVAL_MS = 300;
    /** Album pictures are scaled down to about this many pixels on the longer side. */
    private static final int MAX_PICTURE_SIDE = 1024;

    private SurfaceHolder mHolder;
    /**
     * Set by the surface callbacks; the preview needs the surface before the camera can open.
     */
    private boolean mHasSurface;
    /**
     * Non-null exactly while the camera is open, between startCamera and stopCamera.
     */
    private Camera mCamera;
    private MultiFormatReader mReader;
    /**
     * Created with the activity, so it runs mRequestFrame on the thread that creates the activity.
     */
    private final Handler mHandler = new Handler();

    private final Runnable mRequestFrame = new Runnable() {
        @Override
        public void run() {
            // Skipped if the camera was closed before the request ran.
            if (mCamera != null) {
                mCamera.setOneShotPreviewCallback(CaptureActivity.this);
            }
        }
    };

    @Override
    public void onServerMessage(Message msg) {
    }

    @Override
    protected void initVariables() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes the reader search more thoroughly, at the cost of time per frame.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader = new MultiFormatReader();
        mReader.setHints(hints);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.capture_bar);
        titleBar.setTitleText("扫一扫");
        titleBar.setOnSettingListener(this);
        findViewById(R.id.btn_capture_album).setOnClickListener(this);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void loadData() {
        // When permission is missing, the flow continues in onRequestPermissionsResult.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // May do nothing here if the surface does not exist yet; surfaceCreated tries again.
        startCamera();
    }

    @Override
    protected void onPause() {
        // Closes the camera before the activity pauses.
        stopCamera();
        super.onPause();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the back camera once there is a surface and the permission. A device without a usable
     * camera keeps the album as the only way in.
     */
    private void startCamera() {
        // Makes repeated calls harmless: it returns when the camera is already open or a
        // prerequisite is missing.
        if (mCamera != null || !mHasSurface || !hasCameraPermission()) {
            return;
        }
        try {
            // Camera.open returns null when there is no back-facing camera; the throw sends that
            // case down the same failure path.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IllegalStateException("no camera");
            }
            // Turns only the on-screen preview; the frame bytes given to onPreviewFrame are not
            // rotated.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            // Continuous focus is set only where it is supported; otherwise the parameters stay
            // untouched.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            // Starts the frame loop.
            mHandler.post(mRequestFrame);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a partly opened camera so that a later startCamera can try again.
            stopCamera();
            ToastUtil.showShortToast(this, "无法打开相机，请从相册选择二维码图片");
        }
    }

    private void stopCamera() {
        // Removed first so that a pending frame request cannot fire on a camera being released.
        mHandler.removeCallbacks(mRequestFrame);
        if (mCamera != null) {
            try {
                // The camera is released even if stopping the preview throws.
                mCamera.setOneShotPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mCamera == null || data == null) {
            return;
        }
        // With the preview's default NV21 format, the luminance source reads only the first
        // width*height bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = null;
        try {
            // The Y plane of the NV21 frame; a QR code reads the same at any rotation.
            text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (text != null) {
            returnResult(text);
        } else {
            // With no code found, the next frame is requested FRAME_INTERVAL_MS later, so decoding
            // never runs back to back.
            mHandler.postDelayed(mRequestFrame, FRAME_INTERVAL_MS);
        }
    }

    /**
     * The text of the code in the picture, or null when none is found.
     */
    private String decode(LuminanceSource source) {
        try {
            // Uses the hints set in initVariables; the reset in finally clears the reader's state
            // for the next call, whether or not this one succeeded.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    private String decodePicture(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            // First pass, for bounds only: it fills outWidth and outHeight without pixels. The
            // stream is used up, so it is reopened for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Halves until the longer side fits; for example, 4000x3000 goes through 4000 and 2000
            // to sample 4, which decodes about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copies the pixels as ARGB ints for RGBLuminanceSource, then recycles the bitmap.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.recycle();
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes whichever stream was opened last, including the first one if an error came
            // before its close.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void returnResult(String text) {
        // Closes the camera first so that no further frame arrives after the result is set.
        stopCamera();
        Intent data = new Intent();
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_title_set_image:
                finish();
                break;
            case R.id.btn_capture_album:
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, REQUEST_ALBUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked picture is handled; a cancelled picker does nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodePicture(data.getData());
            if (text != null) {
                returnResult(text);
            } else {
                ToastUtil.showShortToast(this, "未识别到二维码");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults, from an interrupted request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ToastUtil.showShortToast(this, "未获得相机权限，可从相册选择二维码图片");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera now if the permission is already there.
        mHasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview display is gone, so the camera is closed.
        mHasSurface = false;
        stopCamera();
    }
}
