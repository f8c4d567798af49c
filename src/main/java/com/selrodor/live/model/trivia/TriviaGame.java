/*
 * A Gson-filled trivia game: the texts and display time of its rules screen, its questions, and
 * the CUEService whose triggers and id the fragments use. getLength adds the rules time to the
 * duration of every question, giving the full run time of the game.
 */
package com.selrodor.live.model.trivia;

import com.selrodor.live.model.CUEService;
import com.selrodor.live.model.CUETriggerable;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * A trivia game: the rules screen (shown for rulesDisplayDuration ms) and its texts, then the questions.
 */
public class TriviaGame implements CUETriggerable {
    @SerializedName("sponsorImageURL")
    private String sponsorImageURL;

    @SerializedName("rulesDisplayDuration")
    private long rulesDisplayDuration;

    @SerializedName("rulesTitle")
    private String rulesTitle;

    @SerializedName("rulesBodyRight1")
    private String rulesBodyRight1;

    @SerializedName("rulesBodyRight2")
    private String rulesBodyRight2;

    @SerializedName("rulesBodyRight3")
    private String rulesBodyRight3;

    @SerializedName("rulesBodyLeft1")
    private String rulesBodyLeft1;

    @SerializedName("rulesBodyLeft2")
    private String rulesBodyLeft2;

    @SerializedName("rulesBodyLeft3")
    private String rulesBodyLeft3;

    @SerializedName("questions")
    private List<Question> questions;

    /**
     * Its id goes to submitScore along with the service itself when the trivia fragment finishes.
     */
    @SerializedName("service")
    private CUEService service;

    /** A question, its answers and the index of the right one; it is open for duration ms. */
    public static class Question {
        @SerializedName("question")
        public String question;

        @SerializedName("answers")
        public List<String> answers;

        /**
         * A zero-based index into answers; CUETriviaGameFragment compares it with the index of the
         * tapped button.
         */
        @SerializedName("correctAnswer")
        public int correctAnswer;

        /**
         * How many milliseconds the question stays open, used as the countdown length.
         */
        @SerializedName("duration")
        public long duration;
    }

    /**
     * Never null: a missing questions list reads as empty, so getLength then gives just the rules
     * time.
     */
    public List<Question> getQuestions() {
        return questions != null ? questions : Collections.emptyList();
    }

    @Override
    public CUEService getService() {
        return service;
    }

    @Override
    public long getLength() {
        // Example: 5000 ms of rules and three 10000 ms questions give 35000 ms.
        long length = rulesDisplayDuration;
        for (Question question : getQuestions()) length += question.duration;
        return length;
    }

    @Override
    public int getType() {
        return 4;
    }

    public String getSponsorImageURL() {
        return sponsorImageURL;
    }

    public long getRulesDisplayDuration() {
        return rulesDisplayDuration;
    }

    public String getRulesTitle() {
        return rulesTitle;
    }

    public String getRulesBodyRight1() {
        return rulesBodyRight1;
    }

    public String getRulesBodyRight2() {
        return rulesBodyRight2;
    }

    public String getRulesBodyRight3() {
        return rulesBodyRight3;
    }

    public String getRulesBodyLeft1() {
        return rulesBodyLeft1;
    }

    public String getRulesBodyLeft2() {
        return rulesBodyLeft2;
    }

    public String getRulesBodyLeft3() {
        return rulesBodyLeft3;
    }
}
