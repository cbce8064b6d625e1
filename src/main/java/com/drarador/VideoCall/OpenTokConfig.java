package com.drarador.VideoCall;

/**
 * Static configuration for the video call service; the string values are placeholders that must
 * be replaced before a session can connect.
 */
public class OpenTokConfig {

    //TODO:Please fill your corresponding API Key
    public static final String API_KEY = "YOUR_API_KEY";
    //TODO:Fill your corresponding session id
    public static final String SESSION_ID = "YOUR_SESSION_ID";
    //TODO:Generate your own token
    public static final String TOKEN = "YOUR_TOKEN";

    // Set to true to subscribe to your own stream.
    public static final boolean SUBSCRIBE_TO_SELF = false;
}
