package yzhl.com.hzd.home.view.impl;

import com.android.pub.net.HttpClient;
import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.secret.DES3D;

import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.widget.WebPageActivity;

/**
 * One risk questionnaire, answered on the test page: extras "answerId" (the questionnaire),
 * "isAnswer" (1 answered, so the page shows the result) and "name" (the title). RiskRatioActivity
 * reloads its list whenever this screen closes.
 */
public class FirstRiskActivity extends WebPageActivity {
    private String mAnswerId;
    private int mIsAnswer;
    private String mName;
    private StringBuffer sb;

    @Override
    protected void initVariables() {
        mAnswerId = getIntent().getStringExtra("answerId");
        mIsAnswer = getIntent().getIntExtra("isAnswer", 0);
        mName = getIntent().getStringExtra("name");
        // Same form as the education test: base?examId=..&title=<encrypted>&wifi=1 + header.
        sb = new StringBuffer(Constant.URL.EDU_TESTS);
        sb.append("?examId=").append(mAnswerId);
        sb.append("&isAnswer=").append(mIsAnswer);
        sb.append("&title=");
        try {
            sb.append(DES3D.encrypt(mName == null ? "" : mName, AuthorizationManager.defaultKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("&wifi=").append(1);
        sb.append(HttpClient.getRequestHeaderForString(this));
    }

    @Override
    protected String getPageUrl() {
        return sb.toString();
    }

    @Override
    protected String getPageTitle() {
        return mName == null ? "风险评测" : mName;
    }

    @Override
    protected void onTitleBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
