/*
 * Feeds a list view with doctor rows built from the item_doctor_call layout, one row per element
 * of the list handed to the constructor. getView inflates a row only when the list view offers no
 * view to reuse, keeps a ViewHolder in the row's tag, and then initializeViews fills in the
 * avatar, name, job title, hospital and department. updateData changes that same list object in
 * place rather than replacing it, then asks the list view to redraw.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.pub.business.bean.doctor.DoctorListbean;
import com.android.pub.ui.widget.CircleImageView;
import com.android.pub.util.java.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import yzhl.com.hzd.R;

/**
 * T is generic, but initializeViews casts each item to DoctorListbean, so every element must be
 * one or binding throws ClassCastException.
 */
public class MyDoctorAdapter<T> extends BaseAdapter
{
    private Context context;
    private List<T> objects;
    private int mType;
    private LayoutInflater layoutInflater;

    public MyDoctorAdapter(Context context, List<T> objects, int type)
    {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        mType = type;
    }

    /**
     * isDropDownMode true replaces the rows, false appends them: 10 shown rows plus a page of 10
     * gives 20. In replace mode the argument must not be the adapter's own list, because clear()
     * would empty it before addAll copies it.
     */
    public void updateData(List<T> objects, boolean isDropDownMode)
    {
        if (isDropDownMode)
        {
            this.objects.clear();
            this.objects.addAll(objects);
        }
        else
        {
            this.objects.addAll(objects);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return objects.size();
    }

    @Override
    public T getItem(int position)
    {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflation and the findViewById lookups happen only for new rows; a recycled row reuses
        // the holder already stored in its tag.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.item_doctor_call, null);
            ViewHolder holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(final T object, final ViewHolder holder)
    {
        DoctorListbean bean = (DoctorListbean) object;

        // With no avatar URL, any pending Picasso load aimed at this recycled image view is
        // cancelled so a previous item's picture cannot arrive later, and the default picture is
        // shown.
        if (!TextUtils.isEmpty(bean.getAvatar()))
        {
            Picasso.with(context)
                    .load(bean.getAvatar())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.my_doctor_default)
                    .into(holder.imgDoctorHead);
        }
        else
        {
            Picasso.with(context).cancelRequest(holder.imgDoctorHead);
            holder.imgDoctorHead.setImageResource(R.drawable.my_doctor_default);
        }

        holder.txtUserName.setText(bean.getRealName());

        // GONE lets the row close the gap left by a missing job title.
        if (!StringUtil.isNullOrEmpty(bean.getJobTitle()))
        {
            holder.txtUserJob.setVisibility(View.VISIBLE);
            holder.txtUserJob.setText(bean.getJobTitle());
        }
        else
        {
            holder.txtUserJob.setVisibility(View.GONE);
        }

        holder.txtDoctorHos.setText(bean.getHosName());
        holder.txtDoctorDepart.setText(bean.getDepartment());
    }

    protected class ViewHolder
    {
        private CircleImageView imgDoctorHead;
        private TextView txtUserName;
        private TextView txtUserJob;
        private TextView txtDoctorHos;
        private TextView txtDoctorDepart;

        public ViewHolder(View view)
        {
            imgDoctorHead = (CircleImageView) view.findViewById(R.id.img_doctor_head);
            txtUserName = (TextView) view.findViewById(R.id.txt_user_name);
            txtUserJob = (TextView) view.findViewById(R.id.txt_user_job);
            txtDoctorHos = (TextView) view.findViewById(R.id.txt_doctor_hos);
            txtDoctorDepart = (TextView) view.findViewById(R.id.txt_doctor_depart);
        }
    }
}
