package android.support.v17.leanback.widget;

/** Stands for leanback's Action: id mId, label mLabel1. */
public class Action {
    public final long mId;
    public final CharSequence mLabel1;

    public Action(long id, CharSequence label) {
        mId = id;
        mLabel1 = label;
    }

    @Override
    public String toString() {
        return String.valueOf(mLabel1);
    }
}
