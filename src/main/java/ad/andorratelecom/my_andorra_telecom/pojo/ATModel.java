/*
 * Abstract serializable base for JSON-built models; its constructor ignores the argument.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class ATModel implements Serializable {
    public ATModel(JSONObject data) {

    }
}
