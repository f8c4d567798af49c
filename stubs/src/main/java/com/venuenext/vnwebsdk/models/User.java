package com.venuenext.vnwebsdk.models;

/** Stand-in for the VenueNext web SDK (not served here): the signed-in fan the SDK's pages act for. */
public class User {
    private final String id;
    private final String email;
    private final String provider;

    public User(String id, String email, String provider) {
        this.id = id;
        this.email = email;
        this.provider = provider;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getProvider() {
        return provider;
    }
}
