/*
 * Shows the user's rated and unrated items as two tabs over one container, each a
 * TeacherIsCommentFragment given "yes" or "no". addTabs is shared with UserTabCourseAcivity. It
 * adds every fragment in one transaction with only the first visible, and each tab click then
 * shows its fragment and hides the rest. Because the fragments stay added, switching tabs keeps
 * each list's state.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Fragments.TeacherIsCommentFragment;
import com.caldenex.com.caldenex.R;

/**
 * "我的评价" of the "mine" tab: the user's rated orders and those still to rate, in two tabs.
 */
public class UserCommentAcivity extends BaseNoActionBarAcitivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_fragments);
        // The back icon only closes this screen.
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的评价");
        addTabs(this, new String[]{"已评价", "未评价"},
                TeacherIsCommentFragment.newInstance("yes"), TeacherIsCommentFragment.newInstance("no"));
    }

    /** One tab a fragment, all added to R.id.fl; a tab shows its fragment and hides the others. */
    static void addTabs(final FragmentActivity activity, String[] names, final Fragment... fragments) {
        // Tabs are found again by child index on each click, so ll_tabs must start empty for child
        // j to be tab j.
        final ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.ll_tabs);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // A final copy of i, so each click listener remembers its own tab.
            final int index = i;
            TextView tab = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tab, tabs, false);
            tab.setText(names[i]);
            // Only the first tab starts selected, matching the single fragment left visible below.
            tab.setSelected(i == 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
                    for (int j = 0; j < fragments.length; j++) {
                        // Selection and visibility are updated together for every tab, so exactly
                        // one tab is selected and one fragment shown.
                        tabs.getChildAt(j).setSelected(j == index);
                        if (j == index) {
                            t.show(fragments[j]);
                        } else {
                            t.hide(fragments[j]);
                        }
                    }
                    // Allowing state loss keeps a click after the state is saved from throwing, at
                    // the cost of that change possibly not being restored.
                    t.commitAllowingStateLoss();
                }
            });
            tabs.addView(tab);
            // Each fragment is tagged with its tab name, so the names should be distinct.
            transaction.add(R.id.fl, fragments[i], names[i]);
            // Every fragment after the first is hidden in the same transaction, so only the first
            // shows at start.
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
