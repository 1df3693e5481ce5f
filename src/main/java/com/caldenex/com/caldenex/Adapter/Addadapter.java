/*
 * Adapts a list of picked image paths into a three-column grid of tiles, with one extra "add"
 * entry that draws the add tile instead of an image. Paths arrive through the constructor or
 * setDataList_, and removal goes through each tile's delete button, which reports the position to
 * the DeteleCallback. During an upload, callers write per-position progress and "ok"/"fail"
 * results into the maps returned by getOks and getProgresses, then redraw. getView reads those
 * maps together with fail_index to draw the status overlay. Every per-tile map and list is keyed
 * by list position.
 */
package com.caldenex.com.caldenex.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Grid of picked image paths. list_ holds the paths plus an "add" placeholder that draws the add
 * tile; list positions are the keys used by fail_index, oks, progresses and viewMap.
 */
public class Addadapter extends BaseAdapter {
    public Context context_;
    private List<String> list_ = new ArrayList<>();
    private DeteleCallback callback;
    private List<Integer> fail_index = new ArrayList<>();

    private boolean show_detele;
    private boolean is_uplaoding;
    public boolean is_laoding = false;
    private int width;
    private boolean reflush_fail = true;
    private final String FAIL="fail";
    private final String OK="ok";
    private ConcurrentHashMap<Integer, String> oks =new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Integer> progresses =new ConcurrentHashMap<>();
    private LinkedHashMap<Integer,View> viewMap=new LinkedHashMap<>(10);


    /**
     * Always appends the "add" placeholder, whatever the size of paths. Each tile is a third of
     * the screen width left after 40dp of margins; for example, if the screen is 1080px and 40dp
     * comes to 120px, each tile is (1080-120)/3 = 320px wide.
     */
    public Addadapter(Context context, List paths) {
        this.list_.addAll(paths);
        this.list_.add("add");
        this.context_ = context;
        width = (UIUtil.getDisplayMetrics(context_).widthPixels - UIUtil.dp2pxInt(context, 40)) / 3;
    }

    public void setCallback(DeteleCallback callback) {
        this.callback = callback;
    }

    public List<Integer> getFail_index() {
        return fail_index;
    }

    /**
     * Starting an upload drops the add tile so that it gets no progress or status overlay. Turning
     * uploading off does not put the tile back; showdetele(false) or setDataList_ does that.
     */
    public void setIs_uplaoding(boolean is_uplaoding) {
        this.is_uplaoding = is_uplaoding;
        if(is_uplaoding&&list_.contains("add")){
            list_.remove("add");
        }
        this.notifyDataSetChanged();

    }




    /**
     * The list is copied into the adapter's own list, so later changes to indexes do not reach the
     * adapter. No redraw happens here.
     */
    public void setFail_index(List<Integer> indexes) {
        fail_index.clear();
        fail_index.addAll(indexes);
    }

    public void setReflush_fail(boolean reflush_fail) {
        this.notifyDataSetChanged();
    }

    /**
     * The add tile is appended only while there are fewer than 8 entries: 7 paths give 8 tiles
     * including add, while 8 paths give 8 tiles and no add tile. is_laoding is reset to false
     * here.
     */
    public void setDataList_(List paths) {
        this.is_laoding = false;
        this.list_.clear();
        this.list_.addAll(paths);
        if (list_.size() < 8) {
            list_.add("add");
        }
        notifyDataSetChanged();
    }

    /**
     * Hiding the delete buttons restores the add tile under the same 8-entry limit as
     * setDataList_. There is no notifyDataSetChanged call, so the change shows on the next redraw.
     */
    public void showdetele(boolean show) {
        this.show_detele = show;
        if (!show && list_.size() < 8 && !list_.contains("add")) {
            list_.add("add");
        }
    }

