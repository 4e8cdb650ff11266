package com.melreno.quote.util;

import java.math.BigDecimal;

/**
 * These overloads fold Math.max and Math.min left to right, so a NaN in any position makes the
 * result NaN, and -0.0 counts as smaller than 0.0.
 */
public class MathUtil {
	/**
     * Gets the maximum of two <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @return  the maximum of the values
     */
    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    /**
     * Gets the maximum of three <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @return  the maximum of the values
     */
    public static double max(double a, double b, double c) {
        return Math.max(Math.max(a, b), c);
    }

    /**
     * Gets the maximum of four <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @param d  value 4
     * @return  the maximum of the values
     */
    public static double max(double a, double b, double c, double d) {
        return Math.max(Math.max(Math.max(a, b), c), d);
    }
    
    /**
     * Provides <code>dividend</code>/<code>divisor</code> arithmetic rounded half up
     * to <code>scale</code> decimal places.<br>
     * To avoid common problems, it uses the <code>String</code> of <code>double</code>s in 
     * the calculations. 
     *
     * @param dividend  the dividend 被除数
     * @param divisor  the divisor 除数
     * @param scale  the number of decimal places 精确度
     * @return the scaled result
     * @throws IllegalArgumentException if the scale is negative
     */
    public static double divideScaled(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Double.toString makes 2.675 the decimal 2.675 rather than the binary value
        // just below it, so divideScaled(2.675, 1, 2) gives 2.68, not 2.67.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        // A zero divisor throws ArithmeticException, and NaN or infinite inputs throw
        // NumberFormatException in the BigDecimal constructor. The result goes back to double, so
        // trailing zeros are lost: divideScaled(150000000, 100000000, 2) is 1.5.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Gets the maximum of two <code>float</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @return  the maximum of the values
     */
    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    /**
     * Gets the maximum of three <code>float</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @return  the maximum of the values
     */
    public static float max(float a, float b, float c) {
        return Math.max(Math.max(a, b), c);
    }
    /**
     * Gets the minimum of two <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @return  the minimum of the values
     */
    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    /**
     * Gets the minimum of three <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @return  the minimum of the values
     */
    public static double min(double a, double b, double c) {
        return Math.min(Math.min(a, b), c);
    }

    /**
     * Gets the minimum of four <code>double</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @param d  value 4
     * @return  the minimum of the values
     */
    public static double min(double a, double b, double c, double d) {
        return Math.min(Math.min(Math.min(a, b), c), d);
    }

    /**
     * Gets the minimum of two <code>float</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @return  the minimum of the values
     */
    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    /**
     * Gets the minimum of three <code>float</code> values.
     *
     * @param a  value 1
     * @param b  value 2
     * @param c  value 3
     * @return  the minimum of the values
     */
    public static float min(float a, float b, float c) {
        return Math.min(Math.min(a, b), c);
    }
    
    }
