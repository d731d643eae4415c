// Stand-in for the com.yat3s.library.adapter RecyclerView adapter library, which is not served:
// only the members this app's adapters call.
package com.yat3s.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a caller-owned list: each item's layout id doubles as its view type,
 * and subclasses fill the inflated row through {@link BaseViewHolder}.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context mContext;

    private final List<T> mDataSource;

    public BaseAdapter(Context context, List<T> dataSource) {
        mContext = context;
        mDataSource = dataSource;
    }

    protected abstract void bindDataToItemView(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    /**
     * The same list the adapter was built with, so callers change it in place and then notify.
     */
    public List<T> getDataSource() {
        return mDataSource;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewLayoutId(position, mDataSource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindDataToItemView(holder, mDataSource.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }
}
