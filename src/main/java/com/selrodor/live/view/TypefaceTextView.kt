/*
 * A text view that adds nothing to AppCompatTextView; the overloaded constructors let layouts
 * inflate it.
 */
package com.selrodor.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TypefaceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
