/*
 * Holds one int resource id as a compile-time constant.
 */
package app.res.ids;

public final class MiscResIds {
    public final static int dimenResId = 2131230804;
}
