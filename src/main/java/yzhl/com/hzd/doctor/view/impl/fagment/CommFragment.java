/*
 * Base fragment that turns visibility changes into loadData(boolean) callbacks and routes network
 * replies through one shared Handler. onCreateView calls initViews, initVariables and loadData()
 * in that order. After that, onViewCreated or setUserVisibleHint call loadData(true) whenever the
 * fragment becomes visible once its view exists. setUserVisibleHint calls loadData(false) only
 * after an earlier loadData(true), which isVisiable tracks. requestHandler shows toasts or dialogs
 * for the shared error codes, clears msg.obj for the codes it consumes, and then always passes the
 * message on to onServerMessage.
 */
package yzhl.com.hzd.doctor.view.impl.fagment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.pub.net.HttpClient;
import com.android.pub.util.app.AppUtil;
import com.android.pub.util.screen.ToastUtil;

public abstract class CommFragment extends Fragment {
    /**
     * 显示view
     */
    protected View dataView;

    /***
     * 是否可见
     */
    private boolean isVisiable;

    /**
     * Holds the multi-device login dialog; nothing in this class sets it back to null, so once it
     * is shown, later such messages skip building another.
     */
    protected AlertDialog alertDialog;


    public Activity mActivity;

    /**
     * 是否创建
     */
    boolean hasCreate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context makes attaching
        // throw ClassCastException.
        this.mActivity = (Activity) context;
    }

    /***
     * 设置页面是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 原理大概是通过 dataView 判断View是否初始化，以判断是否走 懒加载
        if (dataView != null) {
            // Setting hasCreate here keeps onViewCreated from issuing a second loadData(true) once
            // the visibility hint has been handled for an existing view.
            hasCreate = true;
            if (isVisibleToUser) {
                loadData(true);
                isVisiable = true;
            } else {
                // A hide reports loadData(false) only when a loadData(true) came before, so a
                // fragment hidden before it was ever shown gets no callback.
                if (isVisiable) {
                    loadData(false);
                    isVisiable = false;
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags start false on every creation, so a recreated fragment goes through the
        // first-load path in onViewCreated again.
        isVisiable = false;
        hasCreate = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment whose hint was already true before dataView existed, when
        // setUserVisibleHint could not load; a Fragment never given a hint reports true here by
        // default.
        if (!hasCreate) {
            if (getUserVisibleHint()) {
                loadData(true);
                isVisiable = true;
            }
        }
    }

    /***
     * 获取是否可见
     *
     * @return
     */
    public boolean getIsVisiable() {
        return isVisiable;
    }

    /***
     * 页面可见性变化时调用
     */
    protected void loadData(boolean isVisiable) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initVariables runs after initViews and before loadData(), and all three finish before
        // onViewCreated, so a loadData(true) from there sees the variables already set.
        View root = initViews(inflater, container, savedInstanceState);
        initVariables();
        loadData();
        return root;
    }

    /**
     * 初始化页面元素
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化页面变量
     */
    protected abstract void initVariables();


    /**
     * 创建页面时加载数据
     */
    protected abstract void loadData();

    /**
     * Handler 信息处理
     *
     * @param msg
     */
    public abstract void onServerMessage(Message msg);

    /**
     * Handler 通用的处理消息，每个子类Handler没有单独处理的，就在这里添加处理逻辑，返回到调用。
     * 在Comm里处理请求无网络、请求数据异常、被挤下线的异常，
     * 当返回码是指定状态码时才去执行对应方法 ，如果当前这个页面不需要这个功能，对应这个Case,什么都不操作就好。
     */
    protected Handler requestHandler = new Handler() {// 信息处理
        // Built with the no-argument Handler constructor, so it handles replies on the looper of
        // the thread that created the fragment; subclasses pass it as the reply target for
        // requests.
        public void handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            // Codes not listed here fall straight through to onServerMessage with obj untouched.
            switch (msg.what) {
                case HttpClient.HTTP_NET_EXCEPTION:// 请求无网络
                    ToastUtil.showShortToast(getActivity(),"网络异常,请稍后重试");
                    break;
                case HttpClient.HTTP_SERVER_EXCEPTION: // 服务器返回错误信息
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(getActivity(),(String) msg.obj);
                    }
                    // Clearing obj lets a subclass treat any non-null obj as a response object, as
                    // CurrentServiceFragment does when it casts it, instead of receiving the error
                    // text.
                    msg.obj = null;
                    break;
                case HttpClient.HTTP_LOGIN_EXCEPTION: // 账号锁定
                    // The dialog is skipped while the activity is finishing; its only button calls
                    // AppUtil.exit, and touches outside it do not cancel it.
                    if (msg.obj != null && msg.obj instanceof String && !getActivity().isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("账号已被锁定，请联系客服")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                AppUtil.exit();
                                            }
                                        }).show().setCanceledOnTouchOutside(false);
                    }
                    msg.obj = null;
                    break;
                case HttpClient.HTTP_ACCOUNT_EXCEPTION://多地登录
                    if (msg.obj != null && msg.obj instanceof String) {
                        // Only the first such message builds a dialog; both buttons dismiss it and
                        // open HomeActivity with extra from="abs", and the exit button also sets
                        // isExit to true.
                        if(alertDialog==null){

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("登录提示");
                            final Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setClassName("yzhl.com.hzd", "yzhl.com.hzd.home.view.impl.HomeActivity");
                            // CLEAR_TOP finishes the activities above an existing HomeActivity in
                            // the task instead of stacking a new copy on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("from", "abs");
                            builder.setMessage("您的账号已在另一设备上登陆")
                                    .setPositiveButton("退出",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alertDialog.dismiss();
                                                    intent.putExtra("isExit", true);
                                                    startActivity(intent);
                                                }
                                            }).setNegativeButton("重新登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    startActivity(intent);
                                }
                            });
                            // If the activity is finishing, alertDialog stays null, so the dialog
                            // is built again for the next such message.
                            if (!getActivity().isFinishing()) {
                                alertDialog = builder.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                            }
                        }
                    }
                    msg.obj = null;
                    break;
            }
            // Runs for every code, including the shared ones, so subclasses also see errors, with
            // obj already cleared where a case above consumed it.
            onServerMessage(msg);
        }
    };
}
