/*
 * Shows a teacher's reviews: a header titled and colored for reviews, and a TeacherCommentFragment
 * placed in the R.id.fl container. The "data" string extra from the launching intent is copied
 * into the fragment's arguments, and that is how the fragment gets its input.
 */
package com.caldenex.com.caldenex.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Fragments.TeacherCommentFragment;
import com.caldenex.com.caldenex.R;

public class TeacherCommentAcivity extends BaseNoActionBarAcitivity {

    FragmentManager fragmentManager;
    FragmentTransaction mTransaction;

    @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragement_layout);
        initheader();
        fragmentManager = getSupportFragmentManager();
        addFragmet();

    }


  public void initheader() {
      findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的评价");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void addFragmet() {
        // These locals shadow the fields of the same names, so the transaction here does not use
        // the fields.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        TeacherCommentFragment fragment = TeacherCommentFragment.newInstance();
        Bundle bundle = new Bundle();
        // If the intent has no "data" extra, getStringExtra gives null and null is stored under
        // "data".
        bundle.putString("data", getIntent().getStringExtra("data"));
        fragment.setArguments(bundle);
        mTransaction.add(R.id.fl, fragment, TeacherCommentFragment.class.getName());
        // As with any commitAllowingStateLoss, this add may be dropped if it is committed after
        // the state was saved.
        mTransaction.commitAllowingStateLoss();
    }
}
