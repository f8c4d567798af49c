/*
 * Category holds a name, external identifiers, publish time, placement, a clip action and
 * navigation and clip flags, and can travel both as kotlinx-serialized data and as an Android
 * Parcel. writeToParcel writes every constructor field in declaration order, and the CREATOR in
 * the companion object rebuilds instances, so the write order here and the creator's read order
 * must match exactly.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.analytics.CategoryCreator
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId
import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val name: String,
    val externalId: String?,
    val type: String?,
    val displayTitle: String?,
    internal val externalIds: List<StoryCategoryExternalId>,
    internal val isCurrentlyActive:Boolean,
    internal val publishAt:Long?=null,
    internal val placementDto: PlacementDto?=null,
    internal val availableForNavigation:Boolean = true,
    internal val showInClips:Boolean = false,
    internal val isFollowable:Boolean = false,
    internal val action: ClipAction? = null,
    internal val thumbnailUrl:String? = null,
):Parcelable{
    // Serialized, but not part of equals, hashCode, toString or copy
    val placement:String? = placementDto?.title

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(externalId)
        out.writeString(type)
        out.writeString(displayTitle)
        // The list goes out as a count followed by each element, which tells the reader how many
        // entries to read back; an empty list writes only 0.
        out.writeInt(externalIds.size)
        for(externalId in externalIds){
            externalId.writeToParcel(out,flags)
        }
        out.writeInt(if(isCurrentlyActive) 1 else 0)

        // Each nullable non-string field gets a 1/0 presence marker before its value, so a null
        // publishAt writes only 0, while 42 writes 1 and then 42L.
        if(publishAt == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeLong(publishAt)
        }


        if(placementDto == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
           placementDto.writeToParcel(out,flags)
        }
        out.writeInt(if(availableForNavigation) 1 else 0)
        out.writeInt(if(showInClips) 1 else 0)
        out.writeInt(if(isFollowable) 1 else 0)

        if(action == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            action.writeToParcel(out,flags)
        }

        // writeString accepts null on its own, so the string fields need no presence marker.
        out.writeString(thumbnailUrl)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }
}
