/*
 * Binds TabletPlayerActivity's bio card views, all of which are optional. An id missing from the
 * inflated layout leaves its field null instead of failing, so the activity has to check these
 * fields before use. When the read-more label is present, its clicks are forwarded to
 * PlayerBioButtonClick along with the clicked view.
 */
package com.belravel.nba.mobile.statistics.player;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class TabletPlayerActivity_ViewBinding implements Unbinder {
  private TabletPlayerActivity target;

  private View view7f0a0dac;

  public TabletPlayerActivity_ViewBinding(TabletPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabletPlayerActivity_ViewBinding(final TabletPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.playerActivityBioCardText = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card_text, "field 'playerActivityBioCardText'", TextView.class);
    // Unlike the other lookups, this one uses plain findViewById, which gives null when the id is
    // absent. The click listener is attached only when the label was actually found.
    view = source.findViewById(R.id.player_read_more_label);
    target.playerReadMoreLabel = Utils.castView(view, R.id.player_read_more_label, "field 'playerReadMoreLabel'", TextView.class);
    if (view != null) {
      // The label is stored only when it exists, so view7f0a0dac doubles as the record of whether
      // a listener was attached.
      view7f0a0dac = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.PlayerBioButtonClick(clicked);
        }
      });
    }
    target.playerBioCard = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card, "field 'playerBioCard'", CardView.class);
    target.playerTwitterLabel = Utils.findOptionalViewAsType(source, R.id.player_twitter_label, "field 'playerTwitterLabel'", TextView.class);
    target.playerActivityBioCardLayout = Utils.findOptionalViewAsType(source, R.id.player_activity_bio_card_layout, "field 'playerActivityBioCardLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TabletPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerActivityBioCardText = null;
    target.playerReadMoreLabel = null;
    target.playerBioCard = null;
    target.playerTwitterLabel = null;
    target.playerActivityBioCardLayout = null;

    // On layouts without the read-more label, view7f0a0dac is still null. This guard stops unbind
    // from failing there.
    if (view7f0a0dac != null) {
      view7f0a0dac.setOnClickListener(null);
      view7f0a0dac = null;
    }
  }
}