    @Override
    public int getCount() {
        return list_ != null ? list_.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list_ != null ? list_.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Views are cached per position in viewMap and convertView is ignored, so a position
        // always reuses the View first built for it, together with that View's ViewHolder tag.
        if (viewMap.containsKey(position)&&viewMap.get(position)!=null) {
            view=viewMap.get(position);
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = View.inflate(context_, R.layout.add_enquiry_layout, null);
            viewHolder.img_show = (ImageView) view.findViewById(R.id.img_show);
            viewHolder.img_detele = (ImageView) view.findViewById(R.id.img_detele);
            viewHolder.fl_add = (FrameLayout) view.findViewById(R.id.fl_add);
            viewHolder.fl_is_succeed = (FrameLayout) view.findViewById(R.id.fl_is_succeed);
            viewHolder.img_is_succeed = (ImageView) view.findViewById(R.id.img_is_succeed);
            viewHolder.parent_fl= (FrameLayout) view.findViewById(R.id.parent_fl);
            viewHolder.progress_bar_tip= (ProgressBar) view.findViewById(R.id.progress_bar_tip);
            view.setTag(viewHolder);
            viewMap.put(position,view);
        }
        // Tiles keep a 4:3 ratio. The column, given by position % 3, picks the margins: 13dp on
        // the left for column 0, 10dp on the left for column 1, and 5dp left plus 10dp right for
        // column 2. Every tile gets 10dp on top.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, width * 3 / 4);
        if (position % 3 == 0) {
            layout.setMargins(UIUtil.dp2pxInt(context_, 13), UIUtil.dp2pxInt(context_, 10), 0, 0);
        } else if (position % 3 == 2) {
            layout.setMargins(UIUtil.dp2pxInt(context_, 5), UIUtil.dp2pxInt(context_, 10), UIUtil.dp2pxInt(context_, 10), 0);
        } else if (position % 3 == 1) {
            layout.setMargins(UIUtil.dp2pxInt(context_, 10), UIUtil.dp2pxInt(context_, 10), 0, 0);
        }
        viewHolder.parent_fl.setLayoutParams(layout);

        if (show_detele) {
            viewHolder.img_detele.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_detele.setVisibility(View.INVISIBLE);
        }


        // The add tile never shows a delete button, even when show_detele is set. Its plus frame
        // is hidden while deleting, so that tile then shows nothing.
        if (list_.get(position).equals("add")) {
            if (!show_detele) {
                viewHolder.fl_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fl_add.setVisibility(View.GONE);
            }
            viewHolder.img_detele.setVisibility(View.GONE);
            viewHolder.img_show.setVisibility(View.GONE);
        } else {
            viewHolder.img_show.setBackgroundResource(R.drawable.blank);
            viewHolder.fl_add.setVisibility(View.GONE);
            viewHolder.img_show.setVisibility(View.VISIBLE);
            if (!list_.get(position).startsWith("http")) {
                String path = list_.get(position);
                ImageUtil.getImageLoader(context_).displayImage("file://" + path, viewHolder.img_show);
            }

        }

        // progresses maps a position to its progress, and oks maps a position to "ok" or "fail". A
        // missing key leaves the tile's current state in place.
        if (is_uplaoding) {
            viewHolder.progress_bar_tip.setVisibility(View.VISIBLE);
            viewHolder.fl_is_succeed.setVisibility(View.VISIBLE);
            if(progresses.get(position)!=null){
                viewHolder.progress_bar_tip.setProgress(progresses.get(position));
            }
            if(oks.containsKey(position)&&oks.get(position).equals(FAIL)){
                viewHolder.img_is_succeed.setBackgroundResource(R.drawable.pic_fail_release);
                viewHolder.img_is_succeed.setVisibility(View.VISIBLE);
            }
            if(oks.containsKey(position)&&oks.get(position).equals(OK)){
                viewHolder.img_is_succeed.setBackgroundResource(R.drawable.pic_success_release);
                viewHolder.img_is_succeed.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.progress_bar_tip.setVisibility(View.GONE);
            viewHolder.fl_is_succeed.setVisibility(View.GONE);
        }

        // This check runs after the upload block, so for a position in fail_index it overrides
        // that block: the status overlay is hidden and progress goes back to 0.
        if(fail_index.contains(position)){
            viewHolder.fl_is_succeed.setVisibility(View.INVISIBLE);
            viewHolder.img_is_succeed.setVisibility(View.INVISIBLE);
            viewHolder.progress_bar_tip.setProgress(0);
        }

        // The listener captures the position the view was bound at. setCallback must be called
        // before any delete click, because the callback is called without a check. If the last
        // entry is removed, the add tile is restored.
        viewHolder.img_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_.remove(position);
                callback.deteleImage(position);
                if (list_.size() == 0) {
                    list_.add("add");
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }
    public void reflushCache(){
        for(String path:list_){
            com.caldenex.com.caldenex.ritrofit.image.ImageUtil.instance(context_).invalidate("file://" + path);
        }
        notifyDataSetChanged();
    }

    /**
     * The map itself is returned, not a copy. Values written by the caller under a position key
     * are read by getView on the next redraw.
     */
    public ConcurrentHashMap<Integer, String> getOks() {
        return oks;
    }

    public ConcurrentHashMap<Integer, Integer> getProgresses() {
        return progresses;
    }

    class ViewHolder {
        public ImageView img_show;
        public FrameLayout fl_add;
        public ImageView img_detele;
        private FrameLayout fl_is_succeed;
        private ImageView img_is_succeed;
        private ProgressBar progress_bar_tip;
        private FrameLayout parent_fl;
    }

    /**
     * When loading completes, the bitmap is center-cropped into the ImageView given to the
     * constructor rather than the view argument passed by the loader.
     */
    class SimpleImageListener implements ImageLoadingListener {
        public ImageView view;

        public SimpleImageListener(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            Log.i("===>>", "ok");
            Log.i("===>>", bitmap.getWidth() + "" + bitmap.getHeight());
            this.view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.view.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    public interface DeteleCallback {
        public void deteleImage(int position);
    }
}
