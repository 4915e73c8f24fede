/*
 * Button that turns off input suggestions and text selection, makes itself clickable and
 * focusable, and rewrites its XML text once through StringUtils.capitalizeSentence at
 * construction; text set later with setText is not reformatted.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.navigation.StringUtils;

public class ATButton extends AppCompatButton {
    
    public ATButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton();
    }
    
    private void setupButton() {
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setTextIsSelectable(false);
        setClickable(true);
        setFocusable(true);
        setText(StringUtils.capitalizeSentence(getText()));
    }
}
