package com.mukesh.countrypicker.interfaces;

/**
 * Stand-in for the country picker library (not served): told the country the user picks.
 */
public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
