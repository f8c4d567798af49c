/*
 * Builds, once when the class loads, int tables indexed by enum ordinal, where each set slot holds
 * a case number and unset slots stay 0. The ActionTypeDto table fills slots 3, 4, 0, 1, 2 and 5
 * with 1 to 6, and the ShareMethod table maps ordinal 0 to 1 and ordinal 1 to 2.
 */
package com.torsano.pager;

import com.torsano.domain.settings.entities.ShareMethod;
import com.torsano.remote.dtos.ActionTypeDto;

public abstract class SwitchMaps {
    // Holds the ShareMethod ordinal table; the ActionTypeDto table is built but not kept.
    public static final int[] $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto;

    static {
        // Each write is guarded only against NoSuchFieldError; a fixed index at or past the enum's
        // size throws ArrayIndexOutOfBoundsException and fails class initialization.
        int[] actionTypeOrdinals = new int[ActionTypeDto.values().length];
        try {
            actionTypeOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            actionTypeOrdinals[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            actionTypeOrdinals[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            actionTypeOrdinals[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            actionTypeOrdinals[2] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ActionTypeDto.Companion companion = ActionTypeDto.Companion;
            actionTypeOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        int[] shareMethodOrdinals = new int[ShareMethod.values().length];
        try {
            shareMethodOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ShareMethod.Companion companion = ShareMethod.Companion;
            shareMethodOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Reading index 1 of this field gives 2, while any index above 1 that exists gives 0.
        $SwitchMap$com$storyteller$remote$dtos$ActionTypeDto = shareMethodOrdinals;
    }
}
