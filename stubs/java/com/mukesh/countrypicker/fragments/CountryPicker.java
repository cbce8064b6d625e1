package com.mukesh.countrypicker.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mukesh.countrypicker.interfaces.CountryPickerListener;
import com.mukesh.countrypicker.models.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the country picker library (not served): a dialog listing the countries with
 * their dial codes, taken from libphonenumber; the device's country comes from its SIM, its
 * network or else its locale. Every country shows the same plain flag.
 */
public class CountryPicker extends DialogFragment {
    private static final int FLAG = android.R.drawable.ic_dialog_map;
    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Country> countries = allCountries();
        String[] items = new String[countries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = countries.get(i).getName() + " " + countries.get(i).getDialCode();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("dialogTitle"))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Country country = countries.get(which);
                        if (listener != null) {
                            listener.onSelectCountry(country.getName(), country.getCode(),
                                    country.getDialCode(), country.getFlag());
                        }
                    }
                })
                .create();
    }

    public Country getUserCountryInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String[] candidates = {
                telephony == null ? null : telephony.getSimCountryIso(),
                telephony == null ? null : telephony.getNetworkCountryIso(),
                Locale.getDefault().getCountry()};
        for (String iso : candidates) {
            Country country = iso == null || iso.isEmpty() ? null : country(iso.toUpperCase(Locale.US));
            if (country != null) {
                return country;
            }
        }
        return country("US");
    }

    private static Country country(String region) {
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        if (code == 0) {
            return null;
        }
        return new Country(new Locale("", region).getDisplayCountry(), region, "+" + code, FLAG);
    }

    private static List<Country> allCountries() {
        List<Country> countries = new ArrayList<>();
        for (String region : PhoneNumberUtil.getInstance().getSupportedRegions()) {
            countries.add(country(region));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getName(), b.getName());
            }
        });
        return countries;
    }
}
