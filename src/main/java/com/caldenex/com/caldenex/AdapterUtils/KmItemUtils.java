package com.caldenex.com.caldenex.AdapterUtils;

import com.caldenex.com.caldenex.BeanInfo.KmInfo;

import java.util.ArrayList;
import java.util.List;

public class KmItemUtils {

    /**
     * Each call creates new KmInfo objects and a new list, so a caller can change the result
     * without affecting later calls.
     */
    public static List<KmInfo> getListKm() {

        List<KmInfo> kmInfos = new ArrayList<>();
        KmInfo kmInfo1= new KmInfo();

        kmInfo1.setDrawableurl("drawable://2130838136");
        kmInfo1.setText("语文");
        KmInfo kmInfo2= new KmInfo();

        kmInfo2.setDrawableurl("drawable://2130838134");
        kmInfo2.setText("数学");

        KmInfo kmInfo3= new KmInfo();
        kmInfo3.setDrawableurl("drawable://2130838137");
        kmInfo3.setText("英语");

        KmInfo kmInfo4= new KmInfo();
        kmInfo4.setDrawableurl("drawable://2130838135");
        kmInfo4.setText("物理");

        KmInfo kmInfo5= new KmInfo();
        kmInfo5.setDrawableurl("drawable://2130838131");
        kmInfo5.setText("化学");

        KmInfo kmInfo9= new KmInfo();
        kmInfo9.setDrawableurl("drawable://2130838133");
        kmInfo9.setText("生物");

        KmInfo kmInfo6= new KmInfo();
        kmInfo6.setDrawableurl("drawable://2130838130");
        kmInfo6.setText("地理");

        KmInfo kmInfo7= new KmInfo();
        kmInfo7.setDrawableurl("drawable://2130838132");
        kmInfo7.setText("历史");

        KmInfo kmInfo8= new KmInfo();
        kmInfo8.setDrawableurl("drawable://2130838138");
        kmInfo8.setText("政治");

        kmInfos.add(kmInfo1);
        kmInfos.add(kmInfo2);
        kmInfos.add(kmInfo3);
        kmInfos.add(kmInfo4);
        kmInfos.add(kmInfo5);
        // kmInfo9 (生物) is added sixth, right after 化学, so the variable numbers do not match list
        // positions.
        kmInfos.add(kmInfo9);
        kmInfos.add(kmInfo6);
        kmInfos.add(kmInfo7);
        kmInfos.add(kmInfo8);

        return kmInfos;


    }

}
