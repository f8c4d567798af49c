/*
 * Exposes one shared AndroidLoggerFactory instance as a static constant.
 */
package com.torsano.logging;

public abstract class LoggerModule {

    public static final AndroidLoggerFactory loggerFactory = new AndroidLoggerFactory();
}
