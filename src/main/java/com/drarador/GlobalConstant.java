package com.drarador;

import android.app.Application;

public class GlobalConstant extends Application {
    private static int missedcallaudio,missedcallvideo;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public int getMissedcallaudio() {
        return missedcallaudio;
    }

    public void setMissedcallaudio(int missedcallaudio) {
        GlobalConstant.missedcallaudio = missedcallaudio;
    }

    public int getMissedcallvideo() {
        return missedcallvideo;
    }

    public void setMissedcallvideo(int missedcallvideo) {
        GlobalConstant.missedcallvideo = missedcallvideo;
    }
}
