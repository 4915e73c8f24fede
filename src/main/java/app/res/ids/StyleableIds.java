/*
 * Defines int constants in three groups, each numbered from zero, and three int arrays of
 * attribute ids.
 */
package app.res.ids;

public final class StyleableIds {
    public final static int gravityStart = 0;
    public final static int gravityEnd = 1;
    public final static int gravityCenter = 2;
    public final static int gravityTop = 3;
    public final static int gravityBottom = 4;
    public final static int gravityFill = 5;

    /**
     * Groups reuse the same values, so a constant means something only within its own group. For
     * example, gravityStart, orientationHorizontal and visibilityVisible all equal 0.
     */
    public final static int orientationHorizontal = 0;
    public final static int orientationVertical = 1;

    public final static int visibilityVisible = 0;
    public final static int visibilityInvisible = 1;
    public final static int visibilityGone = 2;
    public final static int visibilityAuto = 3;

    /**
     * The id 16843161 appears in both styleableAttrsB and styleableAttrsC, so these arrays
     * overlap.
     */
    public final static int [] styleableAttrsA = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public final static int [] styleableAttrsB = {
            16842960,
            16843161
    };
    public final static int [] styleableAttrsC = {
            16843161,
            16843849,
            16843850,
            16843851
    };
}
