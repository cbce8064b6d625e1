package com.drarador;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The screen VerificationActivity shows while the number is being verified. When SMSReceiver
 * opens it with the code SMS ("sms_str") that holds the stored verificationCode, the user is
 * signed in (loginCheck false) and the contacts list opens.
 */
public class VerificationFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SharedPreferences mPageSharedPrefs = getActivity().getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
        String smsStr = getActivity().getIntent().getStringExtra("sms_str");
        String verificationCode = mPageSharedPrefs.getString("verificationCode", null);
        // Both values must be present. The SMS matches when "Code is: " followed by the stored
        // code appears anywhere in its text.
        if (smsStr != null && verificationCode != null && smsStr.contains("Code is: " + verificationCode)) {
            // commit, not apply, writes the flag to disk before the contacts list opens and may
            // read it.
            mPageSharedPrefs.edit().putBoolean("loginCheck", false).commit();
            startActivity(new Intent(getActivity(), ContactsListActivity.class));
            // Finishing the host keeps Back from returning to verification.
            getActivity().finish();
        }
        // The layout is inflated in both cases; without a matching SMS this screen stays up.
        return inflater.inflate(R.layout.fragment_verification, container, false);
    }
}
