/*
 * Names the HTTP success status code 200 for comparisons.
 */
package minovik.android.network;

public interface ResultCode {
    public static final int OK = 200;
}
