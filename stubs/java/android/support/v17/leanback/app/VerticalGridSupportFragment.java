package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands for leanback's VerticalGridSupportFragment: shows adapter mAdapter through grid presenter
 * mGridPresenter (view holder mGridViewHolder); click and selection listeners, mSelectedPosition,
 * updateAdapter() applies the adapter, startEntranceTransition() starts the entrance (nothing to
 * animate here).
 */
public class VerticalGridSupportFragment extends BaseSupportFragment {
    public ArrayObjectAdapter mAdapter;
    public VerticalGridPresenter mGridPresenter;
    public VerticalGridPresenter.ViewHolder mGridViewHolder;
    public OnItemViewClickedListener mOnItemViewClickedListener;
    public OnItemViewSelectedListener mViewSelectedListener;
    public int mSelectedPosition;

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        if (mGridPresenter == null) return null;
        mGridViewHolder = mGridPresenter.createGridViewHolder(parent);
        updateAdapter();
        return mGridViewHolder.mGridView;
    }

    public void updateAdapter() {
        if (mGridViewHolder != null && mGridPresenter != null) mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
    }

    public void startEntranceTransition() {
        mStateMachine.fireEvent("startEntrance");
    }
}
