package com.belravel.loyalty.model.achievement

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One reported event of an earn submission: who sent it (Metadata) and what happened (Entry). */
class RequirementActionSegment : Serializable {
    @SerializedName("Metadata")
    var logMetadata = RequirementActionMetadata()
    @SerializedName("Entry")
    var logEntry = RequirementActionEntry()
}

class RequirementActionMetadata : Serializable {
    @SerializedName("AppID")
    var appId: String? = ""
    @SerializedName("InstallID")
    var installId: String? = ""
    @SerializedName("ClientSeqNum")
    var clientSeqNum: Int = 0
}

class RequirementActionEntry : Serializable {
    @SerializedName("Tag")
    var logTags = mutableListOf<RequirementActionTag>()
}

/** A key and its value; the first tag of an entry is the action under "name". */
class RequirementActionTag : Serializable {
    @SerializedName("Key")
    var key: String = ""
    @SerializedName("Value")
    var value: String = ""
}
