/*
 * Shows a loading spinner over the grid and, unless stopped within a second of starting, swaps it
 * for the leanback error screen with a connection message and a refresh button. onCreate sets the
 * title and adds a SpinnerFragment to the vertical_grid_fragment container. onStart posts a
 * delayed job on the handler that removes that spinner and fills in the error fields, and onStop
 * clears the handler so a stopped fragment never switches to the error state. The spinnerFragment
 * field links the add in onCreate with the remove in the delayed job.
 */
package app.tv.filter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.ErrorSupportFragment;
import android.support.v17.leanback.widget.TitleViewAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import ru.welbero.numolegen.R;

public final class LoadingGridFragment extends ErrorSupportFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment, so the posted job runs on
     * that thread.
     */
    public final Handler handler = new Handler();
    public SpinnerFragment spinnerFragment;

    /**
     * A fragment whose only view is a ProgressBar built in code, so it needs no layout resource.
     */
    public static final class SpinnerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            // A null inflater fails the Kotlin parameter check and a null container throws, so the
            // spinner is only ever created inside a parent.
            if (layoutInflater == null) {
                Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
                throw null;
            } else if (viewGroup != null) {
                ProgressBar progressBar = new ProgressBar(viewGroup.getContext());
                if (viewGroup instanceof FrameLayout) {
                    Resources resources = getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Spinner sized from dimensions and centred, so it sits in the middle of a
                    // FrameLayout parent. In any other parent it keeps the
                    // ProgressBar's default parameters.
                    progressBar.setLayoutParams(new FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.spinner_width), resources.getDimensionPixelSize(R.dimen.spinner_height), Gravity.CENTER));
                }
                return progressBar;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getResources().getString(R.string.app_name);
        // mTitle keeps the title for later, and a title adapter that already exists gets it
        // straight away.
        this.mTitle = title;
        TitleViewAdapter titleViewAdapter = this.mTitleViewAdapter;
        if (titleViewAdapter != null) {
            titleViewAdapter.setTitle(title);
        }
        // A new spinner is made on every onCreate, and the field keeps the latest one so the
        // delayed job removes the same instance that was added.
        this.spinnerFragment = new SpinnerFragment();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            SpinnerFragment spinnerFragment3 = this.spinnerFragment;
            if (spinnerFragment3 != null) {
                transaction.add(R.id.vertical_grid_fragment, spinnerFragment3);
                transaction.commit();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a delay, remove the spinner and show the connection error with a refresh button
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = LoadingGridFragment.this.getFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    SpinnerFragment spinnerFragment = LoadingGridFragment.this.spinnerFragment;
                    if (spinnerFragment != null) {
                        transaction.remove(spinnerFragment);
                        transaction.commit();
                        LoadingGridFragment loadingGridFragment = LoadingGridFragment.this;
                        // These fields are set directly rather than through setters, so each is
                        // followed by the matching update call that refreshes its view.
                        Drawable drawable = loadingGridFragment.getResources().getDrawable(R.drawable.lb_ic_sad_cloud, null);
                        loadingGridFragment.mDrawable = drawable;
                        loadingGridFragment.updateImageDrawable();
                        loadingGridFragment.mMessage = loadingGridFragment.getResources().getString(R.string.error_connect);
                        loadingGridFragment.updateMessage();
                        // Clearing the background and making it translucent come before
                        // updateBackground, which applies them.
                        loadingGridFragment.mBackgroundDrawable = null;
                        loadingGridFragment.mIsBackgroundTranslucent = true;
                        loadingGridFragment.updateBackground();
                        loadingGridFragment.updateMessage();
                        loadingGridFragment.mButtonText = loadingGridFragment.getResources().getString(R.string.refresh);
                        loadingGridFragment.updateButton();
                        // The retry listener is set after the button text, and updateButton runs
                        // again so the button picks up the listener as well.
                        loadingGridFragment.mButtonClickListener = new RetryClickListener(loadingGridFragment);
                        loadingGridFragment.updateButton();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler, including an
        // error job that has not run yet.
        this.handler.removeCallbacksAndMessages(null);
    }
}
