/*
 * Pairs a list of accounts with one waiver as Gson reads them, defaulting to an empty list and
 * null.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.google.gson.annotations.SerializedName
import com.belravel.nba.mobile.waivers.model.account.Account
import java.io.Serializable

class WaiverUserResponse : Serializable {
    @SerializedName("accounts")
    val accounts: List<Account> = emptyList()

    @SerializedName("waiver")
    var waiver: Waiver? = null

}
