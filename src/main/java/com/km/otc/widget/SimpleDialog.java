/*
 * Inflates R.layout.dialog_simple in the constructor and keeps its title, message and button
 * views, so the setters only change their text or listener.
 */
package com.km.otc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.km.otc.R;

/**
 * A dialog with a title, a message and one button whose click listener the caller sets.
 */
public class SimpleDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvOk;

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_simple);
        // findViewById returns null when the layout lacks an id, and the matching setter would
        // then throw.
        tvTitle = (TextView) findViewById(R.id.tv_simple_title);
        tvMessage = (TextView) findViewById(R.id.tv_simple_message);
        tvOk = (TextView) findViewById(R.id.tv_simple_ok);
    }

    /**
     * This String overload fills the layout's own title view, not the window title that
     * Dialog.setTitle(CharSequence) sets.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * A click does not close the dialog by itself; the listener has to call dismiss.
     */
    public void setClickListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }
}
