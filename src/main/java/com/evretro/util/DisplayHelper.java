/*
 * Stateless static helpers for the screens. They pick an image size with a fallback from one size
 * to the next, turn paths into urls, load avatars through Glide, and format counts, ratings and
 * ages. Most methods accept null input and answer with null, zero or nothing instead of throwing.
 */
package com.evretro.util;

import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.ImageJson;

import java.util.Locale;

/**
 * Small display rules shared by the screens: which size of an image to load, counts as text,
 * ratings on a five-star bar and null-safe comparisons.
 */
public class DisplayHelper {

    /** The original upload, else the largest size the server made. */
    public static String getImageUrl(ImageJson image) {
        if (image == null) return null;
        // TextUtils.isEmpty treats both null and empty as missing, so either one falls through to
        // the other size.
        return !TextUtils.isEmpty(image.originalUrl) ? image.originalUrl : image.largeUrl;
    }

    /** The middle size, for cards and covers; falls back to the small one. */
    public static String getSecondaryImageUrl(ImageJson image) {
        if (image == null) return null;
        return !TextUtils.isEmpty(image.middleUrl) ? image.middleUrl : image.smallUrl;
    }

    /** The small size, for thumbnails; falls back to the middle one. */
    public static String getTertiaryImageUrl(ImageJson image) {
        if (image == null) return null;
        return !TextUtils.isEmpty(image.smallUrl) ? image.smallUrl : image.middleUrl;
    }

    public static String toSmallPicUrl(ImageJson image) {
        // Same as getTertiaryImageUrl; the url-string overloads below apply no size and only go
        // through toImageUrl.
        return getTertiaryImageUrl(image);
    }

    public static String toSmallPicUrl(String uri) {
        return toImageUrl(uri);
    }

    public static String toMiddlePicUrl(ImageJson image) {
        return getSecondaryImageUrl(image);
    }

    public static String toMiddlePicUrl(String uri) {
        return toImageUrl(uri);
    }

    public static String toImageUrl(ImageJson image) {
        return getImageUrl(image);
    }

    /** A local file path becomes a file:// url; a url or an empty value is kept as it is. */
    public static String toImageUrl(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        return uri.startsWith("/") ? "file://" + uri : uri;
    }

    public static String toMediaUrl(String uri) {
        return toImageUrl(uri);
    }

    /** The first image of an entity that has one (an activity's images), else null. */
    public static ImageJson getImage(Parcelable entity) {
        if (entity instanceof ActivitiesJson) {
            java.util.List<ImageJson> images = ((ActivitiesJson) entity).images;
            // A missing or empty image list gives null, as does any entity that is not an
            // ActivitiesJson.
            return images == null || images.isEmpty() ? null : images.get(0);
        }
        return null;
    }

    public static void loadAvatar(String url, ImageView imageView, RequestManager requestManager) {
        if (imageView == null || requestManager == null) return;
        // The default avatar shows both while the image loads and when loading fails.
        requestManager.load(url)
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(imageView);
    }

    /** A null count shows as "0". */
    public static String numberToString(Number number) {
        // longValue drops any fraction, so 3.7 shows as 3.
        return number == null ? "0" : String.valueOf(number.longValue());
    }

    /** Server ratings run from 0 to 10; the rating bars have five stars. */
    public static float halve(Number rating) {
        // For example, 7 becomes 3.5 stars.
        return rating == null ? 0f : rating.floatValue() / 2f;
    }

    public static void setRatingText(TextView textView, Number rating) {
        if (textView == null) return;
        // The text keeps the 0 to 10 scale with one decimal, so 7 shows as 7.0; Locale.US keeps a
        // dot as the separator whatever the device locale.
        textView.setText(String.format(Locale.US, "%.1f", rating == null ? 0f : rating.floatValue()));
    }

    /** No range when neither bound is known; else TextFormatUtils' wording. */
    public static CharSequence formatAgeRange(Integer minAge, Integer maxAge, android.content.Context context) {
        if (minAge == null && maxAge == null) return null;
        // A missing bound is passed as 0, so a minimum of 3 with no maximum becomes (3, 0).
        return TextFormatUtils.formatAgeRange(context, minAge == null ? 0 : minAge, maxAge == null ? 0 : maxAge);
    }

    public static boolean notEqual(Object a, Object b) {
        // Null-safe: two nulls count as equal, while a null and a non-null do not.
        return a == null ? b != null : !a.equals(b);
    }

    /** True when the new page url differs from the one loaded, so it must be loaded. */
    public static boolean toImageUrlWithStyle(String oldUrl, String newUrl) {
        // TextUtils.equals counts two nulls as equal, so going from null to null needs no load.
        return !TextUtils.equals(oldUrl, newUrl);
    }
}
