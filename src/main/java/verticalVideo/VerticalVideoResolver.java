/*
 * Turns VERTICAL_VIDEO links into an intent for the player class it was built with, carrying uuid
 * and id as extras. makeYcUrl builds the matching link.
 */
package verticalVideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/** Vertical video stories: yc://feature/VERTICAL_VIDEO?uuid=FEED&id=ITEM opens the feed's player at the item. */
public class VerticalVideoResolver extends AbstractYcUrlResolver {
    public static final String FEATURE = "VERTICAL_VIDEO";
    /**
     * Extra keys that the player reads in onCreate.
     */
    public static final String EXTRA_UUID = "vertical video uuid";
    public static final String EXTRA_ID = "vertical video id";

    /**
     * The activity the intent targets, so each app can pass its own player subclass.
     */
    private final Class activityClass;

    public VerticalVideoResolver(Class activityClass) {
        this.activityClass = activityClass;
    }

    public static YCUrl makeYcUrl(String uuid, String id) {
        // Uri.encode keeps an & or = inside a value from splitting the query, and
        // getQueryParameter decodes it again in resolve.
        return new YCUrl("yc://feature/" + FEATURE + "?uuid=" + Uri.encode(uuid) + "&id=" + Uri.encode(id));
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        parseYCUrl(ycUrl);
        return new Intent(context, activityClass)
                .putExtra(EXTRA_UUID, ycUrl.getQueryParameter("uuid"))
                .putExtra(EXTRA_ID, ycUrl.getQueryParameter("id"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{FEATURE};
    }
}
