package com.belravel.common.android.bus.events;

/** Posted on the RxBus with the user's answer to a runtime permission request. */
public class PermissionGrantedEvent {
    public final String permissionType;
    public final boolean granted;

    public PermissionGrantedEvent(String permissionType, boolean granted) {
        this.permissionType = permissionType;
        this.granted = granted;
    }
}
