package android.support.app.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import i.b.a.a.a.a_2;

/** Stands for the support recommendation library's ContentRecommendation: a TV recommendation card. */
public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    private final a_2 r;

    public ContentRecommendation(a_2 builder) {
        // a copy of the fields, as the builder is reused for the next card
        r = new a_2();
        r.e = builder.e;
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
                .setSmallIcon(r.e).setLargeIcon(r.contentImage)
                .setColor(r.color).setGroup(r.group).setAutoCancel(true).addExtras(extras);
        if (r.intent != null && r.intentType == INTENT_TYPE_ACTIVITY) {
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            n.setContentIntent(PendingIntent.getActivity(context, r.requestCode, r.intent, flags, r.intentOptions));
        }
        return n.build();
    }
}
