/*
 * Fragment base that caches its host activity on attach and routes findViewById to the subclass's
 * content view.
 */
package com.caldenex.com.caldenex.Base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment base: mActivity and mContext are the hosting activity once attached; a subclass sets
 * mContentView in onCreateView and looks its views up with findViewById.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = mActivity;
    }

    public View findViewById(int id) {
        // Throws NullPointerException if called before the subclass sets mContentView, for example
        // from onAttach.
        return mContentView.findViewById(id);
    }
}
