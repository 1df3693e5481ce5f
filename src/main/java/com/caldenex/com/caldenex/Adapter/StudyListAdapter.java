/*
 * Feeds a RecyclerView with video course rows and an optional loading footer in the last position.
 * Callers must call enableFooter before addAll, and the footer then appears with the first batch
 * added. setLoadFinished redraws only that footer row, switching it between an animated loading
 * state and an end-of-list message. clear removes both the rows and the footer, and the next
 * addAll inserts the footer again. Taps on a row go to the OnRecyclerviewItemClickListener set
 * with setListener.
 */
package com.caldenex.com.caldenex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.PriceUtils;
import com.caldenex.com.caldenex.Base.TbVideoDetail;
import com.caldenex.com.caldenex.Interface.OnRecyclerviewItemClickListener;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudyListAdapter extends RecyclerView.Adapter<StudyListAdapter.ViewHolder> implements Serializable{
    private ArrayList<TbVideoDetail> tbVideoDetails = new ArrayList<>();
    private Context context_;
    private List<Integer> selectedPositions_ = new ArrayList<>();

    private boolean enableFooter_ = false;
    private boolean footerShowed_ = false;
    private boolean loadFinished_ = true;
    public OnRecyclerviewItemClickListener listener;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public StudyListAdapter(Context context) { context_ = context; }

    public void setListener(OnRecyclerviewItemClickListener listener) {
        this.listener = listener;
    }
    public ArrayList<TbVideoDetail> getTbVideoDetails() {
        return tbVideoDetails;
    }

    /**
     * Only a real change triggers a redraw, and only of the last row. That row is the footer while
     * it is shown.
     */
    public void setLoadFinished(boolean val) {
        if (loadFinished_ != val) {
            loadFinished_ = val;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View v = null;
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context_);
        switch (viewType) {
            case TYPE_ITEM:
                v = inflater.inflate(R.layout.favorite_video_item, null);
                break;
            case TYPE_FOOTER:
                v = inflater.inflate(R.layout.list_footer_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dp2pxInt(context_, 35));
                layoutParams.gravity = Gravity.CENTER;
                v.setLayoutParams(layoutParams);
                break;
        }
        if (v != null) {
            holder = new ViewHolder(v, viewType);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only once footerShowed_ is set. Before that, every
        // position is a video row.
        return footerShowed_ && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_ITEM:
                final TbVideoDetail info = tbVideoDetails.get(i);
                viewHolder.tv_nick.setText(info.getCourse());
                if (StringUtil.isNotEmpty(info.getTeacher())) {
                    // The teacher name is shown after a fixed text prefix. An empty teacher clears
                    // the field, which matters because holders are recycled.
                    viewHolder.info1.setText("贵阳一中"+info.getTeacher());
                } else {
                    viewHolder.info1.setText("");
                }
                if (StringUtil.isNotEmpty(info.getPrice())) {
                    // The row shows the lowest price that PriceUtils extracts from the price
                    // string.
                    int price= PriceUtils.getMinPrice(info.getPrice());
                    viewHolder.tv_price.setText("￥"+price+"元起");
                } else {
                    viewHolder.tv_price.setText("");
                }
                viewHolder.info2.setText(info.getCounts()+"次学习");
                viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // setListener must be called before rows are tapped, because the listener
                        // is used without a null check. The position is the one captured at bind
                        // time.
                        listener.onItemClickListener(view,i);
                    }
                });
                break;
            case TYPE_FOOTER:
                // A finished load stops and hides the spinner and shows the end-of-list text.
                // Otherwise the spinner animation is restarted on each bind.
                if (loadFinished_) {
                    viewHolder.footerIV.clearAnimation();
                    viewHolder.footerIV.setVisibility(View.GONE);
                    viewHolder.footerTV.setText("没有了，我们正在积极寻找更多视频资源～");
                } else {
                    viewHolder.footerIV.setVisibility(View.VISIBLE);
                    //加载动画
                    Animation anim = AnimationUtils.loadAnimation(context_, R.anim.footer_loading);
                    viewHolder.footerIV.startAnimation(anim);
                    viewHolder.footerTV.setText("拼命获取更多教师资源中...");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int val = tbVideoDetails.size();
        if (footerShowed_)
            val += 1;
        return val;
    }

    public void addAll(List<TbVideoDetail> Infos) {
        tbVideoDetails.addAll(Infos);
        int size = Infos.size();
        // The new rows start at the old video count, where the footer (if shown) sat before.
        int posStart = tbVideoDetails.size() - size;
        if (enableFooter_) {
            if (!footerShowed_) {
                footerShowed_ = true;
                notifyItemRangeInserted(posStart, size + 1);
            } else {
                notifyItemRangeInserted(posStart, size);
            }
        } else {
            notifyItemRangeInserted(posStart, size);
        }
    }

    public void clear() {
        // Hiding the footer here means the next addAll inserts it again, as long as the footer is
        // enabled.
        footerShowed_ = false;
        tbVideoDetails.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions_;
    }

    /**
     * There is no redraw here. The footer only appears with the next addAll.
     */
    public void enableFooter() { enableFooter_ = true; }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_nick;
        private TextView tv_price;
        private TextView ll_vpr;
        private TextView info1;
        private TextView info2;
        private TextView info3;
        private ImageView footerIV;
        private TextView footerTV;

        private View convertView;

        /**
         * Only the views for the given type are looked up. The other type's fields stay null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            convertView = itemView;
            switch (type) {
                case TYPE_ITEM:
                    iv = (ImageView)convertView.findViewById(R.id.iv_favorite);
                    tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
                    tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                    info1 = (TextView) convertView.findViewById(R.id.info1);
                    info2 = (TextView) convertView.findViewById(R.id.info2);
                    info3 = (TextView) convertView.findViewById(R.id.info3);

                    break;
                case TYPE_FOOTER:
                    footerIV = (ImageView)convertView.findViewById(R.id.iv_loading);
                    footerTV = (TextView)convertView.findViewById(R.id.tv_footer);
                    break;
            }
        }
    }

}
