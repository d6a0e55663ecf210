/*
 * Shows the tip-success screen and then leaves it through backJudge, either after 5 seconds or at
 * once when the back text is tapped or back is pressed. backJudge sends the user on to a chat, an
 * order detail or the home screen, chosen by service type and message id. The pending timer is
 * removed on destroy and when the back text is tapped.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;
import yzhl.com.hzd.home.view.impl.HomeActivity;

public class RewardSuccActivity extends AbsActivity implements View.OnClickListener {

    private int mServiceType,mMessageId,mOrderId;
    private float mPrice;
    private String mTargetId,mTargetName;
    /**
     * Set the first time a type 3 exit opens the chat, so the timer and a tap together still open
     * it only once.
     */
    private boolean flag = false;


    @Override
    public void onServerMessage(Message msg) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_succ);
        Toolbar rewardSuccBar = (Toolbar) findViewById(R.id.reward_succ_bar);
        TextView txtBack = (TextView) rewardSuccBar.findViewById(R.id.txt_reward_back);
        txtBack.setOnClickListener(this);
        // Posts the automatic exit 5000 ms after the views are set up. mHandler has no other work.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backJudge();
            }
        },5000);
    }

    @Override
    protected void initVariables() {
        mServiceType = getIntent().getIntExtra("serviceType",-1);
        // -1 values mark missing extras; backJudge relies on -1 for the service type and message
        // id.
        mPrice = getIntent().getFloatExtra("price",-1f);
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetName = getIntent().getStringExtra("doctorName");
        mMessageId = getIntent().getIntExtra("messageId",-1);
        mOrderId = getIntent().getIntExtra("orderId",-1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.txt_reward_back:
                // Removes the pending automatic exit so backJudge does not run a second time.
                mHandler.removeCallbacksAndMessages(null);
                backJudge();
                break;
        }
    }

    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The doctorName extra is stored as mTargetName.
     */
    public static void openRewardSuccess(Context context, int serviceType, float price, String targetId, String doctorName, int messageId, int orderId){
        Intent intent=new Intent(context,RewardSuccActivity.class);
        intent.putExtra("serviceType",serviceType);
        intent.putExtra("price",price);
        intent.putExtra("targetId",targetId);
        intent.putExtra("doctorName",doctorName);
        intent.putExtra("messageId",messageId);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    /**
     * A missing service type throws. Type 3 opens a private chat with the id prefixed by "D-" (id
     * 42 gives "D-42") and the float price as text (5.0 gives "5.0"). Type 4 with no message id
     * opens the order detail. Type 4 with message id 59 or 60 goes home. All other cases do
     * nothing and leave the screen open.
     */
    public void backJudge(){
        if (mServiceType == -1){
            throw new RuntimeException("获取不到服务类型");
        }else if (mServiceType == 3){
            if (!flag){
                flag = true;
                ConversationActivity.startPrivateChat(this,"D-"+mTargetId,mTargetName,"3",mPrice+"","",mOrderId+"");
                finish();
            }
        }else if (mServiceType == 4){
            if (mMessageId == -1){
                Intent intent = new Intent(this,OrderDetailActivity.class);
                intent.putExtra("orderId",mOrderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }else if (mMessageId == 60 || mMessageId == 59) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * super is not called, so back press only leaves the screen through backJudge's branches.
     */
    @Override
    public void onBackPressed() {
        backJudge();
    }
}
