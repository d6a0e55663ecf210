/*
 * Response type that adds a single ArticleBean, stored in a field named list, to the common
 * AbstractResponseVO fields.
 */
package com.android.pub.business.response;

import com.android.pub.business.bean.ArticleBean;
import com.android.pub.net.response.AbstractResponseVO;

public class ArticleResponse extends AbstractResponseVO {

    /**
     * 文章
     */
    private ArticleBean list;

    public ArticleBean getList() {
        return list;
    }

    public void setList(ArticleBean list) {
        this.list = list;
    }
}
