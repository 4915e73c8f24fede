/*
 * Exposes the generated R.id.videoView id as one constant, assigned in a static initializer.
 */
package app.res;

import ad.andorratelecom.my_andorra_telecom.R;

public final class ViewIds {

    public static final int viewId;
    static {
        viewId = R.id.videoView;
    }

}
