/*
 * Parcelable handle for a named scope. Its identity is its UUID alone, so two handles with the
 * same id are equal and hash alike whatever their names.
 */
package com.torsano.ads

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

internal class ScopeHandle(
    val name: String?,
    val id: UUID
) : Parcelable {

    /**
     * Each handle built from a name alone gets a fresh random id, so two handles built from the
     * same name are not equal.
     */
    constructor(name: String?) : this(name, UUID.randomUUID())

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return (other as? ScopeHandle)?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ScopeHandle(name=$name, id=$id)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeSerializable(id)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScopeHandle> = ScopeHandleCreator()
    }
}
