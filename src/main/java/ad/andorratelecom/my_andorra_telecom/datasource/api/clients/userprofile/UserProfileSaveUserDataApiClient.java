/*
 * Sends a user's profile fields as URL parameters on a GET and parses the reply as a ConsultUser.
 * The constructor places every value in the parameter map, and parseResponse wraps the single
 * parsed object in a one-element list, the same shape the other clients return.
 */
package ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile;

import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.base.GetApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiEndpoint;
import api.ApiResponse;

public class UserProfileSaveUserDataApiClient extends GetApiClient {

    public UserProfileSaveUserDataApiClient(Activity caller, int userId, String name, String surname, String birthday, String phone, String email, int country, String gender) throws UnsupportedEncodingException {
        super(caller, ApiEndpoint.USER_PROFILE_SAVE_USER_DATA);
        
        Map<String, String> urlParameters = new HashMap<>();
        urlParameters.put("userId", String.valueOf(userId));
        // Only name, surname, phone and email go through URLEncoder. Birthday and gender are
        // inserted as given, and the id and country as decimal text. For example, a phone "+376
        // 123456" becomes "%2B376+123456".
        urlParameters.put("userName", URLEncoder.encode(name, "UTF-8"));
        urlParameters.put("userSurname", URLEncoder.encode(surname, "UTF-8"));
        urlParameters.put("userBirthday", birthday);
        urlParameters.put("userPhoneNumber", URLEncoder.encode(phone, "UTF-8"));
        urlParameters.put("userEmail", URLEncoder.encode(email, "UTF-8"));
        urlParameters.put("userCountry", String.valueOf(country));
        urlParameters.put("userGender", gender);
        this.setUrlParameters(urlParameters);
    }

    @Override
    protected ApiResponse parseResponse(String responseBody) {

        ConsultUser response = helper.fromJson(responseBody, ConsultUser.class);
        List<ConsultUser> resultList = new ArrayList<>();
        resultList.add(response);

        return new ApiResponse(resultList);
    }

}
