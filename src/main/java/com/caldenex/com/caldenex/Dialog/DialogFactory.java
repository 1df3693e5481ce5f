/*
 * Returns a dialog made by a Builder for the context with default settings, without showing it.
 */
package com.caldenex.com.caldenex.Dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {
    public Dialog createDialog(Context context){
       Builder builder=new Builder(context);
        return builder.builder();
    }

}
