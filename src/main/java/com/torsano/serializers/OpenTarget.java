/*
 * Six targets for opening content, each with a short string label. Companion refers to
 * ActionTypeMapper.INSTANCE.
 */
package com.torsano.serializers;

public enum OpenTarget {
    WEB("web"),
    EXTERNAL_APP("externalApp"),
    IN_APP("inApp"),
    STORE("store"),
    SHARE("share"),
    NONE("none");

    public static final ActionTypeMapper Companion = ActionTypeMapper.INSTANCE;

    public final String label;

    OpenTarget(String str) {
        this.label = str;
    }
}
