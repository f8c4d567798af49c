/*
 * Gson wrapper whose Reward key holds one Reward, set only by reflection.
 */
package com.belravel.loyalty.model.rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RewardItemResponse : Serializable {

    @SerializedName("Reward")
    var reward: Reward? = null
        private set

}
