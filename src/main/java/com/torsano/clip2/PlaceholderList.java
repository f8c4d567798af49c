/*
 * Supplies placeholder clips: reads a count from app resources through the global SDK component
 * and copies the shared empty clip once per index, each copy labelled with its index.
 */
package com.torsano.clip2;

import com.torsano.R;
import com.torsano.di2.GlobalComponentAccess;
import com.torsano.di2.SdkComponent;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class PlaceholderList {
    public static Clip defaultItem() {
        return Clip.EMPTY_CLIP;
    }

    public static ArrayList createPlaceholders() {
        int placeholderCount = ((SdkComponent) GlobalComponentAccess.INSTANCE.getGlobalComponent()).appContext.getResources()
                .getInteger(R.integer.storyteller_list_placeholder_count);
        // Inclusive range: yields placeholderCount + 1 items
        IntRange intRange = new IntRange(0, placeholderCount);
        // IntRange is not a Collection, so the initial capacity falls back to 10; the list grows
        // past that as needed.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRange, 10));
        Iterator it = intRange.iterator();
        while (it.hasNext()) {
            int nextInt = ((IntIterator) it).nextInt();
            Clip.Companion.getClass();
            // A resource count of 2 yields labels placeholder 0, placeholder 1 and placeholder 2.
            arrayList.add(Clip.copy(Clip.EMPTY_CLIP, "placeholder " + nextInt));
        }
        return arrayList;
    }
}
