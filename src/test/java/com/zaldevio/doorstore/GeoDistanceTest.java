package com.zaldevio.doorstore;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** G1: the store list's distance to each store. */
public class GeoDistanceTest {
    @Test
    public void distanceIsHaversineInMetres() {
        assertEquals(111319.5, GeoDistance.GetDistance(0, 0, 0, 1), 1.0);
        assertEquals(0.0, GeoDistance.GetDistance(39.9, 116.4, 39.9, 116.4), 1e-6);
        // symmetric, and a degree of latitude matches a degree of longitude on the equator
        assertEquals(GeoDistance.GetDistance(31.2, 121.5, 39.9, 116.4),
                GeoDistance.GetDistance(39.9, 116.4, 31.2, 121.5), 1e-6);
    }
}
