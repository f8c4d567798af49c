/*
 * Gson wrapper whose subaccount key holds a SubAccount; getSubAccount returns null when that key
 * is absent.
 */
package com.belravel.nba.mobile.waivers.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddSubAccountResponse: Serializable {

    @SerializedName("subaccount")
    private var subAccount: SubAccount? = null

    fun getSubAccount(): SubAccount? {
        return subAccount
    }
}
