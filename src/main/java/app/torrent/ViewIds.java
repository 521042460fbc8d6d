package app.torrent;

import ru.welbero.numolegen.R;

/** View ids of the phone search screen. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int btn_back = R.id.btn_back;
    public static final int btn_search = R.id.btn_search;
    public static final int btn_voice = R.id.btn_voice;
    public static final int search = R.id.search;
}
