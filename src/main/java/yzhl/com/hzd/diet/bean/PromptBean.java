/*
 * Carries a single int flag, isPrompt, as a request value; it defaults to 0 and holds whatever the
 * setter last stored.
 */
package yzhl.com.hzd.diet.bean;

import com.android.pub.net.request.AbstractRequestVO;

/**
 * <关闭运动室饮食推荐提示bean>
 * 
 * 
 */

public class PromptBean extends AbstractRequestVO
{

    private int isPrompt;

    /**
     * @return 返回 isPrompt
     */
    public int getIsPrompt()
    {
        return isPrompt;
    }

    /**
     * @param 对isPrompt进行赋值
     */
    public void setIsPrompt(int isPrompt)
    {
        this.isPrompt = isPrompt;
    }

}
