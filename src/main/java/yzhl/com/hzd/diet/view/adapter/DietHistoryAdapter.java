/*
 * Lists meal history entries, one diet_history_item row per ListBean. Every bind builds two nested
 * adapters: a DietHisItemAdapter over the entry's food list, and a DietHistoryImageAdapter over
 * its images, whose grid is hidden when there are none. updateData either swaps in a new list or
 * appends a page to the current one, and then triggers a redraw.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.response.diet.DietHistoryResponse;
import com.android.pub.ui.widget.MeasureGridView;
import com.android.pub.ui.widget.MeasureListView;
import com.android.pub.util.screen.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yzhl.com.hzd.R;

/*
   饮食记录 adapter

 */
public class DietHistoryAdapter extends BaseAdapter
{
    /**
     * This list is shared with the caller, because appending in updateData adds to this same list
     * object.
     */
    private List<DietHistoryResponse.ListBean> mMaterialList;       //数据列表
    private Context mContext;
    /**
     * Reassigned on every getView, so it refers only to the image adapter of the row bound most
     * recently.
     */
    private DietHistoryImageAdapter mDiagnosesAdapter;

    private Map<Integer, DietHistoryImageAdapter> imagesAdapter = new HashMap<Integer,
            DietHistoryImageAdapter>();

    public DietHistoryAdapter(List<DietHistoryResponse.ListBean> list, Context context)
    {
        this.mMaterialList = list;
        mContext = context;
    }

    /**
     * When isRefresh is true, the given list replaces the current one as it is, null included, and
     * getCount treats null as empty. Otherwise a null or empty page returns early with no redraw,
     * and a non-empty page is appended; for example, 10 rows plus a page of 5 gives 15.
     */
    public  void updateData(boolean isRefresh,List<DietHistoryResponse.ListBean> datas){
        if (isRefresh) {
            LogUtil.debug("updateData","updateData  isRefresh");
            this.mMaterialList = datas;
        } else {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            this.mMaterialList.addAll(datas);
        }
        notifyDataSetChanged();
        LogUtil.debug("updateData","updateData  notifyDataSetChanged");
    }

    @Override
    public int getCount()
    {
        int len = 0;
        if (mMaterialList != null)
            len = mMaterialList.size();
        return len;
    }

    @Override
    public Object getItem(int position)
    {
        return mMaterialList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The entry is read before the row view is resolved. A recycled row keeps its holder, but
        // every field is rebound below.
        DietHistoryResponse.ListBean listBean = mMaterialList.get(position);
        Holder holder;
        if (null == convertView)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.diet_history_item, parent,
                    false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (Holder) convertView.getTag();
        }

        //食物数据
        List<DietHistoryResponse.ListBean.FoodBean> food = listBean.getFood();
        // A new food adapter is created on each bind, so a recycled row never keeps the previous
        // entry's food list.
        DietHisItemAdapter adapter = new DietHisItemAdapter(mContext, food);
        holder.mListView.setAdapter(adapter);

        //食物图片
            List<DietHistoryResponse.ListBean.FoodImgBean> foodImg = listBean.getFoodImg();
            mDiagnosesAdapter = new DietHistoryImageAdapter(mContext, foodImg);
            // The image adapter's getCount is 0 for a null or empty image list, so in that case
            // the grid is set to GONE and takes no space.
            if (mDiagnosesAdapter.getCount() > 0)
            {
                holder.diet_history_food_images.setVisibility(View.VISIBLE);
                holder.diet_history_food_images.setAdapter(mDiagnosesAdapter);
                holder.diet_history_food_images.setAdapter(mDiagnosesAdapter);
            } else
            {
                holder.diet_history_food_images.setVisibility(View.GONE);
            }
        // Date and meal time are shown as the raw strings from the response, with no formatting
        // here.
        holder.diet_history_date.setText(listBean.getCreateTime());
        holder.diet_history_mealTime.setText(listBean.getMealTime());
        return convertView;
    }


    class Holder
    {
        private TextView diet_history_date;
        private TextView diet_history_mealTime;
        private MeasureGridView diet_history_food_images;
        private MeasureListView mListView;

        public Holder(View view)
        {
            diet_history_food_images = (MeasureGridView) view.findViewById(R.id.diet_history_food_images);
            diet_history_date = (TextView) view.findViewById(R.id.diet_history_date);
            diet_history_mealTime = (TextView) view.findViewById(R.id.diet_history_mealTime);
            mListView = (MeasureListView) view.findViewById(R.id.diet_record_list_view);
            // Footer dividers are turned on once per inflated row, not on every bind, because the
            // setting stays with the reused view.
            mListView.setFooterDividersEnabled(true);
        }
    }


}
