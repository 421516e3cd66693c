package com.v1.newlinephone.im.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The distance line that the nearby-people and radar screens show under each person. */
@RunWith(RobolectricTestRunner.class)
public class DistanceUtilTest {
    @Test
    public void metresBelowOneKilometreAndKilometresAbove() {
        assertEquals("850米", DistanceUtil.distanceFormat("850"));
        assertEquals("1.5km", DistanceUtil.distanceFormat("1520"));
        assertEquals("", DistanceUtil.distanceFormat("null"));
    }
}
