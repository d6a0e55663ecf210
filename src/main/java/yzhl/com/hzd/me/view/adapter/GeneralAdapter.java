/*
 * Backs a ListView with MineBean items. getView inflates history_item for new rows, attaches a
 * Holder in the tag, reuses both for recycled rows, and returns the view.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.android.pub.business.bean.MineBean;

import java.util.List;

import yzhl.com.hzd.R;

public class GeneralAdapter extends BaseAdapter {

	private List<MineBean> mineBeanList;
	private LayoutInflater layoutInflater;
	private int dateTime;


	public GeneralAdapter(Context context, List<MineBean> mineBeanList) {
		this.mineBeanList=mineBeanList;
		// The inflater is taken from the system service, which gives the same kind of inflater as
		// LayoutInflater.from.
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, or this throws.
		return mineBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mineBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// The Holder is created only together with a new view, so every recycled view already
		// carries one in its tag.
		if(convertView == null ){
			holder = new Holder();
			convertView = layoutInflater.inflate(R.layout.history_item, null);
			convertView.setTag(holder);
		}
		else{
			holder = (Holder)convertView.getTag();
		}

		MineBean mineBean=mineBeanList.get(position);

		return convertView;
	}



	class Holder{

		
		Button breakfastButton,limosistbutton;

	}


}
