package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * One side of a game: {@code <AwayTeam TriCode Score Result/>} (Result WIN or LOSS once final), with the
 * team's points in each period played as {@code <Period>} children (the fifth on: overtime).
 */
public class BoxScoreTeam {
    public enum Result {WIN, LOSS, NONE}

    public final String triCode;
    public final String score;
    public final Result gameResult;
    public final List<String> periods = new ArrayList<>();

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
        for (Node period : node.getChildrenWithName("Period")) {
            periods.add(period.getText());
        }
    }
}
