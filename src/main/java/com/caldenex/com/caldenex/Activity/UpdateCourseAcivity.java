/*
 * Screen for asking to move one course to a new day and time. onCreate reads the TbCourse passed
 * as the "data" extra, and initview shows its current day and time in read-only fields. The day
 * field opens Calendar2Activity, whose result comes back through onActivityResult. The time field
 * opens a CustomDatePicker. updateCourse is bound by ButterKnife to go_to_detail; it checks both
 * fields and the login, posts the change to XBConstants.COURSECHARGEDAY, and closes the screen on
 * success.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.calendarview.bean.DateBean;
import com.caldenex.com.caldenex.component.CustomDatePicker;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.Map;

public class UpdateCourseAcivity  extends BaseNoActionBarAcitivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_changekb_layout);
    ButterKnife.bind(this);
    initheader();
    // Must come before initview, which reads the current day and time from this object.
    tbCourse= (TbCourse) getIntent().getSerializableExtra("data");
    initview(tbCourse);
  }

  public void initheader() {

    findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ((TextView) findViewById(R.id.title)).setText("调课");
    findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
    findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
    ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));

  }
  @Override
  protected void onStart() {
    super.onStart();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  TbCourse tbCourse;
  @OnClick(R.id.go_to_detail)
  public void updateCourse(){
    // The checks run in order: day, then time, then login. The first one that fails stops the
    // request, so nothing is sent.
    String edday=ed_day.getText().toString().trim();
    if (edday.isEmpty()) {
      UIUtil.toastShort(mContext,"请选择调课日期");
    }else {
      String edtime=ed_time.getText().toString().trim();
      if (edtime.isEmpty()) {
        UIUtil.toastShort(mContext,"请点击选择上学时间");
      } else{
        Map<String,String> params= ParamUtils.genParamsMap(mContext);
        // With no stored username, control goes to LoginUtil.checkLogin and the post is skipped.
        if (StringUtil.isEmpty(SharedUtil.getString(mContext, "username"))) {

          //跳转到登录界面
          LoginUtil.checkLogin(mContext,null);
        }else {
          params.put("courseid",tbCourse.getCourseid());
          // The day text from the calendar (for example "Y-M-D") and the picker's time text are
          // joined with XBConstants.SPILE into one value.
          params.put("chagedday",edday+ XBConstants.SPILE+edtime);
          params.put("type",SharedUtil.getString(mContext, XBConstants.ROLE_KEY));

          // Sends the other party's id: the course's userid when the stored role equals ROLE_T,
          // otherwise its teacherid.
          if(XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))){
            params.put("userid", ""+tbCourse.getUserid());
          }else {
            params.put("userid", ""+tbCourse.getTeacherid());
          }
          // The wait dialog is dismissed in both onSuccess and onFailure.
          ld_.showWaitDialog();

          HttpUtil.post(XBConstants.COURSECHARGEDAY, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
              ld_.onDismiss();
              BaseJson baseJson = Util.parse(model);
              // Only the status string "true" counts as success; any other status shows the
              // server's error text and keeps the screen open.
              if("true".equals(baseJson.getStatus())){
                UIUtil.toastShort(mContext,"申请已经提交");
                ThreadUtil.sleep(1);
                finish();
              }else {
                UIUtil.toastShort(mContext,baseJson.getError());
              }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable e) {
              ld_.onDismiss();
              UIUtil.toastShort(mContext,"网络操作失败");
            }
          });

        }

      }

    }


  }
  /**
   * Assigned in initview and read by updateCourse.
   */
  EditText ed_day;
  EditText ed_time;
  private void initview(TbCourse courserInfo) {
    EditText ed_start= (EditText) findViewById(R.id.ed_start);
    ed_start.setText(courserInfo.getCourseday());
    EditText ed_end= (EditText) findViewById(R.id.ed_end);
    ed_end.setText(courserInfo.getCoursetime());
    ed_day= (EditText) findViewById(R.id.ed_day);
    ed_day.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(mContext, Calendar2Activity.class);
        startActivityForResult(intent, 4000);
      }
    });

    ed_time= (EditText) findViewById(R.id.ed_time);
    ed_time.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        initDatePicker(ed_time);
      }
    });

    // All four fields are made non-focusable, so a tap fires the click listener to open a picker
    // rather than the soft keyboard.
    ed_start.setCursorVisible(false);
    ed_start.setFocusable(false);
    ed_start.setFocusableInTouchMode(false);

    ed_end.setCursorVisible(false);
    ed_end.setFocusable(false);
    ed_end.setFocusableInTouchMode(false);

    ed_time.setCursorVisible(false);
    ed_time.setFocusable(false);
    ed_time.setFocusableInTouchMode(false);

    ed_day.setCursorVisible(false);
    ed_day.setFocusable(false);
    ed_day.setFocusableInTouchMode(false);
  }
  CustomDatePicker customDatePicker;
  /**
   * Each tap creates a new picker and replaces the stored one; the chosen string is written into
   * the EditText that was passed in.
   */
  private void initDatePicker(final EditText editText) {
    customDatePicker= new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
      @Override
      public void handle(String time) {
        editText.setText(time);
      }
    });

    customDatePicker.showSpecificTime(true);
    customDatePicker.setIsLoop(true);

    customDatePicker.show();
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK results are handled; request 4000 is the calendar started from the day field.
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
        case 4000:
          DateBean date = (DateBean) data.getSerializableExtra("date");
          TextView tv_daytime= (TextView) findViewById(R.id.ed_day);
          // The day is built as solar[0]-solar[1]-solar[2]; for values {Y, M, D} it reads "Y-M-D".
          // This is the same ed_day view that updateCourse reads.
          tv_daytime.setText(date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+date.getSolar()[2]);
        default:break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);


  }
}
