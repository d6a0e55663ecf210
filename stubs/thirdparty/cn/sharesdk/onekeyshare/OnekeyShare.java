// Stand-in for ShareSDK's one-key share: show() offers the platforms in a dialog; picking one builds
// the share parameters, lets the customize callback adjust them and reports completion (the
// callback, else a toast). Nothing leaves the machine.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {
    private static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ", SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};

    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;
    private boolean mSsoDisabled;

    public void disableSSOWhenAuthorize() {
        mSsoDisabled = true;
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setImagePath(String imagePath) {
        mParams.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    public void setSite(String site) {
        mParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.setSiteUrl(siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(context, PLATFORM_NAMES[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Unlike the real OnekeyShare, which hands the content to the chosen platform and reports its
     * outcome, this stub reports success at once: onComplete with an empty map, else a toast, and
     * never onError or onCancel.
     */
    private void share(Context context, String platformName) {
        Platform platform = SinaWeibo.NAME.equals(platformName) ? new SinaWeibo() : new Platform(platformName);
        Platform.ShareParams params = copyParams();
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        if (mCallback != null) {
            mCallback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        } else {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    private Platform.ShareParams copyParams() {
        Platform.ShareParams p = new Platform.ShareParams();
        p.setTitle(mParams.getTitle());
        p.setTitleUrl(mParams.getTitleUrl());
        p.setText(mParams.getText());
        p.setImagePath(mParams.getImagePath());
        p.setUrl(mParams.getUrl());
        p.setSite(mParams.getSite());
        p.setSiteUrl(mParams.getSiteUrl());
        return p;
    }
}
