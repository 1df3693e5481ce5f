package com.caldenex.com.caldenex.AlbumProduct;

import android.app.Activity;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.ritrofit.utils.OkhttpProvidede;
import com.caldenex.com.caldenex.util.Util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one picture (a path, with or without "file://") and reports the server's path for it
 * under the given index; a server path is reported as it is. It runs on a worker thread, and so do the callbacks.
 */
public class PublicPicServiceUnit implements Runnable {
    public interface CallBack {
        void requestSucceed(int index, Object serverPath);

        void requestFailed(int index, Object fileUri);

        void requestError(String errors);
    }

    private final Activity activity;
    private final int index;
    private final String fileUri;
    private final CallBack callBack;

    public PublicPicServiceUnit(Activity activity, int index, String fileUri, CallBack callBack) {
        this.activity = activity;
        this.index = index;
        this.fileUri = fileUri;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // A path the server gave out before ("upload/…", not a local file) is already uploaded.
        if (!fileUri.startsWith("file://") && !fileUri.startsWith("/")) {
            callBack.requestSucceed(index, fileUri);
            return;
        }
        File file = new File(fileUri.startsWith("file://") ? fileUri.substring("file://".length()) : fileUri);
        Request request = new Request.Builder().url(XBConstants.UPLOAD_PIC)
                .post(RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        // execute() blocks, so run() must be handed to a worker thread; try-with-resources closes
        // the response on every path, including the early return on success.
        try (Response response = OkhttpProvidede.okHttpClient(null, null, null).newCall(request).execute()) {
            BaseJson baseJson = Util.parse(response.body().string());
            if (baseJson.isOk()) {
                callBack.requestSucceed(index, baseJson.getData());
                return;
            }
            callBack.requestError(baseJson.getError());
        } catch (Exception e) {
            callBack.requestError(e.getMessage());
        }
        callBack.requestFailed(index, fileUri);
    }
}
