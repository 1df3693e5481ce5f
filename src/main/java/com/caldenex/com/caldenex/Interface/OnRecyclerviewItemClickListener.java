/*
 * Callback contract that reports a tapped RecyclerView item's view together with its position.
 */
package com.caldenex.com.caldenex.Interface;

import android.view.View;

/**
 * recyclerview item监听器接口
 */

public interface OnRecyclerviewItemClickListener {
    void onItemClickListener(View view, int position);
}
