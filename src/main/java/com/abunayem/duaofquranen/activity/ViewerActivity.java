package com.abunayem.duaofquranen.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.abunayem.duaofquranen.R;

import app.home.ViewerFragment;

/**
 * Shows one chapter or category in a ViewerFragment; the intent's extras (id, ayah_count, title,
 * type, LAST_READ_POSITION) become the fragment's arguments.
 */
public class ViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewerFragment fragment = new ViewerFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.viewer_container, fragment, null);
        transaction.commit();
    }
}
