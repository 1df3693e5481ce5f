/*
 * Loads the teacher's profile into a form for name, sex, years of teaching and avatar, checks the
 * form and saves it through TEACHER_UPDATE_INFO. The avatar is not picked here:
 * UploadHeaderActivity uploads it and reports the path through a sticky EventBus event, which
 * onHeadImg stores in headerimg for submit. After a successful save, this class's onSaved opens
 * AuthActivity with the returned profile instead of returning a result.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.HeadImgEvent;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.JsonUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.po.TbTeacherInfo;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The teacher's basic information (avatar, real name, sex "man"/"female", years of teaching), asked
 * for while the teacher has no name yet; once saved the certification screen opens.
 */
public class SubmitinfoActivity extends TeacherEditActivity {
    EditText ed_name;
    EditText ed_teachage;
    RadioGroup rg_sex;
    ImageView img_header;
    /**
     * Server path of the avatar shown last, taken from the loaded profile or from a HeadImgEvent,
     * whichever arrived later; submit sends it only when it is not empty.
     */
    String headerimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitinfo_layout);
        initheader("基本信息");
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_teachage = (EditText) findViewById(R.id.ed_teachage);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        img_header = (ImageView) findViewById(R.id.img_header);
        findViewById(R.id.lin_header).setOnClickListener(this);
        loadTeacher();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_header) {
            // The upload screen announces the uploaded picture with a sticky HeadImgEvent.
            startActivity(new Intent(mContext, UploadHeaderActivity.class).putExtra("data", true));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen comes back to the front, and EventBus refuses a
        // second registration of the same subscriber, so it registers only once; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because it is sticky, the latest HeadImgEvent is delivered on registration as well as when
     * posted, and always on the main thread, so the image view can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHeadImg(HeadImgEvent headImgEvent) {
        showHeader(headImgEvent.getPath());
    }

    private void showHeader(String path) {
        headerimg = path;
        if (StringUtil.isNotEmpty(path)) {
            ImageUtil.load(TokenUtils.getImagePath(path), img_header);
        }
    }

    @Override
    protected void onTeacher(String data) {
        TbTeacherInfo teacher = JsonUtil.fromJson(data, TbTeacherInfo.class);
        showHeader(teacher.getHeaderimg());
        ed_name.setText(teacher.getName());
        ed_teachage.setText(teacher.getTeachage());
        // A null sex leaves both buttons unchecked; any value other than "man" checks the female
        // button.
        if (teacher.getSex() != null) {
            rg_sex.check("man".equals(teacher.getSex()) ? R.id.rb_man : R.id.rb_female);
        }
    }

    @Override
    protected void submit() {
        String name = ed_name.getText().toString().trim();
        String teachage = ed_teachage.getText().toString().trim();
        if (name.isEmpty()) {
            UIUtil.toastShort(mContext, "请输入真实姓名");
            return;
        }
        if (rg_sex.getCheckedRadioButtonId() == -1) {
            UIUtil.toastShort(mContext, "请选择性别");
            return;
        }
        // Only a run of digits passes, so an empty field, "3.5" or "3年" is refused while "12" is
        // accepted.
        if (!teachage.matches("\\d+")) {
            UIUtil.toastShort(mContext, "请输入教龄");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("sex", rg_sex.getCheckedRadioButtonId() == R.id.rb_man ? "man" : "female");
        fields.put("teachage", teachage);
        // Leaving headerimg out means an empty avatar path is never sent.
        if (StringUtil.isNotEmpty(headerimg)) {
            fields.put("headerimg", headerimg);
        }
        save(XBConstants.TEACHER_UPDATE_INFO, fields);
    }

    @Override
    protected void onSaved(String data) {
        UIUtil.toastShort(mContext, "保存成功");
        // Opens the certification screen with the saved profile parsed from the answer and closes
        // this one; unlike the base onSaved, no result is set.
        startActivity(new Intent(mContext, AuthActivity.class).putExtra("data", JsonUtil.fromJson(data, TbTeacherInfo.class)));
        finish();
    }
}
