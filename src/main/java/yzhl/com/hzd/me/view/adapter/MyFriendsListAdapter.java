/*
 * Shows a friend list in a ListView, with each row holding a name, relation, phone, avatar and
 * remove button. Pressing remove builds a FriendDelRequestBean for that friend and opens a centred
 * confirmation popup over a dimmed screen. Only the confirm button passes the bean to the
 * OnEelFriendClick callback, and both buttons close the popup. The popup and its button listener
 * share the mBmiWindow field, which holds the most recently shown window. The context given to the
 * constructor is cast to Activity for dimming and for reading the screen size.
 */
package yzhl.com.hzd.me.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.pub.business.bean.me.FriendListBean;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.WindowAlpha;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.me.bean.friendsbean.FriendDelRequestBean;

/**
 * 好友列表适配器
 *
 */
public class MyFriendsListAdapter extends BaseAdapter {

	private Context mContext;
	private List<FriendListBean> mList;
	private PopupWindow mBmiWindow;
	public MyFriendsListAdapter(List<FriendListBean> list,Context context){
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * With refresh true, the current rows are replaced by list; otherwise list is appended. mList
	 * is changed in place, so it must be non-null and modifiable. The ListView then redraws.
	 */
	public void UpdateList(Boolean refresh,List<FriendListBean> list) {
		if (refresh) {
			mList.clear();
			mList.addAll(list);
		}else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		int len = 0;
		// A null list yields zero rows instead of failing.
		if(mList!=null){
			len = mList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsListViewHold holder;
		// Views are inflated and looked up once per row view. Recycled views get their holder back
		// from the tag.
		if(convertView==null){
			holder = new FriendsListViewHold();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.listview_item_myfriend,parent,false);
			holder.friend_item_name = (TextView) convertView.findViewById(R.id.friend_item_name);
			holder.friend_item_relation = (TextView) convertView.findViewById(R.id.friend_item_relation);
			holder.friend_item_phone = (TextView) convertView.findViewById(R.id.friend_item_phone);
			holder.friend_item_img = (CircleImageView) convertView.findViewById(R.id.friend_item_img);
			holder.friend_item_remove = (Button) convertView.findViewById(R.id.friend_item_remove);

			convertView.setTag(holder);
		}else{
			holder = (FriendsListViewHold) convertView.getTag();
		}
		// 数据渲染
		final FriendListBean bean = mList.get(position);
		holder.friend_item_name.setText(bean.getFriendName());
		holder.friend_item_relation.setText("关系:"+bean.getRelation());
		holder.friend_item_phone.setText("手机:"+bean.getFriendPhone());
		// A new listener is set on every bind so that a recycled button captures the bean for its
		// current position, not the one it first showed.
		holder.friend_item_remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendDelRequestBean delBean = new FriendDelRequestBean();
				delBean.setfId(bean.getfId());
				delBean.setStatus(2);
				showPopUpWindowHint(v,delBean);

			}
		});
		if(!bean.getFileUrl().isEmpty()){
			Picasso.with(mContext).load(bean.getFileUrl()).resize(200,200).centerCrop()
					.placeholder(R.mipmap.user_info_header).into(holder.friend_item_img);
		}else{
			// Cancelling the pending Picasso load stops an earlier avatar request from landing on
			// this recycled row after it has switched to the default picture.
			Picasso.with(mContext).cancelRequest(holder.friend_item_img);
			holder.friend_item_img.setImageDrawable(null);
			holder.friend_item_img.setBackgroundResource(R.mipmap.user_info_header);
		}


		return convertView;
	}
	static class FriendsListViewHold{
		private TextView friend_item_name;
		private TextView friend_item_relation;
		private TextView friend_item_phone;
		private CircleImageView friend_item_img;
		private Button friend_item_remove;
	}

	/**
	 * 删除好友
	 * 设置回调接口
	 */
	public interface OnEelFriendClick{
		void onClick(FriendDelRequestBean delBean);
	}
	/**
	 * Stays null until setOnDelFriendListener is called. Until then, confirm only closes the
	 * popup.
	 */
	public OnEelFriendClick click;

	public void setOnDelFriendListener(OnEelFriendClick clickListener){
		this.click=clickListener;
	}


	private void showPopUpWindowHint(View v ,FriendDelRequestBean position){

		View view=LayoutInflater.from(mContext).inflate(R.layout.popupwindow_delfriend, null);
		Button confirm=(Button) view.findViewById(R.id.delFriend_ok);
		Button noconfirm=(Button) view.findViewById(R.id.delFriend_no);

		confirm.setOnClickListener(new PopupListener(position));
		noconfirm.setOnClickListener(new PopupListener(position));

		//蒙黑部分
		WindowAlpha.setBackGroundAlpha(0.52f,(Activity)mContext);
		// The window starts at full size, but its width is then narrowed to four fifths of the
		// display width; for example, a width of 1080 pixels gives 864.
		mBmiWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Point out = new Point(); //获取屏幕宽高
		((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(out);
		int width = out.x;
		mBmiWindow.setWidth(width * 4 / 5);// 设置宽度
		// Focusable lets the popup take key and touch focus. Outside touches are not passed
		// through; instead, the interceptor below closes the window on ACTION_OUTSIDE.
		mBmiWindow.setFocusable(true);
		mBmiWindow.setOutsideTouchable(false);
		// Dismissal by any route restores alpha 1, undoing the 0.52 dimming applied before
		// showing.
		mBmiWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //退出同时，消去蒙层
			@Override
			public void onDismiss() {
				WindowAlpha.setBackGroundAlpha(1f, (Activity) mContext);
			}
		});
		mBmiWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mBmiWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		mBmiWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}


	//实现PopWindow的监听
	public class PopupListener implements View.OnClickListener {
		FriendDelRequestBean delBean;
		public PopupListener(FriendDelRequestBean position) {
			this.delBean=position;
		}

		@Override
		public void onClick(View v) {
			// Any button other than delFriend_ok, such as delFriend_no, skips the callback and
			// only closes the popup.
			int i=v.getId();
			switch (i){
				case R.id.delFriend_ok:
					if (click!=null){
						click.onClick(delBean);
					}
					break;
			}
			mBmiWindow.dismiss();
		}

	}

}
