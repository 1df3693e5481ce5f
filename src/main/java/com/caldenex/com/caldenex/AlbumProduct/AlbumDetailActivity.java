/*
 * Runs a local photo picker: it shows one image folder as a grid of checkable thumbnails, previews
 * images full screen in a pager, and hands the chosen images back to the caller as saved files.
 * onCreate builds the views and reads the intent extras, then asks LocalHelper to load images and
 * report through handler_. Message 16 picks the folder and fills the grid. Checkbox changes keep
 * checkedItems and the footer buttons in step. is_preview decides whether back and the header icon
 * close the pager or the screen. The finish button decodes every checked image, writes it to a
 * file and then calls finish(), which returns resultpath.
 */
package com.caldenex.com.caldenex.AlbumProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.ritrofit.image.ImageConfigeBuilder;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AlbumDetailActivity extends BaseNoActionBarAcitivity implements View.OnClickListener {
    /**
     * The four statics outlive the activity: initData overwrites each one only when the matching
     * extra is present, so a later launch without that extra reuses the earlier value.
     */
    public static String tag;
    public static String mode;
    public static String url;
    public static int maxindex;
    /**
     * Values of mode that allow one checked image at a time; any other mode, including null,
     * allows up to maxindex.
     */
    public final String SINGLE = "single";
    public final String REPLACE = "replace";
    private Activity act;
    List<LocalHelper.LocalFile> folders;
    GridView gridView;
    ZoomableViewPager viewpager;
    TextView finish;
    /**
     * File paths written by SaveBitmapToFile; finish() returns this list to the caller.
     */
    ArrayList<String> resultpath = new ArrayList<>();

    private DisplayImageOptions displayOptions_;
    private ImageLoader imageLoader;
    /**
     * True while the pager is showing in place of the grid.
     */
    private boolean is_preview;
    private LinearLayout loading_ll;
    private ImageView progress;
    /**
     * The folder the grid is showing; showViewPager(int) pages through the same list, so grid
     * positions and pager positions match.
     */
    List<LocalHelper.LocalFile> currentFolder = null;
    /**
     * Original URIs of the checked images, in the order they were checked.
     */
    List<String> checkedItems;
    private ImageConfigeBuilder imageConfigeBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album_detail);
        act = this;
        initheader();
        initToolbar();
        initDisplayOptions();
        initContentView();
        checkedItems = new ArrayList<>();
        resultpath = new ArrayList<>();
        initData();
        // Clears the helper's result flag before the load that initData starts.
        LocalHelper.getInstance(getApplicationContext()).setResultOk(false);
    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In preview this returns to the grid without the animation or grid refresh that
                // hideViewPager does.
                if (is_preview) {
                    is_preview = false;
                    gridView.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                } else
                    finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("照片选择");
        // Both header layers get the same color so the bar reads as one band.
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_4385f4));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_4385f4));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    public void initDisplayOptions() {
        imageLoader = ImageUtil.getImageLoader(getApplicationContext());
        displayOptions_ = new DisplayImageOptions.Builder().
                cacheInMemory(true).cacheOnDisk(true)
                .build();
        // This builder is shared: MyAdapter later sets its size to the thumbnail size.
        imageConfigeBuilder = new ImageConfigeBuilder();
        imageConfigeBuilder.loading(R.drawable.blank);
        imageConfigeBuilder.error(R.drawable.blank);
    }

    private void initToolbar() {
    }

    private void initContentView() {
        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        progress = (ImageView) findViewById(R.id.progress_bar);
        // The spinner keeps turning until initAdatper hides loading_ll.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.assess_loading);
        progress.startAnimation(operatingAnim);
        finish = (TextView) findViewById(R.id.album_finish);
        gridView = (GridView) findViewById(R.id.gridview);
        viewpager = (ZoomableViewPager) findViewById(R.id.albumviewpager);
        finish.setOnClickListener(this);
        findViewById(R.id.album_preview).setOnClickListener(this);
    }

    private void initData() {
        if (Util.isNotEmpty(getIntent().getStringExtra("mode")))
            mode = getIntent().getStringExtra("mode");
        if (getIntent().getIntExtra("maxindex", 0) != 0)
            maxindex = getIntent().getIntExtra("maxindex", 0);
        if (Util.isNotEmpty(getIntent().getStringExtra("url")))
            url = getIntent().getStringExtra("url");
        if (Util.isNotEmpty(getIntent().getStringExtra("foldername")))
            tag = getIntent().getStringExtra("foldername");
        // Loading is asynchronous; the grid is filled only when handler_ receives message 16.
        LocalHelper.getInstance(getApplicationContext()).init(handler_);
    }

    public Handler handler_ = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // sent by LocalHelper once the local images are available
                case 16:
                    // A folder name from the intent is tried first. If it is missing or gives no
                    // images, both tag and folders switch to the fixed catch-all folder name
                    // below.
                    if (Util.isNotEmpty(tag))
                        folders = LocalHelper.getInstance(getApplicationContext()).getFolder(tag);
                    if (folders == null || folders.size() == 0) {
                        tag = "所有图片";
                        folders = LocalHelper.getInstance(getApplicationContext()).getFolder(tag);
                    }
                    initAdatper();
                    break;
            }
        }
    };


    /**
     * Runs on the main thread from handler_. It hides the spinner, binds the grid and sets the
     * footer from checkedItems, which is still empty on a first load.
     */
    public void initAdatper() {
        loading_ll.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        if (folders != null) {
            currentFolder = folders;
            MyAdapter adapter = new MyAdapter(this, folders);
            gridView.setAdapter(adapter);
            // Footer example: 2 checked with maxindex 9 reads as the confirm label with "(2/9)"
            // and both buttons active; with none checked the finish button is disabled.
            if (checkedItems.size() > 0) {
                finish.setText("确定(" + checkedItems.size() + "/" + maxindex + ")");
                finish.setEnabled(true);
                finish.setBackgroundResource(R.drawable.album_finish);
                findViewById(R.id.album_preview).setBackgroundResource(R.drawable.album_finish);
            } else {
                finish.setText("确定");
                finish.setEnabled(false);
                finish.setBackgroundResource(R.drawable.album_bg);
                findViewById(R.id.album_preview).setBackgroundResource(R.drawable.album_bg);
            }
        }
    }


    /**
     * Opens the pager over the whole current folder at the tapped grid position. Nothing happens
     * if a preview is already open.
     */
    private void showViewPager(int index) {
        if (!is_preview) {
            is_preview = true;
            gridView.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            viewpager.setAdapter(new ALLLocalViewPagerAdapter(currentFolder));
            viewpager.setCurrentItem(index);
            AnimationSet set = new AnimationSet(true);
            // The pager grows from 90% to full size around its measured center over 300 ms while
            // fading from 0.1 to full opacity over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, viewpager.getWidth() / 2, viewpager.getHeight() / 2);
            scaleAnimation.setDuration(300);
            set.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
            alphaAnimation.setDuration(200);
            set.addAnimation(alphaAnimation);
            viewpager.startAnimation(set);
        }
    }

    /**
     * Opens the pager over the checked images only, starting at the first one; with nothing
     * checked it shows a toast instead.
     */
    private void showViewPager() {
        if (checkedItems.size() == 0)
            UIUtil.toastShort(act, "请选择照片");
        else if (!is_preview) {
            is_preview = true;
            gridView.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
            viewpager.setAdapter(new LocalViewPagerAdapter(checkedItems));
            viewpager.setCurrentItem(0);
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, viewpager.getWidth() / 2, viewpager.getHeight() / 2);
            scaleAnimation.setDuration(300);
            set.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
            alphaAnimation.setDuration(200);
            set.addAnimation(alphaAnimation);
            viewpager.startAnimation(set);
        }
    }

    /**
     * Reverses the open animation, then rebinds the grid so each row's checkbox is set again from
     * checkedItems.
     */
    private void hideViewPager() {
        is_preview = false;
        viewpager.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, viewpager.getWidth() / 2, viewpager.getHeight() / 2);
        scaleAnimation.setDuration(200);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        viewpager.startAnimation(set);
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.album_preview:
                showViewPager();
                break;
            case R.id.album_finish:
                // Both caches are emptied first, so the loads in SaveBitmapToFile start with empty
                // caches.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();
                SaveBitmapToFile();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview first; only a second press leaves the screen.
        if (is_preview)
            hideViewPager();
        else
            super.onBackPressed();
    }

    /**
     * Starts one asynchronous load per checked image; the files are written in the load callbacks.
     */
    public void SaveBitmapToFile() {
        // Each image is requested at the 1280 by 960 target size from CameraConstant.
        ImageSize imageSize = new ImageSize(CameraConstant.DefaultWidth, CameraConstant.DefaultHeight);
        for (String path : checkedItems) {
            final Uri uri = Uri.parse(path);
            imageLoader.loadImage(uri.toString(), imageSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed load shows a toast and adds nothing to resultpath.
                    UIUtil.toastShort(act, "获取图像失败，请重新选择");
                }

                @Override
                public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                    // Replace mode with a target url writes the decoded bitmap to that path and
                    // closes the screen after the first image completes.
                    if (Util.isNotEmpty(url) && REPLACE.equals(mode)) {
                        BitmapUtils.saveBitmapTofile(bitmap, url);
                        finish();
                    } else {
                        // Otherwise the write goes into the cache directory and runs through
                        // ThreadUtil rather than in the load callback.
                        final String path = BitmapUtils.getCacheDir(act);
                        ThreadUtil.executeAndReturn(new Callable<Object>() {
                            @Override
                            public Object call() throws Exception {
                                BitmapUtils.saveBitmapTofile(bitmap, path);
                                resultpath.add(path);
                                // The screen closes once every checked image has a saved path.
                                // Example: with 3 checked, the third completed save makes
                                // resultpath size 3, which equals checkedItems size 3, so finish()
                                // runs.
                                if (resultpath.size() == checkedItems.size())
                                    finish();
                                return null;
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


        }
    }

    /**
     * Thumbnail side length: the screen width minus 50 dp, split into three columns. Example: a
     * 1080 px screen where 50 dp is 150 px gives (1080 - 150) / 3 = 310 px.
     */
    public int getImageWidth() {
        return (UIUtil.getDisplayMetrics(act).widthPixels - UIUtil.dp2pxInt(act, 50.0f)) / 3;
    }


    @Override
    public void finish() {
        // Every exit path comes through here, so the caller always gets resultpath under "data"
        // with RESULT_OK. That list is empty when nothing was saved.
        Intent data = new Intent();
        data.putStringArrayListExtra("data", resultpath);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * Grid adapter over LocalFile entries. Each cell shows a square thumbnail, a checkbox bound to
     * the image's original URI, and a tap target that opens the preview at that position.
     */
    public class MyAdapter extends BaseAdapter {
        List<LocalHelper.LocalFile> paths;
        DisplayImageOptions options;
        /**
         * One square size is computed per adapter and reused for every cell.
         */
        ImageSize size = new ImageSize(getImageWidth(), getImageWidth());


        public MyAdapter(Context context, List<LocalHelper.LocalFile> paths) {
            this.paths = paths;
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.blank)
                    .showImageOnFail(R.drawable.blank)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Pushes the thumbnail size into the activity's shared builder.
            imageConfigeBuilder.size(size.getWidth(), size.getHeight());


        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public LocalHelper.LocalFile getItem(int i) {
            return paths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // Recycled cells keep their ViewHolder in the view tag, so views are looked up only
            // when a cell is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.simple_list_item, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                viewHolder.fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            // A fresh listener is attached before setChecked below, so the state change it fires
            // reaches this row's position and not the listener left over from the cell's previous
            // position.
            viewHolder.checkBox.setOnCheckedChangeListener(new MyCheckedChanged(i));

            final LocalHelper.LocalFile path = paths.get(i);

            com.caldenex.com.caldenex.ritrofit.image.ImageUtil.load(path.getOriginalUri(), viewHolder.imageView, size.getWidth(), size.getHeight(), true, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // A thumbnail that fails to load loses its checkbox and is disabled, so that
                    // image cannot be checked from this cell.
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.imageView.setEnabled(false);
                }
            });

            // The tag must be set before setChecked, because the listener adds and removes
            // checkedItems entries by reading this tag.
            viewHolder.checkBox.setTag(path.getOriginalUri());
            viewHolder.checkBox.setChecked(checkedItems.contains(path.getOriginalUri()));

            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showViewPager(i);
                }
            });

            return view;
        }


        private class ViewHolder {
            FrameLayout fl_content;
            ImageView imageView;
            CheckBox checkBox;
        }
    }

    /**
     * Grid child index of the last image checked in single or replace mode, or -1 when none is
     * recorded.
     */
    int LAST_LOCATION = -1;

    /**
     * Keeps checkedItems in step with the checkboxes and then updates the footer. In single and
     * replace modes a new check replaces the previous one; in other modes checks are added up to
     * maxindex.
     */
    class MyCheckedChanged implements CheckBox.OnCheckedChangeListener {
        int index;

        public MyCheckedChanged(int index) {
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (!isChecked) {
                // Unchecking an image that is not in the list changes nothing. This is the case
                // when setChecked(false) is called on a checkbox whose item has already been
                // cleared.
                if (checkedItems.contains(compoundButton.getTag())) {
                    checkedItems.remove(compoundButton.getTag());
                    if (SINGLE.equals(mode) || REPLACE.equals(mode))
                        LAST_LOCATION = -1;
                }

            } else {
                if (SINGLE.equals(mode) || REPLACE.equals(mode)) {
                    // The list is cleared before the previous checkbox is unchecked. Its listener
                    // then finds nothing to remove, so only this new image stays selected.
                    checkedItems.clear();
                    if (LAST_LOCATION != -1) {
                        // getChildAt works over the grid's current child views; if nothing is at
                        // that index, the old checkbox stays as it is and only the list is
                        // cleared.
                        View last = gridView.getChildAt(LAST_LOCATION);
                        if (last != null) {
                            CheckBox checkBox = (CheckBox) last.findViewById(R.id.checkbox);
                            checkBox.setChecked(false);

                        }
                    }
                    LAST_LOCATION = index;
                    checkedItems.add((String) compoundButton.getTag());
                } else {
                    if (!checkedItems.contains(compoundButton.getTag())) {
                        // Example with maxindex 9: when 9 are checked, a tenth check shows the
                        // limit dialog and unchecks the box again. If maxindex is still 0, every
                        // check here is refused.
                        if (checkedItems.size() >= maxindex) {
                            UIUtil.showTextDialog("", "您最多只能选择" + maxindex + "张照片", true, "", "我知道了", act, new UIUtil.DialogLister() {
                                @Override
                                public void DoYesAction() {

                                }

                                @Override
                                public void DoNoAction() {

                                }
                            });
                            // This re-entrant uncheck finds the tag absent and removes nothing;
                            // the return then skips the footer update in this outer call.
                            compoundButton.setChecked(false);
                            return;
                        }
                        checkedItems.add((String) compoundButton.getTag());
                    }
                }
            }
            if (checkedItems.size() > 0) {
                finish.setText("确定(" + checkedItems.size() + "/" + maxindex + ")");
                finish.setEnabled(true);
                finish.setBackgroundResource(R.drawable.album_finish);
                findViewById(R.id.album_preview).setBackgroundResource(R.drawable.album_finish);
            } else {
                finish.setText("确定");
                finish.setEnabled(false);
                finish.setBackgroundResource(R.drawable.album_bg);
                findViewById(R.id.album_preview).setBackgroundResource(R.drawable.album_bg);
            }
        }
    }

    /**
     * Pager over the checked URIs, used by the preview button; each page inflates the preview
     * layout and loads into it with the shared options.
     */
    public class LocalViewPagerAdapter extends PagerAdapter {
        private List<String> paths;

        public LocalViewPagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {

            View imageLayout = View.inflate(act, R.layout.preview_imgaeview, null);
            viewGroup.addView(imageLayout);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pre_img);
            String path = paths.get(i);
            imageLoader.displayImage(path, new ImageViewAware(imageView), displayOptions_, loadingListenerr);

            return imageLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page when its data set changes.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Same paging as LocalViewPagerAdapter, but over the whole current folder and keyed by each
     * file's original URI.
     */
    public class ALLLocalViewPagerAdapter extends PagerAdapter {
        private List<LocalHelper.LocalFile> paths;

        public ALLLocalViewPagerAdapter(List<LocalHelper.LocalFile> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {

            View imageLayout = View.inflate(act, R.layout.preview_imgaeview, null);
            viewGroup.addView(imageLayout);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pre_img);
            LocalHelper.LocalFile path = paths.get(i);
            imageLoader.displayImage(path.getOriginalUri(), new ImageViewAware(imageView), displayOptions_, loadingListenerr);

            return imageLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * Shared by both pager adapters. When an image finishes loading it is made visible and moved
     * in front of its siblings in the preview layout.
     */
    private ImageLoadingListener loadingListenerr = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            view.setVisibility(View.VISIBLE);
            view.getParent().bringChildToFront(view);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };
}
