/*
 * Callback reporting a tapped feed row's view, position and item.
 */
package com.pelvovex.idealhomeshow.adapter;

import android.view.View;

public interface OnFeedItemClickListener {
    void onItemClick(View v,int position,Object item);
}
