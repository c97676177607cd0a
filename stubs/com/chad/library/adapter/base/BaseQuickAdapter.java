// Stand-in for BaseQuickAdapter 2.x, written for this project on RecyclerView 1.2.1: one row layout,
// an optional header (adapter position 0), an empty view shown when there is no data, and an
// optional footer after the rows. Click positions are data indexes.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One row layout plus an optional header, footer and empty view, each a fixed container that gets
 * its own view type. Unlike BaseQuickAdapter 2.x, this stub has no load-more footer or animations.
 * Also, while the empty view shows, header and footer still count as rows, whereas the library by
 * default shows the empty view alone.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x111;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /** The list is kept, not copied: getData() is that list. */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> newData) {
        List<T> copy = new ArrayList<T>(newData);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderViewsCount() + oldSize, newData.size());
        }
    }

    /** Binds the adapter to the RecyclerView that setEmptyView(layoutResId) inflates into. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public int addHeaderView(View header) {
        if (headerLayout == null) headerLayout = newFixedLayout(header);
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) notifyItemInserted(0);
        return headerLayout.getChildCount() - 1;
    }

    public int getHeaderViewsCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) footerLayout = newFixedLayout(footer);
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) notifyItemInserted(getItemCount() - 1);
        return footerLayout.getChildCount() - 1;
    }

    /** The footer becomes this one view. */
    public int setFooterView(View footer) {
        if (getFooterViewsCount() == 0) return addFooterView(footer);
        footerLayout.removeAllViews();
        footerLayout.addView(footer);
        notifyItemChanged(getItemCount() - 1);
        return 0;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public void removeAllFooterView() {
        if (getFooterViewsCount() == 0) return;
        int position = getItemCount() - 1;
        footerLayout.removeAllViews();
        notifyItemRemoved(position);
    }

    private int getFooterViewsCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private static LinearLayout newFixedLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Inflates the layout into the bound RecyclerView; it shows while the data is empty. */
    public void setEmptyView(@LayoutRes int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("bindToRecyclerView must come before setEmptyView");
        }
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        if (emptyLayout == null) emptyLayout = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height));
        emptyLayout.removeAllViews();
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyLayout;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        return holder.getLayoutPosition() - getHeaderViewsCount();
    }

    @Override
    public int getItemCount() {
        // While the empty view shows, this counts header + 1 + footer, e.g. 3 with both present.
        // By default the library counts only the empty view.
        return getHeaderViewsCount() + (isEmptyShown() ? 1 : data.size()) + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int dataPosition = position - getHeaderViewsCount();
        if (dataPosition < 0) return HEADER_VIEW;
        if (isEmptyShown()) return dataPosition == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        return dataPosition < data.size() ? getDefItemViewType(dataPosition) : FOOTER_VIEW;
    }

    /** The view type of a data row; subclasses with several row layouts override this and onCreateDefViewHolder. */
    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(headerLayout);
            case FOOTER_VIEW:
                return createBaseViewHolder(footerLayout);
            case EMPTY_VIEW:
                return createBaseViewHolder(emptyLayout);
            default:
                final K holder = onCreateDefViewHolder(parent, viewType);
                holder.adapter = this;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataPosition(holder);
                        if (onItemClickListener != null && position >= 0) {
                            onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = dataPosition(holder);
                        return onItemLongClickListener != null && position >= 0
                                && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            default:
                convert(holder, data.get(position - getHeaderViewsCount()));
        }
    }

    /** In a grid the header, footer and empty view span the whole row. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean fixed = type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW;
                    return fixed ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
