/*
 * Lets a patient rate the doctor of an order as good, middle or bad, pick preset phrase tags, and
 * type a comment of up to 50 characters before submitting it. The order id from the launching
 * intent goes into both a JudgeBean and an OrderQuiteBean. loadData requests the order detail, and
 * its reply fills the doctor's name, avatar and id through onServerMessage and refreshView. The
 * three rating buttons change the face images, the tag set taken from mList and the bean's cacsi
 * value together. A successful submit opens JudgeSuccessActivity for a result, and whatever comes
 * back closes this page with RESULT_OK.
 */
package yzhl.com.hzd.doctor.view.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.AllOrderDetailDoctorInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailOrderInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailPatientInfoBean;
import com.android.pub.business.bean.doctor.AllOrderDetailTaskInfoBean;
import com.android.pub.business.response.doctor.AllOrderDetailResponse;
import com.android.pub.net.response.IResponseVO;
import com.android.pub.ui.AbsActivity;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ProgressDialogUtil;
import com.android.pub.util.screen.ToastUtil;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yzhl.com.hzd.R;
import yzhl.com.hzd.doctor.bean.JudgeBean;
import yzhl.com.hzd.doctor.bean.OrderQuiteBean;
import yzhl.com.hzd.doctor.presenter.MyDoctorPresenter;
import yzhl.com.hzd.doctor.presenter.OrderPresenter;
import yzhl.com.hzd.doctor.view.IOrderQuiteView;
import yzhl.com.hzd.doctor.view.ISubMitDissView;
import yzhl.com.hzd.util.MyToastUtils;
import yzhl.com.hzd.widget.HomeTitleBar;

/**
 * 类名称：JudgeActivity  评价页面
 */

public class JudgeActivity extends AbsActivity implements View.OnClickListener, ISubMitDissView, IOrderQuiteView {

	HomeTitleBar mHomeTitleBar;

	private ImageView mImgGood, mImgBad, mImgMid;

	private TagFlowLayout mFlowLayout;

	/**
	 * Holds the order id, the rating level (cacsi 1 good, 2 middle, 3 bad, kept in step with the
	 * face buttons) and the trimmed comment; it is exposed through getJudgeBena.
	 */
	private JudgeBean mJudgeBean;

	/**
	 * Carries only the order id and is exposed through getOrderQuite.
	 */
	private OrderQuiteBean mOrderQuiteBean;

	private EditText mEditText;

	private MyDoctorPresenter mPresenter;

	private OrderPresenter mOrderPresenter;

	private AllOrderDetailResponse mAllOrderDetailResponse;

	private TextView mTxtName;

	/**
	 * mMessageId defaults to -1 and mOrderId to 0 when the intent lacks them; both are forwarded
	 * to JudgeSuccessActivity.
	 */
	private int mOrderId, mMessageId;

	private String mDoctorName, mHeadImg;

	private ImageView imgHead;

	private int mDoctorId;  //评价医生的id

	int mOrderType; // 咨询类型


	private AllOrderDetailTaskInfoBean taskInfo;

	private AllOrderDetailDoctorInfoBean doctorInfo;

	private AllOrderDetailOrderInfoBean orderInfo;

	private AllOrderDetailPatientInfoBean patientInfo;


	/**
	 * Tag arrays indexed by rating: 0 good, 1 middle, 2 bad, so the index is cacsi minus 1. It is
	 * filled in initVariables.
	 */
	List<String[]> mList = new ArrayList<>();


	//差评标签
	private String[] judgeBad = {"服务不专业", "医生态度不好", "接听效果不好", "医生没有解答"};

	//好评标签
	private String[] judgeGood = {"医生解决问题很专业", "医生非常专业，讲解了很多问题", "超级耐心", "沟通过程高效，流畅"};

	//中评标签
	private String[] judgeMiddle = {"医生态度很友好", "基本回答了我提出的全部问题", "医生人很好", "医生帮助解决了一直疑惑的问题"};

