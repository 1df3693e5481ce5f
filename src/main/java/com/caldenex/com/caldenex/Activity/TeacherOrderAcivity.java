/*
 * Reuses MyOrderAcivity with the teacher role and three tabs.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Fragments.TeacherOrderFragment;

/**
 * The teacher's orders in tabs by state; as MyOrderAcivity otherwise.
 */
public class TeacherOrderAcivity extends MyOrderAcivity {
    @Override
    protected void addTabs() {
        // Each TeacherOrderFragment gets the state codes of its tab joined by "#": one code for
        // the first tab and three each for the other two.
        UserCommentAcivity.addTabs(this, new String[]{"待确认", "进行中", "已结束"}, TeacherOrderFragment.newInstance("3"),
                TeacherOrderFragment.newInstance("5#-1#-3"), TeacherOrderFragment.newInstance("6#-2#-4"));
    }

    @Override
    protected String role() {
        return XBConstants.ROLE_T;
    }
}
