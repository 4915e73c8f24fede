// Stand-in for dm77 barcodescanner's DisplayUtils (me.dm7.barcodescanner:core).
package me.dm7.barcodescanner.core;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
