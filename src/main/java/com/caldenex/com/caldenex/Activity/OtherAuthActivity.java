/*
 * Lets the user fill or replace up to ten photo slots for an authentication record and submit them
 * to the server. Slots start from the serializable "data" extra, split on "#" into tempurls, which
 * the list shows through path. Tapping a slot opens a popup to take a photo or pick one from the
 * album, and the chosen file lands in that slot in onActivityResult. Submitting copies the filled
 * slots into urls and uploads each one on its own PublicPicServiceUnit, collecting the reports in
 * oklist and faillist. Once every server path is in, they are joined with "#" and posted; if some
 * uploads failed, a dialog offers to retry only those.
 */
package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.AlbumProduct.AlbumDetailActivity;
import com.caldenex.com.caldenex.AlbumProduct.CameraUtils;
import com.caldenex.com.caldenex.AlbumProduct.PublicPicServiceUnit;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.po.TbTeacherauthInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OtherAuthActivity extends BaseNoActionBarAcitivity implements PublicPicServiceUnit.CallBack {
    /**
     * activity and mContext both point at this instance, set in onCreate, and the inner listeners
     * use them.
     */
    Activity activity;
    Context mContext;
    ListView stock_list;
    /**
     * Holds the filled slots for the current submission; upload indices in oklist and faillist are
     * positions here, not in tempurls.
     */
    String[] urls;
    List<String> path=null;
    /**
     * Path of the latest camera or album photo, kept in a field because the camera result arrives
     * later in onActivityResult.
     */
    String photoUri;
    // What the tapped slot held before the camera opened, put back if the camera is cancelled.
    String lastUri;
    PopupWindow popupWindow;
    /**
     * Slot the user last tapped; the popup actions and onActivityResult write into tempurls at
     * this position.
     */
    int index=0;
    /**
     * Ten fixed slots; empty ones stay null, show no image and are skipped by getList.
     */
    String[] tempurls=new String[10];
    /**
     * Maps upload index to the server path of each upload reported done; the post is sent only
     * once it holds urls.length entries.
     */
    ConcurrentHashMap<Integer,String> oklist=new ConcurrentHashMap<>();
    /**
     * Maps upload index to the local file of each failed upload; when both maps' sizes add up to
     * urls.length, every upload has reported.
     */
    ConcurrentHashMap<Integer,String> faillist=new ConcurrentHashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_layout);
        ButterKnife.bind(this);
        activity=this;
        mContext=this;
        // initview fills tempurls before initListView wraps it, so existing photos appear on the
        // first layout.
        initheader();
        initview();
        initListView();
    }
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("其他认证");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)) .setTextColor(getResources().getColor(R.color.white));
    }
    public void initview(){
        findViewById(R.id.right_submit).setOnClickListener(this);
        TbTeacherauthInfo tbTeacherauthInfo=(TbTeacherauthInfo)getIntent().getSerializableExtra("data");
        // With no record or an empty otherpath, every slot stays null.
        if(tbTeacherauthInfo==null||!StringUtil.isNotEmpty(tbTeacherauthInfo.getOtherpath())){
            return;
        }
        // For example "a.jpg#b.jpg" fills slots 0 and 1 and leaves slots 2 to 9 null.
        String[] temppath=tbTeacherauthInfo.getOtherpath().split("#");
        for(int i=0;i<temppath.length;i++){
            tempurls[i]=temppath[i];
        }
    }
    public void initListView() {
        // Arrays.asList wraps tempurls without copying it, so later writes into tempurls are seen
        // through path and onActivityResult only has to notify the adapter.
        path= Arrays.asList(tempurls);
        stock_list=(ListView)findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<String>(mContext,path, R.layout.item_other_layout){
            @Override
            public void bindViewAndData(ViewHolder holder, int position, String info) {
                if(StringUtil.isNotEmpty(info)){
                    ImageView imageView= (ImageView) holder.getView(R.id.img_fount);
                    if(info.startsWith("/storage")){
                        ImageUtil.getImageLoader(mContext).displayImage("file://"+info,imageView);
                    }else {
                        ImageUtil.getImageLoader(mContext).displayImage(TokenUtils.getImagePath(info), imageView);
                    }
                }

            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The boolean "flag" extra marks an approved record; its toast says approved
                // entries can't be changed, so no slot can be edited.
                if(getIntent().getBooleanExtra("flag",false)){
                    UIUtil.toastShort(mContext,"审核通过无法修改");
                }else {
                    index=position;
                    initPopuptWindow();
                }
            }
        });
    }
    protected void initPopuptWindow( ) {
        View v =LayoutInflater.from(mContext).inflate(R.layout.camera_popwindow_loyout, null,false);
        popupWindow =new PopupWindow(v,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 使其聚集
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.assess_dialog_anim);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
        // Dims the screen behind the popup to 40 percent; the dismiss listener restores full alpha
        // however the popup closes.
        UIUtil.setBackgroundAlpha(activity,0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtil.setBackgroundAlpha(activity,1.0f);
            }
        });
        LinearLayout ll_takepic= (LinearLayout) v.findViewById(R.id.ll_takepic);
        ll_takepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing() && popupWindow != null) {
                    popupWindow.dismiss();
                }
                photoUri=CameraUtils.openCamera(activity);
                // The slot is written before the camera returns. Code 2 then rewrites it after
                // correcting rotation, or puts lastUri back when no photo was taken.
                lastUri=tempurls[index];
                tempurls[index]=photoUri;
            }
        });
        LinearLayout ll_from_album= (LinearLayout) v.findViewById(R.id.ll_from_album);
        ll_from_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing() && popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The album's answer comes back under request code 15.
                openAlbum();
            }
        });
        LinearLayout ll_cancle= (LinearLayout) v.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing() && popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_submit:
                // Same approved-record check as for item clicks; after it, at least one filled
                // slot is needed, otherwise a toast asks the user to tap an image and choose a
                // photo.
                if(getIntent().getBooleanExtra("flag",false)){
                    UIUtil.toastShort(mContext,"审核通过无法修改");
                }else {
                    if(getList().size()==0){
                        UIUtil.toastShort(mContext,"请点击图片选择照片");
                        return;
                    }
                    uplaodPic();
                }

                break;
        }
    }
    public void openAlbum(){
        Intent intent = new Intent();
        intent.setClass(activity, AlbumDetailActivity.class);
        // Asks the album screen for a single image; the chosen paths come back as the "data"
        // string list.
        intent.putExtra("maxindex", 1);
        intent.putExtra("mode", "single");
        activity.startActivityForResult(intent, 15);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2:
                if (resultCode == RESULT_OK) {
                    // Rotation is corrected on the file at photoUri before the slot is redrawn
                    // with it.
                    CameraUtils.amendRotatePhotonew(photoUri,mContext);
                    tempurls[index]=photoUri;
                    path= Arrays.asList(tempurls);
                    ((BaseAdapter)stock_list.getAdapter()).notifyDataSetChanged();
                } else {
                    tempurls[index]=lastUri;
                }
                break;
            case 15:
                if(resultCode==RESULT_OK&&data!=null){
                    ArrayList<String> localFiles = data.getStringArrayListExtra("data");
                    // Only the first returned path is used, matching the single mode the album was
                    // opened in.
                    if(localFiles.size()==0){
                        return;
                    }
                    photoUri=localFiles.get(0);
                    tempurls[index]=photoUri;
                    path= Arrays.asList(tempurls);
                    ((BaseAdapter)stock_list.getAdapter()).notifyDataSetChanged();
                }
                break;
        }
    }
    public List<String> getList(){
        // Keeps filled slots in slot order and drops the gaps: with slots 0 and 3 filled the
        // result has two entries, at positions 0 and 1.
        List<String> list=new ArrayList<>();
        for(String url:tempurls){
            if(StringUtil.isNotEmpty(url)){
                list.add(url);
            }
        }
        return list;
    }
   /**
    * Synchronized with requestFailed so that two reports arriving together can't both miss, or
    * both act on, the moment every upload has reported.
    */
   @Override
   public synchronized void requestSucceed(int index, Object serverPath) {
       oklist.put(index,(String)serverPath);
       if(oklist.size()==urls.length){
           // Joins the server paths with "#" and then drops the trailing one, so paths x and y are
           // sent as "x#y".
           StringBuffer uploadpath=new StringBuffer();
           Iterator iterator = oklist.entrySet().iterator();
           while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry) iterator.next();
               uploadpath.append(entry.getValue());
               uploadpath.append("#");
           }
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
            // Without a stored username nothing is posted and LoginUtil.checkLogin is called
            // instead.
            if (!StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {
                params.put("id", SharedUtil.getString(mContext, "username"));
                params.put("other",uploadpath.toString().substring(0,uploadpath.toString().length()-1));
                HttpUtil.post(XBConstants.TEACHER_AUTHOTHER_INFO, params, new ResultCallBack() {
                    @Override
                    public void onSuccess(String url, String model) {
                        BaseJson baseJson = Util.parse(model);
                        ld_.onDismiss();
                        // A "true" status means the server accepted the paths: the screen returns
                        // RESULT_OK to its caller and closes; any other status shows the server's
                        // error text and stays open.
                        if ("true".equals(baseJson.getStatus())) {
                            UIUtil.toastShort(mContext,"提交成功");
                            ThreadUtil.sleep(1);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            UIUtil.toastShort(mContext,baseJson.getError());
                        }
                        return;
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable t) {
                        // A network failure shows no message and leaves the screen open, so the
                        // user can submit again.
                        ld_.onDismiss();
                        return;
                    }
                });
            } else {
                LoginUtil.checkLogin(mContext, null);
            }
       } else if(faillist.size()+oklist.size()==urls.length){
           // A failure came in before this last report: offer the retry as requestFailed does.
           Map.Entry<Integer,String> failed=faillist.entrySet().iterator().next();
           requestFailed(failed.getKey(),failed.getValue());
       }
   }
    @Override
    public synchronized void requestFailed(int index,Object fileUri) {
       faillist.put(index,(String)fileUri);
       // Runs only when the last outstanding upload reports; runOnUiThread lets the dialog be
       // built whatever thread delivers the failure, and declining the retry closes the screen.
       if(faillist.keySet().size()+oklist.keySet().size()==urls.length){
           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   ld_.onDismiss();
                   UIUtil.showTextDialog("", "添加身份认证照片失败，是否重试", "取消", "重试",activity, new UIUtil.DialogLister() {
                       @Override
                       public void DoYesAction() {
                           reuplaodPic();
                       }

                       @Override
                       public void DoNoAction() {
                           activity.finish();
                       }
                   });
               }
           });
       }
    }

    /**
     * Left empty, so errors reported this way have no effect on the screen.
     */
    @Override
    public void requestError(String s) {

    }
    public void uplaodPic(){
        ld_.showWaitDialog();
        // A new submission reports afresh: paths from an earlier one (whose post failed) are not reused.
        oklist.clear();
        faillist.clear();
       // urls is rebuilt from the current slots, so indices 0 to urls.length-1 identify this
       // round's uploads.
       List<String> list= getList();
        urls=new  String[list.size()];
        list.toArray(urls);
        // Each upload runs through ThreadUtil.execute with its position i and reports back to this
        // activity through the CallBack methods.
        for(int i=0;i<urls.length;i++){
            PublicPicServiceUnit thead=new PublicPicServiceUnit(activity, i, urls[i],this);
            ThreadUtil.execute(thead);
        }
    }
    /**
     * Restarts only the uploads whose position is not yet in oklist. Each keeps its original
     * position i, so oklist slots are not shifted; faillist starts empty for this round.
     */
    public void reuplaodPic(){
        ld_.showWaitDialog();
        // Only faillist is cleared, so the combined count in both callbacks reaches urls.length
        // again only after each retried upload reports.
        faillist.clear();
        for(int i=0;i<urls.length;i++){
            if(!oklist.containsKey(i)){
                PublicPicServiceUnit thead=new PublicPicServiceUnit(activity, i, urls[i],this);
                ThreadUtil.execute(thead);
            }
        }
    }
}
