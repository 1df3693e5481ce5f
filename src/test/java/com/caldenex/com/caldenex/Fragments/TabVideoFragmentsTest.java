package com.caldenex.com.caldenex.Fragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.TbVideoDetail;
import com.caldenex.com.caldenex.Base.TbVideoList;
import com.caldenex.com.caldenex.BeanInfo.KmInfo;
import com.caldenex.com.caldenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TabVideoFragmentsTest {
    private ActivityController<FragmentActivity> host;

    /** Hosts the fragment as a caller would: in an activity's content. */
    private FragmentActivity host(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(FragmentActivity a, int position) {
        ListView list = a.findViewById(R.id.stock_list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theDescriptionTabShowsTheCourseItWasGivenAndSurvivesASavedState() {
        TbVideoList lesson = new TbVideoList();
        lesson.setTitle("认识分数");
        TbVideoDetail detail = new TbVideoDetail();
        detail.setCourse("小学数学：分数");
        detail.setTarget("学会分数的加减");
        detail.setCounts(12);
        detail.setDescription("十节课讲完分数");
        detail.setVideoList(Collections.singletonList(lesson));
        FragmentActivity a = host(TabVideoDescFragment.newInstance(detail));
        assertEquals("小学数学：分数", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("学会分数的加减", text(a.getWindow().getDecorView(), R.id.tv_targetsub1));
        assertEquals("12人学过", text(a.getWindow().getDecorView(), R.id.tv_sub1));
        assertEquals("十节课讲完分数", text(a.getWindow().getDecorView(), R.id.tv_descsub1));

        Bundle saved = new Bundle();
        host.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void theEvaluationTabListsTheNineSubjectsWithTheirIcons() {
        FragmentActivity a = host(TabVideoEvaFragment.newInstance());
        ListAdapter adapter = ((ListView) a.findViewById(R.id.stock_list)).getAdapter();
        assertEquals(9, adapter.getCount());
        assertEquals("语文", text(row(a, 0), R.id.tv_menu));
        assertEquals("政治", text(row(a, 8), R.id.tv_menu));
        String[] icons = {"yw", "sx", "yy", "wl", "hx", "sw", "dl", "ls", "zz"};
        for (int i = 0; i < icons.length; i++) {
            int id = Integer.parseInt(((KmInfo) adapter.getItem(i)).getDrawableurl().substring("drawable://".length()));
            assertEquals("km_" + icons[i], a.getResources().getResourceEntryName(id));
            assertEquals("drawable", a.getResources().getResourceTypeName(id));
        }
    }
}
