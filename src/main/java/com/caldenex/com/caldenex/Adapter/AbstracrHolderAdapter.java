/*
 * Base list adapter that inflates one layout per recycled row and hands each row and item to
 * bindViewAndData. Each row view carries a ViewHolder as its tag, and the holder caches child
 * lookups by id. Subclasses only fill rows; the list itself is held in mList and changed through
 * addList.
 */
package com.caldenex.com.caldenex.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout; subclasses fill a row through its ViewHolder.
 */
public abstract class AbstracrHolderAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private final int layoutId;

    public AbstracrHolderAdapter(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount never meets null.
        this.mList = list == null ? new ArrayList<T>() : list;
        this.layoutId = layoutId;
    }

    /**
     * Called for every row shown, including recycled ones, so it must set every view it uses and
     * not rely on values from an earlier item.
     */
    public abstract void bindViewAndData(ViewHolder holder, int position, T item);

    /**
     * Shows this list in place of the one before.
     */
    public void addList(List<T> list) {
        // Passing the adapter's own list only refreshes; any other list is copied, so later
        // changes to the caller's list do not reach the adapter until the next addList.
        if (list != mList) {
            mList = new ArrayList<>(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled, and its holder is created with it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindViewAndData((ViewHolder) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View root) {
            this.root = root;
        }

        /**
         * The first call for an id runs findViewById and stores the result; later calls for that
         * id read the stored view.
         */
        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = root.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }
}
