/*
 * Lists the user's stored articles in a ListView with a thumbnail, title, type and stored time,
 * and makes each row open a web page for its article. While binding, the adapter builds the page
 * URL from three parts: a detail address chosen by article class, the article id, and four fields
 * taken from the comma-separated request header. A click picks the target activity by the same
 * class and passes the title, URL and id as extras. UpdateList replaces or extends the backing
 * list and refreshes the view.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.me.StoreBean;
import com.android.pub.net.HttpClient;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;
import yzhl.com.hzd.diet.view.impl.DietWebViewActivity;
import yzhl.com.hzd.home.Constant;
import yzhl.com.hzd.home.view.impl.CoursewareDetailsActivity;
import yzhl.com.hzd.topic.view.impl.TopicWebActivity;

/**
 * 我的收藏列表适配器
 *
 */
public class MyStoreListAdapter extends BaseAdapter {

	private Context mContext;
	private List<StoreBean> mStoreList;
	public MyStoreListAdapter(Context context, List<StoreBean> list){
		this.mContext = context;
		this.mStoreList = list;

	}

	@Override
	public int getCount() {
		int len = 0;
		if(mStoreList!=null){
			len = mStoreList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return mStoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.mystore_item,parent,false);
			holder = new StoreViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (StoreViewHolder) convertView.getTag();
		}
		// 数据渲染
		final StoreBean storeBean = mStoreList.get(position);
		// The default image is loaded through Picasso rather than set directly, so the new request
		// replaces any pending thumbnail load for this recycled ImageView.
		if (!StringUtil.isNullOrEmpty(storeBean.getThumb())) {
			Picasso.with(mContext).load(storeBean.getThumb()).placeholder(R.mipmap.my_store_default).into(holder.mIcon);
		}else{
			Picasso.with(mContext).load(R.mipmap.my_store_default).placeholder(R.mipmap.my_store_default).into(holder.mIcon);
		}
		holder.mTxtTitle.setText(storeBean.getTitle());
		holder.mTxtType.setText(storeBean.getArticleType());
		holder.mTxtdate.setText(storeBean.getCollectTime());
		// The header is split on commas, and positions 0, 2, 3 and 4 are used below. It must
		// therefore have at least five parts, or indexing fails.
		String[] arr = HttpClient.getRequestHeader(mContext).split(",");
		final int type = storeBean.getArticleClasses();
		final StringBuilder sb = new StringBuilder();
		// Class 3 builds a topic link; every other class, including class 4, builds the
		// diet-detail link. For articleId 15 and render type 1, the topic form is
		// TOPIC_DETAIL?articleId=15&isvideo=1&share=TOPIC_DETAIL?shareId=15, followed by the
		// header fields.
		if(type == 3){
			sb.delete(0,sb.length());
			sb.append(Constant.URL.TOPIC_DETAIL);
			int videoType = storeBean.getRenderType();
			sb
					.append("?articleId=" + storeBean.getArticleId())
					.append("&isvideo=" + videoType)
					.append("&share=" + Constant.URL.TOPIC_DETAIL)
					.append("?shareId=" + storeBean.getArticleId());
		}else{
			sb.delete(0, sb.length());
			sb.append(Constant.URL.DIET_GUIDE_DETAIL);
			sb
					.append("?articleId=" + storeBean.getArticleId())
					.append("&share=" + Constant.URL.DIET_SHARE)
					.append("?shareId=" + storeBean.getArticleId());
		}
		sb
				.append("&deviceId=" + arr[2])
				.append("&appToken=" + arr[0])
				.append("&appVersion=" + arr[4])
				.append("&clientType=" + arr[3]);
		// The listener is set on every bind so that a recycled row opens the article it now shows.
		// type and sb are captured as finals for use in the click.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Class 3 opens TopicWebActivity, class 4 opens CoursewareDetailsActivity, and any
				// other class opens DietWebViewActivity, all with the same extras.
				if (type == 3) {
					intent = new Intent(mContext, TopicWebActivity.class);
				}else if (type == 4){
					intent = new Intent(mContext, CoursewareDetailsActivity.class);
				}else{
					intent = new Intent(mContext, DietWebViewActivity.class);
				}
				intent.putExtra("title",storeBean.getTitle());
				intent.putExtra("url", sb.toString());
				intent.putExtra("type", 1);
				intent.putExtra("videoId",storeBean.getArticleId());
				intent.putExtra("depthWeb",1);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * With refresh true, the list is emptied and refilled from list; otherwise list is appended.
	 * The backing list must be non-null and modifiable.
	 */
	public void UpdateList(Boolean refresh, List<StoreBean> list) {
		if (refresh) {
			mStoreList.clear();
			mStoreList.addAll(list);
		}else {
			mStoreList.addAll(list);
		}
		notifyDataSetChanged();
	}
	class StoreViewHolder {
		public StoreViewHolder(View itemView) {
			mIcon = (ImageView) itemView.findViewById(R.id.img_store_item_icon);
			mTxtTitle = (TextView) itemView.findViewById(R.id.txt_store_item_title);
			mTxtType = (TextView) itemView.findViewById(R.id.txt_store_item_type);
			mTxtdate = (TextView) itemView.findViewById(R.id.txt_store_item_date);
		}

		private ImageView mIcon;
		private TextView mTxtTitle;
		private TextView mTxtType;
		private TextView mTxtdate;
	}
}
