/*
 * View contract through which a presenter obtains the judgement (review) request bean.
 */
package yzhl.com.hzd.doctor.view;

import com.android.pub.business.view.IView;

import yzhl.com.hzd.doctor.bean.JudgeBean;

public interface ISubMitDissView extends IView {

    JudgeBean getJudgeBena();
}
