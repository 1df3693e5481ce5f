/*
 * Launches the player activity for a given path with fixed extras, decoder mode 2 and on-demand
 * playback.
 */
package com.caldenex.com.caldenex.PLVideo;

import android.content.Context;
import android.content.Intent;

import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;

public class PLvideoStartUtils {

    /**
     * Built once at class initialization, so one generated token serves the process.
     */
    public  static final String path = "https://media.example/upload/247020_sd.mp4?token=" + TokenUtils.genTokenUtils();

    /**
     * 此处为封装好的方法，可以直接调用跳入页面
     * @param context
     */
    public static void jumpToPlayerActivity(Context context,String videoPath){
        Intent intent = new Intent(context, PLVideoTextureActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("mediaCodec", 2);
        intent.putExtra("liveStreaming", 0);
        context.startActivity(intent);
    }

}
