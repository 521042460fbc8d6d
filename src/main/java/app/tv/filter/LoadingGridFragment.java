package app.tv.filter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import i.b.j.a.s.q1;

import kotlin.jvm.internal.Intrinsics;

import ru.welbero.numolegen.R;

/**
 * Grid fragment that shows a spinner first and, a second after start, swaps it for a connection
 * error with a refresh button.
 */
public final class LoadingGridFragment extends i.b.j.a.n.l_2 {
    public final Handler handler = new Handler();
    public SpinnerFragment spinnerFragment;

    public static final class SpinnerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            if (layoutInflater == null) {
                Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
                throw null;
            } else if (viewGroup != null) {
                ProgressBar progressBar = new ProgressBar(viewGroup.getContext());
                if (viewGroup instanceof FrameLayout) {
                    Resources resources = getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Spinner sized from dimensions; gravity 17 is CENTER, so it sits in the
                    // middle of a FrameLayout parent. In any other parent it keeps the
                    // ProgressBar's default parameters.
                    progressBar.setLayoutParams(new FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.spinner_width), resources.getDimensionPixelSize(R.dimen.spinner_height), 17));
                }
                return progressBar;
            } else {
                // A null container ends up here and throws rather than returning a view.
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
        // The title is stored before it is pushed to the adapter, so an adapter attached later can
        // still pick it up.
        this.a0 = title;
        q1 titleViewAdapter = this.c0;
        if (titleViewAdapter != null) {
            titleViewAdapter.d(title);
        }
        SpinnerFragment spinnerFragment2 = new SpinnerFragment();
        this.spinnerFragment = spinnerFragment2;
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // The spinner is added over the grid container in a new transaction; a missing
            // fragment manager throws instead of silently skipping it.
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
                        Drawable drawable = loadingGridFragment.getResources().getDrawable(R.drawable.lb_ic_sad_cloud, null);
                        loadingGridFragment.j0 = drawable;
                        // Each field change is followed by its own refresh call, so the image,
                        // message and button are each redrawn once they are set.
                        loadingGridFragment.z0();
                        loadingGridFragment.k0 = loadingGridFragment.getResources().getString(R.string.error_connect);
                        loadingGridFragment.A0();
                        // Clearing the background and setting o0 to true come before x0, which
                        // applies them.
                        loadingGridFragment.n0 = null;
                        loadingGridFragment.o0 = true;
                        loadingGridFragment.x0();
                        loadingGridFragment.A0();
                        loadingGridFragment.l0 = loadingGridFragment.getResources().getString(R.string.refresh);
                        loadingGridFragment.y0();
                        loadingGridFragment.m0 = new RetryClickListener(loadingGridFragment);
                        loadingGridFragment.y0();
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
        // Drops the pending runnable when the fragment stops, so the error view is never built on
        // a fragment that is no longer started.
        this.handler.removeCallbacksAndMessages(null);
    }
}
