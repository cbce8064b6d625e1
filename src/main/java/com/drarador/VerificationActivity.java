/*
 * Hosts a VerificationFragment in SingleFragmentActivity and consumes the Back key, so pressing
 * Back cannot leave this screen.
 */
package com.drarador;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class VerificationActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment(){
        return new VerificationFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }
}
