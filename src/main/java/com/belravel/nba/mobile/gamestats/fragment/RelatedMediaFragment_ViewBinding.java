/*
 * Connects a RelatedMediaFragment to its view pager and page indicator found in the root view, and
 * drops those references on unbind. The fragment can use the fields only between binding and
 * unbinding.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;
import com.belravel.nba.mobile.home.cards.pager.PageControl;

public class RelatedMediaFragment_ViewBinding implements Unbinder {
  private RelatedMediaFragment target;

  public RelatedMediaFragment_ViewBinding(RelatedMediaFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageControl = Utils.findRequiredViewAsType(source, R.id.page_control, "field 'mPageControl'", PageControl.class);
  }

  @Override
  public void unbind() {
    RelatedMediaFragment target = this.target;
    // Nulling target before the fields are cleared marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageControl = null;
  }
}
