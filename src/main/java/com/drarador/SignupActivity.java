package com.drarador;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class SignupActivity extends SingleFragmentActivity {



    @Override
    protected Fragment createFragment() {


        return new SignupFragment();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button
        boolean handled=false;
        // Back always opens HomeActivity and closes this screen instead of returning to the
        // previous one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(SignupActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            handled = true;
        }
        // True only when Back was pressed; other keys are reported as unhandled
        return handled;
    }
}
