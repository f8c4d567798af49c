/*
 * Serializable pairing of an account with a waiver, where either may be null.
 */
package com.belravel.nba.mobile.waivers.model.waivers

import com.belravel.nba.mobile.waivers.model.account.Account
import java.io.Serializable

class AccountWaiver(var account: Account?, var waiver: Waiver?) : Serializable
