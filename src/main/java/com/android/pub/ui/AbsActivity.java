/*
 * Base activity that locks portrait orientation, checks connectivity and then runs the subclass's
 * startup hooks in a fixed order: initVariables, initViews, status-bar colouring, loadData. It
 * also provides a shared Handler that turns HttpClient error codes into toasts or modal dialogs,
 * then passes every message on to the subclass's onServerMessage. The alertDialog field is the
 * state that keeps the "logged in on another device" prompt from being built twice. onDestroy
 * closes the shared default progress dialog.
 */
package com.android.pub.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.android.pub.R;
import com.android.pub.net.HttpClient;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.jaeger.library.StatusBarUtil;

/**
 * 所有activity的父类
 */
public abstract class AbsActivity extends AppCompatActivity {
    /**
     * Holds the account-conflict dialog once shown; while it is non-null the handler builds no new
     * one, and this class never sets it back to null.
     */
    protected AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置默认展示为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!NetUtils.isConnected(this)) {
            ToastUtil.showShortToast(this, "网络异常,请稍后重试");
            finish();
        }
        // loadData runs last, after views and the status bar are set up, so subclasses can bind
        // loaded data to views created in initViews.
        initVariables();
        initViews(savedInstanceState);
        setStatusBar(); // 设置状态栏的颜色
        loadData();
    }

    /**
     * 初始化变量，不需要初始化视图
     */
    protected abstract void initVariables();

    /**
     * 初始化视图
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * @describe:加载数据
     */
    protected abstract void loadData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared default progress dialog so it does not stay open after this
        // activity is gone.
        ProgressDialogUtil.closeDefalutProgerss();
    }

    /**
     * 设置状态栏应用主题色
     */
    protected void setStatusBar() {
        // Subclasses can override this to change or skip the status bar colour; the base uses the
        // title_status_bar colour resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.title_status_bar));
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, normally
     * the main thread, so handleMessage can touch the UI directly.
     */
    protected Handler requestHandler = new Handler() {

        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            // Only the error codes below get built-in handling; every message, handled or not,
            // still reaches onServerMessage at the end.
            switch (msg.what) {
                case HttpClient.HTTP_SERVER_EXCEPTION: // 服务端提示信息
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(AbsActivity.this, (String) msg.obj);
                    }
                    // Clearing obj means onServerMessage receives null for this case instead of
                    // the server text.
                    msg.obj = null;
                    break;
                case HttpClient.HTTP_DATA_EXCEPTION: // 数据异常的提示
                    ToastUtil.showShortToast(AbsActivity.this, "服务数据异常");
                    break;

                case HttpClient.HTTP_NET_EXCEPTION: // 网络异常的提示
                    ToastUtil.showShortToast(AbsActivity.this, "网络异常,请稍后重试");
                    break;

                case HttpClient.HTTP_LOGIN_EXCEPTION: // 用户被锁定
                    // The dialog appears only when obj is a String, but its text is fixed and does
                    // not use obj; confirming calls AppUtil.exit(), and tapping outside does not
                    // close it.
                    if (msg.obj != null && msg.obj instanceof String) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(AbsActivity.this);
                        builder2.setTitle("提示");
                        builder2.setMessage("账号已被锁定，请联系客服").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppUtil.exit();
                                    }
                                }).show().setCanceledOnTouchOutside(false);
                    }
                    msg.obj = null;
                    break;
                case HttpClient.HTTP_ACCOUNT_EXCEPTION: // 账号在另一设备登录
                    if (msg.obj != null && msg.obj instanceof String) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AbsActivity.this);
                        builder.setTitle("登录提示");

                        // The intent names an explicit activity in another package and carries
                        // from=abs so the target can tell where it was started from.
                        final Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName("yzhl.com.hzd", "yzhl.com.hzd.home.view.impl.HomeActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标activity之上的activity
                        intent.putExtra("from", "abs");
                        // Because alertDialog is never cleared here, this prompt is shown at most
                        // once for each activity instance.
                        if (AbsActivity.this.alertDialog == null) {
                            builder.setMessage("您的账号已在另一设备上登陆")
                                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The exit button adds isExit=true; the re-login
                                            // button sends the same intent without it.
                                            intent.putExtra("isExit", true);
                                            AbsActivity.this.startActivity(intent);
                                        }
                                    }).setNegativeButton("重新登陆", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    AbsActivity.this.startActivity(intent);
                                }
                            });

                            // Nothing is shown while the activity is finishing; alertDialog then
                            // stays null, so a later message can try again.
                            if (!AbsActivity.this.isFinishing()) {
                                AbsActivity.this.alertDialog = builder.show();
                                AbsActivity.this.alertDialog.setCanceledOnTouchOutside(false);
                            }
                        }
                    }
                    msg.obj = null;
                    break;
                default:
                    break;
            }
            // Runs after the built-in handling for every code, including codes with no case above.
            onServerMessage(msg);
        }
    };

    public abstract void onServerMessage(Message msg);
}
