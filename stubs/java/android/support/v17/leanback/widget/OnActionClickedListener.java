package android.support.v17.leanback.widget;

/** Stands for leanback's OnActionClickedListener: onActionClicked on an action button click. */
public interface OnActionClickedListener {
    void onActionClicked(Action action);
}
