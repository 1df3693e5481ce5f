/*
 * Lets the user pick a photo from the camera or album, frame a square region of it, and upload
 * that region as a head image. btn_cancel opens a bottom popup offering camera, album or cancel.
 * Results come back through onActivityResult and load the rotation-corrected bitmap into
 * zoomImageView. ChoiceBorderView reports the square through onBorderSizeChangged into myx, myy
 * and mylen, which btn_crop uses to cut the region from the view's rendering. The region is saved
 * to a cache file and uploaded on a background thread. Success posts a sticky HeadImgEvent and
 * finishes; failure offers a retry.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldenex.com.caldenex.AlbumProduct.AlbumDetailActivity;
import com.caldenex.com.caldenex.AlbumProduct.BitmapUtils;
import com.caldenex.com.caldenex.AlbumProduct.CameraUtils;
import com.caldenex.com.caldenex.AlbumProduct.PublicPicServiceUnit;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.BeanInfo.HeadImgEvent;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.component.ChoiceBorderView;
import com.caldenex.com.caldenex.component.ZoomImageView;
import com.caldenex.com.caldenex.util.UIUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadHeaderActivity extends BaseNoActionBarAcitivity implements View.OnClickListener, ChoiceBorderView.onImageDetailsSizeChangged, PublicPicServiceUnit.CallBack {
    private TextView btnCrop, btn_cancel;
    ChoiceBorderView choiceBorderView;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * mylen, myy and myx describe the crop square in view pixels. A myx of -1 means the border has
     * not reported a position yet.
     */
    public int mylen;
    public int myy;
    /**
     * Screen density truncated to an int, so a density of 2.75 gives 2; it is used to turn 150 dp
     * into pixels.
     */
    private int scale = 0;
    public int myx = -1;
    private ZoomImageView zoomImageView;
    private ScrollView sv;
    /**
     * Local path of the chosen photo, set by the camera launch or the album result; cropping is
     * refused while it is empty.
     */
    String photoUri;
    Activity activity;
    boolean isteacher;
    /**
     * Cache file of the cropped image, kept so a failed upload can be retried.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headerimg_layout);
        activity = this;
        initIntent();
        btnCrop = (TextView) findViewById(R.id.btn_crop);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btnCrop.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        choiceBorderView = (ChoiceBorderView) findViewById(R.id.zoom_choiceborder_view);
        choiceBorderView.setonImageDetailsSizeChangged(this);
        scale = (int) activity.getResources().getDisplayMetrics().density;
        initheader();
    }
@Override
protected void onResume() {
    super.onResume();
}
    /**
     * 自定义头部
     */
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("头像上传");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
        // Shows the hint about dragging the corners 1500 ms after the header is set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtil.toastLong(mContext,"可以拉动框的四角调整裁剪区域");
            }
        },1500);
    }
