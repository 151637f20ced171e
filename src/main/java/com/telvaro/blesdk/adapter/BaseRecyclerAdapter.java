/*
 * Drives a RecyclerView from a list whose rows all use one layout, so subclasses only fill a row
 * in bindItem. onCreateViewHolder inflates a new holder and wires its click and long-click
 * handlers once. onBindViewHolder records the row position and passes the item to bindItem. The
 * handlers look up the item when the click happens, so they see listeners set later and list
 * changes made after binding.
 */
package com.telvaro.blesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> data;
    protected LayoutInflater inflater;
    private OnItemClickListener<T> clickListener;
    private OnItemLongClickListener<T> longClickListener;

    /**
     * The list is kept by reference, not copied, so code that changes it must then call a notify
     * method. It must not be null, because getItemCount and binding read it directly.
     */
    public BaseRecyclerAdapter(Context inContext, int inListItemLayoutId, List<T> inData) {
        context = inContext;
        inflater = LayoutInflater.from(context);
        this.layoutId = inListItemLayoutId;
        this.data = inData;
    }

    public abstract void bindItem(CommonViewHolder holder, T dataInfo);

    /**
     * Hook for subclasses: returning false for a view type skips all listener wiring for its rows.
     */
    protected boolean isClickable(int inViewType) {
        return true;
    }

    /**
     * Asks RecyclerView for the holder's current adapter position rather than the one stored at
     * bind time, which can be stale after inserts or removals.
     */
    protected int getPosition(CommonViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        holder.setPosition(position);
        bindItem(holder, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(final ViewGroup inParent, int inViewType) {
        // With a null convertView, create inflates a new row and stores -1 as the position until
        // onBindViewHolder sets it.
        CommonViewHolder holder = CommonViewHolder.create(context, null, inParent, layoutId, -1);
        setListeners(inParent, holder, inViewType);
        return holder;
    }

    protected void setListeners(final ViewGroup inParent, final CommonViewHolder holder, int inViewType) {
        if (!isClickable(inViewType)) {
            return;
        }

        holder.getItemView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View inView) {
                        if (clickListener != null) {
                            int position = getPosition(holder);
                            // The position can be -1 (RecyclerView.NO_POSITION) while a layout is
                            // pending, or past the end after items are removed, so such clicks are
                            // dropped.
                            if (position >= 0 && position < data.size()) {
                                clickListener.onItemClick(inParent, inView, data.get(position), position);
                            }
                        }
                    }
                }
        );

        holder.getItemView().setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View inView) {
                        if (longClickListener != null) {
                            int position = getPosition(holder);
                            if (position >= 0 && position < data.size()) {
                                return longClickListener.onItemLongClick(inParent, inView, data.get(position), position);
                            }
                        }
                        // Returning false leaves the long press unconsumed when there is no
                        // listener or no valid row.
                        return false;
                    }
                }
        );
    }

    /********************************
     * 数据监听
     ********************************/

    public interface OnItemClickListener<T> {
        public void onItemClick(ViewGroup parent, View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        public boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> inListener) {
        clickListener = inListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> inListener) {
        longClickListener = inListener;
    }

    @Override
    public int getItemCount() {
        return (data.size() != 0) ? data.size() : 0;
    }
}
