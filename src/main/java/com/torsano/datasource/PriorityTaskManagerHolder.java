/*
 * Keeps one shared PriorityTaskManagerFactory in a static field.
 */
package com.torsano.datasource;

public abstract class PriorityTaskManagerHolder {

    public static final PriorityTaskManagerFactory instance = new PriorityTaskManagerFactory();
}