	@Override
	public void onServerMessage(Message msg) {
		// The progress dialog is closed for any non-null reply before branching on the server
		// code; replies with other codes are ignored.
		if (msg.obj != null) {
			ProgressDialogUtil.closeDefalutProgerss();
			IResponseVO iResponseVO = (IResponseVO) msg.obj;
			if ("TaskComment".equals(iResponseVO.getServerCode())) {  //评论接口
				if (200 == iResponseVO.getStatus()) {
					Intent intent = new Intent(JudgeActivity.this, JudgeSuccessActivity.class);
					intent.putExtra("doctorId", mDoctorId);
					intent.putExtra("messageId", mMessageId);
					intent.putExtra("orderId", mOrderId);
					// Uses request code 3; onActivityResult does not check it.
					startActivityForResult(intent, 3);
				} else {
					ToastUtil.showShortToast(this, iResponseVO.getMessage());
				}
			} else if ("orderDetailIndex".equals(iResponseVO.getServerCode())) {//查询订单详情
				if (200 == iResponseVO.getStatus()) {
					// The cast relies on orderDetailIndex replies being AllOrderDetailResponse
					// instances.
					mAllOrderDetailResponse = (AllOrderDetailResponse) iResponseVO;
					refreshView();
				} else {
					ToastUtil.showShortToast(this, "" + iResponseVO.getMessage());
				}
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_judge);
		mHomeTitleBar = (HomeTitleBar) findViewById(R.id.title_bar);
		mHomeTitleBar.setTitleBarGround(R.drawable.title_backgroud_white);
		mHomeTitleBar.setTitleText("评价", Color.parseColor("#5A5A5A"));
		mHomeTitleBar.setSettingImage(R.drawable.arr_left_blue);
		mHomeTitleBar.setOnSettingListener(this);

		LinearLayout layoutGood = (LinearLayout) findViewById(R.id.layout_judge_good);
		LinearLayout layoutMid = (LinearLayout) findViewById(R.id.layout_judge_middle);
		LinearLayout layoutBad = (LinearLayout) findViewById(R.id.layout_judge_bad);
		layoutGood.setOnClickListener(this);
		layoutMid.setOnClickListener(this);
		layoutBad.setOnClickListener(this);

		//各种摸样
		mImgGood = (ImageView) findViewById(R.id.img_judge_good);
		mImgMid = (ImageView) findViewById(R.id.img_judge_middle);
		mImgBad = (ImageView) findViewById(R.id.img_judge_bad);

		// Matches the bean's initial cacsi of 1 and the good tags loaded below.
		mImgGood.setImageResource(R.drawable.order_good); //默认的是好评

		//提交按钮
		Button btnCommit = (Button) findViewById(R.id.btn_judge_submit);
		btnCommit.setOnClickListener(this);

		//输入框
		mEditText = (EditText) findViewById(R.id.edt_judge_input);
		final TextView txtCount = (TextView) findViewById(R.id.txt_judge_count);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length in blue over the 50 limit, so 12 characters gives
				// 12/50. Moving the cursor to the end keeps it after text set by a tag click or a
				// rating switch.
				txtCount.setText(Html.fromHtml("<font color=\"blue\">" + s.length() + "</font>/50"));
				mEditText.setSelection(s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The length filter never lets the text exceed 50, so equality is the only case to
				// warn about. The toast repeats on every edit that leaves exactly 50 characters.
				if (str.length() == 50) {
					ToastUtil.showShortToast(JudgeActivity.this.getContext(), "超出输入字数限制");
				}
			}
		});
		//过滤器
		/** 表情过滤器实现 */
		InputFilter mInputFilter = new InputFilter() {

			// Matches any character outside letters, digits, whitespace, underscore, the common
			// CJK ideograph range and the listed punctuation, which includes emoji.
			Pattern pattern = Pattern.compile("[^-*/%()+,..!?，。！？'\\sa-zA-Z0-9\\u4E00-\\u9FA5_]");

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
									   int dstart, int dend) {
				// Checks only the inserted text. If any character in it matches, the whole
				// insertion is dropped, so pasting a sentence with one emoji inserts nothing.
				// Returning null accepts the source unchanged.
				Matcher matcher = pattern.matcher(source);
				if (matcher.find()) {
					MyToastUtils.showToast(getApplicationContext(), "不能输入特殊符号和表情");
					return "";
				}
				return null;
			}
		};
		// Filters run in array order, so the 50-character cap sees only input the symbol filter
		// let through. TextView.setText applies them as well, which caps text appended by tag
		// clicks.
		mEditText.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(50)});

		mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
		// Relies on initVariables having filled mList first; an empty list would throw
		// IndexOutOfBoundsException here.
		setCommAdapter(mList.get(0));

		mTxtName = (TextView) findViewById(R.id.txt_judge_name);
		imgHead = (ImageView) findViewById(R.id.img_judge_head);

	}

	private void refreshView() {
		// Copies the four parts of the order detail and keeps the doctor id, name and avatar in
		// fields; the id is later passed to JudgeSuccessActivity.
		doctorInfo = mAllOrderDetailResponse.getDoctorInfo();
		taskInfo = mAllOrderDetailResponse.getTaskInfo();
		patientInfo = mAllOrderDetailResponse.getPatientInfo();
		orderInfo = mAllOrderDetailResponse.getOrderInfo();
		mOrderType = taskInfo.getTaskType();


		mDoctorId = doctorInfo.getDoctorId();
		mDoctorName = doctorInfo.getDoctorName();
		mHeadImg = doctorInfo.getDoctorAvatar();

		//加载图片
		Picasso.with(JudgeActivity.this).load(doctorInfo.getDoctorAvatar())
			.fit().centerCrop().placeholder(R.drawable.my_doctor_default)
			.into(imgHead);
		// Concatenating with an empty string turns a null name into the text null.
		mTxtName.setText(mDoctorName + "");
	}

	@Override
	protected void initVariables() {
		// The order of the adds below fixes the index-to-rating mapping that onClick and initViews
		// use; cacsi starts at 1 to match the default good face.
		mOrderId = getIntent().getIntExtra("orderId", 0);

		mList.add(judgeGood);
		mList.add(judgeMiddle);
		mList.add(judgeBad);
		mJudgeBean = new JudgeBean();
		mJudgeBean.setOrderId(mOrderId);
		mJudgeBean.setCacsi(1);
		mPresenter = new MyDoctorPresenter(JudgeActivity.this);


		mOrderQuiteBean = new OrderQuiteBean();
		mOrderQuiteBean.setOrderId(mOrderId);
		mOrderPresenter = new OrderPresenter(JudgeActivity.this);


		mMessageId = getIntent().getIntExtra("messageId", -1);  //推送消息id
	}

	@Override
	protected void loadData() {
		// The order id for this request is carried by mOrderQuiteBean, which the activity exposes
		// through getOrderQuite.
		mOrderPresenter.getOrderDetail(requestHandler);
	}


	@Override
	public void onClick(View v) {
		// Each rating case resets all three faces so exactly one is highlighted, swaps the tags,
		// updates cacsi and clears the text, dropping tags appended for the previous rating.
		switch (v.getId()) {
			case R.id.layout_judge_good:  //好评
				mImgGood.setImageResource(R.drawable.order_good);
				mImgMid.setImageResource(R.drawable.order_middle_normal);
				mImgBad.setImageResource(R.drawable.order_bad_normal);  //标签切换
				setCommAdapter(mList.get(0));

				mJudgeBean.setCacsi(1);
				mEditText.setText(""); //清空文字

				break;

			case R.id.layout_judge_middle:  //中评
				mImgGood.setImageResource(R.drawable.order_good_normal);
				mImgMid.setImageResource(R.drawable.order_middle);
				mImgBad.setImageResource(R.drawable.order_bad_normal);
				setCommAdapter(mList.get(1));

				mJudgeBean.setCacsi(2);
				mEditText.setText("");
				break;

			case R.id.layout_judge_bad: //差评
				mImgGood.setImageResource(R.drawable.order_good_normal);
				mImgMid.setImageResource(R.drawable.order_middle_normal);
				mImgBad.setImageResource(R.drawable.order_bad);
				setCommAdapter(mList.get(2));

				mJudgeBean.setCacsi(3);
				mEditText.setText("");
				break;

			case R.id.btn_judge_submit: //提交按钮
				// Whitespace-only input counts as empty, and the trimmed text is what gets stored.
				String content = mEditText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showShortToast(this, "请输入评价内容");
				} else {
					mJudgeBean.setContent(content);
					mPresenter.subMitDiss(requestHandler);
				}
				break;

			// The title bar's left image works as the back button.
			case R.id.home_title_set_image:
				finish();
				break;
			default:
				break;
		}
	}

	public void setCommAdapter(final String[] arr) {
		// Replaces the adapter and both listeners on each call, so tag clicks index into the array
		// of the current rating.
		mFlowLayout.setAdapter(new TagAdapter<String>(arr) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(JudgeActivity.this)
					.inflate(R.layout.judge_txt, mFlowLayout, false);
				tv.setText(s);
				return tv;
			}

			@Override
			public boolean setSelected(int position, String s) {
				// True only for an empty tag, so none of the preset tags start selected.
				return s.equals("");
			}
		});
		//点击监听
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				String content = mEditText.getText().toString().trim();
				String replace = "";
				// Toggles the tag inside the text: if it is present, every occurrence is removed;
				// otherwise it is appended with no separator. For example, with the text 超级耐心,
				// tapping 超级耐心 empties the box, and tapping it again restores it.
				if (content.contains(arr[position])) {
					replace = content.replace(arr[position], "");
				} else {
					replace = content + arr[position];
				}
				mEditText.setText(replace);
				return true;
			}
		});
		mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Writes the selected set into the activity title, for example choose:[0, 2], and
				// logs each position.
				setTitle("choose:" + selectPosSet.toString());
				Iterator<Integer> it = selectPosSet.iterator();
				while (it.hasNext()) {
					int p = it.next();
					LogUtil.debug("mahao", "" + p);
				}
			}
		});
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showMessage(String msg) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ends the page with RESULT_OK whatever request code, result or data comes back, so
		// leaving the success page also ends the rating flow.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public JudgeBean getJudgeBena() {
		return mJudgeBean;
	}

	@Override
	public OrderQuiteBean getOrderQuite() {
		return mOrderQuiteBean;
	}

}
