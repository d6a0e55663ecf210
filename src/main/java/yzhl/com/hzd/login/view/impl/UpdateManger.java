/*
 * Offers an app update and downloads it. showNoticeDialog opens a notice with the release notes
 * that the user cannot cancel. Choosing update swaps it for a progress dialog and starts a
 * background thread that streams the file at getAppUrl into Constant.APK_NAME. The thread writes
 * the shared progress field and posts messages to mHandler, which moves the progress bar and, when
 * the stream ends, starts the install and finishes the host activity. If the download fails, the
 * progress dialog closes and the notice appears again so the user can retry or decline.
 */
package yzhl.com.hzd.login.view.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.pub.business.response.VersionResponse;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.Constant;

/**
 * The context passed in must be an Activity: it is cast, and it is finished after the install
 * starts or when the update is declined with isMust set to 1.
 */
public class UpdateManger {

    /**
     * Message codes for mHandler: a progress tick and the end of the stream.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private Activity mContext;
    private VersionResponse versionResponse;
    /**
     * Percentage from 0 to 100, written by the download thread and read by mHandler; each tick
     * uses whatever value the field holds when the tick is handled.
     */
    private int progress;
    private ProgressBar mProgress;
    private Dialog downloadDialog;
    private Thread downLoadThread;
    private UpdateApkDialog noticeDialog;
    /**
     * Checked after every chunk; setting it to true ends the download loop without installing.
     */
    private boolean interceptFlag = false;

    public UpdateManger(Context context, VersionResponse response) {
        this.mContext = (Activity) context;
        this.versionResponse = response;
    }

    /**
     * 显示更新对话框
     */
    public void showNoticeDialog() {
        noticeDialog = new UpdateApkDialog(mContext, R.style.DateDialog);
        // Neither Back nor a touch outside the dialog (set in the constructor) closes the notice;
        // only its two buttons do.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    private class UpdateApkDialog extends Dialog {
        public UpdateApkDialog(Context context, int theme) {
            super(context, theme);
            this.setCanceledOnTouchOutside(false);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initDialog();
        }

        private void initDialog() {
            setContentView(R.layout.update_confirm_dialog);
            getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            TextView title = (TextView) findViewById(R.id.doctor_confirm_title);
            title.setText("版本更新");
            TextView content = (TextView) findViewById(R.id.doctor_confirm_content);
            String appInfo = versionResponse.getAppInfo();
            // Turns the two characters backslash and n in the server text into real line breaks,
            // so a note written as item one, backslash-n, item two shows on two lines.
            if (!StringUtil.isNullOrEmpty(appInfo) && appInfo.contains("\\n")) {
                appInfo = appInfo.replace("\\n", "\n");
            }
            content.setText(appInfo);
            Button cancle = (Button) findViewById(R.id.doctor_confirm_cancle);
            cancle.setText("以后再说");
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An isMust value of 1 makes declining also finish the host activity; any
                    // other value only dismisses the notice.
                    if (1 == versionResponse.getIsMust()) {
                        mContext.finish();
                    }
                    cancel();
                }
            });
            Button ok = (Button) findViewById(R.id.doctor_confirm_ok);
            ok.setText("立即更新");
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // cancel() only hides the notice; noticeDialog keeps the instance, so the
                    // failure path can show it again.
                    cancel();
                    showDownloadDialog();

                }
            });
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * object, so UpdateManger has to be built on the UI thread for the progress bar and install
     * calls to run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // mProgress is assigned only once the progress dialog's onCreate has run.
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // 安装文件
                    AppUtil.autoInstallApk(mContext, Constant.APK_NAME);
                    mContext.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 显示下载对话框
     */
    protected void showDownloadDialog() {
        // The dialog cannot be cancelled, so it stays up until the download fails or the host
        // activity finishes.
        downloadDialog = new ProgressDialog(mContext, R.style.DateDialog);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadApk();
    }

    private class ProgressDialog extends Dialog {
        public ProgressDialog(Context context, int theme) {
            super(context, theme);
            this.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initDialog();
        }

        private void initDialog() {
            setContentView(R.layout.dialog_update_apk);
            getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            mProgress = (ProgressBar) findViewById(R.id.progress);
        }
    }

    /**
     * Closes the resource, skipping null and swallowing IOException so that cleanup in the finally
     * block never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream outStream = null;
            try {
                URL url = new URL(versionResponse.getAppUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // The length comes from the response headers, and the percentage below divides by
                // it.
                int length = conn.getContentLength();
                ins = conn.getInputStream();
                File file = new File(Constant.APK_PATH);
                // Creates the download directory if it does not exist yet.
                if (!file.exists()) {
                    file.mkdir();
                }
                String apkFile = Constant.APK_NAME;
                File ApkFile = new File(apkFile);
                outStream = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                // Reads 1024-byte chunks and posts a progress tick on each pass before the
                // end-of-stream check, so the last tick carries the final count.
                do {
                    int numread = ins.read(buf);
                    count += numread;
                    // 进度条栏位置
                    progress = (int) (((float) count / length) * 100);
                    LogUtil.debug(mContext, (float) (count / length) + "..." + progress);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns a value of 0 or less only at the end of the stream; this is the
                    // only path that posts DOWN_OVER, so a stop through interceptFlag or an
                    // exception never starts an install.
                    if (numread <= 0) {
                        // 下载完成,安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    outStream.write(buf, 0, numread);
                } while (!interceptFlag);
                outStream.close();
                ins.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Dialogs have to be changed on the UI thread, so this background thread goes
                // through runOnUiThread.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                        if (noticeDialog != null) {
                            noticeDialog.show();
                        }
                    }
                });
            } finally {
                // Runs on both success and failure and also releases the HTTP connection.
                closeQuietly(outStream);
                closeQuietly(ins);
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    };
}
