/*
 * Shows a teacher's profile taken from a serialized TeacherInfoModel in the launching intent's
 * "data" extra. It fills text, tag rows, experience sections, a picture strip and a review block.
 * It also lets the user favorite the teacher, chat, view comments or start an order. onCreate
 * binds the views, then parses the model, queries the favorite state and attaches the picture
 * adapter, in that order. The parse step runs postDeailEvent, which calls inittaglist and
 * updateHomeBanner and, when there is content, initrecommend. tbTeacherInfo and isCollect are
 * shared between the click handlers and the HttpUtil.post callbacks, which update the UI from
 * server replies. A SwitchRunnable thread runs from onResume to onPause and posts periodic
 * messages to handler.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;
import com.caldenex.com.caldenex.ActivityUtils.HelptextUtils;
import com.caldenex.com.caldenex.ActivityUtils.PriceUtils;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Application.XbApplication;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.TeacherInfoModel;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.BannerPicInfo;
import com.caldenex.com.caldenex.HttpUtils.ParamUtils;
import com.caldenex.com.caldenex.ImProduct.LoginSampleHelper;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.Utils.ThreadUtil;
import com.caldenex.com.caldenex.component.HorizontalListView;
import com.caldenex.com.caldenex.component.NoScrollGridView;
import com.caldenex.com.caldenex.Base.UserDetailInfo;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.util.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TeacherDetailInfoAcitvity extends BaseNoActionBarAcitivity {

    /**
     * The tv_taglist1 to tv_taglist5 views and the tv_tag_2 to tv_tag_6 views are two rows.
     * inittaglist fills both rows with the same decoded tags.
     */
    @BindView(R.id.tv_taglist1)
    TextView tv_taglist1;
    @BindView(R.id.tv_taglist2)
    TextView tv_taglist2;
    @BindView(R.id.tv_taglist3)
    TextView tv_taglist3;
    @BindView(R.id.tv_taglist4)
    TextView tv_taglist4;
    @BindView(R.id.tv_taglist5)
    TextView tv_taglist5;


    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag_2)
    TextView tv_tag_2;
    @BindView(R.id.tv_tag_3)
    TextView tv_tag_3;
    @BindView(R.id.tv_tag_4)
    TextView tv_tag_4;
    @BindView(R.id.tv_tag_5)
    TextView tv_tag_5;
    @BindView(R.id.tv_tag_6)
    TextView tv_tag_6;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_feather_desc_2)
    TextView tv_feather_desc_2;
    /**
     * Set to this in onCreate. The adapters, utility calls and network callbacks all use it.
     */
    Context mContext;

    @BindView(R.id.gv_img)
    NoScrollGridView gridView;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.tb_ratingbar)
    RatingBar tb_ratingbar;
    @BindView(R.id.tv_user_nick)
    TextView tv_user_nick;
    @BindView(R.id.tv_user_time)
    TextView tv_user_time;
    @BindView(R.id.tv_feather_desc)
    TextView tv_feather_desc;
    @BindView(R.id.img_fav)
    ImageView img_fav;

    /**
     * Set once in postDeailEvent. Every later method and click handler reads it, so they must run
     * after that call.
     */
    private TeacherInfoModel tbTeacherInfo;
    /**
     * Shared by reference: updateHomeBanner writes this list, and the mylist adapter reads it.
     */
    private List<BannerPicInfo> bannerPicInfoList_ = new ArrayList<>();
    @BindView(R.id.mylist)
    HorizontalListView mylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teacher_detail);
        // This must come before any use of the bound fields; inittaglist writes to them straight
        // away.
        ButterKnife.bind(this);
        mContext =this;

        bannerPicInfoList_.clear();
        // The order matters. chectcollect reads tbTeacherInfo.getId() and initListview hands over
        // bannerPicInfoList_, so both need postDeailEvent to have run first. The adapter then
        // starts with the filled list.
        postDeailEvent();
        chectcollect();
        initListview();
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the activity. It
     * receives the what == 1 messages that SwitchRunnable posts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh runnable and thread are started on every resume. The previous runnable was told
        // to stop by onPause.
        switchRunnable_ = new SwitchRunnable();
        new Thread(switchRunnable_).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop checks this flag only after its current sleep, so the thread can post one more
        // message after pausing. onResume always runs before onPause, so the field is set here.
        switchRunnable_.setDoSwith(false);
    }

    public void initListview() {
        // The adapter receives the bannerPicInfoList_ object itself, not a copy made here.
        mylist.setAdapter(new AbstracrHolderAdapter<BannerPicInfo>(mContext, bannerPicInfoList_, R.layout.item_userdetail_layout) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position, BannerPicInfo item) {
                ImageView imageView = (ImageView) holder.getView(R.id.img_km_item);
                // Each item's image is the full URL with a token that updateHomeBanner built.
                ImageUtil.getImageLoader(mContext).displayImage(item.getImage(), imageView);
            }
        });
    }

    /**
     * Splits the '#'-separated picture field into one entry per part. Each entry is IMAGE_SERVER
     * plus the part plus a token query from TokenUtils.genTokenUtils(). For example, "a.png#b.png"
     * gives two entries. An empty picture field leaves the list untouched, and onCreate has
     * already cleared it.
     */
    public void updateHomeBanner(TeacherInfoModel tbTeacherInfo) {
        List<BannerPicInfo> bannerPicInfos = new ArrayList<BannerPicInfo>();
        if (StringUtil.isNotEmpty(tbTeacherInfo.getPicture())) {
            String[] pictures = tbTeacherInfo.getPicture().split("#");
            for (String url : pictures) {
                BannerPicInfo bannerPicInfo = new BannerPicInfo();
                bannerPicInfo.setImage(XBConstants.IMAGE_SERVER + url + "?token=" + TokenUtils.genTokenUtils());
                bannerPicInfos.add(bannerPicInfo);
            }

            // The shared list is replaced only when there are pictures to put in it.
            bannerPicInfoList_.clear();
            bannerPicInfoList_.addAll(bannerPicInfos);
        }
        // A single picture gets a fixed second image added, so one picture yields two entries. No
        // pictures stays at zero.
        if (bannerPicInfoList_.size() == 1) {
            BannerPicInfo bannerPicInfo = new BannerPicInfo();
            bannerPicInfo.setImage(XBConstants.IMAGE_SERVER + "/app03.png?token=" + TokenUtils.genTokenUtils());
            bannerPicInfoList_.add(bannerPicInfo);
        }
    }

    public void postDeailEvent() {
        // The caller must put a TeacherInfoModel under "data". Without it this is null, and
        // inittaglist fails on its first getter.
        tbTeacherInfo = (TeacherInfoModel) getIntent().getSerializableExtra("data");
        inittaglist(tbTeacherInfo);

        // The review block needs both content and tags. If either is empty, layout_commend is
        // hidden and initrecommend never runs.
        if(StringUtil.isNotEmpty(tbTeacherInfo.getContent())&&StringUtil.isNotEmpty(tbTeacherInfo.getTags())){
            initrecommend();
        }else{
            findViewById(R.id.layout_commend).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each section is filled only when its field is non-empty. Succase, experience, school and
     * honor also hide their divider and layout when empty. Teachage, nick, feature and price leave
     * the layout's default text instead.
     */
    public void inittaglist(TeacherInfoModel tbTeacherInfo){

        updateHomeBanner(tbTeacherInfo);

        if(StringUtil.isNotEmpty(tbTeacherInfo.getTeachage())){
            // For example, teachage "5" is shown as 教龄5年.
            tv_tag2.setText("教龄"+tbTeacherInfo.getTeachage()+"年");
        }

        //nick
        if(StringUtil.isNotEmpty(tbTeacherInfo.getNick())){
            tv_nick.setText(tbTeacherInfo.getNick());
        }

        //specs
        if(StringUtil.isNotEmpty(tbTeacherInfo.getFeature())){
            tv_feather_desc_2.setText(tbTeacherInfo.getFeature());
        }

        //price
        if(StringUtil.isNotEmpty(tbTeacherInfo.getPrice())){
            // getMinPrice turns the price string into an int. The same value is written here and
            // to tv_tip2 below.
            int prices = PriceUtils.getMinPrice(tbTeacherInfo.getPrice());
            tv_price.setText("￥"+prices+"元每课时起");
        }
        //price
        if(StringUtil.isNotEmpty(tbTeacherInfo.getPrice())){
            int prices = PriceUtils.getMinPrice(tbTeacherInfo.getPrice());
            ((TextView)findViewById(R.id.tv_tip2)).setText("￥"+prices+"元每课时起");
        }

        //老师的回复
          if(StringUtil.isNotEmpty(tbTeacherInfo.getReplay())){
              ((TextView)findViewById(R.id.reply_content)).setText(tbTeacherInfo.getReplay());
          }else{
              // With no reply, the whole reply section is hidden.
              findViewById(R.id.reply).setVisibility(View.GONE);
          }


        //grade and subject
        if(StringUtil.isNotEmpty(tbTeacherInfo.getGrade())&&StringUtil.isNotEmpty(tbTeacherInfo.getSubject())){

            // Subject codes are split on XBConstants.SPILE and mapped through revsubjectmap.
            // Exactly two subjects are joined with 和. Any other count shows only the first, so a
            // third subject is dropped. A code missing from the map is concatenated as "null".
            String [] subjects = tbTeacherInfo.getSubject().split(XBConstants.SPILE);

            String details = "";
            if(subjects.length==2){
                details = HelptextUtils.getGrage(tbTeacherInfo.getGrade())+XBConstants.revsubjectmap.get(subjects[0])+"和"+XBConstants.revsubjectmap.get(subjects[1]);
            }else{
                details = HelptextUtils.getGrage(tbTeacherInfo.getGrade())+XBConstants.revsubjectmap.get(subjects[0]);
            }

            ((TextView)findViewById(R.id.tv_tag1)).setText(details+"|");
        }

        //teacher succase
        if(StringUtil.isNotEmpty(tbTeacherInfo.getSuccase())){
            // The format is title#detail, and the field needs at least two '#' parts. With only
            // one part, exp[1] throws ArrayIndexOutOfBoundsException.
            String [] exp = tbTeacherInfo.getSuccase().split("#");
            ((TextView)findViewById(R.id.tv_tag_succase)).setText(exp[0]);
            ((TextView)findViewById(R.id.tv_detail_succase)).setText(exp[1]);

            findViewById(R.id.view_sus).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_sus_case).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.view_sus).setVisibility(View.GONE);
            findViewById(R.id.ll_sus_case).setVisibility(View.GONE);
        }
        //exp
        if(StringUtil.isNotEmpty(tbTeacherInfo.getExperience())){

            // Needs at least four '#' parts. Part 0 goes to tv_tag_exp2, parts 1 and 2 form "1-2",
            // and part 3 goes to tv_detail_exp.
            String [] exp = tbTeacherInfo.getExperience().split("#");

            // An end value that starts with HelptextUtils.getCurrentYear() is replaced by the
            // label 至今.
            if(exp[2].startsWith(HelptextUtils.getCurrentYear())){
                exp[2] = "至今";
            }

            ((TextView)findViewById(R.id.tv_tag_exp)).setText(exp[1]+"-"+exp[2]);
            ((TextView)findViewById(R.id.tv_tag_exp2)).setText(exp[0]);
            ((TextView)findViewById(R.id.tv_detail_exp)).setText(exp[3]);

            findViewById(R.id.line_exp).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_exp).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.line_exp).setVisibility(View.GONE);
            findViewById(R.id.layout_exp).setVisibility(View.GONE);
        }
        //edu exp
        if(StringUtil.isNotEmpty(tbTeacherInfo.getSchool())){
            // Same four-part layout and end-year rule as experience. Here parts 0 and 3 are joined
            // with a space into tv_school_desc.
            String [] exp = tbTeacherInfo.getSchool().split("#");
            if(exp[2].startsWith(HelptextUtils.getCurrentYear())){
                exp[2] = "至今";
            }
            ((TextView)findViewById(R.id.tv_school_time)).setText(exp[1]+"-"+exp[2]);
            ((TextView)findViewById(R.id.tv_school_desc)).setText(exp[0]+" "+exp[3]);
            findViewById(R.id.line_school).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_school).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.line_school).setVisibility(View.GONE);
            findViewById(R.id.layout_school).setVisibility(View.GONE);
        }

        // With no honor, the honor divider and layout are hidden. Otherwise their visibility is
        // left as the layout sets it.
        if(StringUtil.isNotEmpty(tbTeacherInfo.getHonor())){
            ((TextView)findViewById(R.id.tv_detail_honor)).setText(tbTeacherInfo.getHonor());
        }else{
            findViewById(R.id.line_honor).setVisibility(View.GONE);
            findViewById(R.id.layout_honor).setVisibility(View.GONE);
        }

        String tag = tbTeacherInfo.getTaglists();
        if(StringUtil.isNotEmpty(tag)){
            // Only counts of four or five '#'-separated codes are handled. Any other count changes
            // no tag views. Each code is shown through revtagmap.
            String [] strings = tag.split("#");
            //添加标签
            if(strings.length==4){
                tv_taglist1.setVisibility(View.VISIBLE);
                tv_taglist1.setText(XBConstants.revtagmap.get(strings[0]));
                tv_taglist2.setVisibility(View.VISIBLE);
                tv_taglist2.setText(XBConstants.revtagmap.get(strings[1]));
                tv_taglist3.setVisibility(View.VISIBLE);
                tv_taglist3.setText(XBConstants.revtagmap.get(strings[2]));
                tv_taglist4.setVisibility(View.VISIBLE);
                tv_taglist4.setText(XBConstants.revtagmap.get(strings[3]));

                tv_tag_2.setVisibility(View.VISIBLE);
                tv_tag_2.setText(XBConstants.revtagmap.get(strings[0]));
                tv_tag_3.setVisibility(View.VISIBLE);
                tv_tag_3.setText(XBConstants.revtagmap.get(strings[1]));
                tv_tag_4.setVisibility(View.VISIBLE);
                tv_tag_4.setText(XBConstants.revtagmap.get(strings[2]));
                tv_tag_5.setVisibility(View.VISIBLE);
                tv_tag_5.setText(XBConstants.revtagmap.get(strings[3]));
            }

            if(strings.length==5){
                tv_taglist1.setVisibility(View.VISIBLE);
                tv_taglist1.setText(XBConstants.revtagmap.get(strings[0]));
                tv_taglist2.setVisibility(View.VISIBLE);
                tv_taglist2.setText(XBConstants.revtagmap.get(strings[1]));
                tv_taglist3.setVisibility(View.VISIBLE);
                tv_taglist3.setText(XBConstants.revtagmap.get(strings[2]));
                tv_taglist4.setVisibility(View.VISIBLE);
                tv_taglist4.setText(XBConstants.revtagmap.get(strings[3]));
                tv_taglist5.setVisibility(View.VISIBLE);
                tv_taglist5.setText(XBConstants.revtagmap.get(strings[4]));

                tv_tag_2.setVisibility(View.VISIBLE);
                tv_tag_2.setText(XBConstants.revtagmap.get(strings[0]));
                tv_tag_3.setVisibility(View.VISIBLE);
                tv_tag_3.setText(XBConstants.revtagmap.get(strings[1]));
                tv_tag_4.setVisibility(View.VISIBLE);
                tv_tag_4.setText(XBConstants.revtagmap.get(strings[2]));
                tv_tag_5.setVisibility(View.VISIBLE);
                tv_tag_5.setText(XBConstants.revtagmap.get(strings[3]));
                tv_tag_6.setVisibility(View.VISIBLE);
                tv_tag_6.setText(XBConstants.revtagmap.get(strings[4]));
            }

        }

    }

    /**
     * Builds the review grid from '#'-separated key-value tags, then fills the avatar, rating,
     * date, reviewer nick and review text. It runs only when postDeailEvent found both content and
     * tags.
     */
    public void initrecommend() {

        List<String> tagTexts = new ArrayList<String>();
        String[] tagarray = tbTeacherInfo.getTags().split("#");

        for (String s : tagarray) {
            String[] array = s.split("-");
            // An entry is kept only if '-' splits it into exactly two parts. The size check runs
            // before each add, so at most eight entries survive. For example, "k-3" becomes
            // retagsmap.get("k") + " 3".
            if(array.length==2&&tagTexts.size()<=7){
                tagTexts.add(XBConstants.retagsmap.get(array[0])+" "+array[1]);
            }
        }

        gridView.setAdapter(new AbstracrHolderAdapter<String>(mContext, tagTexts,
                R.layout.item_detailtag_layout) {
            @Override
            public void bindViewAndData(ViewHolder holder, int position,
                                        String item) {
                TextView tv = (TextView) holder.getView(R.id.tv_tag_item);
                tv.setText(item);
            }

        });
        // The avatar is loaded only when a header image path exists. Otherwise iv_favorite keeps
        // its layout image.
        if (StringUtil.isNotEmpty(tbTeacherInfo.getUserHeaderImg())) {
            com.caldenex.com.caldenex.ritrofit.image.ImageUtil.load(TokenUtils.getImagePath(tbTeacherInfo.getUserHeaderImg()), iv_favorite);
        }
        // The percent sign is stripped before parsing: "90%" gives 900 / 200 = 4.5, shown as 4.5分.
        String rating = tbTeacherInfo.getRating().replace("%", "");
        // The rating must be an integer once '%' is removed; a value such as "90.5" makes parseInt
        // throw. The scale maps 100 to 5.0, matching a five-star bar.
        float ratingvalue = (Integer.parseInt(rating)) * 10 / 200f;
        tb_ratingbar.setRating(ratingvalue);
        ((TextView)findViewById(R.id.tv_rating)).setText(ratingvalue+"分");

        if(StringUtil.isNotEmpty(tbTeacherInfo.getTimestamp())){
            // Appending "000" turns a seconds value into milliseconds. For example, "1700000000"
            // becomes 1700000000000.
            Long date=  Long.parseLong(tbTeacherInfo.getTimestamp()+"000");
            tv_user_time.setText(DateUtil.getStringByFormat(new Date(date), "yyyy-MM-dd"));
        }

        // The user grade is mapped through revgrademap, and parseEmpty is applied to the lookup
        // result before it is appended.
        tv_user_nick.setText(tbTeacherInfo.getUserNick() + " "
                + StringUtil.parseEmpty(XBConstants.revgrademap.get(tbTeacherInfo.getUserGrade())));
        tv_feather_desc.setText(tbTeacherInfo.getContent());
    }

    @Override
    @OnClick({ R.id.tv_left, R.id.tv_right, R.id.tv_buy, R.id.tv_buy1to1,R.id.tv_showall_commend,R.id.lin_fav,R.id.tv_question}
    )
    public void onClick(View view) {
        // The generated binder sends all seven ids here. tv_left and tv_right switch tabs
        // directly. tv_buy checks login itself, and the other actions run inside a checkLogin
        // callback.
        switch (view.getId()) {
            case R.id.tv_left:
                showTab(true);
                break;
            case R.id.tv_right:
                showTab(false);
                break;
            case R.id.tv_buy:

                if (LoginUtil.isLogin(mContext)) {
                    // A self-order is detected when the stored username equals the teacher id as a
                    // string.
                    if (SharedUtil.getString(mContext, "username").equals(tbTeacherInfo.getId() + "")) {
                        UIUtil.toastShort(mContext, "不能给自己下单");
                        return;
                    }

                    // The order is allowed only when the teacher's style string contains
                    // Style.在线课's name.
                    if(!tbTeacherInfo.getStyle().contains(Style.在线课.getName())){
                        UIUtil.toastShort(mContext, "该老师不支持在线课");
                        return;
                    }

                    getStuinfo(mContext);
                } else {

                    // No callback is passed, so this click goes no further in this method.
                    LoginUtil.checkLogin(mContext, null);
                }
                break;
            case R.id.tv_buy1to1:

                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        LoginUtil.checkLogin(mContext, null);

                        // Needs either the 老师上门 style or the 学生上门 style. The self-order check
                        // after it only shows a toast.
                        if(!tbTeacherInfo.getStyle().contains(Style.老师上门.getName())&&!tbTeacherInfo.getStyle().contains(Style.学生上门.getName())){
                            UIUtil.toastShort(mContext, "该老师不支持老师上门或者学生上门");
                            return;
                        }

                        if (SharedUtil.getString(mContext, "username").equals(tbTeacherInfo.getId() + "")) {
                            UIUtil.toastShort(mContext, "不能给自己下单");
                        }

                    }
                });

                break;
            case R.id.lin_fav:
                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        // isCollect comes from chectcollect at start-up. collect and cancelcollect
                        // change it only after a server success, so a failed request leaves the
                        // toggle where it was.
                        if(!isCollect){
                            collect();
                        }else{
                            cancelcollect();
                        }
                    }
                });

                break;
            case R.id.tv_question:

                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        if (SharedUtil.getString(mContext, "username").equals(tbTeacherInfo.getId() + "")) {
                            UIUtil.toastShort(mContext, "不能和自己聊天");
                        } else {
                            YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                            // The chat target is the teacher id with the fixed prefix "PLPT", sent
                            // with LoginSampleHelper.APP_KEY.
                            Intent intent = mIMKit.getChattingActivityIntent("PLPT"+tbTeacherInfo.getId(), LoginSampleHelper.APP_KEY);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            XbApplication.getContext().startActivity(intent);
                        }

                    }
                });
                break;
            case R.id.tv_showall_commend:

                LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        Intent intent = new Intent(mContext,TeacherCommentAcivity.class);
                        // The comment page receives the teacher id as a string and the flag true.
                        intent.putExtra("data",tbTeacherInfo.getId()+"");
                        intent.putExtra("flag",true);
                        startActivity(intent);
                    }
                });


                break;
            default:
                break;
        }

    }

    private float downX;
    private float downY;
    private SwitchRunnable switchRunnable_;

    /**
     * Both tab labels are reset to gray and both panels hidden. Then only the chosen panel is
     * shown with its slide animation, and its label is set to orange. Left shows rl_online and
     * right shows rl_1to1.
     */
    public void showTab(boolean left) {
        ((TextView) findViewById(R.id.tv_left)).setTextColor(getResources().getColor(R.color.gray666666));
        ((TextView) findViewById(R.id.tv_right)).setTextColor(getResources().getColor(R.color.gray666666));
        findViewById(R.id.rl_online).setVisibility(View.GONE);
        findViewById(R.id.rl_1to1).setVisibility(View.GONE);
        if (left) {
            findViewById(R.id.rl_online).setAnimation(
                    AnimationUtils.loadAnimation(mContext, R.anim.right_in));
            findViewById(R.id.rl_online).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_left))
                    .setTextColor(getResources().getColor(R.color.orange1));
        } else {
            findViewById(R.id.rl_1to1).setAnimation(
                    AnimationUtils.loadAnimation(mContext, R.anim.left_in));
            findViewById(R.id.rl_1to1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right)).setTextColor(getResources().getColor(R.color.orange1));
        }
    }

    /**
     * False until chectcollect reports a favorite. It chooses between collect and cancelcollect
     * when lin_fav is clicked.
     */
    private boolean isCollect;

    /**
     * Adds this teacher to the user's favorites with userid, type "1" and the teacher id as
     * typeid. On success it sets isCollect and swaps img_fav to the filled icon. Otherwise it
     * shows the server error or a generic message.
     */
    public void collect() {
        if(SharedUtil.getString(mContext, "username").equals(tbTeacherInfo.getId() + "")){
            UIUtil.toastShort(mContext, "不能收藏自己");
            return ;
        }

        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
            params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            params.put("type", "1");
            params.put("typeid", tbTeacherInfo.getId() + "");
            HttpUtil.post(XBConstants.COLLECT_API, params, new ResultCallBack() {

                @Override
                public void onSuccess(String url, String model) {
                    // Both callbacks call ld_.onDismiss(), matching the showWaitDialog call made
                    // before the request.
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    // Success is the literal string "true" in the parsed status field.
                    if ("true".equals(baseJson.getStatus())) {
                        isCollect = true;
                        img_fav.setBackground(getResources().getDrawable(R.drawable.icon_teacher_shoucang_02));
                        UIUtil.toastShort(mContext, "收藏成功");
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg,
                                      Throwable t) {
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }
    }


    /**
     * The mirror of collect: it posts the same parameters to COLLECT_DEL. On success it clears
     * isCollect and restores the outline icon.
     */
    public void cancelcollect() {
        if(SharedUtil.getString(mContext, "username").equals(tbTeacherInfo.getId() + "")){
            UIUtil.toastShort(mContext, "不能收藏自己");
            return ;
        }

        ld_.showWaitDialog();
        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
            params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            params.put("type", "1");
            params.put("typeid", tbTeacherInfo.getId() + "");
            HttpUtil.post(XBConstants.COLLECT_DEL, params, new ResultCallBack() {

                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        isCollect = false;
                        img_fav.setBackground(getResources().getDrawable(R.drawable.icon_teacher_shoucang_01));
                        UIUtil.toastShort(mContext, "取消成功");
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg,
                                      Throwable t) {
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        } else {
            LoginUtil.checkLogin(mContext, null);
        }
    }

    /**
     * Posts a what == 1 message to handler after each ThreadUtil.sleep(4), until doSwitch_ turns
     * false.
     */
    class SwitchRunnable implements Runnable {
        private boolean doSwitch_ = true;
        private boolean skipNextSwitch_ = false;

        void setDoSwith(boolean doSwitch) {
            this.doSwitch_ = doSwitch;
        }

        void setSkipNextSwitch(boolean skip) {
            this.skipNextSwitch_ = skip;
        }

        @Override
        public void run() {
            // The flag is read only at the top of each pass, so a stop request takes effect after
            // the current sleep.
            while (doSwitch_) {
                ThreadUtil.sleep(4);
                // setSkipNextSwitch(true) suppresses exactly one message. The flag resets itself
                // here.
                if (skipNextSwitch_) {
                    skipNextSwitch_ = false;
                    continue;
                }
                // obtainMessage takes a message from the handler's pool. sendToTarget delivers it
                // on the handler's looper thread, not on this background thread.
                handler.obtainMessage(1).sendToTarget();
            }
        }
    }

    /**
     * Sets isCollect and the img_fav icon from CHECK_COLLECT, but only when a username is stored.
     * With no username, or on failure, both keep their defaults.
     */
    public void chectcollect() {

        Map<String, String> params = ParamUtils.genParamsMap(mContext);
        if (!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
            //获取收藏状态

            params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
            params.put("type", "1");
            params.put("typeid", tbTeacherInfo.getId() + "");
            HttpUtil.post(XBConstants.CHECK_COLLECT, params, new ResultCallBack() {

                @Override
                public void onSuccess(String url, String model) {
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        isCollect = true;
                        img_fav.setBackground(getResources().getDrawable(R.drawable.icon_teacher_shoucang_02));
                    } else {
                        isCollect = false;
                        img_fav.setBackground(getResources().getDrawable(R.drawable.icon_teacher_shoucang_01));
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg,
                                      Throwable t) {
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        }

    }

    /**
     * If a nick is already stored, it goes straight to OrderCreateActivity with type "1" and the
     * teacher model. Otherwise it fetches the student's info first. Empty data "{}" leads to
     * UserBaseinfoActivity. Any other data stores the nick and then opens the order page. The
     * parameter mContext hides the field of the same name.
     */
    public void getStuinfo (final Context mContext){
        if (StringUtil.isNotEmpty(SharedUtil.getString(mContext, XBConstants.USER_NICK))) {
            Intent intentoto = new Intent(mContext, OrderCreateActivity.class);
            intentoto.putExtra("type", "1");
            intentoto.putExtra("data", tbTeacherInfo);
            startActivity(intentoto);
        }else {
            ld_.showWaitDialog();
            final Map<String, String> params = ParamUtils.genParamsMap(mContext);
            LoginUtil.checkLogin(mContext, new LoginUtil.LoginForCallBack() {
                @Override
                public void callBack() {
                    // userid is added to params only inside this login callback.
                    params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
                }
            });

            HttpUtil.post(XBConstants.GET_STUINFO, params, new ResultCallBack() {
                @Override
                public void onSuccess(String url, String model) {
                    ld_.onDismiss();
                    BaseJson baseJson = Util.parse(model);
                    if ("true".equals(baseJson.getStatus())) {
                        try {
                            // The server sends "{}" when the student has no profile yet.
                            if (baseJson.getData().equals("{}")) {
                                startActivity(new Intent(mContext, UserBaseinfoActivity.class));
                            } else {
                                Gson gson = new Gson();
                                UserDetailInfo userDetailInfo = gson.fromJson(baseJson.getData(), UserDetailInfo.class);
                                // Storing the nick here means the next call takes the direct
                                // branch and skips the request.
                                SharedUtil.putString(mContext, XBConstants.USER_NICK, userDetailInfo.getNick());
                                Intent  intentoto = new Intent(mContext, OrderCreateActivity.class);
                                intentoto.putExtra("type", "1");
                                intentoto.putExtra("data", tbTeacherInfo);
                                startActivity(intentoto);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtil.toastShort(mContext, "解析错误");
                        }
                    } else {
                        UIUtil.toastShort(mContext, baseJson.getError());
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg,
                                      Throwable t) {
                    ld_.onDismiss();
                    UIUtil.toastShort(mContext, "服务器错误,请联系客服");
                }
            });
        }
    }
}
