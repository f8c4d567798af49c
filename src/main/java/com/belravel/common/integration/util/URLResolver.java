package com.belravel.common.integration.util;

/** How a resolved screen is launched. */
public interface URLResolver {
    enum LaunchType {
        /** On top of the current screen. */
        PUSH,
        /** In place of the current screen, which finishes. */
        REPLACE_TOP
    }
}
