// Stand-in for ShareSDK's one-key share: lets the app adjust what goes to one platform; nothing leaves the machine.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
