package com.drarador;

import android.support.v4.app.Fragment;

/**
 * Lists the contacts that have not registered, so they can be invited.
 */
public class UnregisteredContactsListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // Each call returns a new fragment; the base class asks for one only when the container is
        // empty.
        return new InviteFragment();
    }
}
