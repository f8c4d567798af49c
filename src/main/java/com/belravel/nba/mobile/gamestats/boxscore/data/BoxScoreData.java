/*
 * Reads one game element into read-only fields: the game id, its state, both teams (each parsed by
 * BoxScoreTeam from its own child), the text fields, the headline buttons and a CardData that
 * holds the clickthrough link. Everything is read once, in the constructor. The buttons list is
 * filled there, and the card data is reached only through getCardData. HeadlineButton and CardData
 * have package-private constructors.
 */
package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * One game's box score as a feed gives it: {@code <Game Id State>} with TimeFormatted, Venue, Quarter,
 * ScoreboardQuarter, Clock, Detail, ClickthroughURL, AwayTeam/HomeTeam and HeadlineButtons/Button.
 */
public class BoxScoreData {
    /**
     * A State attribute maps to one of these only by its exact, case-sensitive constant name.
     */
    public enum BoxState {PREVIEW, CURRENT, FINAL}

    public final String gameId;
    public final BoxState box_state;
    public final BoxScoreTeam awayTeam;
    public final BoxScoreTeam homeTeam;
    public final String time_formatted;
    public final String venue;
    public final String quarter;
    public final String scoreboardQuarter;
    public final String clock;
    public final String detail;
    public final List<HeadlineButton> headlineButtons = new ArrayList<>();
    private final CardData cardData;

    public BoxScoreData(Node node) {
        gameId = node.getAttributeWithName("Id");
        BoxState state;
        try {
            // valueOf needs the exact constant name. "FINAL" gives FINAL, but "Final" or "LIVE"
            // throws and falls to PREVIEW below, so an unrecognised state shows as a preview.
            state = BoxState.valueOf(node.getAttributeWithName("State"));
        } catch (IllegalArgumentException e) {
            state = BoxState.PREVIEW;
        }
        box_state = state;
        awayTeam = new BoxScoreTeam(node.getChildWithName("AwayTeam"));
        homeTeam = new BoxScoreTeam(node.getChildWithName("HomeTeam"));
        time_formatted = node.getTextForChild("TimeFormatted");
        venue = node.getTextForChild("Venue");
        quarter = node.getTextForChild("Quarter");
        scoreboardQuarter = node.getTextForChild("ScoreboardQuarter");
        clock = node.getTextForChild("Clock");
        detail = node.getTextForChild("Detail");
        // Adds one HeadlineButton per Button child, in document order. The list field is final and
        // is filled only here.
        for (Node button : node.getChildWithName("HeadlineButtons").getChildrenWithName("Button")) {
            headlineButtons.add(new HeadlineButton(button));
        }
        cardData = new CardData(node.getTextForChild("ClickthroughURL"));
    }

    public CardData getCardData() {
        return cardData;
    }

    /** A button under the game: an image or a titled pill, opening its link. */
    public static class HeadlineButton {
        public enum Type {IMAGE, PILL}

        public final Type type;
        public final String ImageURL;
        public final String title;
        public final YCUrl ycUrl;

        HeadlineButton(Node node) {
            // The match ignores case, so "image" or "Image" gives IMAGE. Any other Type, including
            // none, gives PILL.
            type = "IMAGE".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.IMAGE : Type.PILL;
            ImageURL = node.getAttributeWithName("ImageURL");
            title = node.getAttributeWithName("Title");
            String link = node.getAttributeWithName("YCUrl");
            // An empty YCUrl attribute leaves ycUrl null, so a caller must check it before opening
            // a link.
            ycUrl = link.isEmpty() ? null : new YCUrl(link);
        }
    }

    /** What a tap on the game's card opens. */
    public static class CardData {
        private final String clickthroughURL;

        CardData(String clickthroughURL) {
            this.clickthroughURL = clickthroughURL;
        }

        public String getClickthroughURL() {
            return clickthroughURL;
        }
    }
}
