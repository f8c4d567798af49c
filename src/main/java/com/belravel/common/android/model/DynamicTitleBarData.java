package com.belravel.common.android.model;

import java.io.Serializable;

/** Title bar styling a card hands to the screen it opens. */
public class DynamicTitleBarData implements Serializable {
}
