/*
 * Static helpers that build a dialog through Builder and show it at once. Each shorter showDialog
 * overload fills one more argument with a default (no listener, no cancel button, not cancelable)
 * and delegates down. The six-argument form does all the building.
 */
package com.caldenex.com.caldenex.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogUtil {
    public static void showDialog(Context context,String title,String message){
        showDialog(context,title,message,null);
    }
    public static void showDialog(Context context, String title, String message, View.OnClickListener surelistener){
        showDialog(context,title,message,surelistener,false);
    }
    public static void showDialog(Context context, String title, String message, View.OnClickListener surelistener, boolean hasCancelButton){
        showDialog(context,title,message,surelistener,hasCancelButton,false);
    }
    public static void showDialog(Context context, String title, String message, View.OnClickListener surelistener, boolean hasCancelButton, boolean canCancel){
        Builder builder=new Builder(context).title(title).message(message).showCancelButton(hasCancelButton).setCancelable(canCancel).setSureOnClickListener(surelistener);
        // A null, empty or literal "null" title calls noTitle; this runs after title(title) has
        // already been applied.
        if(title==null||title.equals("null")||title.equals("")){
            builder.noTitle();
        }
        Dialog dialog=builder.builder();
        dialog.show();
    }
    public static void showMessage(Context context, String message){
        // Always omits the title and the cancel button, makes the dialog not cancelable, and
        // applies justMessageDialog before building and showing it.
        Dialog dialog=new Builder(context).noTitle().message(message).showCancelButton(false).setCancelable(false).justMessageDialog().builder();
        dialog.show();
    }
}
