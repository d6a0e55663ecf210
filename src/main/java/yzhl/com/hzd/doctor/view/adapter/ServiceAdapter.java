/*
 * Binds a list of ServiceBean records to rows of the item_service layout for a list view. getView
 * inflates a row only when no recycled view is offered, caches its child views in a ViewHolder
 * kept as the view's tag, and then calls initializeViews to fill every field from the item at that
 * position. setpayInfo picks the payment label for each row. The constructor's list is held
 * directly, and updateData either replaces or extends it before telling the list to redraw.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.ServiceBean;
import com.android.pub.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class ServiceAdapter<T> extends BaseAdapter{
	
	private Context context;

	/**
	 * After the constructor runs this is the caller's own list, not a copy, so updateData's clear
	 * and addAll change the caller's list too.
	 */
	private List<T> objects = new ArrayList<T>();

	private LayoutInflater layoutInflater;

	private boolean flagCome;
	
	public ServiceAdapter(Context context,List<T> list,boolean flagCome){
		this.context=context;
		layoutInflater = LayoutInflater.from(context);
		objects=list;
		this.flagCome=flagCome;
	}
	
	@Override
	public int getCount() {
		return objects.size();
	}
    
    /**
     * When flag is true the contents are replaced, and otherwise they are appended: with 10 rows
     * and a 5-item list, true leaves 5 rows and false leaves 15.
     */
    public void updateData(List<T> list,boolean flag){
    	if(flag){
			objects.clear();
			objects.addAll(list);
		}else{
			objects.addAll(list);
		}
		// Without this the list view keeps its old row count and stale rows until something else
		// triggers a redraw.
		notifyDataSetChanged();
	}
	
	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after an insert or removal the same item gets a
		// different id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row needs inflating and a holder; a recycled row already carries its holder
		// as its tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_service, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Every field is rebound on each call because a recycled row still shows the values of the
		// item it last displayed.
		this.initializeViews( this.getItem(position),  (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void initializeViews(T object,ViewHolder holder) {
		
		// The cast means every item must really be a ServiceBean, whatever T is declared as; any
		// other type throws ClassCastException here.
		ServiceBean serviceBean = (ServiceBean) object;
		
		// Concatenating with "" turns a null name into the text "null" instead of failing.
		holder.txtServiceType.setText(""+serviceBean.getTypeName());
		String isCareCard = serviceBean.getIsCareCard();
		
		// The amount view is hidden on every row; the price is shown in the pay-type view by
		// setpayInfo.
		holder.txtServiceMoney.setVisibility(View.INVISIBLE);
		
		setpayInfo(holder.txtServicePayType,serviceBean,isCareCard);
		
		holder.txtServiceTime.setText(""+serviceBean.getTaskDate());
		holder.txtServiceState.setText(""+serviceBean.getIsRun());
		int isState=serviceBean.getIsDate();
		
		// A value of 1 or 2 gives green, 3 blue, and 4 or 5 red; any other value sets no
		// background, so the row keeps whatever background its view already had.
		switch (isState) {
			case 1:
				holder.txtServiceState.setBackgroundResource(R.drawable.order_state_green);
				break;
			case 2:
				holder.txtServiceState.setBackgroundResource(R.drawable.order_state_green);
				break;
			case 3:
				holder.txtServiceState.setBackgroundResource(R.drawable.order_state_blue);
				break;
			case 4:
				holder.txtServiceState.setBackgroundResource(R.drawable.order_state_red);
				break;
			case 5:
				holder.txtServiceState.setBackgroundResource(R.drawable.order_state_red);
				break;
		}
		
		// With an avatar URL Picasso loads it, fitted to the view, and shows the default picture
		// until it arrives.
		if(!TextUtils.isEmpty(serviceBean.getAvatar())){
			Picasso.with(context)
             	.load(serviceBean.getAvatar())
             	.placeholder(R.drawable.doctor_user_default)
             	.fit()
             	.into(holder.imgServiceUser);
		}else{
			// Cancelling first stops an earlier load for this recycled image view from finishing
			// later and covering the default picture.
			Picasso.with(context).cancelRequest(holder.imgServiceUser);
			holder.imgServiceUser.setImageResource(R.drawable.doctor_user_default);
		}
		
		holder.txtServiceName.setText(""+serviceBean.getDnName());
		// These three pass the getter's value straight to setText, unlike the name above, which is
		// prefixed with "".
		holder.txtServiceJob.setText(serviceBean.getJobOffice());
		holder.txtServiceHos.setText(serviceBean.getHospitalName());
		holder.txtServiceDepart.setText(serviceBean.getDepartment());
		
	}
	
	/**
	 * A care-card flag of "1" shows the care-card label and any other value shows "¥" plus the
	 * paid amount; a null flag throws NullPointerException at equals.
	 */
	private  void setpayInfo(TextView txtView,ServiceBean serviceBean,String isCareCard){
	   if(isCareCard.equals("1")){
		   txtView.setText("医生关爱卡");
	   }else{
		   txtView.setText("¥"+serviceBean.getPaid());
	   }
	   // The colour is set in both branches so a recycled row never keeps a different colour.
	   txtView.setTextColor(context.getResources().getColor(R.color.color_E46B6B));
	}
	
	/**
	 * Holds a row's child views so each findViewById lookup happens once per inflated row, not on
	 * every bind.
	 */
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
		 * Each id must exist in item_service; a missing one leaves its field null and the first
		 * bind using it fails.
		 */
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
			
		}
	}
}
