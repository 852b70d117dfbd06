/*
 * Linear interpolation between two values, in double and float forms.
 */
package com.zallevia.recyclerview;

public abstract class MathUtils {

    public static double lerp(double a, double b, double t) {
        // Equals a + t(b - a); for example, a=2, b=10, t=0.25 gives 4.
        return a - t * (a - b);
    }

    public static float lerp(float a, float b, float t) {
        return a - t * (a - b);
    }
}
