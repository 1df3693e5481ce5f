/*
 * Hosts two panes, fl_home and fl_mine, switched by the two tab labels. MineFragment is added once
 * in onCreate. The home pane holds either TeacherIndexFragemnt or the student home layout, and
 * showHome chooses between them from the login state and the stored role. showHome runs on resume,
 * on the home tab and on every LoginEvent or ToggleEvent, so the pane follows logins and role
 * changes. Back calls ExitUtil.exit instead of the default behaviour.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.LoginEvent;
import com.caldenex.com.caldenex.Base.ToggleEvent;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Fragments.MineFragment;
import com.caldenex.com.caldenex.Fragments.TeacherIndexFragemnt;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.ExitUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: a home tab and the "mine" tab. Home is the teacher's home for a logged-in
 * teacher, and the way into the teacher search for everyone else.
 */
public class MainActivity extends BaseNoActionBarAcitivity {
    /**
     * The tag under which the teacher fragment is found again, so showHome adds it at most once.
     */
    private static final String TEACHER_HOME = "teacher_home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_mine).setOnClickListener(this);
        findViewById(R.id.tv_search_teacher).setOnClickListener(this);
        // commitNow applies the add at once, before the first showTab and before any sticky event
        // arrives.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mine, new MineFragment()).commitNow();
        // Starts on the home tab. showTab calls showHome for it, so the home pane is prepared here
        // as well.
        showTab(R.id.tab_home);
        // Registered last because sticky LoginEvent and ToggleEvent are delivered during register,
        // on the main thread. Their handlers touch views and fragments that must already exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every return, since another screen may have changed the login or the
        // role.
        showHome();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a login posted before this activity registered still reaches it. The event's
     * content is unused; only the current stored state counts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        showHome();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onToggle(ToggleEvent event) {
        showHome();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
            case R.id.tab_mine:
                showTab(v.getId());
                break;
            case R.id.tv_search_teacher:
                startActivity(new Intent(mContext, TeacherSearchActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so this activity is not just finished.
        ExitUtil.exit();
    }

    private void showTab(int tab) {
        if (tab == R.id.tab_home) {
            showHome();
        }
        // Only one pane is visible. The other is set to GONE rather than removed, so MineFragment
        // keeps its state.
        findViewById(R.id.fl_home).setVisibility(tab == R.id.tab_home ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_mine).setVisibility(tab == R.id.tab_mine ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tab_home)).setTextColor(getResources().getColor(tab == R.id.tab_home ? R.color.bg_2fc0bc : R.color.text_999));
        ((TextView) findViewById(R.id.tab_mine)).setTextColor(getResources().getColor(tab == R.id.tab_mine ? R.color.bg_2fc0bc : R.color.text_999));
    }

    /** Puts the teacher's home in or takes it out, as the login state and the stored role say. */
    private void showHome() {
        // Counts as a teacher only when logged in and ROLE_KEY holds ROLE_T. Any other stored
        // value, or no login, means not a teacher.
        boolean teacher = LoginUtil.isLogin(mContext)
                && XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY));
        android.support.v4.app.Fragment home = getSupportFragmentManager().findFragmentByTag(TEACHER_HOME);
        // Adds or removes the fragment only when the state has changed, so repeated calls leave an
        // existing one alone. For example, after a teacher logs out, the next call removes it.
        if (teacher && home == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, new TeacherIndexFragemnt(), TEACHER_HOME).commitNow();
        } else if (!teacher && home != null) {
            getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        }
        // The student home is hidden exactly while the teacher fragment is present.
        findViewById(R.id.ll_student_home).setVisibility(teacher ? View.GONE : View.VISIBLE);
    }
}
