/*
 * Themed dialog with an optional title, content, single confirm button and link line, configured
 * through chained setters. Setters only store values in fields. bindViews applies them during
 * onCreate, so values set after the dialog is first created do not reach the views. The confirm
 * button and a tap on the link both reach onClick, which reports to the action listener with isOk
 * true. The dialog does not dismiss itself here. setLink makes only the content part of the link
 * text clickable, and its LinkSpan forwards taps back to this dialog.
 */
package com.rallato.clientapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;
    private TextView titleView;
    private TextView confirmButton;
    private String contentText;
    private String linkText;
    private String titleText;
    private String confirmText;

    private SpannableString linkSpan;
    /**
     * Receives every confirm and link action; it may be null, in which case taps do nothing.
     */
    private com.rallato.clientapp.dialog.MessageDialog.OnDialogActionListener listener;
    private TextView jumpView;

    public com.rallato.clientapp.dialog.MessageDialog setLink(String prefix,String content){

        // Example: prefix "See " and content "terms" give linkText "See terms", and the span
        // covers indexes 4 to 9, so only "terms" is clickable.
        linkText = prefix+content;
        // With null or empty content no span is made, and bindViews then shows linkText as plain,
        // unclickable text.
        if (content != null && content.length() > 0){
            linkSpan = new SpannableString(linkText);

            linkSpan.setSpan(new LinkSpan(this), prefix.length(), linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return this;
    }

    public com.rallato.clientapp.dialog.MessageDialog setTitle(String text){
        this.titleText = text;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids pass isOk true, so the listener has to tell them apart by the view's id;
        // closing the dialog is left to the listener.
        if (id == R.id.only_one_btn){
            if (listener != null){
                listener.onAction(this,v,true);
            }
        }else if (id == R.id.jump_view){
            if (listener != null){
                listener.onAction(this,v,true);
            }
        }
    }

    public interface OnDialogActionListener{
        void onAction(Dialog dialog, View v, boolean isOk);
    }

    /**
     * The content text and listener are fixed here; the title, confirm text and link are set
     * through the chained setters.
     */
    public MessageDialog(Context context, int themeResId, String contentText, com.rallato.clientapp.dialog.MessageDialog.OnDialogActionListener listener) {
        super(context, themeResId);
        this.contentText = contentText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside the dialog do not close it, so the user has to act through the
        // listener's handling or the back key.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    public com.rallato.clientapp.dialog.MessageDialog setConfirmText(String text){
        this.confirmText  = text;
        return this;
    }


    private void bindViews() {
        contentView = (TextView) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        confirmButton = (TextView) findViewById(R.id.only_one_btn);
        confirmButton.setOnClickListener(this);
        jumpView = (TextView) findViewById(R.id.jump_view);
        // Each section is shown only when its text is non-empty; otherwise it is GONE and takes no
        // layout space.
        if (!TextUtils.isEmpty(contentText)){
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }else{
            contentView.setVisibility(View.GONE);
        }

        // With no confirm text the dialog has no visible confirm button at all.
        if (!TextUtils.isEmpty(confirmText)){
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        }else{
            confirmButton.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(titleText)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }else{
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(linkText)){
            jumpView.setVisibility(View.VISIBLE);
            if (linkSpan != null){
                // The movement method is required for the ClickableSpan to receive taps; without
                // it the link would render but not respond.
                jumpView.setText(linkSpan);
                jumpView.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                jumpView.setText(linkText);
            }
        }else{
            jumpView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener passed in is the dialog itself, so span taps end up in the dialog's onClick.
     */
    class LinkSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(View widget) {
            // The widget here is jumpView, whose id is jump_view, so the dialog handles it in its
            // link branch.
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the theme's link colour but drops the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
