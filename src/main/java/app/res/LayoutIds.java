/*
 * Holds one layout resource id as a constant, assigned in a static initializer.
 */
package app.res;

public final class LayoutIds {

    public static final int layoutRes;
    static {
        layoutRes = 2130969452;
    }

}
