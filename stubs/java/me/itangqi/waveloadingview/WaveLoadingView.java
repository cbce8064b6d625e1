package me.itangqi.waveloadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for itangqi's WaveLoadingView (not served): a progress view drawn as a wave. The app
 * only declares a field of this type.
 */
public class WaveLoadingView extends View {

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
