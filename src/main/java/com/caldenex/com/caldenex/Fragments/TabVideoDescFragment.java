/*
 * Shows one video's course details in a tab: newInstance stores a TbVideoDetail in the arguments
 * under "data", and when the view is inflated initArgs reads it back and fills four text views
 * with its course, target, learner count and description.
 */
package com.caldenex.com.caldenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Base.TbVideoDetail;
import com.caldenex.com.caldenex.R;

public class TabVideoDescFragment extends Fragment {
    View mContentView;
    Context mContext;
    TbVideoDetail tbVideoDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.tablayout_video_decs, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        initArgs();
        return mContentView;
    }

    /**
     * Serializes the detail into the arguments so Android can restore it when it re-creates the
     * fragment; initArgs reads it back with the same "data" key.
     */
    public static TabVideoDescFragment newInstance(TbVideoDetail tbVideoDetail) {
        TabVideoDescFragment fragment = new TabVideoDescFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", tbVideoDetail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has inflated mContentView, since each of the four lookups here
     * searches that view.
     */
    public void initArgs() {
        if (getArguments() != null) {
            tbVideoDetail = (TbVideoDetail) getArguments().getSerializable("data");
        }

        TextView textView = (TextView) mContentView.findViewById(R.id.tv_title);
        textView.setText(tbVideoDetail.getCourse());
        TextView tv_targetsub1 = (TextView) mContentView.findViewById(R.id.tv_targetsub1);
        tv_targetsub1.setText(tbVideoDetail.getTarget());
        TextView tv_sub1 = (TextView) mContentView.findViewById(R.id.tv_sub1);
        // The count is joined with a fixed suffix, so a count of 12 shows as "12人学过".
        tv_sub1.setText(tbVideoDetail.getCounts() + "人学过");
        TextView tv_descsub1 = (TextView) mContentView.findViewById(R.id.tv_descsub1);
        tv_descsub1.setText(tbVideoDetail.getDescription());
    }
}
