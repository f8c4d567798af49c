/*
 * Turns ads scope objects into intent extras and back. The `value` property marshals one of four
 * scope types through a Parcel into bytes, keyed by EXTRA_SCOPE_ID. `getScopeArg` reverses that:
 * it picks the class from a type key, finds its static CREATOR by reflection and rebuilds the
 * object from those bytes. `ScopeArgs` wraps both directions for callers that prefer an object.
 */
package com.torsano.intentargs

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

private const val EXTRA_SCOPE_ID = "ARG_SCOPE_ID"
private const val EXTRA_CLIP_EMBEDDED_CATEGORY_ID = "ARG_CLIP_EMBEDDED_CATEGORY_ID"

/**
 * Only StoriesScope, ClipsScope, SearchScope and EmptySearchScope are accepted, and they are cast
 * to Parcelable. Any other AdsKey throws IllegalArgumentException, so every scope put into an
 * intent this way must be one of these four. The result is a ready key/value pair, for example
 * ("ARG_SCOPE_ID", bytes).
 */
val AdsKey.value: Pair<String, ByteArray>
    get() = when (this) {
        is StoriesScope, is ClipsScope, is SearchScope, is EmptySearchScope -> {
            val parcel = Parcel.obtain()
            (this as Parcelable).writeToParcel(parcel, 0)
            // The marshalled bytes can only be read back by the matching CREATOR, which must read
            // the fields in the order writeToParcel wrote them.
            val parcelBytes = parcel.marshall()
            // The parcel is recycled only after `marshall` has produced the byte array that is
            // returned.
            parcel.recycle()
            EXTRA_SCOPE_ID to parcelBytes
        }
        else -> throw IllegalArgumentException("Unsupported scope: $this")
    }

// Restores the scope stored under EXTRA_SCOPE_ID, choosing its class by the given type key.
fun Intent.getScopeArg(type: String): AdsKey? {
    // Declared once and assigned in whichever branch matches, so an unknown type key never touches
    // the intent.
    val parcelBytes: ByteArray
    // Each type is matched either by its short key or by the class's simple name. Any other string
    // falls to the `else` branch and gives null.
    return when (type) {
        "e0", ClipsScope::class.java.simpleName -> {
            // A missing extra throws here, outside the try, so the caller sees the exception
            // rather than a null result.
            parcelBytes = getByteArrayExtra(EXTRA_SCOPE_ID)
                ?: throw IllegalArgumentException("Intent missing required extra:[scopeId] $EXTRA_SCOPE_ID")
            (try {
                // CREATOR is a static field, which is why `get(null)` is passed no instance.
                val creatorField = ClipsScope::class.java.getDeclaredField("CREATOR")
                val creatorInstancesAsAny = creatorField.get(null)
                // The IllegalArgumentException raised here is inside the try block, so like any
                // other failure in this block it ends as a null result.
                val creatorInstances = creatorInstancesAsAny as? Parcelable.Creator<*> ?: {
                    throw IllegalArgumentException("Could not access CREATOR field in class ${ClipsScope::class.simpleName}")
                }()
                val parcel = Parcel.obtain()
                parcel.unmarshall(parcelBytes, 0, parcelBytes.size)
                // `unmarshall` leaves the read position at the end of the data. Without rewinding,
                // `createFromParcel` would start reading past the written fields.
                parcel.setDataPosition(0)
                val parcelable = creatorInstances.createFromParcel(parcel) as Parcelable
                // The parcel is released before returning, since the created object no longer
                // needs it.
                parcel.recycle()
                parcelable
            } catch (e: Exception) {
                // Any failure in reflection or parsing makes the whole branch return null.
                null
            }) as AdsKey?
        }

        "g0", SearchScope::class.java.simpleName -> {
            parcelBytes = getByteArrayExtra(EXTRA_SCOPE_ID)
                ?: throw IllegalArgumentException("Intent missing required extra:[scopeId] $EXTRA_SCOPE_ID")
            (try {
                val creatorField = SearchScope::class.java.getDeclaredField("CREATOR")
                val creatorInstancesAsAny = creatorField.get(null)
                val creatorInstances = creatorInstancesAsAny as? Parcelable.Creator<*> ?: {
                    throw IllegalArgumentException("Could not access CREATOR field in class ${SearchScope::class.simpleName}")
                }()
                val parcel = Parcel.obtain()
                parcel.unmarshall(parcelBytes, 0, parcelBytes.size)
                parcel.setDataPosition(0)
                val parcelable = creatorInstances.createFromParcel(parcel) as Parcelable
                parcel.recycle()
                parcelable
            } catch (e: Exception) {
                null
            }) as AdsKey?
        }

        "i0", EmptySearchScope::class.java.simpleName -> {
            parcelBytes = getByteArrayExtra(EXTRA_SCOPE_ID)
                ?: throw IllegalArgumentException("Intent missing required extra:[scopeId] $EXTRA_SCOPE_ID")
            (try {
                val creatorField = EmptySearchScope::class.java.getDeclaredField("CREATOR")
                val creatorInstancesAsAny = creatorField.get(null)
                val creatorInstances = creatorInstancesAsAny as? Parcelable.Creator<*> ?: {
                    throw IllegalArgumentException("Could not access CREATOR field in class ${EmptySearchScope::class.simpleName}")
                }()
                val parcel = Parcel.obtain()
                parcel.unmarshall(parcelBytes, 0, parcelBytes.size)
                parcel.setDataPosition(0)
                val parcelable = creatorInstances.createFromParcel(parcel) as Parcelable
                parcel.recycle()
                parcelable
            } catch (e: Exception) {
                null
            }) as AdsKey?
        }

        "k0", StoriesScope::class.java.simpleName -> {
            parcelBytes = getByteArrayExtra(EXTRA_SCOPE_ID)
                ?: throw IllegalArgumentException("Intent missing required extra:[scopeId] $EXTRA_SCOPE_ID")
            (try {
                val creatorField = StoriesScope::class.java.getDeclaredField("CREATOR")
                val creatorInstancesAsAny = creatorField.get(null)
                val creatorInstances = creatorInstancesAsAny as? Parcelable.Creator<*> ?: {
                    throw IllegalArgumentException("Could not access CREATOR field in class ${StoriesScope::class.simpleName}")
                }()
                val parcel = Parcel.obtain()
                parcel.unmarshall(parcelBytes, 0, parcelBytes.size)
                parcel.setDataPosition(0)
                val parcelable = creatorInstances.createFromParcel(parcel) as Parcelable
                parcel.recycle()
                parcelable
            } catch (e: Exception) {
                null
            }) as AdsKey?
        }

        else -> null
    }
}

/**
 * Returns null when the intent carries no string under this key.
 */
fun Intent.getEmbeddedScopeId(): String? = getStringExtra(EXTRA_CLIP_EMBEDDED_CATEGORY_ID)

/**
 * The scope extras in the call form the share senders and receivers use.
 */
object ScopeArgs {
    // Gives the same pair as `scopeArgument`; both delegate to the `value` extension.
    fun toPair(scope: AdsKey): Pair<String, ByteArray> = scope.value

    fun scopeArgument(scope: AdsKey): Pair<String, ByteArray> = scope.value

    // Returns null for an unrecognised type key or a failed parse, and throws if the scope extra
    // is absent.
    fun parseScope(intent: Intent, type: String): AdsKey? = intent.getScopeArg(type)
}
