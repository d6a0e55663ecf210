/*
 * Shows unpaid and to-be-rated service orders (UnpaidResponse.ListBean) as rows of the
 * item_service layout, with a payment countdown. getView reuses rows through a ViewHolder kept as
 * the view's tag, and initializeViews chooses a countdown layout or a paid-amount layout from the
 * text of each order's task status. updateTaskData lowers every order's remaining seconds by one
 * per call and redraws, which advances the countdown shown through TimeFormat.formatJudge.
 * updatePositionItem removes one row, and updateList replaces or appends a page of orders.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.response.doctor.UnpaidResponse;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.widget.TimeFormat;

public class UnPaidAdapter<T> extends BaseAdapter{

	private Context context;

	private List<T> objects = new ArrayList<T>();

	private LayoutInflater layoutInflater;

	/**
	 * Set to the holder most recently bound by initializeViews.
	 */
	private UnPaidAdapter<T>.ViewHolder mViewHolder;

	private int mSeconds;
	
	public UnPaidAdapter(Context context, List<T> list) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		objects = list;
	}

	/**
	 * A true flag with page 0 swaps in the new list itself. Any non-zero page appends, whatever
	 * the flag. A false flag with page 0 leaves the data alone but still redraws. A null flag
	 * throws when it is unboxed.
	 */
	public void updateList(Boolean flag, int page, List<T> list) {
		if (flag && page == 0) {
			// The old list is emptied before the swap, so anyone else holding it sees it cleared;
			// afterwards the adapter holds the passed list, not a copy.
			objects.clear();
			objects = list;
		} else if(page!=0){
			// Appending needs the held list to accept additions; for example, a second page of 10
			// after a first of 10 gives 20 rows.
			objects.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is offered, and the holder travels with the
		// view as its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_service, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		this.initializeViews( this.getItem(position),  (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(T object,ViewHolder holder) {
		mViewHolder=holder;
		// Every item must really be an UnpaidResponse.ListBean, or the cast throws
		// ClassCastException.
		UnpaidResponse.ListBean serviceBean = (UnpaidResponse.ListBean) object;

		// "1" gives the phone-consultation label and "2" the picture-and-text consultation label;
		// any other value leaves the text a recycled row already had, and null throws at equals.
		String serviceType = serviceBean.getServiceType();
		if (serviceType.equals("1")) {
			holder.txtServiceType.setText("电话咨询");
		} else if (serviceType.equals("2")) {
			holder.txtServiceType.setText("图文咨询");
		}

		holder.txtServiceState.setText(serviceBean.getTaskStatus());

		String avatar=serviceBean.getAvatar();
		// Same avatar handling as the service list: load with a fitted placeholder, or cancel any
		// pending load so it cannot replace the default picture later.
		if(!StringUtil.isNullOrEmpty(avatar)){
			Picasso.with(context)
					.load(serviceBean.getAvatar())
					.placeholder(R.drawable.doctor_user_default)
					.fit()
					.into(holder.imgServiceUser);
		}else {
			Picasso.with(context).cancelRequest(holder.imgServiceUser);
			holder.imgServiceUser.setImageResource(R.drawable.doctor_user_default);
		}

		holder.txtServiceName.setText(""+serviceBean.getDoctorName());
		holder.txtServiceJob.setText(serviceBean.getJobTitle());
		holder.txtServiceHos.setText(serviceBean.getHospitalName());
		holder.txtServiceDepart.setText(serviceBean.getDepartment());

		String taskStatus=serviceBean.getTaskStatus();

		// The row layout depends on the status text: one containing "支付" (pay) shows a countdown,
		// and one containing "评价" (rate) shows the task date and price. A status with neither
		// keeps the time, pay-type visibility and background of the recycled row.
		if(taskStatus.contains("支付")){

			// The remaining seconds come from getOverTime, which updateTaskData counts down.
			// Html.fromHtml renders any markup in the formatted text.
			holder.txtServiceTime.setText(Html.fromHtml("剩余支付时间:"+TimeFormat.formatJudge(serviceBean.getOverTime())));

			// GONE here means the rating branch must set the view VISIBLE again, because this row
			// may be recycled for a rated order.
			holder.txtServicePayType.setVisibility(View.GONE);

			holder.txtServiceState.setBackgroundResource(R.drawable.order_state_red);

		}else if(taskStatus.contains("评价")){

			holder.txtServiceTime.setText(""+serviceBean.getTaskDate());

			holder.txtServicePayType.setVisibility(View.VISIBLE);
			// Here the care-card flag is an int, where 1 means card. The card label uses the
			// layout's original text colour and the price uses the red colour.
			if(serviceBean.getIsCareCard()==1){
				holder.txtServicePayType.setText("天使关爱卡");
				holder.txtServicePayType.setTextColor(holder.payTypeDefaultColors);
			}else{
				holder.txtServicePayType.setText("¥"+serviceBean.getActuallyPaid());
				holder.txtServicePayType.setTextColor(context.getResources().getColor(R.color.color_E46B6B));
			}
			holder.txtServiceState.setBackgroundResource(R.drawable.order_state_red);
		}
	}

	protected class ViewHolder {

		private LinearLayout layoutServiceType;

		private TextView txtServiceType;

		private TextView txtServiceState;

		private TextView txtServiceMoney;

		private TextView txtServiceTime;

		private CircleImageView imgServiceUser;

		private TextView txtServiceName;

		private TextView txtServiceJob;

		private LinearLayout layoutServiceHos;

		private TextView txtServiceHos;

		private TextView txtServiceDepart;

		private ImageView txtServiceEnter;
		
		private TextView txtServicePayType;

		/**
		 * Text colours of the pay-type view as inflated, used to restore its look after a row has
		 * shown the red price.
		 */
		private ColorStateList payTypeDefaultColors;

		public ViewHolder(View view) {

			layoutServiceType=(LinearLayout) view.findViewById(R.id.layout_service_type);

			txtServiceType=(TextView) view.findViewById(R.id.txt_service_type);

			txtServiceState=(TextView) view.findViewById(R.id.txt_service_state);

			txtServiceMoney=(TextView) view.findViewById(R.id.txt_service_money);

			txtServiceTime=(TextView) view.findViewById(R.id.txt_service_time);

			imgServiceUser=(CircleImageView) view.findViewById(R.id.img_service_user);

			txtServiceName=(TextView) view.findViewById(R.id.txt_service_name);

			txtServiceJob=(TextView) view.findViewById(R.id.txt_service_job);

			layoutServiceHos=(LinearLayout) view.findViewById(R.id.layout_service_hos);

			txtServiceHos=(TextView) view.findViewById(R.id.txt_service_hos);

			txtServiceDepart=(TextView) view.findViewById(R.id.txt_service_depart);

			txtServiceEnter=(ImageView) view.findViewById(R.id.txt_service_enter);

			txtServicePayType=(TextView) view.findViewById(R.id.txt_service_pay_type);

			// Captured while the holder is built, right after inflation and before any bind has
			// changed the colour.
			payTypeDefaultColors=txtServicePayType.getTextColors();

		}
	}

	/**
	 * Removes the order at the given position and redraws. The guard only checks that the list has
	 * entries, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public void updatePositionItem(int position){
		if(objects!=null && objects.size()>0){
			UnpaidResponse.ListBean unpaidBean=(UnpaidResponse.ListBean) objects.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Lowers each order's remaining seconds by one, never going below zero: 5 becomes 4, 1 becomes
	 * 0, and 0 stays 0 because -1 is not above zero.
	 */
	public void updateTaskData(){
		if(objects!=null && objects.size()>0){
			for(int i=0;i<objects.size();i++){
				UnpaidResponse.ListBean unpaidBean=(UnpaidResponse.ListBean) objects.get(i);
				int mSeconds=unpaidBean.getOverTime();
				if(--mSeconds>0){
					unpaidBean.setOverTime(mSeconds);
				}else{
					unpaidBean.setOverTime(0);
				}
			}
            // One redraw after the whole loop, rather than one per order, refreshes every
            // countdown at once.
            notifyDataSetChanged();
        }
	}

}
