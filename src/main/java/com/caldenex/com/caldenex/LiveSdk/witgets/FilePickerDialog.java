/*
 * Dialog offering camera, image and document choices. Each of the three layout entries reports a
 * fixed request code to the FilePickerClickListener passed to the constructor, and then the dialog
 * closes itself.
 */
package com.caldenex.com.caldenex.LiveSdk.witgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caldenex.com.caldenex.R;

public class FilePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Distinct values handed to onFilePickerClick to tell which entry was tapped.
     */
    public static final int REQUEST_CAPTURE_IMAGE_CAMERA = 100;
    public static final int REQUEST_IMAGE_STORE = 200;
    public static final int REQUEST_DOCUMENT_STORE = 300;




    TextView tvDocFilePicker;

    FilePickerClickListener listener;

    public FilePickerDialog(Context context,int theme,FilePickerClickListener pickerClickListener) {
        super(context, theme);
        this.setContentView(R.layout.whiteboard_file_picker_layout);
        tvDocFilePicker = (TextView)findViewById(R.id.tv_document);
        tvDocFilePicker.setOnClickListener(this);
        findViewById(R.id.tv_image_picker).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        listener = pickerClickListener;
    }

    @Override
    public void onClick(View v) {
        // Starts as the document code, so a click from any view not matched below is reported as a
        // document request.
        int type = REQUEST_DOCUMENT_STORE;
        switch (v.getId()){
            case R.id.tv_camera:
                type = REQUEST_CAPTURE_IMAGE_CAMERA;
                break;
            case R.id.tv_image_picker:
                type = REQUEST_IMAGE_STORE;
                break;
            case R.id.tv_document:
                type = REQUEST_DOCUMENT_STORE;
                break;

        }
        // A null listener is tolerated, and the dialog is dismissed whether or not anyone was
        // notified.
        if(listener!=null){
            listener.onFilePickerClick(type);
        }
        dismiss();
    }


    public interface FilePickerClickListener{
        void onFilePickerClick(int type);
    }

}
