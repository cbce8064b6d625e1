package com.drarador.RealTime;

/**
 * A user's node in the realtime database, with the call fields the services read.
 */
public class User {
    /**
     * Public fields let the realtime database fill them by key name; a key missing from the node
     * leaves its field null.
     */
    public String callerNumber;
    public String callStatus;
    public String callSession;
    public String callToken;
}
