/*
 * Lists task and appointment entries in rows built from item_task_list, with a generic element
 * type that is cast to MyOrderDetailBean when each row is bound. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the view tag, and initializeViews fills that
 * holder from the bean. The task type picks which lines show: type 1 hides the job and hospital
 * block, type 2 shows a topic and speaker, and types 3 to 5 show name, job, hospital and
 * department. updateData either replaces or appends to the list given to the constructor, then
 * refreshes.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.MyOrderDetailBean;
import com.android.pub.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * T must be MyOrderDetailBean at runtime, since initializeViews casts every item to that class and
 * any other type throws ClassCastException.
 */
public class HomeTaskListAdapter<T> extends BaseAdapter {
    private Context context;
    public HomeTaskListAdapter(Context context,List<T> data) {
        layoutInflater = LayoutInflater.from(context);
        this.objects = data;
        this.context=context;
    }
    
    private LayoutInflater layoutInflater;
    private List<T> objects;
    
    /**
     * clear true replaces the contents and false appends; data must not be null, and the
     * constructor's list is changed in place, so it must be mutable.
     */
    public void updateData(List<T> data,boolean clear) {
        if (clear) {
        	objects.clear();
        	objects.addAll(data);
        } else {
    		objects.addAll(data);
        }
        notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		// The list is used without a null check, so the constructor must receive a non-null list.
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
    	if (convertView==null) {
    		// The holder is created once per inflated row and kept in the tag for reuse.
    		convertView=layoutInflater.inflate(R.layout.item_task_list, null);
    		convertView.setTag(new ViewHolder(convertView));
		}
		// Every call rebinds the row, because a recycled row still shows the values of the row it
		// last displayed.
		initializeViews(getItem(position), (ViewHolder)convertView.getTag());
		return convertView;
	}
	
	private void initializeViews(T object, ViewHolder holder) {
		// Throws ClassCastException if the item is not a MyOrderDetailBean.
		MyOrderDetailBean orderBean=(MyOrderDetailBean)object;
		//1-执行护士，2-患教讲座
		int type=orderBean.getTaskType();
		holder.txtTaskType.setText(orderBean.getTypeName());
		 orderBean.getTaskStatus();
     int isDate = orderBean.getIsDate();
     // Value 1 shows "进行中" (in progress) and 2 shows "已预约" (booked), both on the green background;
     // other values set nothing here.
     if (isDate == 1) {// 1进行中，2已预约
       holder.txtTaskState.setText("进行中");
       holder.txtTaskState.setBackgroundResource(R.drawable.order_state_green);
     } else if (isDate == 2) {
       holder.txtTaskState.setText("已预约");
       holder.txtTaskState.setBackgroundResource(R.drawable.order_state_green);
     }
		holder.txtTaskTime.setText(orderBean.getTaskDate());
		// With an avatar URL Picasso loads it; otherwise the pending request for this view is
		// canceled first, so a late download started for an earlier row cannot overwrite the
		// default image.
		if(!TextUtils.isEmpty(orderBean.getAvatar())){
			Picasso.with(context).load(orderBean.getAvatar()).placeholder(R.drawable.doctor_user_default).fit().into(holder.imgTaskUser);
		} else {
			Picasso.with(context).cancelRequest(holder.imgTaskUser);
			holder.imgTaskUser.setImageResource(R.drawable.doctor_user_default);
		}
		switch (type) {
		case 1:
		    // Type 1: the name carries the nurse prefix, and both the job line and the hospital
		    // block are hidden.
		    holder.txtTaskName.setText("执行护士："+orderBean.getName());
		    holder.txtTaskJob.setVisibility(View.GONE);
	        holder.mLinearLayout.setVisibility(View.GONE);
			break;
		case 2:
		    // Type 2 reuses txtTaskHos for the speaker and hides the job and department lines, so
		    // only the speaker shows inside the hospital block.
		    holder.txtTaskName.setText("主题："+orderBean.getTitle());
		    holder.txtTaskHos.setText("主讲人："+orderBean.getName());
			holder.mLinearLayout.setVisibility(View.VISIBLE);
			holder.txtTaskJob.setVisibility(View.GONE);
			holder.txtTaskDepart.setVisibility(View.GONE);
			break;
		// Types 3, 4 and 5 share one layout that shows the name, job, hospital and department.
		case 3:
		case 4:
        case 5:
            holder.txtTaskName.setText(""+orderBean.getName());
            holder.txtTaskJob.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.txtTaskDepart.setVisibility(View.VISIBLE);
            holder.txtTaskJob.setText(orderBean.getJobOffice());
            holder.txtTaskHos.setText(orderBean.getHospitalName());
            holder.txtTaskDepart.setText(orderBean.getDepartment());
            break;
		}
		// The pay type line is hidden for every row whatever its type.
		holder.txtTaskPayType.setVisibility(View.GONE);

	}
	
	/**
	 * Looks up each child view once per inflated row so rebinding needs no findViewById calls;
	 * mLinearLayout holds layout_task_hos, the block shown or hidden by task type.
	 */
	protected class ViewHolder {
		private LinearLayout layoutTaskType;
		private TextView txtTaskType;
		private TextView txtTaskState;
		private TextView txtTaskTime;
		private CircleImageView imgTaskUser;
		private TextView txtTaskName;
		private TextView txtTaskJob;
		private TextView txtTaskHos;
		private TextView txtTaskDepart;
		private TextView txtTaskPayType;
		private LinearLayout mLinearLayout;

		public ViewHolder(View view) {
			layoutTaskType = (LinearLayout) view.findViewById(R.id.layout_task_type);
			txtTaskType = (TextView) view.findViewById(R.id.txt_task_type);
			txtTaskState = (TextView) view.findViewById(R.id.txt_task_state);
			txtTaskTime = (TextView) view.findViewById(R.id.txt_task_time);
			imgTaskUser = (CircleImageView) view.findViewById(R.id.img_task_user);
			txtTaskName = (TextView) view.findViewById(R.id.txt_task_name);
			txtTaskJob = (TextView) view.findViewById(R.id.txt_task_job);
			txtTaskHos = (TextView) view.findViewById(R.id.txt_task_hos);
			txtTaskDepart = (TextView) view.findViewById(R.id.txt_task_depart);
			txtTaskPayType = (TextView) view.findViewById(R.id.txt_task_pay_type);
			mLinearLayout = (LinearLayout)view.findViewById(R.id.layout_task_hos);
		}
	}
	
}
