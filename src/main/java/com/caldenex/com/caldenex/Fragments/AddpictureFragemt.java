/*
 * Keeps the picked local paths in one list that the grid adapter, the album request and the upload
 * all share. The add cell starts the album screen through the host activity, which must pass its
 * result back as a sticky ActivityResultEvent; the subscriber then appends paths up to the limit.
 * upload() starts one PublicPicServiceUnit per path on background threads, and each reports back
 * by its index. Reports are moved onto the UI thread and counted; when the count reaches the
 * number of paths, the dialog closes and either a retry toast or the listener call follows.
 */
package com.caldenex.com.caldenex.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Adapter.Addadapter;
import com.caldenex.com.caldenex.AlbumProduct.AlbumDetailActivity;
import com.caldenex.com.caldenex.AlbumProduct.PublicPicServiceUnit;
import com.caldenex.com.caldenex.BeanInfo.ActivityResultEvent;
import com.caldenex.com.caldenex.BeanInfo.PicUrlInfo;
import com.caldenex.com.caldenex.BeanInfo.UploadListener;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Picks up to MAX pictures from the album (the host hands the album's result back as a sticky
 * ActivityResultEvent), lets them be deleted, uploads them and hands their server paths to the
 * listener in the order they were picked.
 */
public class AddpictureFragemt extends Fragment implements PublicPicServiceUnit.CallBack {
    /**
     * Cap on pictures held: the album is told how many slots remain, and extra picks in the album
     * result are dropped.
     */
    private static final int MAX = 8;
    /**
     * Request code passed to the host's startActivityForResult; only events carrying it are taken
     * as album results.
     */
    private static final int ALBUM = 15;
    private UploadListener<PicUrlInfo> listener;
    /**
     * Local paths in pick order. The adapter is given this same list, and an upload index is a
     * position in it.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Server paths keyed by upload index. The TreeMap keeps keys sorted, so values come out in
     * pick order whatever order uploads finish in: if index 2 finishes before 0 and 1, the
     * listener still gets 0, 1, 2.
     */
    private final Map<Integer, String> uploaded = new TreeMap<>();
    /**
     * Count of reports, successes and failures alike, received in the current upload run.
     */
    private int reported;
    private Addadapter adapter;
    private LoadingDialog ld_;
    private TextView tv_delete;
    /**
     * While true, taps on the add cell are ignored and the adapter shows delete marks.
     */
    private boolean deleting;

    public void setListener(UploadListener<PicUrlInfo> listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_addpic_layout, container, false);
        ld_ = new LoadingDialog(getActivity());
        adapter = new Addadapter(getActivity(), paths);
        adapter.setCallback(new Addadapter.DeteleCallback() {
            @Override
            public void deteleImage(int position) {
                // Removes from the shared list itself, so the next adapter refresh and the next
                // upload both see the deletion.
                paths.remove(position);
            }
        });
        GridView gridView = (GridView) root.findViewById(R.id.gv_pic);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell, recognised by its item value "add", opens the album; taps on
                // pictures do nothing here.
                if (!deleting && "add".equals(adapter.getItem(position))) {
                    Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
                    // Remaining slots: with 3 pictures held this is 5, so the album limits the new
                    // pick to 5.
                    intent.putExtra("maxindex", MAX - paths.size());
                    intent.putExtra("mode", "multi");
                    // Started from the activity, not the fragment, so the result goes to the
                    // activity and reaches this fragment only as the sticky event.
                    getActivity().startActivityForResult(intent, ALBUM);
                }
            }
        });
        tv_delete = (TextView) root.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleting = !deleting;
                tv_delete.setText(deleting ? "完成" : "删除");
                adapter.showdetele(deleting);
                adapter.setDataList_(paths);
            }
        });
        root.findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Registered per view and unregistered in onDestroyView; a sticky event posted while no
        // view existed is delivered at registration.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true)
    public void onActivityResultEvent(ActivityResultEvent event) {
        // Removed first, so the same result is not delivered again when the view is recreated and
        // registers anew.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getRequestCode() == ALBUM && event.getData() != null) {
            List<String> picked = event.getData().getStringArrayListExtra("data");
            // Stops at whichever comes first, the end of the pick or MAX pictures held: with 6
            // held and 4 picked, only 2 are added.
            for (int i = 0; picked != null && i < picked.size() && paths.size() < MAX; i++) {
                paths.add(picked.get(i));
            }
            adapter.setDataList_(paths);
        }
    }

    private void upload() {
        if (paths.isEmpty()) {
            UIUtil.toastShort(getActivity(), "请选择照片");
            return;
        }
        ld_.showWaitDialog();
        // Resets the per-run state, so a retry starts with no earlier results, statuses or report
        // count.
        uploaded.clear();
        reported = 0;
        adapter.getOks().clear();
        adapter.setIs_uplaoding(true);
        for (int i = 0; i < paths.size(); i++) {
            // Each unit carries its index, so its report can be matched to its position in paths.
            ThreadUtil.execute(new PublicPicServiceUnit(getActivity(), i, paths.get(i), this));
        }
    }

    @Override
    public void requestSucceed(int index, Object serverPath) {
        reported(index, (String) serverPath);
    }

    @Override
    public void requestFailed(int index, Object path) {
        // A failure carries no server path; it marks the picture as failed and still counts toward
        // completion.
        reported(index, null);
    }

    @Override
    public void requestError(String errors) {
    }

    /** Called on the upload threads; the last report hands the pictures on, or asks to retry. */
    private void reported(final int index, final String serverPath) {
        final Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Per-index status that the adapter draws on each picture.
                adapter.getOks().put(index, serverPath == null ? "fail" : "ok");
                if (serverPath != null) {
                    uploaded.put(index, serverPath);
                }
                adapter.notifyDataSetChanged();
                // Returns until every picture has reported: with 3 pictures, only the third report
                // gets past this point. The count is compared with the current size of paths.
                if (++reported < paths.size()) {
                    return;
                }
                ld_.onDismiss();
                adapter.setIs_uplaoding(false);
                adapter.setDataList_(paths);
                // Any failure stops the whole hand-off; the successful server paths stay in
                // uploaded only until the next upload() clears them.
                if (uploaded.size() < paths.size()) {
                    UIUtil.toastShort(activity, "上传失败，请重试");
                    return;
                }
                List<PicUrlInfo> pics = new ArrayList<>();
                // Values come in ascending index order, so the list matches the pick order.
                for (String pic : uploaded.values()) {
                    pics.add(new PicUrlInfo(pic));
                }
                listener.uploadok(pics);
            }
        });
    }
}
