/*
 * Base fragment whose onCreateView builds the view, then runs initVariables and loadData. It also
 * tracks page visibility for ViewPager use: setUserVisibleHint and onViewCreated call
 * loadData(boolean) on visible and hidden transitions. dataView, isVisiable and hasCreate are the
 * shared flags that let the two callbacks avoid duplicate or missed calls. A Handler mirrors the
 * activities' error handling, checks for a null host in most branches, and forwards every message
 * to onServerMessage.
 */
package com.android.pub.ui;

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

public abstract class AbsFragment extends Fragment {
    /**
     * Set in onAttach by casting the context, so the host must be an Activity or a
     * ClassCastException is thrown.
     */
    public Activity mActivity;
    public AlertDialog alertDialog;
    /**
     * Never assigned in this class; setUserVisibleHint ignores visibility changes until a subclass
     * sets it to a non-null view.
     */
    public View dataView;
    public boolean isVisiable; // 该页面是否已经可见
    /**
     * Stops onViewCreated from repeating a visible load that setUserVisibleHint has already made.
     */
    boolean hasCreate; // 视图创建后是否已由setUserVisibleHint处理过可见性
    public boolean isRefresh = true; // 是否需要加载刷新View， 默认加载刷新效果

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * 此方法由系统调用
     * 1.在使用fragmet+ViewPager使用的时候，ViewPager会默认加载当前页面以及左右两边的fragment，在加载的时候，会先调用setUserVisibleHint,再调用onCreateView
     * 2.当页面从不可见切换为可见的时候，setUserVisibleHint（true）方法会被调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: ViewPager sends the true hint before the view exists, so dataView is null and
        // nothing happens here, and onViewCreated later does the visible load; after dataView is
        // set, a true hint calls loadData(true) here and hasCreate blocks the duplicate.
        if (dataView != null) {
            hasCreate = true;
            if (isVisibleToUser) {
                loadData(true);
                isVisiable = true;
            } else {
                // loadData(false) fires only on a change from visible to hidden, not on every
                // false hint, such as the one a neighbour page that was never shown receives.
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
        // Reset on each creation so a recreated fragment starts as hidden, with no visibility
        // change handled yet.
        isVisiable = false;
        hasCreate = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles a visible hint that arrived before the view existed: if setUserVisibleHint never
        // acted and the fragment is visible now, the visible load is done here.
        if (!hasCreate && getUserVisibleHint()) {
            loadData(true);
            isVisiable = true;
        }
    }

    /**
     * 初始化绘制视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike the activities, views are built before initVariables; loadData() then runs on
        // every view creation whatever the visibility, and the returned view is what the framework
        // attaches.
        View view = initViews(inflater, container, savedInstanceState);
        initVariables();
        loadData();
        return view;
    }

    /**
     * 初始化变量，不需要初始化视图
     */
    protected abstract void initVariables();

    /**
     * 初始化视图
     */
    protected abstract View initViews(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState);

    /**
     * @describe:加载数据
     */
    protected abstract void loadData();

    /**
     * @describe：页面可见性变化时调用，可见时为true，由可见变为不可见时为false
     */
    protected void loadData(boolean isVisiable) {
	}


    /**
     * This switch has no HTTP_DATA_EXCEPTION case, so that code goes straight to onServerMessage;
     * the server, lock and account branches check getActivity() before building UI.
     */
    protected Handler requestHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpClient.HTTP_SERVER_EXCEPTION: // 服务端提示信息
                    if (msg.obj != null && msg.obj instanceof String && getActivity() != null) {
                        ToastUtil.showLongToast(getActivity(), (String) msg.obj);
                    }
                    msg.obj = null;
                    break;

                case HttpClient.HTTP_NET_EXCEPTION: // 网络异常的提示
                    ToastUtil.showShortToast(getActivity(), "网络异常,请稍后重试");
                    break;

                case HttpClient.HTTP_LOGIN_EXCEPTION: // 用户被锁定
                    if (msg.obj != null && msg.obj instanceof String && getActivity() != null) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                getActivity());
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
                    // A dialog is built only while alertDialog is null, and this class never
                    // clears it, so it appears at most once for each fragment instance.
                    if (msg.obj != null && msg.obj instanceof String && alertDialog == null) {
                        // An early return when detached also skips onServerMessage and leaves
                        // msg.obj set.
                        if (getActivity() == null) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle("登录提示");

                        final Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName("yzhl.com.hzd", "yzhl.com.hzd.home.view.impl.HomeActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标activity之上的activity
                        intent.putExtra("from", "abs");
                        builder.setMessage("您的账号已在另一设备上登陆")
                                .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both buttons dismiss through the field, which holds the
                                        // dialog once it has been shown.
                                        alertDialog.dismiss();
                                        intent.putExtra("isExit", true);
                                        AbsFragment.this.startActivity(intent);
                                    }
                                }).setNegativeButton("重新登陆", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                                AbsFragment.this.startActivity(intent);
                            }
                        });

                        // If the host is finishing, nothing is shown and alertDialog stays null,
                        // so a later message can try again.
                        if (!AbsFragment.this.getActivity().isFinishing()) {
                            AbsFragment.this.alertDialog = builder.show();
                            AbsFragment.this.alertDialog.setCanceledOnTouchOutside(false);
                        }
                    }
                    msg.obj = null;
                    break;
                default:
                    break;
            }
            // Runs after the built-in handling for every code except an account message that
            // returns early while detached.
            onServerMessage(msg);
        }
    };

    public abstract void onServerMessage(Message msg);
}
