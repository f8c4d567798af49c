/*
 * Binds the schedule card layout, exposing the week, date, opponent name and logo, game result,
 * versus text, bye-week text, button text and inner container as typed fields. inflate creates the
 * tree and delegates to bind. bind resolves each required child by id in a fixed order and, if any
 * is absent, throws with the first missing id's resource name. The card view field is never looked
 * up: it is the layout root itself. The binding therefore holds the same object twice, once as the
 * private root and once as cardScheduleNewCardview.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardScheduleD19NewBinding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewButtonText;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewByeWeekText;

  /**
   * The same instance that getRoot returns, not a separate child view, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final AnalyticsReportingCardView cardScheduleNewCardview;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewDate;

  @NonNull
  public final FontTextView cardScheduleNewGameResult;

  @NonNull
  public final ImageView cardScheduleNewOpponentLogo;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewOpponentName;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewScheduledGameVs;

  @NonNull
  public final AutoResizeFontTextView cardScheduleNewWeek;

  /**
   * Private so that bind is the sole producer; bind passes the same reference for rootView and
   * cardScheduleNewCardview.
   */
  private CardScheduleD19NewBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ConstraintLayout cardParentContainer,
      @NonNull AutoResizeFontTextView cardScheduleNewButtonText,
      @NonNull AutoResizeFontTextView cardScheduleNewByeWeekText,
      @NonNull AnalyticsReportingCardView cardScheduleNewCardview,
      @NonNull AutoResizeFontTextView cardScheduleNewDate,
      @NonNull FontTextView cardScheduleNewGameResult,
      @NonNull ImageView cardScheduleNewOpponentLogo,
      @NonNull AutoResizeFontTextView cardScheduleNewOpponentName,
      @NonNull AutoResizeFontTextView cardScheduleNewScheduledGameVs,
      @NonNull AutoResizeFontTextView cardScheduleNewWeek) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
    this.cardScheduleNewButtonText = cardScheduleNewButtonText;
    this.cardScheduleNewByeWeekText = cardScheduleNewByeWeekText;
    this.cardScheduleNewCardview = cardScheduleNewCardview;
    this.cardScheduleNewDate = cardScheduleNewDate;
    this.cardScheduleNewGameResult = cardScheduleNewGameResult;
    this.cardScheduleNewOpponentLogo = cardScheduleNewOpponentLogo;
    this.cardScheduleNewOpponentName = cardScheduleNewOpponentName;
    this.cardScheduleNewScheduledGameVs = cardScheduleNewScheduledGameVs;
    this.cardScheduleNewWeek = cardScheduleNewWeek;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScheduleD19NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach. Use the three-argument overload when the root
    // should pick up layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScheduleD19NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false returns the layout root, which is what
    // bind needs; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.card_schedule_d19_new, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScheduleD19NewBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so a break from the labelled block reports that id and no
    // other.
    int id;
    missingId: {
      id = R.id.card_parent_container;
      // findChildViewById searches the root's children and their descendants but never the root
      // itself, and returns null if rootView is not a ViewGroup.
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_button_text;
      AutoResizeFontTextView cardScheduleNewButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewButtonText == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_bye_week_text;
      AutoResizeFontTextView cardScheduleNewByeWeekText = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewByeWeekText == null) {
        break missingId;
      }

      // The card view is the root, which findChildViewById would never return because it looks
      // only below the root, so it is taken by a direct cast. The cast sits mid-sequence. If one
      // of the first three ids is missing, the result is the missing-view exception. If all three
      // are present but the root is of another type, a ClassCastException is thrown here.
      AnalyticsReportingCardView cardScheduleNewCardview = (AnalyticsReportingCardView) rootView;

      id = R.id.card_schedule_new_date;
      AutoResizeFontTextView cardScheduleNewDate = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewDate == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_game_result;
      FontTextView cardScheduleNewGameResult = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewGameResult == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_opponent_logo;
      ImageView cardScheduleNewOpponentLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewOpponentLogo == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_opponent_name;
      AutoResizeFontTextView cardScheduleNewOpponentName = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewOpponentName == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_scheduled_game_vs;
      AutoResizeFontTextView cardScheduleNewScheduledGameVs = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewScheduledGameVs == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_week;
      AutoResizeFontTextView cardScheduleNewWeek = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewWeek == null) {
        break missingId;
      }

      // The root is cast again for the private root field, giving the same reference as
      // cardScheduleNewCardview.
      return new CardScheduleD19NewBinding((AnalyticsReportingCardView) rootView, cardParentContainer,
          cardScheduleNewButtonText, cardScheduleNewByeWeekText, cardScheduleNewCardview,
          cardScheduleNewDate, cardScheduleNewGameResult, cardScheduleNewOpponentLogo,
          cardScheduleNewOpponentName, cardScheduleNewScheduledGameVs, cardScheduleNewWeek);
    }
    // Example: if only card_schedule_new_date is missing, the three earlier lookups and the cast
    // succeed and the date check breaks. The message then ends with id/card_schedule_new_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
