/*
 * Finds the point at a given angle in degrees on a circle, measuring from the positive x axis
 * toward positive y. It works quadrant by quadrant and returns exact coordinates at 90, 180 and
 * 270.
 */
package com.tencent.aisee.proguard;

public class GeometryUtils {

    /**
     * Every branch equals (cx + r·cos θ, cy + r·sin θ). For example, center (0,0), radius 10 and
     * 135 degrees uses 45 degrees in the second branch and gives about (-7.07, 7.07). Negative
     * angles and angles of 360 or more also give that same point, because cos and sin are
     * evaluated on the signed remainder.
     */
    public static float[] getPointOnCircle(float circleCenterX, float circleCenterY, float radius, float degree) {
        float[] result = new float[2];
        double radians = Math.toRadians(degree);
        if (degree < 90) {
            result[0] = (float) (radius * Math.cos(radians) + circleCenterX);
            result[1] = (float) (radius * Math.sin(radians) + circleCenterY);
        } else if (degree == 90) {
            result[0] = circleCenterX;
            result[1] = circleCenterY + radius;
        } else if (degree > 90 && degree < 180) {
            radians = (180 - degree) * Math.PI / 180;
            result[0] = (float) (circleCenterX - radius * Math.cos(radians));
            result[1] = (float) (circleCenterY + radius * Math.sin(radians));
        } else if (degree == 180) {
            result[0] = circleCenterX - radius;
            result[1] = circleCenterY;
        } else if (degree > 180 && degree < 270) {
            radians = (degree - 180) * Math.PI / 180;
            result[0] = (float) (circleCenterX - radius * Math.cos(radians));
            result[1] = (float) (circleCenterY - radius * Math.sin(radians));
        } else if (degree == 270) {
            result[0] = circleCenterX;
            result[1] = circleCenterY - radius;
        } else {
            radians = (360 - degree) * Math.PI / 180;
            result[0] = (float) (circleCenterX + radius * Math.cos(radians));
            result[1] = (float) (circleCenterY - radius * Math.sin(radians));
        }
        return result;
    }

}
