/*
 * Opens a movie's link from a detail screen in whatever app handles a VIEW intent. The kind value
 * picks the link: 0 uses the movie's trailer URL and 1 its web URL, both read from the
 * DetailActivity held by the listener. If parsing the link or starting the activity throws, the
 * stack trace is printed and a long toast shows the no_app string instead.
 */
package app.kino.trend.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ru.welbero.kinotrend.ui.mobile.DetailActivity;
import ru.welbero.numolegen.R;

public final class DetailButtonClickListener  implements View.OnClickListener {
    /**
     * Held as a plain Object and cast to DetailActivity at each use, both for the movie and for
     * starting the activity.
     */
    public final Object activity;
    public final int kind;

    public DetailButtonClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Intent intent;
                Activity activity;
                // ActivityNotFoundException, raised when no installed app handles the URL, is a
                // RuntimeException, so it lands in the catch below.
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(((DetailActivity) this.activity).movie.getTrailerYoutube()));
                    activity = (DetailActivity) this.activity;
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText((DetailActivity) this.activity,
                            ((DetailActivity) this.activity).getString(R.string.no_app), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                Intent intent;
                Activity activity;
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(((DetailActivity) this.activity).movie.getWebURL()));
                    activity = (DetailActivity) this.activity;
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText((DetailActivity) this.activity,
                            ((DetailActivity) this.activity).getString(R.string.no_app), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                // Throwing null raises a NullPointerException, so any kind other than 0 or 1 fails
                // on the first click.
                throw null;
        }
    }
}
