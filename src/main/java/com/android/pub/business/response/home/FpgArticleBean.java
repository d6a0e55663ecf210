/*
 * Serializable value object for one suggested article: an id, a title and a render type, read and
 * written through getters and setters.
 */
package com.android.pub.business.response.home;

import java.io.Serializable;

/**
 * An article suggested with a blood sugar result.
 */
public class FpgArticleBean implements Serializable {

    private int articleId;
    private String title;
    /**
     * Numeric code not interpreted in this class; 0 when never set.
     */
    private int renderType;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
