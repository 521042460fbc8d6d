package i.b.k.a;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands for android.support.v4.app.Fragment under its shortened member names: the real lifecycle
 * calls J onCreate, M onCreateView, Z onStart, X onResume, a0 onStop, O onDestroy and
 * E onActivityResult. Field J is the view M made, H the "super was called" flag, s the manager.
 */
public class e extends Fragment {
    public View J;
    public boolean H;
    public k_2 s;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        s = new k_2(getFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        J(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        J = M(inflater, container, savedInstanceState);
        return J;
    }

    @Override
    public void onStart() {
        super.onStart();
        Z();
    }

    @Override
    public void onResume() {
        super.onResume();
        X();
    }

    @Override
    public void onStop() {
        super.onStop();
        a0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        O();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        E(requestCode, resultCode, data);
    }

    public void J(Bundle savedInstanceState) {
        H = true;
    }

    public View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void Z() {
        H = true;
    }

    public void X() {
        H = true;
    }

    public void a0() {
        H = true;
    }

    public void O() {
        H = true;
    }

    public void E(int requestCode, int resultCode, Intent data) {
    }

    public Context l() {
        return getContext();
    }

    public FragmentActivity h() {
        return getActivity();
    }

    public String x(int id) {
        return getString(id);
    }

    public Resources u() {
        return getResources();
    }

    public void s0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
