/*
 * Confirmation page shown after a rating is submitted. It receives the doctor, message and order
 * ids from JudgeActivity and offers either going back or opening RewardActivity with those ids.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pub.ui.AbsActivity;

import yzhl.com.hzd.R;

/**
 * 类名称：JudgeSuccessActivity
 */

public class JudgeSuccessActivity extends AbsActivity implements View.OnClickListener {


	private int mDoctorId;
	private int mMessageId, mOrderId;//推送消息Id

	@Override
	public void onServerMessage(Message msg) {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_judge_success);
		//支付按钮
		Button btnPay = (Button) findViewById(R.id.btn_enter_pay);
		btnPay.setOnClickListener(this);

		//点击返回
		TextView txtBack = (TextView) findViewById(R.id.txt_judge_back);
		txtBack.setOnClickListener(this);
	}

	@Override
	protected void initVariables() {
		// Each missing extra defaults to -1; the ids are only forwarded to RewardActivity.
		mDoctorId = getIntent().getIntExtra("doctorId", -1);
		mMessageId = getIntent().getIntExtra("messageId", -1);
		mOrderId = getIntent().getIntExtra("orderId", -1);
	}

	@Override
	protected void loadData() {

	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.txt_judge_back:
				// RESULT_OK is set here, though JudgeActivity closes itself on any returned
				// result.
				setResult(Activity.RESULT_OK);
				finish();
				break;

			case R.id.btn_enter_pay:

				RewardActivity.openRewardActivity(this, mDoctorId, "", 4, mMessageId, mOrderId);
				break;
			default:
				break;
		}
	}
}
