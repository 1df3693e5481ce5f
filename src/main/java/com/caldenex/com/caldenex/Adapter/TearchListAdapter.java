/*
 * Feeds a RecyclerView with one row per teacher held in tbTeacherInfos, plus an optional footer
 * row that shows loading or end-of-list status. Callers append pages with addAll, which announces
 * the inserted range and, once enableFooter has been called, adds the footer slot with the first
 * batch; clear empties the list and hides the footer again. getItemCount and getItemViewType both
 * read footerShowed_, so the footer is always the last position. onBindViewHolder fills a teacher
 * row from its model, translating codes through XBConstants tables, and fills the footer from
 * loadFinished_, which setLoadFinished changes and refreshes. Row clicks go to the listener with
 * the bound position.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.HelptextUtils;
import com.caldenex.com.caldenex.ActivityUtils.PriceUtils;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Interface.OnRecyclerviewItemClickListener;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TearchListAdapter extends RecyclerView.Adapter<TearchListAdapter.ViewHolder> implements Serializable {

    /**
     * Must be set before a teacher row can be clicked, because the click handler made in
     * onBindViewHolder calls it directly.
     */
    public OnRecyclerviewItemClickListener listener;
    /**
     * View types are also passed into ViewHolder, which uses them to choose which child views to
     * look up.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context_;
    /**
     * Cleared by setBatchDeleteEnabled and returned as the same list object by
     * getSelectedPositions; no method in this class adds to it.
     */
    private List<Integer> selectedPositions_ = new ArrayList<>();
    private boolean batchDeleteEnabled_;
    /**
     * enableFooter_ only asks for a footer, while footerShowed_ records whether the footer slot is
     * counted right now. footerShowed_ becomes true in addAll and false in clear.
     */
    private boolean enableFooter_ = false;
    private boolean footerShowed_ = false;
    /**
     * Starts true, so a new footer shows the end text until setLoadFinished(false) switches it to
     * the spinner.
     */
    private boolean loadFinished_ = true;
    private ArrayList<TeacherInfoModel> tbTeacherInfos = new ArrayList<>();

    public void setListener(OnRecyclerviewItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * RecyclerView unless the caller notifies.
     */
    public ArrayList<TeacherInfoModel> getTbTeacherInfos() {
        return tbTeacherInfos;
    }

    public TearchListAdapter(Context context) {
        this.context_ = context;
    }

    /**
     * Notifies only when the value changes. It refreshes the last position, which is the footer
     * while footerShowed_ is true, so the footer rebinds into its spinner or end state.
     */
    public void setLoadFinished(boolean val) {
        if (loadFinished_ != val) {
            loadFinished_ = val;
            notifyItemChanged(getItemCount()-1);
        }
    }

    /**
     * The footer is inflated with no parent, so it gets explicit params: full width, 35dp
     * high, centered. getItemViewType only ever returns TYPE_ITEM or TYPE_FOOTER.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(context_);
        switch (viewType) {
            case TYPE_ITEM: {
                v = inflater.inflate(R.layout.favorite_item, parent, false);
                break;
            }
            case TYPE_FOOTER: {
                v = inflater.inflate(R.layout.list_footer_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UIUtil.dp2pxInt(context_, 35.0F));
                layoutParams.gravity = Gravity.CENTER;
                v.setLayoutParams(layoutParams);
                break;
            }
        }
        return v != null ? new ViewHolder(v, viewType) : holder;
    }
    @Override
    public int getItemViewType(int position) {
        // With 10 teachers and the footer shown, getItemCount is 11 and position 10 is the footer;
        // without the footer every position is a teacher row.
        return footerShowed_ && position == getItemCount()-1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // The type is worked out again from the position with the same rule RecyclerView used when
        // it created the holder, so a holder only reaches the branch whose views it looked up.
        int itemType = getItemViewType(i);
        switch (itemType) {
            case TYPE_ITEM:

                // Position i indexes the list directly, because the footer, when present, comes
                // after every teacher.
                TeacherInfoModel info = tbTeacherInfos.get(i);
                // A recycled row first drops what an earlier teacher showed.
                viewHolder.info1.setText("");
                viewHolder.info2.setText("");
                viewHolder.tv_price.setText("");
                viewHolder.start.setImageDrawable(null);
                for (TextView tv : new TextView[]{viewHolder.tv_tag1, viewHolder.tv_tag2, viewHolder.tv_tag3, viewHolder.tv_tag4}) {
                    tv.setVisibility(View.GONE);
                }
                // A path is built only from a non-empty header image; an empty or missing one
                // passes null to the loader.
                ImageUtil.getImageLoader(context_).displayImage(
                        StringUtil.isNotEmpty(info.getHeaderimg()) ? TokenUtils.getImagePath(info.getHeaderimg()) : null, viewHolder.iv);
                viewHolder.tv_nick.setText(info.getNick());
                // info1 first gets the teaching age, e.g. "5" gives "教龄5年", but the grade and
                // subject text below overwrites it, so the age shows only when grade or subject is
                // empty.
                if (StringUtil.isNotEmpty(info.getTeachage())) {
                    viewHolder.info1.setText("教龄" + info.getTeachage() + "年");
                }
                if (StringUtil.isNotEmpty(info.getPrice())) {
                    // PriceUtils.getMinPrice reduces the price string to one integer, shown as a
                    // starting price: a result of 80 displays "￥80元起".
                    int price = PriceUtils.getMinPrice(info.getPrice());
                    viewHolder.tv_price.setText("￥"+price+"元起");
                }
                if (StringUtil.isNotEmpty(info.getGrade()) && StringUtil.isNotEmpty(info.getSubject())) {
                    // The subject string holds codes split on XBConstants.SPILE, each looked up in
                    // revsubjectmap. Exactly two codes are joined with "和" after the grade text;
                    // any other count shows only the first code.
                    String[] subjects = info.getSubject().split(XBConstants.SPILE);
                    if (subjects.length == 2) {
                        viewHolder.info1.setText(HelptextUtils.getGrage(info.getGrade()) + XBConstants.revsubjectmap.get(subjects[0]) + "和" + XBConstants.revsubjectmap.get(subjects[1]));
                    } else {
                        viewHolder.info1.setText(HelptextUtils.getGrage(info.getGrade()) + XBConstants.revsubjectmap.get(subjects[0]));
                    }
                }
                // Star values "1" to "7" each pick their own drawable; any other value leaves the
                // image cleared by the reset above.
                if (StringUtil.isNotEmpty(info.getStar())) {
                    if ("1".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star1));
                    }
                    if ("2".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star2));
                    }
                    if ("3".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star3));
                    }
                    if ("4".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star4));
                    }
                    if ("5".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star5));
                    }
                    if ("6".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star6));
                    }
                    if ("7".equals(info.getStar())) {
                        viewHolder.start.setImageDrawable(context_.getResources().getDrawable(R.drawable.star7));
                    }
                }
                // City is set on every bind, so info3 needs no reset.
                viewHolder.info3.setText(info.getCity());
                if (StringUtil.isNotEmpty(info.getRating())) {
                    viewHolder.info2.setText("好评度" + info.getRating());
                }
                // Tags are "#"-separated codes translated by revtagmap. The first four fill
                // tv_tag1 to tv_tag4 in order and any further tags are not shown; e.g. "a#b" shows
                // two tags while tv_tag3 and tv_tag4 stay GONE from the reset.
                String tag = info.getTaglists();
                if (StringUtil.isNotEmpty(tag)) {
                    String[] tags= tag.split("#");
                    if(tags.length==1) {
                        viewHolder.tv_tag1.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag1.setText(XBConstants.revtagmap.get(tags[0]));
                    }
                    if(tags.length==2){
                        viewHolder.tv_tag1.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag1.setText(XBConstants.revtagmap.get(tags[0]));
                        viewHolder.tv_tag2.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag2.setText(XBConstants.revtagmap.get(tags[1]));
                    }
                    if(tags.length==3) {
                        viewHolder.tv_tag1.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag1.setText(XBConstants.revtagmap.get(tags[0]));
                        viewHolder.tv_tag2.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag2.setText(XBConstants.revtagmap.get(tags[1]));
                        viewHolder.tv_tag3.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag3.setText(XBConstants.revtagmap.get(tags[2]));
                    }
                    if(tags.length>=4) {
                        viewHolder.tv_tag1.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag1.setText(XBConstants.revtagmap.get(tags[0]));
                        viewHolder.tv_tag2.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag2.setText(XBConstants.revtagmap.get(tags[1]));
                        viewHolder.tv_tag3.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag3.setText(XBConstants.revtagmap.get(tags[2]));
                        viewHolder.tv_tag4.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag4.setText(XBConstants.revtagmap.get(tags[3]));
                    }
                }
                // A new click handler replaces the old one on every bind and reports the position
                // i that this bind received.
                viewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     listener.onItemClickListener(v,i);
                    }
                });

                break;
            case TYPE_FOOTER:
                // clearAnimation stops a spinner that a recycled footer may still be running
                // before it is hidden. When loading is not finished, the footer_loading animation
                // restarts on each bind.
                if (loadFinished_) {
                    viewHolder.footerIV.clearAnimation();
                    viewHolder.footerIV.setVisibility(View.GONE);
                    viewHolder.footerTV.setText("没有了，我们正在积极寻找更多教师～");
                } else {
                    viewHolder.footerIV.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(context_, R.anim.footer_loading);
                    viewHolder.footerIV.startAnimation(anim);
                    viewHolder.footerTV.setText("拼命获取更多教师资源中...");
                }
                break;
        }
    }

    /**
     * Counts teachers plus one slot for the footer once it is shown.
     */
    @Override
    public int getItemCount() {
        int size = tbTeacherInfos.size();
        return footerShowed_ ? size + 1 : size;
    }
    /**
     * Infos must not be null. Items are appended, then the new range is announced starting at the
     * old size, before the footer. With 10 existing and 5 added, the start is 10 and the count 5;
     * it becomes 6 on the first call that shows the footer.
     */
    public void addAll(List<TeacherInfoModel> Infos) {
        tbTeacherInfos.addAll(Infos);
        int size = Infos.size();
        int startPosition = tbTeacherInfos.size() - size;
        if (enableFooter_ && !footerShowed_) {
            size++;
        }
        // footerShowed_ is set before notifying, so getItemCount already counts the footer slot
        // when RecyclerView reads it after the insert.
        if (enableFooter_) {
            if (footerShowed_== false) {
                footerShowed_ = true;
                notifyItemRangeInserted (startPosition, size);
            } else {
                notifyItemRangeInserted (startPosition, size);
            }
        } else {
            notifyItemRangeInserted(startPosition, size);
        }
    }
    public void clear() {
        // Resetting footerShowed_ lets the next addAll add the footer again in its insert range.
        // enableFooter_ stays set, and notifyDataSetChanged rebinds everything.
        footerShowed_ = false;
        tbTeacherInfos.clear();
        notifyDataSetChanged();
    }

    public void setBatchDeleteEnabled(boolean value) {
        // Switching the mode drops any selection and rebinds every row.
        batchDeleteEnabled_ = value;
        selectedPositions_.clear();
        notifyDataSetChanged();
    }
    public List<Integer> getSelectedPositions() {
        return selectedPositions_;
    }
    public void enableFooter() {
        // Sets no flag that is read until the next addAll and sends no notification, so the footer
        // appears only with the next batch.
        enableFooter_ = true;
    }

    /**
     * Looks up only the views of its own type, so a footer holder has null row fields and a row
     * holder has null footer fields.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb;
        private View convertView;
        private ImageView iv,start;
        private TextView info,price;
        private TextView tv_nick;
        private TextView tv_price;
        private TextView info1;
        private TextView info2,info3;
        private TextView tv_tag1,tv_tag2,tv_tag3,tv_tag4,tv_tag5;
        private ImageView footerIV;
        private TextView footerTV;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            convertView = itemView;
            switch (viewType) {
                case TYPE_ITEM:
                    iv = (ImageView) convertView.findViewById(R.id.iv_favorite);
                     tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
                     tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                     info1 = (TextView)convertView.findViewById(R.id.info1);
                     info2 = (TextView) convertView.findViewById(R.id.info2);
                     info3 = (TextView)convertView.findViewById(R.id.info3);
                     start= (ImageView)convertView.findViewById(R.id.star);
                     tv_tag1= (TextView)convertView.findViewById(R.id.tv_tag1);
                     tv_tag2= (TextView)convertView.findViewById(R.id.tv_tag2);
                     tv_tag3= (TextView)convertView.findViewById(R.id.tv_tag3);
                     tv_tag4= (TextView)convertView.findViewById(R.id.tv_tag4);
                     tv_tag5= (TextView)convertView.findViewById(R.id.tv_tag5);
                    break;

                case TYPE_FOOTER:
                    footerIV = (ImageView)convertView.findViewById(R.id.iv_loading);
                    footerTV = (TextView)convertView.findViewById(R.id.tv_footer);
                    break;
            }
        }
    }

}
