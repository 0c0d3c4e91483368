/*
 * Inflates the title layout into itself and sets up its parts once, in the constructor. The
 * TypedArray is read in full and recycled before any view is touched. The back area shows unless
 * canBack is false, and a click on it finishes the hosting activity. The right-hand text and image
 * are made visible only when their attributes are given; setMoreTextAction can later attach a
 * click handler to the text.
 */
package com.zallaro.imchat.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallaro.imchat.R;

/**
 * Title bar: a back arrow with its text that finishes the activity, the title, and a "more"
 * text or image on the right, all set from XML attributes. Attributes are read through the
 * app's styleable (see res/values/attrs_title.xml).
 */
public class TemplateTitle extends RelativeLayout {

    private TextView moreText;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.km.otc.R.styleable.TemplateTitle);
        String titleText = ta.getString(com.km.otc.R.styleable.TemplateTitle_titleText);
        String backText = ta.getString(com.km.otc.R.styleable.TemplateTitle_backText);
        // Defaults to true, so a title without the attribute shows the back area.
        boolean canBack = ta.getBoolean(com.km.otc.R.styleable.TemplateTitle_canBack, true);
        String more = ta.getString(com.km.otc.R.styleable.TemplateTitle_moreText);
        Drawable moreImg = ta.getDrawable(com.km.otc.R.styleable.TemplateTitle_moreImg);
        ta.recycle();

        ((TextView) findViewById(R.id.title)).setText(titleText);
        ((TextView) findViewById(R.id.txt_back)).setText(backText);
        View back = findViewById(R.id.title_back);
        back.setVisibility(canBack ? VISIBLE : GONE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's context is not always the activity itself, so the cast is guarded; with
                // any other context a click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        moreText = (TextView) findViewById(R.id.txt_more);
        // An absent or empty text leaves the view's visibility as the layout set it.
        if (!TextUtils.isEmpty(more)) {
            moreText.setText(more);
            moreText.setVisibility(VISIBLE);
        }
        if (moreImg != null) {
            ImageView img = (ImageView) findViewById(R.id.img_more);
            img.setImageDrawable(moreImg);
            img.setVisibility(VISIBLE);
        }
    }

    public void setMoreTextAction(View.OnClickListener listener) {
        // moreText is assigned in the constructor, so this can be called at any time after
        // construction; the handler is set whether or not the text was made visible.
        moreText.setOnClickListener(listener);
    }
}
