/*
 * Binds a list of month-paper entries to a RecyclerView, one row per entry showing its date, and
 * marks the last entry with a visible "most new" label. During binding, each row view stores its
 * position as a tag. The adapter itself handles clicks for every row, so a click reads that tag
 * and passes the view and position to the listener set through setOnItemClickListener.
 */
package yzhl.com.hzd.me.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pub.business.response.me.MonthPaperListBean;

import java.util.List;

import yzhl.com.hzd.R;

public class MpRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<MonthPaperListBean.ListBean> list;
    public OnRecyclerViewItemClick listener ;
    @Override
    public void onClick(View v) {
        // The tag holds the adapter position written in onBindViewHolder. A listener must be set
        // before any row is clicked.
        listener.onItemClick(v , (Integer) v.getTag());
    }

    public void  setOnItemClickListener(OnRecyclerViewItemClick listener){
        this.listener = listener;
    }
    public interface OnRecyclerViewItemClick {
        void onItemClick(View view , int position);
    }

    public MpRecyclerAdapter(Context contex, List<MonthPaperListBean.ListBean> list){
        this.list = list;
        this.context = contex;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_month_paper,parent,false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rebinding a recycled holder overwrites the tag, so a click reports the row's current
        // position rather than the one it was created for.
        holder.itemView.setTag(position);
        ((ViewHolder)holder).date.setText(list.get(position).getDate());
        // Only the final index shows the label. With three entries, position 2 is visible and
        // positions 0 and 1 are GONE. The else branch is needed so recycled holders drop a label
        // left over from an earlier bind.
        if (position==list.size()-1){
            ((ViewHolder)holder).mostNew.setVisibility(View.VISIBLE);
        }else {
            ((ViewHolder)holder).mostNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            mostNew = (TextView) itemView.findViewById(R.id.tv_most_new);

        }
        public TextView date;
        public TextView mostNew;
    }

}
