/*
 * Shows a list of provinces by name, wrapping each ProvinceInfo in an Item tagged with a row type.
 * There are two row types: category headers, which are disabled and show a plain string, and
 * province rows, which show getProvinceName. getView inflates a layout for each type and reuses
 * recycled views of the same type. The initials and categoryPostion members back index-bar lookups
 * through getInitials, getAddInitials and getPosition.
 */
package com.caldenex.com.caldenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.com.caldenex.BeanInfo.ProvinceInfo;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityAdapter extends BaseAdapter {


    private Context context_;
    private LayoutInflater inflater_;

    private List<Item> itemList_ = new ArrayList<Item>();
    private Map<String,Integer> categoryPostion = new HashMap<String,Integer>();
    private List<String> initials_ = new ArrayList<String>();

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Both branches produce the same result, one TYPE_ITEM entry per province in input order. No
     * header items are created here.
     */
    public CityAdapter(Context context, List<ProvinceInfo> ProvinceInfos) {
        context_ = context;
        inflater_ = LayoutInflater.from(context);
        if (ProvinceInfos.size()==1) {
            itemList_.add(new Item(ProvinceInfos.get(0), TYPE_ITEM));
        } else {
            for (ProvinceInfo info: ProvinceInfos) {
                itemList_.add(new Item(info, TYPE_ITEM));
            }
        }

    }

    @Override
    public int getCount() {
        return itemList_.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null rather than throwing.
        return itemList_ != null && position >= 0 && position < getCount() ? itemList_.get(position).value_ : null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList_ != null && position >= 0 && position < getCount() ? itemList_.get(position).type_ : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_CATEGORY_ITEM;
    }

    public String[] getInitials() {
        // The array is sized by categoryPostion, so the result is only exact while initials_ and
        // categoryPostion hold the same number of entries.
        return initials_.toArray(new String[categoryPostion.size()]);
    }

    /**
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_CATEGORY_ITEM:
                    convertView = inflater_.inflate(R.layout.listview_item_header, null);
                    TextView tv = (TextView) convertView.findViewById(R.id.categorytitle);
                    // Headers are 30dp tall and province rows 40dp. A province row's root view is
                    // itself the TextView that shows the name.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UIUtil.dp2pxInt(context_,30));
                    tv.setLayoutParams(params);
                    holder.name = tv;
                    convertView.setTag(holder);
                    break;
                case TYPE_ITEM:
                    convertView = inflater_.inflate(R.layout.city_item, null);
                    convertView.setBackgroundColor(Color.WHITE);
                    holder.name =(TextView) convertView;
                    holder.name.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, UIUtil.dp2pxInt(context_,40)));
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_CATEGORY_ITEM:
                String itemValue= (String) getItem(position);
                holder.name.setText(itemValue);
                break;
            case TYPE_ITEM:
                ProvinceInfo info= (ProvinceInfo) getItem(position);
                holder.name.setText(info.getProvinceName());
                break;

            default:
                break;
        }
        return convertView;
    }

    private static class Item {
        int type_;
        Object value_;

        Item(Object value, int type) {
            type_ = type;
            value_ = value;
        }
    }

    static class ViewHolder {
        TextView name;
    }

    /**
     * An unknown initial gives position 0, which scrolls to the top of the list.
     */
    public int getPosition(String initial) {
        Integer position = categoryPostion.get(initial);
        if (position==null) return 0; //if not found, return on top
        return position;
    }

    /**
     * The given strings go first, followed by the stored initials. For example, add = {"#"} with
     * initials A and B gives {"#", "A", "B"}. The length comes from categoryPostion, so initials_
     * must have at least that many entries.
     */
    public String[] getAddInitials(String...add) {

        String[] indexer = new String[categoryPostion.size()+add.length];
        for (int i=0;i<indexer.length;i++) {
            if (i<add.length) {
                indexer[i] = add[i];
            } else {
                indexer[i] = initials_.get(i-add.length);
            }
        }

        return indexer;
    }

}
