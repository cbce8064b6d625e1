package com.drarador;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A screen that shows the one fragment its subclass creates, in the container of its layout.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

    /**
     * This is only called when the container is empty. It is not called again when the manager
     * restores the fragment after recreation.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager restores the old fragment; adding another would put a
        // second one in the same container.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }
}
