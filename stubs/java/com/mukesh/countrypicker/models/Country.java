package com.mukesh.countrypicker.models;

/**
 * Stand-in for the country picker library (not served): one country with its dial code.
 */
public class Country {
    private String name;
    private String code;
    private String dialCode;
    private int flag;

    public Country(String name, String code, String dialCode, int flag) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return flag;
    }
}
