/*
 * Describes one collected article through plain accessors: an id, strings for title, thumbnail,
 * type and collection time, and two int codes. The class itself never branches on any of these
 * values.
 */
package com.android.pub.business.bean.me;

import java.io.Serializable;

/**
 * A collected article.
 */
public class StoreBean implements Serializable {

    private int articleId;
    private String title;
    private String thumb;
    /**
     * articleType is a String and articleClasses an int; they are separate fields, and nothing
     * here ties one to the other.
     */
    private String articleType;
    private String collectTime;
    /**
     * The code is a bare int with no check, so the default 0 of an unset instance falls into the
     * diet-article case, as does any value other than 3 or 4.
     */
    private int articleClasses; // 3 topic, 4 lecture video, others diet article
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public int getArticleClasses() {
        return articleClasses;
    }

    public void setArticleClasses(int articleClasses) {
        this.articleClasses = articleClasses;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
