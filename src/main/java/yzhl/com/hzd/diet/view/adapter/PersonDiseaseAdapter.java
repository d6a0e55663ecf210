/*
 * Shows a checklist of diseases followed by one footer row with a text field for an "other"
 * disease. Checking entry 0 clears every other entry and finishes the activity at once, returning
 * the list and an empty other text. Checking any other entry unchecks entry 0. Checking the last
 * list entry shows the footer's input, and unchecking it clears and hides that input. The footer
 * holder is kept in a field once bound, and getDiseaseText reads from it, so getDiseaseText needs
 * the footer to have been bound first.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.util.screen.ToastUtil;

import java.util.ArrayList;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.bean.PersonDiseaseBean;

public class PersonDiseaseAdapter extends RecyclerView.Adapter implements TextWatcher {

	private ArrayList<PersonDiseaseBean> mList;
	private Activity mActivity;

	/**
	 * Null until the footer row is first bound; both the checkbox handler and getDiseaseText
	 * depend on it.
	 */
	private FootViewHolder footholder = null;
	/**
	 * Initial "other" text, placed in the footer only when entry 9 is selected at bind time.
	 */
	private String mOther;
	public PersonDiseaseAdapter(ArrayList<PersonDiseaseBean> list, Activity activity, String other) {
		mList = list;
		mActivity = activity;
		mOther=other;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (position < 10) {
			type = 0;
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == 0) {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.person_disease, viewGroup, false);
			holder = new DiseaseViewHolder(view);
		} else {
			View footView = LayoutInflater.from(mActivity).inflate(R.layout.person_disease_footer, viewGroup, false);
			holder = new FootViewHolder(footView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		//得到视图类型
		int viewType = viewHolder.getItemViewType();
		switch (viewType) {
			case 0:
				PersonDiseaseBean personDiseaseBean = mList.get(position);
				final DiseaseViewHolder diseaseholder = (DiseaseViewHolder) viewHolder;
				diseaseholder.mDiseaseName.setText(personDiseaseBean.getName());
				// The listener is removed before setChecked, so restoring a recycled row's state
				// does not fire the handler bound for a previous position.
				diseaseholder.mIsSelected.setOnCheckedChangeListener(null);
				diseaseholder.mIsSelected.setChecked(personDiseaseBean.getSelected());

				diseaseholder.mIsSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						mList.get(position).setSelected(isChecked);
						//其他点击  选择
						if (position == getItemCount() - 2 && footholder != null) {
							if (isChecked) {
								footholder.mLayout.setVisibility(View.VISIBLE);
							} else {
								footholder.mOtherDisease.setText("");
								footholder.mLayout.setVisibility(View.GONE);
							}
						}
						//无  勾选  将列表取消选择 activity中是mlist
						if (position == 0 && isChecked) {
							for (int i = 1; i < mList.size(); i++) {
								mList.get(i).setSelected(false);
							}
							// Reuses the activity's own intent to carry the result back.
							Intent intent = mActivity.getIntent();
							intent.putExtra("DiseaseBean", mList);
							intent.putExtra("other", "");
							mActivity.setResult(Activity.RESULT_OK, intent);
							mActivity.finish();
						}
						if (position != 0) {
							mList.get(0).setSelected(false);
						}
					}
				});
				break;
			//尾部布局
			case 1:
				footholder = (FootViewHolder) viewHolder;
				footholder.mOtherDisease.setHint("请输入您的其他病症");
				footholder.mOtherDisease.addTextChangedListener(this);
				// The footer input is shown only if entry 9 is selected. Otherwise its text is
				// cleared, and the layout keeps its current visibility, which starts as GONE.
				if (mList.get(9).getSelected()) {
					footholder.mLayout.setVisibility(View.VISIBLE);
					if(mOther!=null){
						footholder.mOtherDisease.setText(mOther);
					}
				} else {
					footholder.mOtherDisease.setText(null);
				}
				break;
		}

	}



	@Override
	public int getItemCount() {
		int len=0;
		if(mList!=null){
			// One extra row for the footer; a null list gives zero rows.
			len=mList.size()+1;
		}
		return len;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The toast fires only when the length is exactly 20, and the text itself is not cut here.
		if (s.length() == 20) {
			ToastUtil.showShortToast(mActivity, "输入不能超过20个字");
		}
	}


	class FootViewHolder extends RecyclerView.ViewHolder {

		private EditText mOtherDisease;
		private LinearLayout mLayout;

		public FootViewHolder(View itemView) {
			super(itemView);
			mOtherDisease = (EditText) itemView.findViewById(R.id.txt_disease_other);
			mLayout = (LinearLayout) itemView.findViewById(R.id.disease_foot_view);
			// The input starts hidden until the last checklist entry is checked.
			mLayout.setVisibility(View.GONE);
		}

	}

	public  ArrayList<PersonDiseaseBean> getPersonDiseaseBean() {
		return mList;
	}

	public String getDiseaseText() {
		String otherDisease = footholder.mOtherDisease.getText().toString().trim();
		return otherDisease;
	}

	class DiseaseViewHolder extends RecyclerView.ViewHolder {

		private CheckBox mIsSelected;
		private TextView mDiseaseName;

		public DiseaseViewHolder(View itemView) {
			super(itemView);
			mIsSelected = (CheckBox) itemView.findViewById(R.id.checkbox_person_disease);
			mDiseaseName = (TextView) itemView.findViewById(R.id.txt_disease_name);
		}

	}
}
