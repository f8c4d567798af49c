/*
 * The constructor reads one MediaItem node. Each text field comes from the child element of the
 * same name, and the Social child is handed to SocialShareData.
 */
package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/**
 * A media item of a feed: {@code <MediaItem Type="NEWS|PHOTOS|VIDEO">} with Title, Description, Url, ThumbUrl,
 * ImageUrl, FullImageUrl and Social.
 */
public class MediaItem {
    public enum Type {NEWS, PHOTOS, VIDEO}

    public final Type type;
    public final String title;
    public final String description;
    public final String url;
    public final String thumbUrl;
    public final String imageURL;
    public final String fullImageUrl;
    public final SocialShareData social;

    public MediaItem(Node node) {
        Type parsed;
        try {
            // Matched after upper-casing, so "video" gives VIDEO, while an unknown value such as
            // "audio" throws and becomes NEWS.
            parsed = Type.valueOf(node.getAttributeWithName("Type").toUpperCase());
        } catch (IllegalArgumentException e) {
            parsed = Type.NEWS;
        }
        // Set once through parsed, because a final field can't be assigned in both the try and the
        // catch.
        type = parsed;
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        url = node.getTextForChild("Url");
        thumbUrl = node.getTextForChild("ThumbUrl");
        imageURL = node.getTextForChild("ImageUrl");
        fullImageUrl = node.getTextForChild("FullImageUrl");
        social = new SocialShareData(node.getChildWithName("Social"));
    }
}
