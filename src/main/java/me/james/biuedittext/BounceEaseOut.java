package me.james.biuedittext;

public class BounceEaseOut extends BaseEasingMethod {

    public BounceEaseOut(final float duration) {
        super( duration);
    }

    @Override
    public Float calculate(float currentTime, final float beginValue, final float changeValue, final float duration) {
        // Normalises the time to 0..1; a duration of 0 makes it infinite or NaN.
        currentTime /= duration;

        // Piecewise parabolic segments producing the bounce
        if (currentTime<(1/ 2.75f)){
            return beginValue + changeValue * 7.5625f * currentTime * currentTime;
        } else if (currentTime<(2/2.75f)){
            final float postFix = currentTime -= (1.5f / 2.75f);
            return beginValue + changeValue * (7.5625f * postFix * postFix + .75f);
        } else if (currentTime<(2.5/2.75)){
            final float postFix = currentTime -= (2.25f / 2.75f);
            return beginValue + changeValue * (7.5625f * postFix * postFix + .9375f);
        } else {
            final float postFix = currentTime -= (2.625f / 2.75f);
            return beginValue + changeValue * (7.5625f * postFix * postFix + .984375f);
        }
    }
}
