package com.abunayem.duaofquranen.activity;

import android.os.Bundle;

import com.abunayem.duaofquranen.R;

import app.home.ViewerFragment;

/**
 * Shows one chapter or category in a ViewerFragment; the intent's extras (id, ayah_count, title,
 * type, LAST_READ_POSITION) become the fragment's arguments.
 */
public class ViewerActivity extends b.b.c.l {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewerFragment fragment = new ViewerFragment();
        fragment.v0(getIntent().getExtras());
        b.m.b.z transaction = new b.m.b.a_2(m());
        transaction.f(R.id.viewer_container, fragment, null);
        transaction.d();
    }
}
