/*
 * Lists entries in a tab from a local source: initListView takes the KmInfo list that
 * KmItemUtils.getListKm returns and binds it to the stock_list ListView through an
 * AbstracrHolderAdapter, filling each row's text and image. No server call or arguments are
 * involved, and newInstance only constructs the fragment.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.AdapterUtils.KmItemUtils;
import com.caldenex.com.caldenex.BeanInfo.KmInfo;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.ImageUtil;

import java.util.List;

public class TabVideoEvaFragment extends Fragment {
    View mContentView;
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tablayout_video_eva, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // Runs after mContext is set, because the adapter and the image loader both use it.
        initListView();
        return mContentView;
    }

    public static TabVideoEvaFragment newInstance() {
        TabVideoEvaFragment fragment = new TabVideoEvaFragment();
        return fragment;
    }


    public void initListView(){
        List<KmInfo> kmInfos = KmItemUtils.getListKm();
        ListView stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        // Each row reuses the menu item layout; bindViewAndData sets tv_menu from the entry's text
        // and loads iv_km from its drawable URL through the shared image loader.
        stock_list.setAdapter(new AbstracrHolderAdapter<KmInfo>(mContext, kmInfos, R.layout.tablayout_video_menuitem) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position, KmInfo info) {
                ((TextView) holder.getView(R.id.tv_menu)).setText(info.getText());
                ImageUtil.getImageLoader(mContext).displayImage(info.getDrawableurl(), (ImageView) holder.getView(R.id.iv_km));
            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

}