public void initIntent(){
    // A missing extra yields false.
    isteacher=getIntent().getBooleanExtra("data",false);
}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop:
                // Cropping needs both a loaded bitmap and a non-empty photoUri.
                if(zoomImageView.getSourceBitmap()==null){
                    UIUtil.toastShort(mContext,"请先选择图片");
                    break;
                }
                if(StringUtil.isEmpty(photoUri)){
                    UIUtil.toastShort(mContext,"请先选择图片");
                    break;
                }
                // With no border reported, the code uses a 150 dp square centred in the view.
                // Example: density 3 and a 1080x1500 view give mylen 450, myx (1080-450)/2 = 315
                // and myy (1500-450)/2 = 525.
                if (myx == -1) {
                    myx = (zoomImageView.getWidth() - scale * 150) / 2;
                    myy = (zoomImageView.getHeight() - scale * 150) / 2;
                    mylen = (scale * 150);
                }
                Log.i("===***zoomImageView", zoomImageView.getWidth() + "");
                Log.i("===***zoomImageView",  zoomImageView.getHeight() + "");

                Log.i("===***getSourceBitmap",  zoomImageView.getSourceBitmap().getWidth()  + "");
                Log.i("===***getSourceBitmap", zoomImageView.getSourceBitmap().getHeight() + "");


                Log.i("===***myx", myx + "");
                Log.i("===***myy", myy + "");
                // The side is limited to the source bitmap's width and then its height, so it
                // never exceeds the smaller of the two.
                if (mylen >  zoomImageView.getSourceBitmap().getWidth()) {
                    mylen =  zoomImageView.getSourceBitmap().getWidth();
                }

                if (mylen >  zoomImageView.getSourceBitmap().getHeight()) {
                    mylen =  zoomImageView.getSourceBitmap().getHeight();
                }
                // A negative top edge stops the crop with a toast asking for another image.
                if(myy<0){
                    UIUtil.toastShort(mContext,"请更换图片，该图片不和规范");
                    break;
                }
                // Cuts from the view's drawing cache, which is what is shown on screen, so the
                // coordinates are view pixels rather than source-bitmap pixels.
                Bitmap bitmap = Bitmap.createBitmap(convertViewToBitmap(zoomImageView), myx, myy, mylen, mylen);

                // The crop is written to the cache path and that file is uploaded.
                path = BitmapUtils.getCacheDir(mContext);
                BitmapUtils.saveBitmapTofile(bitmap, path);

                upload(path);
                break;

            case  R.id.btn_cancel:
                initPopuptWindow();
                break;

            default:
                break;

        }

    }
    /**
     * buildDrawingCache renders the view, and getDrawingCache returns that rendering.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    public void upload(String path){
        ld_.showWaitDialog();
        PublicPicServiceUnit thead = new PublicPicServiceUnit(activity, 0, "file://" + path, this);
        ThreadUtil.execute(thead);
    }

    @Override
    public void requestSucceed(int index,Object serverPath) {
        HeadImgEvent headImgEvent=new HeadImgEvent();
        headImgEvent.setPath((String)serverPath);
        EventBus.getDefault().postSticky(headImgEvent);
        finish();
    }

    @Override
    public void requestFailed(int index, Object obj) {
        // The dismissal and the retry dialog are run through runOnUiThread. Retry uploads the same
        // path again if it is set; cancel closes the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ld_.onDismiss();
                UIUtil.showTextDialog("","添加头像照片失败，是否重试","取消","重试",activity, new UIUtil.DialogLister() {
                    @Override
                    public void DoYesAction() {
                        if(StringUtil.isNotEmpty(path)){
                            upload(path);
                        }
                    }

                    @Override
                    public void DoNoAction() {
                        activity.finish();
                    }
                });
            }
        });
    }

    @Override
    public void requestError(String errors) {

    }
    /**
     * Shows the popup at the bottom of the window and dims the window to 0.4 alpha. The dismiss
     * listener restores it to 1.0. Each option dismisses the popup before acting.
     */
    protected void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View v = LayoutInflater.from(mContext).inflate(R.layout.camera_popwindow_loyout, null, false);
        // 创建PopupWindow实例,
        final PopupWindow popupWindow = new PopupWindow(v, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获取焦点
        popupWindow.setFocusable(true);
        // 设置弹窗的动画
        popupWindow.setAnimationStyle(R.style.assess_dialog_anim);
        // 设置点击窗外可消失
        popupWindow.setOutsideTouchable(true);
        // 更新
        popupWindow.update();
        // 显示弹窗的位置
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 设置背景颜色变暗
        UIUtil.setBackgroundAlpha(activity, 0.4f);
        //设置popwindow关闭监听，当popwindow关闭，再次设置窗口的透明度为正常状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.setBackgroundAlpha(activity, 1.0f);
            }
        });

        //点击拍照
        LinearLayout ll_takepic = (LinearLayout) v.findViewById(R.id.ll_takepic);
        ll_takepic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activity.isFinishing() == false && popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Keeps the path returned by openCamera so the result with request code 2 can load
                // the photo from it.
                photoUri = CameraUtils.openCamera(activity);
            }
        });
        //从相册选择
        LinearLayout ll_from_alubm = (LinearLayout) v.findViewById(R.id.ll_from_album);
        ll_from_alubm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activity.isFinishing() == false && popupWindow != null) {
                    popupWindow.dismiss();
                }
                openAlbum();
            }
        });
        //点击取消
        LinearLayout ll_cancle = (LinearLayout) v.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (activity.isFinishing() == false && popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //从相册中选择照片时打开相册
    public void openAlbum() {
        Intent intent_ = new Intent();
        intent_.setClass(mContext, AlbumDetailActivity.class);
        intent_.putExtra("maxindex", 1);
        intent_.putExtra("mode", "single");

        // Request 15 asks for a single image (maxindex 1, mode "single"), read back in
        // onActivityResult.
        startActivityForResult(intent_, 15);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15:
                // For the album result, null data is ignored and only the first returned path is
                // used. An empty list or empty path returns without loading anything.
                if (data == null) {
                    break;
                }
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                if(paths.size()==0){
                    return;
                }
                photoUri=paths.get(0);
                if(StringUtil.isEmpty(photoUri)){
                    return;
                }
                zoomImageView.setImageBitmap(CameraUtils.amendRotatePhoto(photoUri, mContext));
                break;
            case 2:
                // The request-code-2 branch loads from photoUri only on RESULT_OK and only if
                // decoding gave a non-null bitmap.
                if (resultCode == RESULT_OK) {

                    if(StringUtil.isEmpty(photoUri)){
                        return;
                    }
                    Bitmap bitmap = CameraUtils.amendRotatePhoto(photoUri, mContext);
                    if (bitmap != null) {
                        zoomImageView.setImageBitmap(bitmap);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBorderSizeChangged(int x, int y, int length) {
        myx = x;
        myy = y;
        mylen = length;
        Log.i("===***myx", myx + "");
        Log.i("===***myy", myy + "");
        Log.i("===***myy", mylen + "");
    }
    //删除全部缓存
    public void deletecache(){
        File file=new File("file://"+path);
        file.delete();
        file=new File("file://"+photoUri);
        file.delete();
        zoomImageView.setImageBitmap(null);
    }
}
