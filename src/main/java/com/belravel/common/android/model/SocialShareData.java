package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/** What sharing an item shares: {@code <Social Shareable="false">} with ShareUrl and ShareText; shareable unless it says not. */
public class SocialShareData {
    public final String shareUrl;
    public final String shareText;
    private boolean shareable;

    public SocialShareData(Node node) {
        shareUrl = node.getTextForChild("ShareUrl");
        shareText = node.getTextForChild("ShareText");
        shareable = !"false".equalsIgnoreCase(node.getAttributeWithName("Shareable"));
    }

    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }
}
