/*
 * Shows 67 emoticon images from the app's assets as cells of an adapter-backed view and inserts
 * the tapped one into the bound EditText. For each cell, getView reuses a recycled ImageView
 * through its ViewHolder tag, decodes emoticon/N.gif, scales it by 3.5 and sets a click listener.
 * A tap appends the cell's position number as text, with that text covered by an ImageSpan of the
 * scaled bitmap, so it is drawn as the image.
 */
package com.zallaro.imchat.adapter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class EmoticonAdapter extends BaseAdapter {

    /**
     * getCount returns this value, so the assets emoticon/1.gif through emoticon/67.gif are the
     * ones read.
     */
    private final int size = 67;//表情数量
    /**
     * Each getView call overwrites this field with the holder of the cell being bound.
     */
    private ViewHolder viewHolder;

    private View view;
    private EditText editText;

    public EmoticonAdapter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled view already carries the holder that the else branch stored as its tag.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            convertView = new ImageView(parent.getContext());
            viewHolder = new ViewHolder();
            convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            viewHolder.imageView = (ImageView) convertView;
            convertView.setTag(viewHolder);
        }

        InputStream is = null;
        try {
            AssetManager am = parent.getContext().getAssets();
            is = am.open(String.format("emoticon/%d.gif", position + 1));
            final Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();

            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Width and height are both multiplied, so a 20x20 GIF frame becomes a 70x70 bitmap.
            matrix.postScale(3.5f, 3.5f); // 长和宽放大缩小的比例
            final Bitmap resizedBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, width, height, matrix, true);

            viewHolder.imageView.setImageBitmap(resizedBitmap);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // The inserted text is the zero-based position, so the third emoticon appends
                    // "2". The span covers every character of it, so "12" is two characters shown
                    // as one image.
                    String content = String.valueOf(position);
                    SpannableString str = new SpannableString(String.valueOf(position));
                    ImageSpan span = new ImageSpan(parent.getContext(), resizedBitmap, ImageSpan.ALIGN_BASELINE);
                    str.setSpan(span, 0, content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.append(str);


                }
            });

        } catch (IOException e) {

        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
    }
}
