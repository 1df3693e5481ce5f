/*
 * Pen-settings dialog for the whiteboard. It maps each size and color radio button id to a paint
 * value and pre-checks the buttons that match WhiteboardManager's current paint size and color. On
 * a new selection it writes that value back to the manager and closes. The maps are filled before
 * the pre-check reads them, and the change listeners are attached only afterwards.
 */
package com.caldenex.com.caldenex.LiveSdk.witgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.config.PaintType;
import com.caldenex.com.caldenex.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WhiteboardDrawToolBarDialog extends Dialog implements RadioGroup.OnCheckedChangeListener  {

    RadioGroup radioGroupSize;
    RadioGroup radioGroupColor;
    ImageButton tbExit;

    HashMap<Integer,Integer> sizeMapper = new HashMap();
    HashMap<Integer,PaintType> shapeMapper = new HashMap();
    HashMap<Integer,Integer> colorMapper = new HashMap();

    public WhiteboardDrawToolBarDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.whiteboard_draw_panel_layout);
        // initMapper must run before initRadioGroup, which iterates the maps. The group listeners
        // are set after both, so pre-checking the current values does not fire onCheckedChanged,
        // which would push the same value back and dismiss the dialog.
        initMapper();
        initRadioGroup();
        radioGroupSize = (RadioGroup) findViewById(R.id.radio_group_size);
        radioGroupColor = (RadioGroup) findViewById(R.id.radio_group_color);
        radioGroupSize.setOnCheckedChangeListener(this);
        radioGroupColor.setOnCheckedChangeListener(this);

        tbExit = (ImageButton) findViewById(R.id.ib_exit);
        tbExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }




    private void initMapper(){
        // Sizes 3, 6 and 9 and these three colors are the only values this dialog can set.
        sizeMapper.put(R.id.iv_pen_size_small, 3);
        sizeMapper.put(R.id.iv_pen_size_medium,6);
        sizeMapper.put(R.id.iv_pen_size_large,9);

        colorMapper.put(R.id.iv_pen_color_blue,Color.BLUE);
        colorMapper.put(R.id.iv_pen_color_red,Color.RED);
        colorMapper.put(R.id.iv_pen_color_black,Color.BLACK);

    }

    private void initRadioGroup(){
        // Only an exact match checks a button. With a paint size of 6 the medium button is
        // checked, while a size such as 5 leaves the size group unchecked.
        int size = WhiteboardManager.getInstance().getConfig().getPaintSize();
        Iterator iter = sizeMapper.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry entry = (Map.Entry)iter.next();
            if(size== (int)entry.getValue()){
                RadioButton radioButton = (RadioButton)findViewById((int)entry.getKey());
                radioButton.setChecked(true);
            }
        }

        int color = WhiteboardManager.getInstance().getConfig().getPaintColor();
        Iterator iterColor = colorMapper.entrySet().iterator();
        while (iterColor.hasNext()){
            Map.Entry entry = (Map.Entry)iterColor.next();
            if(color== (int)entry.getValue()){
                RadioButton radioButton = (RadioButton)findViewById((int)entry.getKey());
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Routes by group id, applies the mapped value and then dismisses, so a single selection
        // closes the dialog.
        RadioButton radioButton = (RadioButton)findViewById(checkedId);
        radioButton.setChecked(true);
        switch (group.getId()){
            case R.id.radio_group_size:
                onSizeSelected(checkedId);
                dismiss();
                break;
            case R.id.radio_group_color:
                onColorSelect(checkedId);
                dismiss();
                break;
        }
    }

    private void onSizeSelected(int checkedId){
        WhiteboardManager.getInstance().setPaintSize(sizeMapper.get(checkedId));
    }

    private void onColorSelect(int checkedId){
        WhiteboardManager.getInstance().setPaintColor(colorMapper.get(checkedId));
    }
}
