/*
 * Builds three static lookup tables that turn the ordinal of a LayoutType, VideoType or ItemSize
 * constant into a small case number starting at 1, for switch dispatch. Each array is sized to the
 * enum's constant count at run time, and any slot that is not assigned stays 0, which matches no
 * case.
 */
package com.torsano.home2;

import com.torsano.data.remote.model.home.ItemSize;
import com.torsano.data.remote.model.home.LayoutType;
import com.torsano.data.remote.model.home.VideoType;

public abstract class SwitchMaps {

    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$LayoutType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$VideoType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$ItemSize;

    static {
        // Example: if GRID has ordinal 1, then layoutTypes[1] becomes 2, and any extra LayoutType
        // constant keeps the value 0.
        int[] layoutTypes = new int[LayoutType.values().length];
        // Each assignment sits in its own try block. If a referenced constant is missing from the
        // enum at run time, its NoSuchFieldError is swallowed and the remaining entries are still
        // filled.
        try {
            layoutTypes[LayoutType.ROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            layoutTypes[LayoutType.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            layoutTypes[LayoutType.SINGLETON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The field is set only after all of its entries have been written.
        $SwitchMap$com$storyteller$data$remote$model$home$LayoutType = layoutTypes;
        // VideoType gets two case numbers: STORY maps to 1 and CLIP to 2.
        int[] videoTypes = new int[VideoType.values().length];
        try {
            videoTypes[VideoType.STORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            videoTypes[VideoType.CLIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$data$remote$model$home$VideoType = videoTypes;
        // ItemSize gets four case numbers, 1 through 4, in the order SMALL, MEDIUM, LARGE,
        // REGULAR.
        int[] itemSizes = new int[ItemSize.values().length];
        try {
            itemSizes[ItemSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            itemSizes[ItemSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            itemSizes[ItemSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            itemSizes[ItemSize.REGULAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$storyteller$data$remote$model$home$ItemSize = itemSizes;
    }
}
