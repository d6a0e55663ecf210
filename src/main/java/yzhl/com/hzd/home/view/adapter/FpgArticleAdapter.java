/*
 * RecyclerView adapter that keeps its own copy of the article list, binds each article's title
 * into one inflated row, and forwards taps to an optional listener. The list starts empty, so
 * nothing shows until refreshData is called. The listener can be set or replaced at any time,
 * because each tap reads it when the click happens rather than when the row was bound.
 */
package yzhl.com.hzd.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.pub.business.response.home.FpgArticleBean;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

/**
 * 相关文章: one row per article title. A tap reports the row's position to the listener.
 */
public class FpgArticleAdapter extends RecyclerView.Adapter<FpgArticleAdapter.ArticleHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Owned copy: refreshData copies the entries in, so adding to or removing from the caller's
     * list does not show until the next refresh.
     */
    private List<FpgArticleBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public FpgArticleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows the given articles in place of the current ones. Null shows none.
     */
    public void refreshData(List<FpgArticleBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Full rebind, because the whole list may have changed and no per-row difference is worked
        // out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fpg_article, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(final ArticleHolder holder, int position) {
        FpgArticleBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition, not the bound position, so a row that has moved since
                    // binding reports where it is now; it can be NO_POSITION (-1) while the
                    // adapter is updating.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        TextView title;

        ArticleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_fpg_article_title);
        }
    }
}
