/*
 * Shows the lesson list of one video and plays the unlocked lessons. newInstance stores the video
 * id; onCreateView binds the list view to the shared tbVideoLists, then getMemu posts the stored
 * username and that id to the menu query, and on a "true" status refills the list from the JSON
 * data and rebinds it. Rows are numbered from one; only the first two show a time and start the
 * player with their video path when tapped, and the rest show a lock. Without a stored username no
 * request is sent and the login check runs instead.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.TbVideoList;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.PLVideo.PLvideoStartUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabVideoMenuFragment extends Fragment {
    View mContentView;
    Context mContext;
    /**
     * The adapter reads this same list; each server result replaces its contents.
     */
    List<TbVideoList> tbVideoLists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tablayout_video_menu, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        // The adapter is bound to the still empty list before the fetch starts, so no rows show
        // until the server answers.
        initListView();
        initArgsmnets();
        return mContentView;
    }

    /**
     * The id is kept under "videoid", the key initArgsmnets reads.
     */
    public static TabVideoMenuFragment newInstance(String videoid) {
        TabVideoMenuFragment fragment = new TabVideoMenuFragment();
        Bundle args = new Bundle();
        args.putString("videoid", videoid);
        fragment.setArguments(args);
        return fragment;
    }


    public void initListView() {
        ListView stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        // Row titles count from one: position 2 shows "第3课时" with the lock visible and the time
        // hidden.
        stock_list.setAdapter(new AbstracrHolderAdapter<TbVideoList>(mContext, tbVideoLists, R.layout.tablayout_video_menuitem) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position, TbVideoList info) {
                ((TextView) holder.getView(R.id.tv_course)).setText("第" + (position + 1) + "课时");
                ((TextView) holder.getView(R.id.tv_menu)).setText(info.getTitle());
                // Rows 0 and 1 are the playable ones; the same test in the click listener keeps
                // the shown state and the tap behaviour in step.
                if (position == 0 || position == 1) {
                    holder.getView(R.id.tv_lock).setVisibility(View.GONE);
                    holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_lock).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_time).setVisibility(View.GONE);
                }

            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the lessons shown as 可观看 (the first two) play; a locked one does nothing.
                if (position == 0 || position == 1) {
                    // The tapped position indexes the same list the adapter shows, so the row's
                    // own videopath is played.
                    PLvideoStartUtils.jumpToPlayerActivity(mContext, tbVideoLists.get(position).getVideopath());
                }
            }
        });
    }


    public void initArgsmnets() {
        String videoid = getArguments().getString("videoid");
        getMemu(videoid);
    }


    public void getMemu(String videoid) {
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        // The username doubles as the userid parameter; an empty one skips the request.
        if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
            params.put("userid", SharedUtil.getString(mContext, "username"));
            params.put("videoid", videoid);
            HttpUtil.post(XBConstants.QUERY_MENU, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    // Only the string "true" counts as success; any other status shows the
                    // server's error text as a toast.
                    if ("true".equals(baseJson.getStatus())) {
                        Gson gson = new Gson();
                        // Gson needs the TypeToken to build a List of TbVideoList from the data
                        // field.
                        List<TbVideoList> temptbVideoLists = gson.fromJson(baseJson.getData(), new TypeToken<List<TbVideoList>>() {
                                }.getType()
                        );
                        // Replaces what a former view's fetch left, so calling getMemu again lists
                        // each lesson once.
                        tbVideoLists.clear();
                        tbVideoLists.addAll(temptbVideoLists);
                        // A new adapter is set over the refilled list rather than notifying the
                        // old one.
                        initListView();
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg, Throwable t) {

                }
            });
        } else {
            // With no stored username the list stays empty and the login check is run instead.
            LoginUtil.checkLogin(mContext, null);
        }


    }
}
