/*
 * Application subclass that starts SensorService and backservice when the application object is
 * created, and keeps audio and video missed-call counts.
 */
package com.drarador;

import android.app.Application;
import android.content.Intent;

import com.drarador.services.SensorService;
import com.drarador.services.backservice;

public class GlobalConstant extends Application {
    /**
     * Static, so every instance shares both counts and they start at 0 in each new process; the
     * setters write through the class rather than the instance.
     */
    private static int missedcallaudio,missedcallvideo;

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, SensorService.class));
        startService(new Intent(this, backservice.class));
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
