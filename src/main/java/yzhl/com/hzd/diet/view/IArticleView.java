/*
 * Lets a view supply its ArticleBean to callers through one getter.
 */
package yzhl.com.hzd.diet.view;

import com.android.pub.business.bean.ArticleBean;
import com.android.pub.business.view.IView;

public interface IArticleView extends IView
{
    public ArticleBean getArticleBean();
}
