/*
 * Holds one public constant, _all, fixed at zero.
 */
package mobile.tools.ios.controlcenter;

public class BR {
    public static final int _all = 0;
}
