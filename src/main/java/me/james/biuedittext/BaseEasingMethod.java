package me.james.biuedittext;

/**
 * Base of the easing curves: an easing of the given duration maps a time to a value between a
 * begin value and begin value plus change.
 */
public abstract class BaseEasingMethod {
    protected float mDuration;

    public BaseEasingMethod(float duration) {
        mDuration = duration;
    }

    /**
     * Implementations get the duration as an argument, apart from the mDuration set at
     * construction.
     */
    public abstract Float calculate(float currentTime, float beginValue, float changeValue, float duration);
}
