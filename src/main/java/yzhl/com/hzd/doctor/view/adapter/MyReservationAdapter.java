/*
 * Backs a list view with one row per string in the supplied list, each inflated from the
 * my_reservation layout. getCount treats a null list as empty. getView inflates a row only when no
 * recycled view is offered and stores a ViewHolder of the row's title, icon, nurse, user, date and
 * last text views in its tag, so later binds can skip the findViewById lookups.
 */
package yzhl.com.hzd.doctor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yzhl.com.hzd.R;

public class MyReservationAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public MyReservationAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows instead of throwing.
        int len = 0;
        if (mList != null) {
            len = mList.size();
        }
        return len;
    }

    @Override
    public Object getItem(int i) {
        return  mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Inflating against viewGroup with attachToRoot false keeps the layout parameters from the
        // layout file while leaving the list view to add the row itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.my_reservation, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        return view;
    }

    /**
     * Created once per inflated row and kept in the view's tag for reuse.
     */
    class ViewHolder {

        private TextView txtType;
        private ImageView mTypeIcon;
        private TextView txtName;
        private TextView txtUser;
        private TextView txtDate;
        private TextView txtLast;

        public ViewHolder(View view) {
            txtType = (TextView) view.findViewById(R.id.txt_order_title);
            mTypeIcon = (ImageView) view.findViewById(R.id.img_order);
            txtName = (TextView) view.findViewById(R.id.txt_order_nurse);
            txtUser = (TextView) view.findViewById(R.id.txt_order_user);
            txtDate = (TextView) view.findViewById(R.id.txt_order_date);
            txtLast = (TextView) view.findViewById(R.id.txt_order_last);
        }


    }
}
