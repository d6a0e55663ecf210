package yzhl.com.hzd.home.view.impl;

import android.net.Uri;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.java.StringUtil;
import com.android.pub.util.secret.DES3D;

import yzhl.com.hzd.widget.WebPageActivity;

/**
 * Education H5 page (一到疏 chapter, 图文 article or test). The caller builds the whole address and
 * passes it as "url"; "isVideo" says it was opened from the video screen, "source" where the
 * content belongs (1 专业问答, 2 一到疏).
 */
public class FirstEduWebActivity extends WebPageActivity {
    private String mUrl;
    private boolean mIsVideo;
    private int mSource;

    @Override
    protected void initVariables() {
        mUrl = getIntent().getStringExtra("url");
        mIsVideo = getIntent().getBooleanExtra("isVideo", false);
        mSource = getIntent().getIntExtra("source", 2);
    }

    /**
     * The "title" query parameter carries the DES3D-encrypted title. If it is missing or does not
     * decrypt, the title falls back to the section name.
     */
    @Override
    protected String getPageTitle() {
        String fallback = mSource == 1 ? "专业问答" : (mIsVideo ? "图文详情" : "一到疏");
        if (StringUtil.isNullOrEmpty(mUrl)) {
            return fallback;
        }
        try {
            String title = Uri.parse(mUrl).getQueryParameter("title");
            if (StringUtil.isNullOrEmpty(title)) {
                return fallback;
            }
            // The query decoder turns an unescaped '+' of the cipher text into a space.
            String plain = DES3D.decrypt(title.replace(' ', '+'), AuthorizationManager.defaultKey);
            return StringUtil.isNullOrEmpty(plain) ? fallback : plain;
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    @Override
    protected String getPageUrl() {
        return mUrl;
    }

    @Override
    protected boolean isBackInPage() {
        return true;
    }
}
