/*
 * Collects dialog settings through chainable setters and hands them to a new TipDialog only when
 * show is called. The setters just store values, so they must run before show. Each call to show
 * builds and displays a fresh dialog from the current fields.
 */
package com.telvaro.blesdk.ui.dialog;

import android.content.Context;
import android.view.View;

public class MessageDialogBuilder {
    private Context context;
    private TipDialog.TipDialogListener listener;
    private String message;
    private String title;
    private View contentView;
    private String positiveText;
    private String negativeText;

    public MessageDialogBuilder(Context context){
        this.context = context;
    }

    public MessageDialogBuilder setListener(TipDialog.TipDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public MessageDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MessageDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MessageDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public  MessageDialogBuilder setTitle(String title){
        this.title = title;
        return this;
    }

    public void show(){
        // Title, message and the two button texts go to the TipDialog constructor in this order,
        // and the listener is attached before the dialog appears. Any field that was never set is
        // passed as null.
        TipDialog tipDialog =  new TipDialog(context,title,message,positiveText,negativeText);
        tipDialog.setListener(listener);
        tipDialog.show();
    }
}
