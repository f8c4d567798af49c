/*
 * Binds a game card layout with two containers, one named for pregame and one for live or final
 * games, each holding its own logos and text. There is also a buttons container, an inner parent
 * container, two dividers and versus text. inflate builds the tree and passes it to bind. bind
 * checks all twenty-one child ids in a fixed order and builds the binding only when every one
 * resolves. Because the views of both containers are required together, a layout lacking either
 * container's views fails in bind rather than at first use.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardScheduleD27Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ImageView bottomTeamLogo;

  @NonNull
  public final FontTextView bottomoTeamScore;

  @NonNull
  public final LinearLayout cardGameButtonsContainer;

  @NonNull
  public final FontTextView cardGameQuarterText;

  @NonNull
  public final FontTextView cardGameStateText;

  @NonNull
  public final FontTextView cardGameTimeText;

  @NonNull
  public final ConstraintLayout cardLiveFinalGameContainer;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final ConstraintLayout cardPregameContainer;

  @NonNull
  public final FontTextView liveDiffText;

  @NonNull
  public final FontTextView liveFinalLocationText;

  @NonNull
  public final ImageView pregameLeftTeamLogo;

  @NonNull
  public final FontTextView pregameLocationText;

  @NonNull
  public final ImageView pregameRightTeamLogo;

  @NonNull
  public final ImageView pregameSponsorImage;

  @NonNull
  public final FontTextView pregameStartTimeText;

  /**
   * Held as a plain View, so only View-level operations such as visibility or background are
   * available without a cast.
   */
  @NonNull
  public final View teamDivider1;

  @NonNull
  public final View teamDivider2;

  @NonNull
  public final FontTextView teamVsText;

  @NonNull
  public final ImageView topTeamLogo;

  @NonNull
  public final FontTextView topTeamScore;

  /**
   * Receives the root plus twenty-one children, all non-null, since bind reaches this call only
   * after every lookup succeeded.
   */
  private CardScheduleD27Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ImageView bottomTeamLogo, @NonNull FontTextView bottomoTeamScore,
      @NonNull LinearLayout cardGameButtonsContainer, @NonNull FontTextView cardGameQuarterText,
      @NonNull FontTextView cardGameStateText, @NonNull FontTextView cardGameTimeText,
      @NonNull ConstraintLayout cardLiveFinalGameContainer,
      @NonNull ConstraintLayout cardParentContainer, @NonNull ConstraintLayout cardPregameContainer,
      @NonNull FontTextView liveDiffText, @NonNull FontTextView liveFinalLocationText,
      @NonNull ImageView pregameLeftTeamLogo, @NonNull FontTextView pregameLocationText,
      @NonNull ImageView pregameRightTeamLogo, @NonNull ImageView pregameSponsorImage,
      @NonNull FontTextView pregameStartTimeText, @NonNull View teamDivider1,
      @NonNull View teamDivider2, @NonNull FontTextView teamVsText,
      @NonNull ImageView topTeamLogo, @NonNull FontTextView topTeamScore) {
    this.rootView = rootView;
    this.bottomTeamLogo = bottomTeamLogo;
    this.bottomoTeamScore = bottomoTeamScore;
    this.cardGameButtonsContainer = cardGameButtonsContainer;
    this.cardGameQuarterText = cardGameQuarterText;
    this.cardGameStateText = cardGameStateText;
    this.cardGameTimeText = cardGameTimeText;
    this.cardLiveFinalGameContainer = cardLiveFinalGameContainer;
    this.cardParentContainer = cardParentContainer;
    this.cardPregameContainer = cardPregameContainer;
    this.liveDiffText = liveDiffText;
    this.liveFinalLocationText = liveFinalLocationText;
    this.pregameLeftTeamLogo = pregameLeftTeamLogo;
    this.pregameLocationText = pregameLocationText;
    this.pregameRightTeamLogo = pregameRightTeamLogo;
    this.pregameSponsorImage = pregameSponsorImage;
    this.pregameStartTimeText = pregameStartTimeText;
    this.teamDivider1 = teamDivider1;
    this.teamDivider2 = teamDivider2;
    this.teamVsText = teamVsText;
    this.topTeamLogo = topTeamLogo;
    this.topTeamScore = topTeamScore;
  }

  /**
   * The card view root is the only view of this layout that is not also held in a public field.
   */
  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardScheduleD27Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and does not attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScheduleD27Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the layout root for bind; the parent
    // still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.card_schedule_d27, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pairing true with a
    // parent must pass a real one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardScheduleD27Binding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies the single view that was not found.
    int id;
    missingId: {
      // findChildViewById searches below rootView only and returns null when rootView is not a
      // ViewGroup, so any such root fails at this first check.
      id = R.id.bottom_team_logo;
      ImageView bottomTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (bottomTeamLogo == null) {
        break missingId;
      }

      id = R.id.bottomo_team_score;
      // If a view with this id exists but is not a FontTextView, the assignment throws
      // ClassCastException instead of taking the missing-id path, and the same holds for each
      // typed lookup below.
      FontTextView bottomoTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (bottomoTeamScore == null) {
        break missingId;
      }

      id = R.id.card_game_buttons_container;
      LinearLayout cardGameButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardGameButtonsContainer == null) {
        break missingId;
      }

      id = R.id.card_game_quarter_text;
      FontTextView cardGameQuarterText = ViewBindings.findChildViewById(rootView, id);
      if (cardGameQuarterText == null) {
        break missingId;
      }

      id = R.id.card_game_state_text;
      FontTextView cardGameStateText = ViewBindings.findChildViewById(rootView, id);
      if (cardGameStateText == null) {
        break missingId;
      }

      id = R.id.card_game_time_text;
      FontTextView cardGameTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cardGameTimeText == null) {
        break missingId;
      }

      id = R.id.card_live_final_game_container;
      ConstraintLayout cardLiveFinalGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardLiveFinalGameContainer == null) {
        break missingId;
      }

      // Found by a child search, so this container is always a view inside the root card, never
      // the root itself.
      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_pregame_container;
      ConstraintLayout cardPregameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPregameContainer == null) {
        break missingId;
      }

      id = R.id.live_diff_text;
      FontTextView liveDiffText = ViewBindings.findChildViewById(rootView, id);
      if (liveDiffText == null) {
        break missingId;
      }

      id = R.id.live_final_location_text;
      FontTextView liveFinalLocationText = ViewBindings.findChildViewById(rootView, id);
      if (liveFinalLocationText == null) {
        break missingId;
      }

      id = R.id.pregame_left_team_logo;
      ImageView pregameLeftTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (pregameLeftTeamLogo == null) {
        break missingId;
      }

      id = R.id.pregame_location_text;
      FontTextView pregameLocationText = ViewBindings.findChildViewById(rootView, id);
      if (pregameLocationText == null) {
        break missingId;
      }

      id = R.id.pregame_right_team_logo;
      ImageView pregameRightTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (pregameRightTeamLogo == null) {
        break missingId;
      }

      id = R.id.pregame_sponsor_image;
      ImageView pregameSponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (pregameSponsorImage == null) {
        break missingId;
      }

      id = R.id.pregame_start_time_text;
      FontTextView pregameStartTimeText = ViewBindings.findChildViewById(rootView, id);
      if (pregameStartTimeText == null) {
        break missingId;
      }

      // Both dividers are fetched as plain View, so a view of any type carrying these ids
      // satisfies the lookup.
      id = R.id.team_divider_1;
      View teamDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (teamDivider1 == null) {
        break missingId;
      }

      id = R.id.team_divider_2;
      View teamDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (teamDivider2 == null) {
        break missingId;
      }

      id = R.id.team_vs_text;
      FontTextView teamVsText = ViewBindings.findChildViewById(rootView, id);
      if (teamVsText == null) {
        break missingId;
      }

      id = R.id.top_team_logo;
      ImageView topTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (topTeamLogo == null) {
        break missingId;
      }

      id = R.id.top_team_score;
      FontTextView topTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (topTeamScore == null) {
        break missingId;
      }

      // The root must be an AnalyticsReportingCardView. Otherwise the cast throws
      // ClassCastException, even though all twenty-one children were found.
      return new CardScheduleD27Binding((AnalyticsReportingCardView) rootView, bottomTeamLogo,
          bottomoTeamScore, cardGameButtonsContainer, cardGameQuarterText, cardGameStateText,
          cardGameTimeText, cardLiveFinalGameContainer, cardParentContainer, cardPregameContainer,
          liveDiffText, liveFinalLocationText, pregameLeftTeamLogo, pregameLocationText,
          pregameRightTeamLogo, pregameSponsorImage, pregameStartTimeText, teamDivider1,
          teamDivider2, teamVsText, topTeamLogo, topTeamScore);
    }
    // Example: the lookups run in the order above, and pregame_sponsor_image is the fifteenth. A
    // layout lacking both pregame_sponsor_image and top_team_score therefore stops at that
    // fifteenth check and reports only id/pregame_sponsor_image. Once that id is added, the next
    // bind reports top_team_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
