/*
 * Both constructors end in the app's overrideTextColor hook, so each instance, whether built in
 * code or inflated from XML, gets the app's colour.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belravel.common.android.application.BaseApplication;

/** The framework's text view; the app may override its text colour. */
public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped while getInstance is still null.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().overrideTextColor(this);
        }
    }
}
