/*
 * Edits one proof photo of the teacher and, for the ID card, its number, then saves them through
 * TEACHER_AUTH_INFO. Subclasses override title, field and stored to run the same flow for another
 * photo. onCreate shows the stored photo, tapping the image opens the album for one photo, and
 * submit either saves the stored server path again or first uploads a newly picked file on a
 * worker thread and then saves the path the upload reports. The flag extra blocks both picking and
 * saving.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.AlbumProduct.AlbumDetailActivity;
import com.caldenex.com.caldenex.AlbumProduct.PublicPicServiceUnit;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.po.TbTeacherauthInfo;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ID card proof: its photo (picked from the album and uploaded) and number. "data" is the
 * stored TbTeacherauthInfo (may be null); with "flag" (approved) the proof is shown but cannot
 * change. XLAuthActivity and JSZGZAuthActivity are the degree and teaching-certificate photos.
 */
public class SFZAuthActivity extends TeacherEditActivity implements PublicPicServiceUnit.CallBack {
    /**
     * Request code that onActivityResult compares against to recognise the album's answer.
     */
    private static final int ALBUM = 15;
    ImageView img_proof;
    EditText ed_number;
    /** The stored server path, or the local path of a newly picked photo. */
    String path;
    /**
     * Set once a photo comes back from the album; it tells submit that path now holds a local file
     * that must be uploaded before saving.
     */
    boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proof_layout);
        initheader(title());
        TbTeacherauthInfo auth = (TbTeacherauthInfo) getIntent().getSerializableExtra("data");
        img_proof = (ImageView) findViewById(R.id.img_proof);
        img_proof.setOnClickListener(this);
        ed_number = (EditText) findViewById(R.id.ed_number);
        if (auth != null) {
            path = stored(auth);
            ed_number.setText(auth.getSfznumber());
        }
        // Runs only when a stored path exists; a first proof leaves the image view as the layout
        // defines it.
        if (StringUtil.isNotEmpty(path)) {
            ImageUtil.getImageLoader(mContext).displayImage(TokenUtils.getImagePath(path), img_proof);
        }
        // The number row is visible only for the ID card field; subclasses with another field hide
        // it, and submit and saveProof skip the number for them as well.
        findViewById(R.id.ll_number).setVisibility(field().equals("sfzpath") ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_proof_tip)).setText(locked() ? "审核通过无法修改" : "点击图片从相册选择" + title() + "照片");
    }

    protected String title() {
        return "身份证";
    }

    protected String field() {
        return "sfzpath";
    }

    protected String stored(TbTeacherauthInfo auth) {
        return auth.getSfzpath();
    }

    /**
     * Read from the intent on every call, defaulting to false when the flag extra is absent.
     */
    private boolean locked() {
        return getIntent().getBooleanExtra("flag", false);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views, including the header's save button, go to TeacherEditActivity,
        // which calls submit.
        if (v.getId() != R.id.img_proof) {
            super.onClick(v);
        } else if (locked()) {
            UIUtil.toastShort(mContext, "审核通过无法修改");
        } else {
            Intent intent = new Intent(mContext, AlbumDetailActivity.class);
            // Asks the album for a single photo; onActivityResult uses only the first returned
            // path.
            intent.putExtra("maxindex", 1);
            intent.putExtra("mode", "single");
            startActivityForResult(intent, ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or an empty list leaves the previous path and picked flag unchanged.
        ArrayList<String> files = data == null ? null : data.getStringArrayListExtra("data");
        if (requestCode == ALBUM && files != null && !files.isEmpty()) {
            path = files.get(0);
            picked = true;
            ImageUtil.getImageLoader(mContext).displayImage("file://" + path, img_proof);
        }
    }

    @Override
    protected void submit() {
        if (locked()) {
            UIUtil.toastShort(mContext, "审核通过无法修改");
        } else if (StringUtil.isEmpty(path)) {
            UIUtil.toastShort(mContext, "请选择" + title() + "照片");
        } else if (field().equals("sfzpath") && !ed_number.getText().toString().trim().matches("\\d{17}[\\dXx]")) {
            UIUtil.toastShort(mContext, "请输入正确的身份证号");
        } else if (picked) {
            ld_.showWaitDialog();
            // Index 0 is handed back to requestSucceed or requestFailed. The dialog shown here is
            // closed by requestFailed, or by the save request that requestSucceed starts.
            ThreadUtil.execute(new PublicPicServiceUnit(this, 0, path, this));
        } else {
            saveProof(path);
        }
    }

    /**
     * Puts the server path under field() and, for the ID card only, the trimmed number; save then
     * adds the common params and the teacher id.
     */
    private void saveProof(String serverPath) {
        Map<String, String> fields = new HashMap<>();
        fields.put(field(), serverPath);
        if (field().equals("sfzpath")) {
            fields.put("sfznumber", ed_number.getText().toString().trim());
        }
        save(XBConstants.TEACHER_AUTH_INFO, fields);
    }

    @Override
    public void requestSucceed(int index, final Object serverPath) {
        // The upload callbacks arrive on the worker thread, so the save and all view work are
        // moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveProof((String) serverPath);
            }
        });
    }

    @Override
    public void requestFailed(int index, Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "上传失败，请重试");
            }
        });
    }

    @Override
    public void requestError(String errors) {
    }
}
