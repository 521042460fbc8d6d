package i.b.a.a.a;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.app.recommendation.ContentRecommendation;

/** Stands for ContentRecommendation.Builder: collects the fields; build() makes the recommendation. */
public final class a_2 {
    /** small icon resource */
    public int e;
    public String idTag, title, text, backgroundUri, group;
    public String[] genres, contentTypes;
    public int intentType, requestCode, color;
    public Intent intent;
    public Bundle intentOptions;
    public Bitmap contentImage;
    public long runningTime;

    public a_2 setIdTag(String idTag) { this.idTag = idTag; return this; }

    public a_2 setTitle(String title) { this.title = title; return this; }

    public a_2 setText(String text) { this.text = text; return this; }

    public a_2 setBackgroundImageUri(String uri) { this.backgroundUri = uri; return this; }

    public a_2 setGenres(String[] genres) { this.genres = genres; return this; }

    public a_2 setContentIntentData(int type, Intent intent, int requestCode, Bundle options) {
        this.intentType = type;
        this.intent = intent;
        this.requestCode = requestCode;
        this.intentOptions = options;
        return this;
    }

    public a_2 setContentImage(Bitmap image) { this.contentImage = image; return this; }

    public a_2 setColor(int color) { this.color = color; return this; }

    public a_2 setRunningTime(long length) { this.runningTime = length; return this; }

    public a_2 setGroup(String group) { this.group = group; return this; }

    public a_2 setContentTypes(String[] types) { this.contentTypes = types; return this; }

    public ContentRecommendation build() {
        return new ContentRecommendation(this);
    }
}
