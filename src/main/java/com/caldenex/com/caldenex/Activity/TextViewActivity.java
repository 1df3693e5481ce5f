package com.caldenex.com.caldenex.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.R;

/**
 * Screen built on the no-action-bar base activity that shows the activity_testview layout.
 */
public class TextViewActivity extends BaseNoActionBarAcitivity {


    /**
     * Both fields hold this activity instance, set in onCreate.
     */
    Context mContext;
    Activity activity;
    /**
     * Every piece ends in \n, so each numbered item keeps its own line and a lone "\n" leaves a
     * blank line between sections.
     */
    public String content = "亲爱的学生/家长及各位老师们，你们好！\n"

            + "\n"
            + "如果您是学生或家长，您一定曾被或正被如下几个问题所困扰：\n"
            + "1.各种辅导机构太多，不知道怎么选！\n"
            + "2.负责任的老师太少，好老师哪里找！\n"
            + "3.辅导班收费普遍不低，舍不得花钱！\n"
            + "4.想找名师，但是城市就这么大，名师太少！有的家庭在郊区乡镇，根本找不到辅导老师！\n"
            + "5.孩子上学放学要接送，到辅导班还是要接送，家长成天围着孩子转，一点自由时间都没了！\n"
            + "6.天天接送很不安全、很不方便，开车的没地方停车、骑车的冬天冷、夏天热，很受罪！\n"
            + "7.如果遇到不负责的辅导班，都不知道老师是怎么教的，家长们很被动！\n"
            + "\n"
            + "如果您是渴望兼职当老师的大学生或在职工作人员，您肯定有如下烦恼：\n"
            + "1.生活费不够用，想兼职不知道做什么，很多兼职都不靠谱！\n"
            + "2.想买一款新手机不好意思问家里要钱又不想借钱，怎么办！\n"
            + "3.去外面找兼职，每次去的人多、招的人少，经常不被录用！\n"
            + "4.去辅导班兼职，大多数钱都被辅导班挣去了，自己拿的少！\n"
            + "5.很多辅导班学生少，自己能力没有被充分发挥，怀才不遇！\n"
            + "6.眼瞅着快毕业了，工作的事情还没着落，不知道能做什么！\n"
            + "7.想创业可惜没有资金，明明就是下一个乔布斯却无能为力！\n"
            + "\n"
            + "不得不承认，教育问题始终困扰着千万家庭，家长们不知道如何选择靠谱的辅导机构、不知道如何选择负责的辅导老师，全国数千万曾经在高考奋战中取得胜利的骄子们，不知道到哪找兼职的机会、不知道哪里能发挥他们的特长。多少年以来由于各地经济文化发展差异，我国各地的教育资源始终未能均衡的配置，导致中西部、西北部等地区的教育一直处于较落后状态，包括较发达地区的很多县域、乡镇，甚至农村，无论是硬件设施还是师资力量，也同样得不到与大城市相等的教育资源，但是各个省的中考、高考试卷却基本是统一的，所以无形中给教育较落后地区的学子们增添了竞争阻力，加大了录取难度。正因为如此，当下需要一个能整合全国教育资源的平台，这个平台必须依托互联网，必须坚持因人而异、因材施教的基本理念，把传统教学延伸为可以满足需求化、个性化、定制化的互联网教学。而万兔万的出现，就是为了扭转这样一个局面，万兔万基于互联网技术，得以实现全国范围内的师生进行线上配对、视频教学，万兔万以C2C、B2C为主营模式。\n"
            + "所谓C2C，相比于过去十几年流行的B2C线上教学而言，具有实时性、交互性等特点，能够同时服务于教方和学方，让教学两方通过平台进行授课。老师可以根据学生的基础能力、性格特点等为其量身定制教学计划，有针对性的进行专项训练，有的放矢；学生可以将自己的疑问通过上课随时告知老师，就像在线下机构一样的简单及时。教学时师生双方可以互相监督，确保教学顺利完成，教学完成后学生还可以对老师进行评价、投诉、维权等，在确保双方利益平等的基础上，共同促进学生学习成绩进步、老师教学水平提升。相信广大学子们通过万兔万都可以找到自己喜欢的老师，打开学习兴趣，走进文化国度，畅游知识海洋，为实现人生理想奠定坚实的基础！\n"
            + "预祝所有在万兔万学习的同学们都能够取得进步，早日步入大学殿堂，也预祝所有教师通过万兔万都可以一展抱负，教书育人，愿万兔万给所有人带来希望，点亮明天！\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testview);

        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // inflated there and would find none before it.
        ButterKnife.bind(this);
        mContext = this;
        activity = this;

        // Runs last, once the layout is set and the context fields are assigned.
        initheader();
    }

}
