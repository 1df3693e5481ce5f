/*
 * Lets the user pick a year and then a month, and hands the choice back to the caller as a "date"
 * extra. onCreate styles the header and fills a list of years. Tapping a year strips its suffix
 * and opens a popup on the right listing the entries of XBConstants.mouthlist. Tapping one of
 * those sets RESULT_OK with the year and the month number and closes the activity.
 */
package com.caldenex.com.caldenex.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DensityUtils;

import java.util.ArrayList;

public class DateActivity extends BaseNoActionBarAcitivity  {

    Context mcontext;
    private PopupWindow popupWindow;
    /**
     * Year labels in the main list, in the same order as its rows, so the click handler can read
     * the tapped label back by position.
     */
    private ArrayList<String> arrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datepick_layout);
        mcontext=this;
        initheader();
        inityear();
    }

    @Override
    public void onClick(View view) {

    }

    public void  initheader(){
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("选择时间");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        ((TextView)findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));
    }


    public void inityear(){
        int cur=2018;
        // Counts down from 2018 while above 1990, so the list runs from 2018 to 1991: 28 entries,
        // newest first.
        for (int i=cur;i>1990;i--){
            arrayList.add(i+"年");
        }
        ListView listView=(ListView) findViewById(R.id.ll_datelist);
        listView.setAdapter(new ArrayAdapter<String>(mcontext,R.layout.date_item,arrayList));
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
             String yearStr=arrayList.get(i);
              // Drops the 年 suffix, so "2005年" becomes "2005". Every label built above ends with
              // that suffix, so indexOf never returns -1 here.
              String year=yearStr.substring(0,yearStr.indexOf("年"));
              initPopuptWindow(year);
          }
      });
    }

    protected void initPopuptWindow(final String year) {


        View v=getLayoutInflater().inflate(R.layout.item_date_list,null,false);
        ListView listView=v.findViewById(R.id.dateList);

        listView.setAdapter(new ArrayAdapter<String>(DateActivity.this,R.layout.city_item, XBConstants.mouthlist));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent=new Intent();
                // The month number is the popup row position plus one, with no zero padding: the
                // third row with year "2005" yields "2005-3".
                intent.putExtra("date",year+"-"+(i+1));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The popup is 200dp wide and full height, and is focusable so it takes touches while it
        // is shown.
        popupWindow = new PopupWindow(v, DensityUtils.dp2px(mContext,200), ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popupWindow.setOutsideTouchable(true);


        // Works together with setOutsideTouchable so that a touch outside the popup can dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        popupWindow.showAtLocation(v,
                Gravity.RIGHT, 0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The popup stays null until a year has been tapped. Dismissing it here keeps its window
        // from outliving the stopped activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
