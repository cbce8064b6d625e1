package com.drarador;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

/**
 * Entry screen that routes to the contacts list, the home screen or the startup video, depending
 * on two stored flags.
 */
public class StartupActivity extends Activity {

    private VideoView mSampleVideoView;
    private Button mSkipVideoButton;
    private static String TAG = StartupActivity.class.getSimpleName();
    private SharedPreferences.Editor mPageSharedPrefsEditor;
    private SharedPreferences mPageSharedPrefs;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        //Sets the app for fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        //Registers a priority contact with priority value 0
        Log.v(TAG, " is running");
        PriorityContact pc = new PriorityContact();
        pc.setPriorityValue(0);
        // Runs on every launch, so each start adds another priority-zero contact to the shared
        // list.
        PriorityContactList pcl = PriorityContactList.getInstance(this.getApplicationContext());
        pcl.addPriorityContact(pc);


        //If loginCheck is false go straight to the contacts list,
        //otherwise continue with the startup video flow
        mPageSharedPrefs = getSharedPreferences("mPageSharedPrefs", MODE_PRIVATE);
        mPageSharedPrefsEditor = mPageSharedPrefs.edit();

        // Defaults to true, so a fresh install with nothing stored takes the video path.
        boolean checkLogin = mPageSharedPrefs.getBoolean("loginCheck", true);
        if (!checkLogin) {
            Intent i = new Intent(StartupActivity.this, ContactsListActivity.class);
            // This activity is not finished, so pressing back returns here.
            startActivity(i);
        }
        else {

            mSampleVideoView = (VideoView) findViewById(R.id.sampleVideoView);
            mSkipVideoButton = (Button) findViewById(R.id.skipButton);

            //Get the videoSkipPrefsEditor and check if the skipStartupActivity is true of false
            //if true then skip showing video and go straight to the home screen of the app
            SharedPreferences skip_video_pref;
            // The video flag lives in a separate preferences file from loginCheck; both names must
            // match the ones used when writing.
            skip_video_pref = getSharedPreferences("videoSkipPrefsEditor", MODE_PRIVATE);
            final boolean skip_video = skip_video_pref.getBoolean("skipStartupActivity", false);

            // Once the skip button has been pressed, every later start goes straight to home.
            if (skip_video) {
                Intent i = new Intent(StartupActivity.this, HomeActivity.class);
                startActivity(i);
            } else {
                //Pressing skip remembers the choice and opens the permissions screen,
                //so the video is skipped on later starts.
                mSkipVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreferences skip_video_pref;
                        skip_video_pref = getSharedPreferences("videoSkipPrefsEditor", MODE_PRIVATE);
                        SharedPreferences.Editor skip_video_editor = skip_video_pref.edit();
                        skip_video_editor.putBoolean("skipStartupActivity", true);
                        // commit writes synchronously, so the flag is on disk before the next
                        // screen opens.
                        skip_video_editor.commit();
                        Intent i = new Intent(StartupActivity.this, PermissionsActivity.class);
                        startActivity(i);

                    }
                });
            }

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
