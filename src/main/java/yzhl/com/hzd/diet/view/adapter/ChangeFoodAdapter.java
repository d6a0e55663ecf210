/*
 * Feeds a list of MaterialFood items into an AdapterView, one changefood_item row per item.
 * getView reuses recycled rows through a view holder kept in the row's tag, then fills in the
 * image, name, taboo badge and weight. The taboo label chooses the badge's background and text
 * colour, and a label it does not recognise hides the badge. The adapter keeps the list reference
 * it was given, so later changes to that list show up only after the list view redraws.
 */
package yzhl.com.hzd.diet.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pub.business.bean.diet.MaterialFood;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

public class ChangeFoodAdapter extends BaseAdapter
{
    /**
     * The list is held by reference, not copied. A null list makes getCount return 0, so the list
     * view never asks for items.
     */
    private List<MaterialFood> mMaterialList;
    private Context mContext;

    public ChangeFoodAdapter(List<MaterialFood> mMaterialList, Context context)
    {
        this.mMaterialList = mMaterialList;
        // Only the application context is kept, so the adapter holds no reference to the Activity
        // it was given. Inflation and resource lookups below use this context.
        mContext = context.getApplicationContext();
    }

    @Override
    public int getCount()
    {
        int len = 0;
        if(mMaterialList!=null)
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
        FoodChangeholder changeholder;
        if (null == convertView)
        {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.changefood_item, parent, false);
            // The holder finds the four child views once per inflated row. Later binds read them
            // from the tag instead of searching the view tree again.
            changeholder=new FoodChangeholder(convertView);
            convertView.setTag(changeholder);
        }
        else
        {
            changeholder = (FoodChangeholder) convertView
                    .getTag();
        }
        MaterialFood materialFood = mMaterialList.get(position);

        //更新数据

        //图片
        Picasso.with(mContext)
                .load(R.mipmap.ic_launcher)
                .into(changeholder.mImgFood);
        //食物名字
        String foodName  = materialFood.getName();
        changeholder.mTxtFoodName.setText(foodName);
        //状态
        String taboo=materialFood.getTaboo();
        // Visibility is reset to VISIBLE on every bind, because a recycled row may still be
        // INVISIBLE from an earlier item with an unrecognised label.
        changeholder.mBtnTaboo.setVisibility(View.VISIBLE);
        if(taboo.equals("宜吃"))
        {
            changeholder.mBtnTaboo.setBackgroundResource(R.mipmap.change_food_like);
            changeholder.mBtnTaboo.setTextColor(Color.GREEN);
        }
        else if(taboo.equals("少吃"))
        {
            changeholder.mBtnTaboo.setBackgroundResource(R.mipmap.change_food_little);
            changeholder.mBtnTaboo.setTextColor(mContext.getResources().getColor(R.color.color_red));
        }
        else if(taboo.equals("忌吃"))
        {
            changeholder.mBtnTaboo.setTextColor(Color.RED);
            changeholder.mBtnTaboo.setBackgroundResource(R.mipmap.change_food_unhealth);
        }
        else
        {
            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift.
            changeholder.mBtnTaboo.setVisibility(View.INVISIBLE);
        }
        // This runs after the branches, so each recognised label appears as the badge's own text.
        changeholder.mBtnTaboo.setText(taboo);

        //重量
        changeholder.mTxtFoodTotal.setText(materialFood.getEatNum()+"克");

        return convertView;
    }

    //viewholder
    public class FoodChangeholder
    {
        /**
         * The fields are private, but the enclosing adapter can still read them because this is an
         * inner class.
         */
        private ImageView mImgFood;
        private TextView mTxtFoodName;
        private TextView mBtnTaboo;
        private TextView mTxtFoodTotal;

        public FoodChangeholder(View view)
        {
            this.mImgFood=(ImageView)view.findViewById(R.id.img_change_food);
            this.mTxtFoodName=(TextView)view.findViewById(R.id.txt_change_food_name);
            this.mBtnTaboo=(TextView)view.findViewById(R.id.btn_change_food_taboo);
            this.mTxtFoodTotal=(TextView)view.findViewById(R.id.txt_change_food_total);
        }
    }

}
