package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

/** One side of a game: {@code <AwayTeam TriCode Score Result/>} (Result WIN or LOSS once final). */
public class BoxScoreTeam {
    public enum Result {WIN, LOSS, NONE}

    public final String triCode;
    public final String score;
    public final Result gameResult;

    BoxScoreTeam(Node node) {
        triCode = node.getAttributeWithName("TriCode");
        score = node.getAttributeWithName("Score");
        Result result;
        try {
            result = Result.valueOf(node.getAttributeWithName("Result"));
        } catch (IllegalArgumentException e) {
            result = Result.NONE;
        }
        gameResult = result;
    }
}
