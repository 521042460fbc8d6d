/*
 * Mimics a TV recommendation card, whose builder keeps each field as given and whose notification
 * carries the fields as title, text, icons and extras; unlike the library, this stub turns only
 * activity intents into a content intent, while the library also wraps broadcast and service
 * intents.
 */
package android.support.app.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

/** Stands for the support recommendation library's ContentRecommendation: a TV recommendation card. */
public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    private final Builder r;

    public ContentRecommendation(Builder builder) {
        // a copy of the fields, as the builder is reused for the next card
        r = new Builder();
        r.setBadgeIcon(builder.badgeIconId);
        r.setIdTag(builder.idTag).setTitle(builder.title).setText(builder.text)
                .setBackgroundImageUri(builder.backgroundUri).setGenres(builder.genres)
                .setContentIntentData(builder.intentType, builder.intent, builder.requestCode, builder.intentOptions)
                .setContentImage(builder.contentImage).setColor(builder.color).setRunningTime(builder.runningTime)
                .setGroup(builder.group).setContentTypes(builder.contentTypes);
    }

    /** A real notification in the recommendation category, built from the fields set. */
    @SuppressWarnings("deprecation")
    public Notification getNotificationObject(Context context) {
        Bundle extras = new Bundle();
        extras.putString("android.idTag", r.idTag);
        extras.putString("android.backgroundImageUri", r.backgroundUri);
        extras.putStringArray("android.contentGenre", r.genres);
        extras.putStringArray("android.contentType", r.contentTypes);
        extras.putLong("android.contentLength", r.runningTime);
        Notification.Builder n = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(r.title).setContentText(r.text)
                .setSmallIcon(r.badgeIconId).setLargeIcon(r.contentImage)
                .setColor(r.color).setGroup(r.group).setAutoCancel(true).addExtras(extras);
        if (r.intent != null && r.intentType == INTENT_TYPE_ACTIVITY) {
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            n.setContentIntent(PendingIntent.getActivity(context, r.requestCode, r.intent, flags, r.intentOptions));
        }
        return n.build();
    }

    /** Stands for ContentRecommendation.Builder: collects the fields; build() makes the recommendation. */
    public static final class Builder {
        public int badgeIconId;
        public String idTag, title, text, backgroundUri, group;
        public String[] genres, contentTypes;
        public int intentType, requestCode, color;
        public Intent intent;
        public Bundle intentOptions;
        public Bitmap contentImage;
        public long runningTime;

        public Builder setBadgeIcon(int iconResourceId) { this.badgeIconId = iconResourceId; return this; }

        public Builder setIdTag(String idTag) { this.idTag = idTag; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setText(String text) { this.text = text; return this; }

        public Builder setBackgroundImageUri(String uri) { this.backgroundUri = uri; return this; }

        public Builder setGenres(String[] genres) { this.genres = genres; return this; }

        /**
         * Any type is stored here, unlike the library, whose setter rejects a type other than
         * activity, broadcast or service with IllegalArgumentException.
         */
        public Builder setContentIntentData(int type, Intent intent, int requestCode, Bundle options) {
            this.intentType = type;
            this.intent = intent;
            this.requestCode = requestCode;
            this.intentOptions = options;
            return this;
        }

        public Builder setContentImage(Bitmap image) { this.contentImage = image; return this; }

        public Builder setColor(int color) { this.color = color; return this; }

        public Builder setRunningTime(long length) { this.runningTime = length; return this; }

        public Builder setGroup(String group) { this.group = group; return this; }

        public Builder setContentTypes(String[] types) { this.contentTypes = types; return this; }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
