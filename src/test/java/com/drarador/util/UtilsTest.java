package com.drarador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import me.james.biuedittext.BounceEaseOut;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void bytesStringPicksTheUnitAndPrecision() {
        // The expected strings go through String.format as well, so the decimal sign follows the
        // default locale on both sides. With true, 300 bytes still shows as KB with two decimals:
        // 300 / 1024 ≈ 0.29.
        assertEquals(String.format("%.2f KB", 300 / 1024D), StringFormatUtils.getBytesString(300, true));
        assertEquals("1 MB", StringFormatUtils.getBytesString(1024L * 1024, false));
        assertEquals(String.format("%.2f GB", 1.5), StringFormatUtils.getBytesString(1536L * 1024 * 1024, true));
        // Long.MAX_VALUE is expected to print as the infinity sign, not as a number.
        assertEquals("\u221E", StringFormatUtils.getBytesString(Long.MAX_VALUE, false));
    }

    @Test
    public void bounceEaseOutRunsFromBeginToEndThroughEachSegment() {
        BounceEaseOut easing = new BounceEaseOut(1000);
        assertEquals(10f, easing.calculate(0, 10, 100, 1000), 1e-4f);
        // t = 300 / 1000 = 0.3 is below 1 / 2.75, so it falls in the first segment: 7.5625 × 0.3²
        // ≈ 0.68 of the change, giving 10 + 68.06.
        assertEquals(10f + 100 * 7.5625f * 0.09f, easing.calculate(300, 10, 100, 1000), 1e-3f);
        // 0.5 lies in the second segment and 0.85 in the third. Each subtracts its segment's
        // offset before squaring and adds that segment's floor.
        assertEquals(10f + 100 * (7.5625f * (0.5f - 1.5f / 2.75f) * (0.5f - 1.5f / 2.75f) + .75f),
                easing.calculate(500, 10, 100, 1000), 1e-3f);
        assertEquals(10f + 100 * (7.5625f * (0.85f - 2.25f / 2.75f) * (0.85f - 2.25f / 2.75f) + .9375f),
                easing.calculate(850, 10, 100, 1000), 1e-3f);
        assertEquals(110f, easing.calculate(1000, 10, 100, 1000), 1e-3f);
    }

    @Test
    public void playServicesCountOnlyWhenTheyAnswerSuccess() {
        try {
            assertTrue(GoogleApiUtils.isGooglePlayServicesAvailable(null));
            GoogleApiAvailability.setStatus(ConnectionResult.SERVICE_MISSING);
            assertFalse(GoogleApiUtils.isGooglePlayServicesAvailable(null));
        } finally {
            // The stub's status is static and shared by every test, so it goes back to SUCCESS
            // even when an assertion fails.
            GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
        }
    }
}
