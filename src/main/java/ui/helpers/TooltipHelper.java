/*
 * Turns a long press on a view into a short toast placed near it, showing either its content
 * description or a string resource. Both attach methods replace the view's long-click listener and
 * hand off to showTooltip.
 */
package ui.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class TooltipHelper {

    public static void attachTooltip(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The description is read at press time, so later changes to it are shown.
                return showTooltip(view, view.getContentDescription());
            }
        });
    }

    public static void attachTooltipResource(View view, int resource) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return showTooltip(view, view.getContext().getString(resource));
            }
        });
    }

    private static boolean showTooltip(View view, CharSequence text) {
        // Null or empty text returns false, so the long click is not consumed and no toast
        // appears.
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        int[] screenPos = new int[2];
        Rect windowRect = new Rect();
        view.getLocationOnScreen(screenPos);
        view.getWindowVisibleDisplayFrame(windowRect);

        final Context context = view.getContext();
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        final int viewCenterX = screenPos[0] + viewWidth/2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 48 dp in pixels; with density 2 it is 96 px.
        final int yOffset = (int) (48 * context.getResources().getDisplayMetrics().density);

        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // A view whose top is within yOffset pixels of the screen top gets its tooltip below it;
        // otherwise the tooltip goes yOffset pixels above.
        final boolean showBelow = screenPos[1] < yOffset;
        if (showBelow) {
            // The x offset shifts from the horizontal center to the view's center; the y offset
            // counts from the top of the window's visible frame.
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, viewCenterX - screenWidth/2, screenPos[1] - windowRect.top + viewHeight);
        } else {
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, viewCenterX - screenWidth/2, screenPos[1] - windowRect.top - yOffset);
        }
        toast.show();
        return true;
    }
}
