/*
 * Builds full-screen PopupWindow pickers for filter choices and reports the user's pick back
 * through a callback. Each factory inflates one layout and wraps it in a focusable PopupWindow
 * sized MATCH_PARENT in both directions. It then finds the option views by id and installs click
 * listeners that turn the clicked id into a value, hand it to the callback and dismiss. Values
 * come from static tables in XBConstants, from the Style enum, or from string literals, and each
 * picker fixes its own mapping. No method here calls a show method, so the caller must display the
 * returned window; getStyel is a separate lookup from short "S" keys to labels.
 */
package com.caldenex.com.caldenex.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.Style;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PopWindowUtil {
    /**
     * Single-value result channel used by every factory except getCustomedSearch. chose receives a
     * looked-up value, a literal, or the string "no" from pickers that have a no-preference
     * button.
     */
    public interface CallBack {
        public void chose(String value);
    }
    /**
     * Result channel for getCustomedSearch only. chose receives the map of filter keys set while
     * the popup was open, or null when the cancel text is tapped.
     */
    public interface MapCallBack {
        public void chose(Map<String, String> filters);
    }

    /**
     * Grade picker with a no-preference option. Each of the twelve grade buttons sends
     * XBConstants.gradetmap's value for a literal grade label used as the key; rb_no sends "no".
     * Outside touches are switched off, so the window closes only after an option click or a click
     * on ll_filled.
     */
    public static PopupWindow getCustomedYears(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_grade_layout, null);
        // The trailing true makes the window focusable, so it takes input focus while shown, and
        // both dimensions match the parent.
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The inflated root is kept non-focusable in this picker, unlike the bottom pickers
        // further down, which set it to true.
        customView.setFocusable(false);

        customView.setFocusableInTouchMode(false);

        // With outside touches disabled, dismissal relies on the option listeners and the
        // ll_filled listener installed in the loop.
        popupWindow.setOutsideTouchable(false);


        RadioButton rb_garde1 = (RadioButton)customView.findViewById(R.id.rb_garde1);
        RadioButton rb_garde2 = (RadioButton)customView.findViewById(R.id.rb_garde2);
        RadioButton rb_garde3 = (RadioButton)customView.findViewById(R.id.rb_garde3);

        RadioButton rb_garde4 = (RadioButton)customView.findViewById(R.id.rb_garde4);
        RadioButton rb_garde5 = (RadioButton)customView.findViewById(R.id.rb_garde5);
        RadioButton rb_garde6 = (RadioButton)customView.findViewById(R.id.rb_garde6);

        RadioButton rb_garde7 = (RadioButton)customView.findViewById(R.id.rb_garde7);
        RadioButton rb_garde8 = (RadioButton)customView.findViewById(R.id.rb_garde8);
        RadioButton rb_garde9 = (RadioButton)customView.findViewById(R.id.rb_garde9);

        RadioButton rb_garde10 = (RadioButton)customView.findViewById(R.id.rb_garde10);
        RadioButton rb_garde11 = (RadioButton)customView.findViewById(R.id.rb_garde11);
        RadioButton rb_garde12 = (RadioButton)customView.findViewById(R.id.rb_garde12);
        RadioButton rb_no =  (RadioButton)customView.findViewById(R.id.rb_no);
        // The array order only sets the order in which listeners are attached. Each listener picks
        // its result by v.getId(), not by index, so a button left out of this array gets no
        // listener and does nothing when tapped.
        View[] radiobttons = {rb_no,rb_garde1,rb_garde2,rb_garde3,rb_garde4,rb_garde5,
                rb_garde6,rb_garde7,rb_garde8,rb_garde9,rb_garde10,rb_garde11,rb_garde12};
        // A separate but identical anonymous listener is created for each button; all of them
        // switch on the id of the view that was clicked.
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping rb_garde7 looks up the literal key "初一" in gradetmap and
                    // passes the stored value to chose. A key with no entry passes whatever the
                    // map's get returns for a missing key.
                    switch (v.getId()) {
                        case R.id.rb_garde1:
                            choseBack.chose(XBConstants.gradetmap.get("一年级"));
                            break;
                        case R.id.rb_garde2:
                            choseBack.chose(XBConstants.gradetmap.get("二年级"));
                            break;
                        case R.id.rb_garde3:
                            choseBack.chose(XBConstants.gradetmap.get("三年级"));
                            break;
                        case R.id.rb_garde4:
                            choseBack.chose(XBConstants.gradetmap.get("四年级"));
                            break;
                        case R.id.rb_garde5:
                            choseBack.chose(XBConstants.gradetmap.get("五年级"));
                            break;
                        case R.id.rb_garde6:
                            choseBack.chose(XBConstants.gradetmap.get("六年级"));
                            break;
                        case R.id.rb_garde7:
                            choseBack.chose(XBConstants.gradetmap.get("初一"));
                            break;
                        case R.id.rb_garde8:
                            choseBack.chose(XBConstants.gradetmap.get("初二"));
                            break;
                        case R.id.rb_garde9:
                            choseBack.chose(XBConstants.gradetmap.get("初三"));
                            break;
                        case R.id.rb_garde10:
                            choseBack.chose(XBConstants.gradetmap.get("高一"));
                            break;
                        case R.id.rb_garde11:
                            choseBack.chose(XBConstants.gradetmap.get("高二"));
                            break;
                        case R.id.rb_garde12:
                            choseBack.chose(XBConstants.gradetmap.get("高三"));
                            break;
                        // rb_no bypasses gradetmap and sends the literal "no".
                        case R.id.rb_no:
                            choseBack.chose("no");
                            break;
                    }
                    // Dismiss runs after the switch for every registered button, so the popup
                    // closes even when no case matched the id.
                    popupWindow.dismiss();
                }
            });
            // Each loop pass sets the ll_filled listener again; setOnClickListener keeps only the
            // last one, so the result is a single handler that dismisses without calling
            // choseBack.
            customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }



        return  popupWindow;
    }
    /**
     * Teaching-type picker: rb_style1, rb_style2 and rb_style3 send entries 0, 1 and 2 of
     * XBConstants.stylelist, and rb_no sends "no". Focus and outside-touch settings match
     * getCustomedYears, and ll_filled dismisses without a callback.
     */
    public static PopupWindow getCustomedType(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_stylenew_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(false);

        customView.setFocusableInTouchMode(false);

        popupWindow.setOutsideTouchable(false);


        RadioButton rb_style1 = (RadioButton)customView.findViewById(R.id.rb_style1);
        RadioButton rb_style2 = (RadioButton)customView.findViewById(R.id.rb_style2);
        RadioButton rb_style3 = (RadioButton)customView.findViewById(R.id.rb_style3);
        RadioButton rb_no = (RadioButton)customView.findViewById(R.id.rb_no);
        // Only these four views get listeners; a style button in the layout but not in this array
        // does nothing when tapped.
        View[] radiobttons = {rb_no,rb_style1,rb_style2,rb_style3};
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of the cases does not matter. rb_style2 is listed first but still
                    // maps to index 1, because the choice depends only on the id.
                    switch (v.getId()) {
                        case R.id.rb_no:
                            choseBack.chose("no");
                            break;
                        case R.id.rb_style2:
                            choseBack.chose(XBConstants.stylelist.get(1));
                            break;
                        case R.id.rb_style1:
                            choseBack.chose(XBConstants.stylelist.get(0));
                            break;
                        case R.id.rb_style3:
                            choseBack.chose(XBConstants.stylelist.get(2));
                            break;
                    }
                    // Dismiss follows every tap on a listed button, including rb_no.
                    popupWindow.dismiss();
                }
            });
            customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }



        return  popupWindow;
    }

    /**
     * Bottom subject picker whose options are built at call time from a "#"-separated code string
     * rather than fixed buttons. Each code becomes a label through XBConstants.revsubjectmap and
     * is shown as a grid tag. Tapping a tag sends that label and dismisses; ll_cancle and
     * ll_filled only dismiss.
     */
    public static PopupWindow getButtomCustomedsubject(Context context, CallBack choseBack, String choses) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_buttom_grade2_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Root and window are focusable and outside-touchable here, unlike the top pickers that
        // turn these off.
        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);
        NoScrollGridView gv_tag = (NoScrollGridView)customView.findViewById(R.id.gv_tag_2);

        // The list is final so the item listener can read it, and it is the same list the adapter
        // displays, so grid positions and list indexes match.
        final List<String> subjectlist = new ArrayList<>();
        // Split example: "a#b" gives two codes, and "a#b#" also gives two because String.split
        // drops trailing empty pieces. An empty choses gives one empty code, and a null choses
        // throws NullPointerException.
        String[] codes = choses.split("#");
        for (String code : codes) {
            // Every code adds one entry, even one that revsubjectmap does not contain, so the list
            // length always equals the number of split pieces.
            subjectlist.add(XBConstants.revsubjectmap.get(code));

        }
        // Each tag reuses item_tag_layout. The delete icon is hidden, so a tag can only be tapped
        // to select it, and the text gets a fixed gray color and background.
        gv_tag.setAdapter(new AbstracrHolderAdapter<String>(context, subjectlist, R.layout.item_tag_layout){

            @Override
            public void bindViewAndData(AbstracrHolderAdapter.ViewHolder holder, int index, String s) {
                (holder.getView(R.id.img_del)).setVisibility(View.GONE);
                TextView tv = (TextView)holder.getView(R.id.tv_tag_item);
                tv.setText(s);
                tv.setTextColor(context.getResources().getColor(R.color.gray666666));
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_ebebeb));
            }
        });

        // position indexes the same subjectlist the adapter renders, so the callback receives
        // exactly the label shown on the tapped tag.
        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choseBack.chose(subjectlist.get(position));

                popupWindow.dismiss();
            }
        });
        // Cancel closes the popup without calling choseBack, so the caller receives nothing rather
        // than a "no" value.
        LinearLayout ll_cancle = (LinearLayout)customView.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // ll_filled also dismisses silently, in the same way as ll_cancle.
        customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });








        return  popupWindow;
    }
    /**
     * Bottom grade picker built like getButtomCustomedsubject and sharing its
     * pop_buttom_grade2_layout. It differs only in using XBConstants.revgrademap to turn each
     * "#"-separated code into a label. Example: choses "x#y" produces two tags, and tapping the
     * second sends revgrademap's value for "y".
     */
    public static PopupWindow getButtomCustomedgrade(Context context, CallBack choseBack, String choses) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_buttom_grade2_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);
        NoScrollGridView gv_tag = (NoScrollGridView)customView.findViewById(R.id.gv_tag_2);
        final List<String> gradelist = new ArrayList<>();
        // Same split rules as the subject picker: trailing empty pieces are dropped, an empty
        // string yields one empty code, and a null string throws.
        String[] codes = choses.split("#");
        for (String code : codes) {
            gradelist.add(XBConstants.revgrademap.get(code));

        }
        gv_tag.setAdapter(new AbstracrHolderAdapter<String>(context, gradelist, R.layout.item_tag_layout){

            @Override
            public void bindViewAndData(AbstracrHolderAdapter.ViewHolder holder, int index, String s) {
                (holder.getView(R.id.img_del)).setVisibility(View.GONE);
                TextView tv = (TextView)holder.getView(R.id.tv_tag_item);
                tv.setText(s);
                tv.setTextColor(context.getResources().getColor(R.color.gray666666));
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_ebebeb));
            }
        });

        gv_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the label shown at the tapped position, not the original code, so a caller
                // needing the code must map it back.
                choseBack.chose(gradelist.get(position));
                popupWindow.dismiss();
            }
        });
        // Both cancel paths below only dismiss and never call choseBack.
        LinearLayout ll_cancle = (LinearLayout)customView.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });



        return  popupWindow;
    }















    /**
     * Bottom variant of the grade picker with the same twelve gradetmap lookups as
     * getCustomedYears but no rb_no button, so every callback from it carries a map lookup. Root
     * and window are focusable and outside-touchable, and ll_filled dismisses without a callback.
     */
    public static PopupWindow getButtomCustomedYears(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_buttom_grade_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);


        RadioButton rb_garde1 = (RadioButton)customView.findViewById(R.id.rb_garde1);
        RadioButton rb_garde2 = (RadioButton)customView.findViewById(R.id.rb_garde2);
        RadioButton rb_garde3 = (RadioButton)customView.findViewById(R.id.rb_garde3);

        RadioButton rb_garde4 = (RadioButton)customView.findViewById(R.id.rb_garde4);
        RadioButton rb_garde5 = (RadioButton)customView.findViewById(R.id.rb_garde5);
        RadioButton rb_garde6 = (RadioButton)customView.findViewById(R.id.rb_garde6);

        RadioButton rb_garde7 = (RadioButton)customView.findViewById(R.id.rb_garde7);
        RadioButton rb_garde8 = (RadioButton)customView.findViewById(R.id.rb_garde8);
        RadioButton rb_garde9 = (RadioButton)customView.findViewById(R.id.rb_garde9);

        RadioButton rb_garde10 = (RadioButton)customView.findViewById(R.id.rb_garde10);
        RadioButton rb_garde11 = (RadioButton)customView.findViewById(R.id.rb_garde11);
        RadioButton rb_garde12 = (RadioButton)customView.findViewById(R.id.rb_garde12);



        // Only the twelve grade buttons are wired; this layout gets no "no" choice.
        View[] radiobttons = {rb_garde1,rb_garde2,rb_garde3,rb_garde4,rb_garde5,
                rb_garde6,rb_garde7,rb_garde8,rb_garde9,rb_garde10,rb_garde11,rb_garde12};
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_garde1:
                            choseBack.chose(XBConstants.gradetmap.get("一年级"));
                            break;
                        case R.id.rb_garde2:
                            choseBack.chose(XBConstants.gradetmap.get("二年级"));
                            break;
                        case R.id.rb_garde3:
                            choseBack.chose(XBConstants.gradetmap.get("三年级"));
                            break;
                        case R.id.rb_garde4:
                            choseBack.chose(XBConstants.gradetmap.get("四年级"));
                            break;
                        case R.id.rb_garde5:
                            choseBack.chose(XBConstants.gradetmap.get("五年级"));
                            break;
                        case R.id.rb_garde6:
                            choseBack.chose(XBConstants.gradetmap.get("六年级"));
                            break;
                        case R.id.rb_garde7:
                            choseBack.chose(XBConstants.gradetmap.get("初一"));
                            break;
                        case R.id.rb_garde8:
                            choseBack.chose(XBConstants.gradetmap.get("初二"));
                            break;
                        case R.id.rb_garde9:
                            choseBack.chose(XBConstants.gradetmap.get("初三"));
                            break;
                        case R.id.rb_garde10:
                            choseBack.chose(XBConstants.gradetmap.get("高一"));
                            break;
                        case R.id.rb_garde11:
                            choseBack.chose(XBConstants.gradetmap.get("高二"));
                            break;
                        case R.id.rb_garde12:
                            choseBack.chose(XBConstants.gradetmap.get("高三"));
                            break;
                    }
                    // Closes after any of the twelve buttons is tapped.
                    popupWindow.dismiss();
                }
            });
            customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

        return  popupWindow;
    }
    /**
     * Subject picker with a no-preference option: buttons rb_garde1 through rb_garde9 send entries
     * 0 through 8 of XBConstants.subjectlist in order, and rb_no sends "no". The ids reuse the
     * grade naming but index the subject table. Focus and outside-touch are off, as in
     * getCustomedYears.
     */
    public static PopupWindow getCustomedSubject(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_subject_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(false);

        customView.setFocusableInTouchMode(false);

        popupWindow.setOutsideTouchable(false);


        RadioButton rb_garde1 = (RadioButton)customView.findViewById(R.id.rb_garde1);
        RadioButton rb_garde2 = (RadioButton)customView.findViewById(R.id.rb_garde2);
        RadioButton rb_garde3 = (RadioButton)customView.findViewById(R.id.rb_garde3);

        RadioButton rb_garde4 = (RadioButton)customView.findViewById(R.id.rb_garde4);
        RadioButton rb_garde5 = (RadioButton)customView.findViewById(R.id.rb_garde5);
        RadioButton rb_garde6 = (RadioButton)customView.findViewById(R.id.rb_garde6);

        RadioButton rb_garde7 = (RadioButton)customView.findViewById(R.id.rb_garde7);
        RadioButton rb_garde8 = (RadioButton)customView.findViewById(R.id.rb_garde8);
        RadioButton rb_garde9 = (RadioButton)customView.findViewById(R.id.rb_garde9);

        RadioButton rb_no =  (RadioButton)customView.findViewById(R.id.rb_no);
        // Nine subject buttons plus rb_no; index 8 is the highest subjectlist entry read.
        View[] radiobttons = {rb_no,rb_garde1,rb_garde2,rb_garde3,rb_garde4,rb_garde5,
                rb_garde6,rb_garde7,rb_garde8,rb_garde9};
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_garde1:
                            // Button number minus one gives the index, so rb_garde1 reads index 0
                            // and rb_garde9 reads index 8.
                            choseBack.chose(XBConstants.subjectlist.get(0));
                            break;
                        case R.id.rb_garde2:
                            choseBack.chose(XBConstants.subjectlist.get(1));
                            break;
                        case R.id.rb_garde3:
                            choseBack.chose(XBConstants.subjectlist.get(2));
                            break;
                        case R.id.rb_garde4:
                            choseBack.chose(XBConstants.subjectlist.get(3));
                            break;
                        case R.id.rb_garde5:
                            choseBack.chose(XBConstants.subjectlist.get(4));
                            break;
                        case R.id.rb_garde6:
                            choseBack.chose(XBConstants.subjectlist.get(5));
                            break;
                        case R.id.rb_garde7:
                            choseBack.chose(XBConstants.subjectlist.get(6));
                            break;
                        case R.id.rb_garde8:
                            choseBack.chose(XBConstants.subjectlist.get(7));
                            break;
                        case R.id.rb_garde9:
                            choseBack.chose(XBConstants.subjectlist.get(8));
                            break;
                        case R.id.rb_no:
                            choseBack.chose("no");
                            break;
                    }
                    popupWindow.dismiss();
                }
            });
            customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }



        return  popupWindow;
    }
    /**
     * Teaching-style picker that sends the getName() of a Style constant. rb_style2 and rb_style4
     * each map to one constant. rb_style1 has a listener but no case, so tapping it only dismisses
     * without calling choseBack. No ll_filled listener is set here, so only the three buttons
     * close this window through this code.
     */
    public static PopupWindow getCustomedStyle(final Activity context, final CallBack choseBack) {

        View customView = LayoutInflater.from(context).inflate(R.layout.pop_style_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);
        RadioButton rb_style1 = (RadioButton)customView.findViewById(R.id.rb_style1);
        RadioButton rb_style2 = (RadioButton)customView.findViewById(R.id.rb_style2);
        RadioButton rb_style4 = (RadioButton)customView.findViewById(R.id.rb_style4);
        // rb_style1 is included so its tap still dismisses, even though it produces no callback.
        View[] radiobttons = {rb_style1,rb_style2,rb_style4};
        for (int i = 0; i < radiobttons.length; i++) {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_style2:
                            // The value comes from the enum constant's getName(), not from
                            // stylelist as in getCustomedType.
                            choseBack.chose(Style.老师上门.getName());
                            break;
                        case R.id.rb_style4:
                            choseBack.chose(Style.学生上门.getName());
                            break;
                    }
                    popupWindow.dismiss();
                }
            });
        }
        return  popupWindow;
    }

    /**
     * Sort picker: rb_sort1 sends the literal "不限" and rb_sort2 through rb_sort5 send the codes
     * "S2" through "S5". Each tap dismisses, and ll_filled dismisses without a callback.
     */
    public static PopupWindow getCustomedSort(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_sort_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);


        RadioButton rb_sort1 = (RadioButton)customView.findViewById(R.id.rb_sort1);
        RadioButton rb_sort2 = (RadioButton)customView.findViewById(R.id.rb_sort2);
        RadioButton rb_sort3 = (RadioButton)customView.findViewById(R.id.rb_sort3);

        RadioButton rb_sort4 = (RadioButton)customView.findViewById(R.id.rb_sort4);
        RadioButton rb_sort5 = (RadioButton)customView.findViewById(R.id.rb_sort5);



        View[] radiobttons = {rb_sort1,rb_sort2,rb_sort3,rb_sort4,rb_sort5};
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_sort1:
                            // The first option sends a label rather than an "S1" code, so
                            // receivers get one label value and four code values from this picker.
                            choseBack.chose("不限");
                            break;
                        case R.id.rb_sort2:
                            choseBack.chose("S2");
                            break;
                        case R.id.rb_sort3:
                            choseBack.chose("S3");
                            break;
                        case R.id.rb_sort4:
                            choseBack.chose("S4");
                            break;
                        case R.id.rb_sort5:
                            choseBack.chose("S5");
                            break;
                    }
                    popupWindow.dismiss();
                }
            });
            customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }



        return  popupWindow;
    }
    /**
     * Multi-field search sheet. filterMap_ and getsortMap are only read to pre-check buttons.
     * Option taps write keys into a fresh map without closing the popup, and only tv_sub or
     * tv_sub_cancel deliver a result and dismiss. A pre-checked button that is not tapped again
     * adds nothing to the submitted map, so the map holds only keys from taps made during this
     * showing.
     */
    public static PopupWindow getCustomedSearch(Context context, final MapCallBack choseBack, ConcurrentHashMap<String, String> filterMap_, Map<String, String> getsortMap) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_search_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(false);

        customView.setFocusableInTouchMode(false);

        popupWindow.setOutsideTouchable(false);
        // The map is created per popup and shared by all listeners. Taps in one group overwrite
        // the same key, while taps in different groups add keys. Example: rb_price then rb_price2
        // leaves price=asc, and adding rb_zan gives both price=asc and zan=desc.
        final Map<String,String> map = new HashMap<>();

        RadioButton rb_sex1 = (RadioButton)customView.findViewById(R.id.rb_sex1);
        RadioButton rb_sex2 = (RadioButton)customView.findViewById(R.id.rb_sex2);
        // ConcurrentHashMap cannot hold null values, so once containsKey is true get returns a
        // non-null string. Any stored sex other than "man" checks rb_sex2.
        if(filterMap_.containsKey("sex"))
        {
            if(filterMap_.get("sex").equals("man")) {
                rb_sex1.setChecked(true);
            } else {
                rb_sex2.setChecked(true);
            }
        }


        RadioButton rb_age1 = (RadioButton)customView.findViewById(R.id.rb_age1);
        RadioButton rb_age2 = (RadioButton)customView.findViewById(R.id.rb_age2);
        RadioButton rb_age3 = (RadioButton)customView.findViewById(R.id.rb_age3);
        // Only the three exact range strings pre-check a button; any other stored teachage value
        // leaves the age group unchecked.
        if(filterMap_.containsKey("teachage"))
        {
            if(filterMap_.get("teachage").equals("0-2")) {
                rb_age1.setChecked(true);
            } else if (filterMap_.get("teachage").equals("3-5")){
                rb_age2.setChecked(true);
            } else if (filterMap_.get("teachage").equals("5-100")) {
                rb_age3.setChecked(true);
            }
        }


        RadioButton rb_price = (RadioButton)customView.findViewById(R.id.rb_price);
        RadioButton rb_price2 = (RadioButton)customView.findViewById(R.id.rb_price2);
        RadioButton rb_zan = (RadioButton)customView.findViewById(R.id.rb_zan);
        // getsortMap is a general Map. If it maps "price" to null, the equals call throws
        // NullPointerException; values other than "desc" or "asc" check nothing, and rb_zan is
        // never pre-checked.
        if(getsortMap.containsKey("price"))
        {
            if(getsortMap.get("price").equals("desc")) {
                rb_price.setChecked(true);
            } else if (getsortMap.get("price").equals("asc")){
                rb_price2.setChecked(true);
            }
        }


        // rb_serveice1 and rb_serveice2 get listeners but have no case in the switch, so tapping
        // them adds nothing; only rb_serveice3 adds sale=true.
        RadioButton rb_serveice1 = (RadioButton)customView.findViewById(R.id.rb_serveice1);
        RadioButton rb_serveice2 = (RadioButton)customView.findViewById(R.id.rb_serveice2);
        RadioButton rb_serveice3 = (RadioButton)customView.findViewById(R.id.rb_serveice3);




        TextView tv_sub_cancel = (TextView)customView.findViewById(R.id.tv_sub_cancel);
        TextView tv_sub  = (TextView)customView.findViewById(R.id.tv_sub);

        // Both action text views are in the same array, so one shared listener handles option taps
        // and the submit and cancel actions.
        View[] radiobttons = {rb_price,rb_price2,rb_zan,tv_sub_cancel,rb_sex1,rb_sex2,rb_age1,rb_age2,rb_age3,rb_serveice1,rb_serveice2,rb_serveice3,tv_sub};
        for(int i = 0; i < radiobttons.length; i++)
        {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_sex1:
                            map.put("sex","man");
                            break;
                        case R.id.rb_sex2:
                            map.put("sex","female");
                            break;
                        case R.id.rb_age1:
                            map.put("teachage","0-2");
                            break;
                        case R.id.rb_age2:
                            map.put("teachage","3-5");
                            break;
                        case R.id.rb_age3:
                            map.put("teachage","5-100");
                            break;
                        case R.id.rb_zan:
                            map.put("zan","desc");
                            break;
                        case R.id.rb_price:
                            map.put("price","desc");
                            break;
                        case R.id.rb_price2:
                            map.put("price","asc");
                            break;
                        case R.id.rb_serveice3:
                            map.put("sale","true");
                            break;

                        case R.id.tv_sub_cancel:
                            // Cancel sends null instead of an empty map, so the MapCallBack
                            // implementation must check for null.
                            choseBack.chose(null);
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_sub:
                            // Submit passes the same map instance the listeners filled, then
                            // closes the sheet.
                            choseBack.chose(map);
                            popupWindow.dismiss();
                            break;
                    }

                }
            });
        }
        // Tapping ll_filled closes the sheet without calling choseBack, so in that case the caller
        // receives neither a map nor null.
        customView.findViewById(R.id.ll_filled).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });








        return  popupWindow;
    }
    /**
     * Maps short style keys to labels by exact, case-sensitive match: getStyel("S2") returns
     * "老师上门", while "S5" or any unknown key returns "0". A null key throws NullPointerException
     * because key.equals is called on it.
     */
    public static String getStyel(String key) {
        if (key.equals("S1")) {
            return "不限";
        } else if (key.equals("S2")) {
            return "老师上门";
        } else if (key.equals("S3")) {
            return "在线课";
        } else if (key.equals("S4")) {
            return "学生上门";
        } else {
            return "0";
        }
    }

    /**
     * Class picker: rb_name1 through rb_name6 each send a fixed class-name literal and then
     * dismiss. rb_cancel has a listener but no case, so it only dismisses. There is no ll_filled
     * handler here.
     */
    public static PopupWindow getCustomedclass(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_class_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);
        RadioButton rb_cancel  = (RadioButton)customView.findViewById(R.id.rb_cancel);


        RadioButton rb_name1 = (RadioButton)customView.findViewById(R.id.rb_name1);
        RadioButton rb_name2 = (RadioButton)customView.findViewById(R.id.rb_name2);
        RadioButton rb_name3 = (RadioButton)customView.findViewById(R.id.rb_name3);
        RadioButton rb_name4 = (RadioButton)customView.findViewById(R.id.rb_name4);
        RadioButton rb_name5 = (RadioButton)customView.findViewById(R.id.rb_name5);
        RadioButton rb_name6 = (RadioButton)customView.findViewById(R.id.rb_name6);


        // rb_name6 comes before rb_name5 in the array, which has no effect because the listener
        // maps by id, not by position.
        View[] radiobttons = {rb_name1,rb_name2,rb_name3,rb_name4,rb_name6,rb_name5,rb_cancel};
        for (int i = 0; i < radiobttons.length; i++) {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_name1:
                            choseBack.chose("小学数学作业答疑");
                            break;
                        case R.id.rb_name2:
                            choseBack.chose("小学英语作业答疑");
                            break;
                        case R.id.rb_name3:
                            choseBack.chose("初中数学作业答疑");
                            break;
                        case R.id.rb_name4:
                            choseBack.chose("初中英语作业答疑");
                            break;
                        case R.id.rb_name5:
                            choseBack.chose("初中物理作业答疑");
                            break;
                        case R.id.rb_name6:
                            choseBack.chose("初中化学作业答疑");
                            break;
                    }
                    popupWindow.dismiss();
                }
            });
        }
        return  popupWindow;
    }
    /**
     * Time-slot picker built on pop_time_layout, reusing the rb_style ids: rb_style2 sends
     * "19:00-21:00" and rb_style4 sends "18:00-22:00". rb_style1 has no case and only dismisses.
     * No ll_filled handler is set.
     */
    public static PopupWindow getCustomedtime(Context context, CallBack choseBack) {
        View customView = LayoutInflater.from(context).inflate(R.layout.pop_time_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        customView.setFocusable(true);

        customView.setFocusableInTouchMode(true);

        popupWindow.setOutsideTouchable(true);
        RadioButton rb_style1 = (RadioButton)customView.findViewById(R.id.rb_style1);
        RadioButton rb_style2 = (RadioButton)customView.findViewById(R.id.rb_style2);
        RadioButton rb_style4 = (RadioButton)customView.findViewById(R.id.rb_style4);
        View[] radiobttons = {rb_style1,rb_style2,rb_style4};
        for (int i = 0; i < radiobttons.length; i++) {
            radiobttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rb_style2:
                            choseBack.chose("19:00-21:00");
                            break;
                        case R.id.rb_style4:
                            choseBack.chose("18:00-22:00");
                            break;
                    }
                    // Dismiss follows every tap, including rb_style1, which produced no callback.
                    popupWindow.dismiss();
                }
            });
        }
        return  popupWindow;
    }
}
