/*
 * Gson-filled lists of the configured services, one list per kind: light shows, selfie cams,
 * trivia games, UPN containers and live controllers. Unlike CUEService.getTriggers, these getters
 * return null when the JSON omits a list. That is why the fragments use safe calls before
 * firstOrNull.
 */
package com.selrodor.live.model;

import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.live.LiveController;
import com.selrodor.live.model.selfiecam.SelfieCam;
import com.selrodor.live.model.trivia.TriviaGame;
import com.selrodor.live.model.upn.CUEUpnContainer;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CUEServices {
    @SerializedName("lightShows")
    private List<LightShow> lightShows;

    @SerializedName("selfieCams")
    private List<SelfieCam> selfieCams;

    @SerializedName("triviaGames")
    private List<TriviaGame> triviaGames;

    @SerializedName("upns")
    private List<CUEUpnContainer> upns;

    @SerializedName("liveControllers")
    private List<LiveController> liveControllers;

    public List<LightShow> getLightShows() {
        return lightShows;
    }

    public List<SelfieCam> getSelfieCams() {
        return selfieCams;
    }

    public List<TriviaGame> getTriviaGames() {
        return triviaGames;
    }

    public List<CUEUpnContainer> getUpns() {
        return upns;
    }

    public List<LiveController> getLiveControllers() {
        return liveControllers;
    }
}
