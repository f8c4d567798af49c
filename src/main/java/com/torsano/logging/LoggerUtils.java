/*
 * Wraps Logger calls: logMessage logs under the Storyteller domain, and logMessageWithTag logs an
 * error that carries no throwable.
 */
package com.torsano.logging;

public abstract class LoggerUtils {
    public static void logMessage(Logger logger, String message) {
        logger.log(message, "Storyteller");
    }

    public static void logMessageWithTag(Logger logger, String message, String tag, int flags) {
        // Bit 4 of flags picks the default domain: flags 4 or 5 gives Storyteller, while flags 0
        // keeps the passed tag, even when that tag is null.
        logger.logError(message, null, (flags & 4) != 0 ? "Storyteller" : tag);
    }

    /**
     * The two-argument form logs an error under "Storyteller".
     */
    public static void logMessageWithTag(Logger logger, String message) {
        logMessageWithTag(logger, message, null, 4);
    }
}
