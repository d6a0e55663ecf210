/*
 * Base FragmentActivity that locks portrait orientation, checks connectivity and runs
 * initVariables, initViews and loadData in that order. It overrides onActivityResult to decode a
 * fragment index from the upper 16 bits of the request code and deliver the low 16 bits to that
 * fragment and, recursively, to all of its child fragments. Its Handler turns HttpClient error
 * codes into toasts or dialogs and forwards every message to onServerMessage. For an account
 * conflict it picks the login screen from the appType meta-data and keeps the dialog in
 * loginDialog so dialogs do not stack.
 */
package com.android.pub.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.android.pub.net.HttpClient;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.java.NetUtils;
import com.android.pub.util.screen.ToastUtil;

import java.util.List;

/**
 * 所有FragmentActivity的父类
 */
public abstract class AbsFragmentActivity extends FragmentActivity {

    private static final String TAG = "AbsFragmentActivity";

    /**
     * Account-conflict dialog; a new one is built only when this is null or no longer showing.
     */
    private AlertDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置默认展示为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!NetUtils.isConnected(this)) {
            ToastUtil.showShortToast(this, "网络异常,请稍后重试");
            finish();
        }
        // Same order as AbsActivity, without the status-bar step.
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Nested fragments use this upper bit as the index.
        int frIndex = requestCode >> 16;

        // If the upper bits are non-zero, it is a result for the fragment
        if (frIndex != 0) {
            // Only request codes with non-zero upper 16 bits are handled, and the stored index is
            // one-based; for example 0x00020005 gives frIndex 2, which becomes 1 here and selects
            // getFragments().get(1).
            frIndex--;

            // Now try and find the fragment to receive the result...
            if (fragmentManager.getFragments() == null
                    || frIndex < 0 || frIndex >= fragmentManager.getFragments().size()) {
                Log.w(TAG, "Activity result fragment index out of range: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                // Only this activity's top-level fragments are indexed; a null entry is logged
                // instead of receiving the result.
                Fragment frag = fragmentManager.getFragments().get(frIndex);
                if (frag == null) {
                    Log.w(TAG, "Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    handleResult(frag, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * @describe：递归调用，对所有的子Fragment生效
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Masking removes the index bits, so every fragment sees only the low code, for example
        // 0x0005 from 0x00020005; each non-null descendant at any depth gets the same call.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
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

    /**
     * Same error handling as AbsActivity, but the account-conflict branch looks up its target
     * screen at run time.
     */
    protected Handler requestHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpClient.HTTP_SERVER_EXCEPTION: // 服务端提示信息
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(AbsFragmentActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case HttpClient.HTTP_DATA_EXCEPTION: // 数据异常的提示
                    ToastUtil.showShortToast(AbsFragmentActivity.this, "服务数据异常");
                    break;

                case HttpClient.HTTP_NET_EXCEPTION: // 网络异常的提示
                    ToastUtil.showShortToast(AbsFragmentActivity.this, "网络异常,请稍后重试");
                    break;

                case HttpClient.HTTP_LOGIN_EXCEPTION: // 用户被锁定
                    if (msg.obj != null && msg.obj instanceof String) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(AbsFragmentActivity.this);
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
                    // Unlike the other base classes, this guard allows a new dialog once the
                    // previous one is no longer showing.
                    if (msg.obj != null && msg.obj instanceof String
                            && (loginDialog == null || !loginDialog.isShowing())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AbsFragmentActivity.this);
                        builder.setTitle("登录提示");
                        // appType is read from app meta-data through AppUtil and selects the login
                        // activity; any value other than 1, 2 or 3 leaves the intent with only the
                        // MAIN action and no component.
                        Integer appType = (Integer) AppUtil.getMetaData(AbsFragmentActivity.this, "appType");
                        final Intent intent = new Intent(Intent.ACTION_MAIN);
                        switch (appType) {
                            case 1:
                                intent.setClassName("com.chc.nurse", "com.chc.nurse.login.view.impl.LoginActivity");
                                break;
                            case 2:
                                intent.setClassName("com.chc.doctor", "com.chc.doctor.login.LoginActivity");
                                break;
                            case 3:
                                intent.setClassName("com.chc.tier", "com.chc.tier.login.LoginActivity");
                                break;
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标activity之上的activity
                        // The built dialog is kept in loginDialog so the guard above can check
                        // isShowing() on later messages.
                        loginDialog = builder.setMessage("您的账号已在另一设备上登陆")
                                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The exit button adds isExit=true; re-login sends the
                                        // intent as it is, and unlike the other base classes no
                                        // "from" extra is set.
                                        intent.putExtra("isExit", true);
                                        AbsFragmentActivity.this.startActivity(intent);
                                    }
                                }).setNegativeButton("重新登陆", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AbsFragmentActivity.this.startActivity(intent);
                            }
                        }).show();
                        loginDialog.setCanceledOnTouchOutside(false);
                    }
                    msg.obj = null;
                    break;
                default:
                    break;
            }
            // Called after the built-in handling for every message, including codes with no case
            // above.
            onServerMessage(msg);
        }
    };

    public abstract void onServerMessage(Message msg);
}
