// Stand-in for androidx.fragment.app.Fragment.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.m.b.e_2;

public class Fragment {
    public Bundle f;
    public boolean D;
    public View F;
    public FragmentActivity hostActivity;
    public int containerId;
    public boolean hasMenu;

    public e_2 i() {
        return (e_2) hostActivity;
    }

    public Context l() {
        return hostActivity;
    }

    public Resources u() {
        return hostActivity.getResources();
    }

    public final String getString(int resId) {
        return u().getString(resId);
    }

    public final String z(int resId) {
        return getString(resId);
    }

    public void startActivity(Intent intent) {
        hostActivity.startActivity(intent);
    }

    public void C0(Intent intent) {
        startActivity(intent);
    }

    public void setArguments(Bundle args) {
        f = args;
    }

    public void v0(Bundle args) {
        setArguments(args);
    }

    public void w0(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (hostActivity != null) {
            hostActivity.invalidateOptionsMenu();
        }
    }

    public void M(Bundle savedInstanceState) {
        D = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View Q(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void j0(View view, Bundle savedInstanceState) {
        onViewCreated(view, savedInstanceState);
    }

    public void h0() {
        D = true;
    }

    public void f0() {
        D = true;
    }

    public void a0() {
        D = true;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean Y(MenuItem item) {
        return false;
    }
}
