package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.belravel.common.android.ui.UiUtils;
import com.squareup.picasso.Picasso;

/** The screens' title bar: a Toolbar that can carry an icon button loaded from a URL at its right end. */
public class YinzTitleBar extends Toolbar {
    private ImageView rightIcon;

    public YinzTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at the URL as the right button; a tap runs onClick. */
    public void setRightIconButtonFromServer(String imageUrl, Runnable onClick) {
        if (rightIcon == null) {
            rightIcon = new ImageView(getContext());
            int size = UiUtils.dpToPixels(32);
            LayoutParams params = new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
            addView(rightIcon, params);
        }
        rightIcon.setOnClickListener(view -> onClick.run());
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).into(rightIcon);
        }
    }
}
