/*
 * Shows an order page built on the same teacher_order_list layout and row layout as the teacher
 * order page. Its list is always empty: the adapter wraps a new empty KmInfo list, binds nothing
 * per row and ignores taps.
 */
package com.caldenex.com.caldenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.BeanInfo.KmInfo;
import com.caldenex.com.caldenex.R;

import java.util.ArrayList;
import java.util.List;

public class MyVideoOrderFragment extends Fragment {

    View mContentView;
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.teacher_order_list, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        initListView();
        return mContentView;
    }

    /**
     * The arguments Bundle is empty; no parameter is passed to the page.
     */
    public static MyVideoOrderFragment newInstance() {
        MyVideoOrderFragment fragment = new MyVideoOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The KmInfo list is local to this method and nothing adds to it, so the adapter has no rows;
     * the per-row binding and the click handler have empty bodies.
     */
    public void initListView() {
        List<KmInfo> kmInfos=new ArrayList<>();
        ListView stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<KmInfo>(mContext, kmInfos, R.layout.item_order_detail) {
            @Override
            public void bindViewAndData(ViewHolder holder, final int position, final KmInfo info) {
            }
        });

        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


}
