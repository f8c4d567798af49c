package com.venuenext.vnwebsdk.types;

/** Stand-in for the VenueNext web SDK (not served here): the kinds of products its menus sell. */
public enum ProductType {
    FOOD("food"), EXPERIENCE("experience"), MERCHANDISE("merchandise");

    private final String value;

    ProductType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
