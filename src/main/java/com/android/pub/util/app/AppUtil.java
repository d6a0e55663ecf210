/*
 * Reads app facts from the package manager, resources and assets, launches the system installer
 * for an apk, and keeps a registry of live Activities so that exit() can finish them. Each getter
 * passes its Context to watch(). watch() records the Context if it wraps an Activity. The first
 * time watch() sees a given Application, it registers lifecycle callbacks that add created or
 * started activities and drop destroyed ones. The registry is one list of weak references, and
 * that list's monitor also guards watchedApplication. exit() only knows activities seen after the
 * first getter call; autoInstallApk never calls watch().
 */
package com.android.pub.util.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.android.pub.util.screen.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 应用信息（版本、meta-data、assets 配置、状态栏高度）、安装 apk 与退出应用。
 * 第一次拿到 Context 起记录打开着的 Activity，exit() 时把它们全部关闭。
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * Weak references let a tracked Activity still be garbage-collected; cleared entries are
     * pruned by add() and remove(), and every access synchronizes on this list.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    /**
     * The Application that already has the lifecycle callbacks. It is compared by identity, so
     * callbacks are registered once per Application instance.
     */
    private static WeakReference<Application> watchedApplication;

    /**
     * @return 版本号；取不到时为 0
     */
    public static int getAppVersionCode(Context context, String packageName) {
        watch(context);
        try {
            // An unknown package name lands in the catch and yields 0.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "package not found: " + packageName);
            return 0;
        }
    }

    /**
     * @return 清单文件 application 节点下 meta-data 的值（整数为 Integer），没有时为 null
     */
    public static Object getMetaData(Context context, String name) {
        watch(context);
        try {
            // GET_META_DATA is required here; without it info.metaData is left null and every
            // lookup would return null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns whatever type the manifest value parsed to, so callers must check
            // or cast it.
            return metaData == null ? null : metaData.get(name);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "meta-data not found: " + name);
            return null;
        }
    }

    /**
     * 读取 assets 下的配置文件
     *
     * @return 文件不存在或读不出时为 null
     */
    public static Properties getPropertyFromAssets(Context context, String fileName) {
        watch(context);
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            LogUtil.error(TAG, "cannot read assets/" + fileName);
            return null;
        } finally {
            // Runs on both the success and failure paths, so the asset stream is closed either
            // way.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 配置文件中 key 的值，文件或键不存在时为 null
     */
    public static String getPropertyFromAssets(Context context, String fileName, String key) {
        // Nothing is cached: each call reopens and parses the whole file.
        Properties properties = getPropertyFromAssets(context, fileName);
        return properties == null ? null : properties.getProperty(key);
    }

    /**
     * @return 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        if (context == null) {
            return 0;
        }
        watch(context);
        // Looks up the framework dimen by name; an identifier of 0 means the resource was not
        // found, so the height is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 打开系统安装界面安装 apk
     */
    public static void autoInstallApk(Activity activity, String apkPath) {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            LogUtil.error(TAG, "apk not found: " + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = Uri.fromFile(apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file:// uri may not leave the app: the installer reads the file
            // through the app's FileProvider instead.
            apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // Grants the installer read access to the content uri; without it the installer could
            // not open the apk.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // If no installer activity exists, startActivity throws ActivityNotFoundException, a
        // RuntimeException, which is only logged.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "cannot start installer: " + e);
        }
    }

    /**
     * 关闭应用打开着的所有 Activity
     */
    public static void exit() {
        // Live activities are copied out and the list is cleared under the lock. They are finished
        // only after the lock is released, so finish() never runs while the lock is held.
        List<Activity> open = new ArrayList<Activity>();
        synchronized (activities) {
            for (WeakReference<Activity> reference : activities) {
                Activity activity = reference.get();
                if (activity != null) {
                    open.add(activity);
                }
            }
            activities.clear();
        }
        for (Activity activity : open) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 在 Application 上登记一次 Activity 生命周期回调；传入的是 Activity 时也把它记下
     */
    private static void watch(Context context) {
        if (context == null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity != null) {
            add(activity);
        }
        // When the application context is not an Application, no callbacks can be registered; only
        // the Activity added above is tracked.
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            return;
        }
        Application application = (Application) appContext;
        synchronized (activities) {
            // Check and set happen under one lock, so two threads cannot both register callbacks
            // for the same Application.
            if (watchedApplication != null && watchedApplication.get() == application) {
                return;
            }
            watchedApplication = new WeakReference<Application>(application);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Adding on start as well picks up activities that were created before
                // registration but start afterwards; add() skips entries already present.
                add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed activities leave the registry, so exit() does not try to finish them.
                remove(activity);
            }
        });
    }

    /**
     * Walks down getBaseContext() until an Activity turns up. For example, a ContextThemeWrapper
     * around an Activity yields that Activity. A Context that is not a wrapper ends the walk with
     * null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void add(Activity activity) {
        synchronized (activities) {
            // Iterates backwards so that remove(i) shifts only entries already visited. Cleared
            // references are dropped on the way, and an identical Activity ends the call without
            // adding a duplicate.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i).get();
                if (item == null) {
                    activities.remove(i);
                } else if (item == activity) {
                    return;
                }
            }
            activities.add(new WeakReference<Activity>(activity));
        }
    }

    private static void remove(Activity activity) {
        synchronized (activities) {
            // Removes every entry for this Activity, along with any cleared references.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity item = activities.get(i).get();
                if (item == null || item == activity) {
                    activities.remove(i);
                }
            }
        }
    }
}
