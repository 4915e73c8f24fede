/*
 * Collects the profile data that completes registration, then signs the new user in. Countries are
 * fetched first and fill the country and prefix spinners from one list, so both spinners share its
 * order. submitForm checks every field and calls saveUserData only when all pass. A successful
 * save starts loginUser, whose success starts loadUserPermissions, and the loading indicator stays
 * up across this chain until permissions arrive or a step fails. The phone number, password and
 * user id come from the previous step through the navigation bundle.
 */
package ad.andorratelecom.my_andorra_telecom.activities.registry;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.GetCountriesByLanguageApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.GetUserPermissionsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.main.UserLoginApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.userprofile.UserProfileSaveUserDataApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.ConsultUser;
import ad.andorratelecom.my_andorra_telecom.pojo.Country;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.navigation.PhoneValidator;
import app.navigation.PreferencesStorage;
import app.navigation.ValidationUtils;
import app.ui.base.BaseActivity;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import api.ApiResponse;

import callbacks.ApiCallback;
import listener.ConditionsListener;
import v.SnackbarCallback;

public class RegistryDataActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Together with password, this is both the credential stored before saving and the one used
     * for the automatic login. The phone field can be edited separately, so the profile may hold a
     * different number from the login.
     */
    private String phoneNumber;
    private String password;
    /**
     * Bundle.getInt gives 0 when the bundle has no "userId" entry.
     */
    private int userId;
    /**
     * Filled by loadCountries and null until its callback succeeds. submitForm indexes it through
     * the country spinner position.
     */
    private ArrayList<Country> countries;

    private ATEditText nameField;
    private ATEditText surnameField;
    private ATEditText emailField;
    private ATEditText phoneField;
    private MaterialSpinner genderSpinner;
    private MaterialSpinner countrySpinner;
    private MaterialSpinner prefixSpinner;
    private ATEditText birthDateField;
    private AppCompatCheckBox privacyCheckBox;
    private ATButton confirmDataButton;
    private TextView eulaText;

    /**
     * Runs when the confirm button is tapped. The form is saved only when the required checks,
     * email format, phone-with-prefix, past birth date and privacy checkbox all pass.
     */
    private void submitForm() {
        ValidationUtils.clearErrors(nameField, surnameField, emailField, phoneField, birthDateField,
                genderSpinner, countrySpinner, prefixSpinner);

        // This is computed before the combined condition so the spinners are always validated and
        // marked. If it were inside the condition, && would skip it whenever a text field failed.
        boolean isSpinnersValid = ValidationUtils.validateSpinners(activity, genderSpinner, prefixSpinner, countrySpinner);

        if ((ValidationUtils.validateFields(activity, nameField, surnameField, emailField, phoneField, birthDateField))
                && isSpinnersValid) {

            String name = nameField.getText().toString();
            String surname = surnameField.getText().toString();
            String email = emailField.getText().toString();
            String phone = phoneField.getText().toString();
            String birthDate = birthDateField.getText().toString();
            String prefix = (String) prefixSpinner.getSelectedItem();
            // The spinner position is shifted down by one to index the list, so position 1 maps to
            // countries.get(0).
            int countryId = countries.get(countrySpinner.getSelectedItemPosition() - 1).getId();
            // Position 1 sends "M"; every other position sends "F".
            String gender = (genderSpinner.getSelectedItemPosition() == 1) ? "M" : "F";

            // Holds the first failing control in the order email, phone, date, privacy. Later
            // checks still set their errors but do not take focus.
            View focusView = null;

            if (!PhoneValidator.isValidEmail(email)) {
                emailField.setError(getString(R.string.error_invalid_mail));
                focusView = emailField;
            }

            if (!ValidationUtils.isValidPhoneWithPrefix(prefix, phone)) {
                phoneField.setError(getString(R.string.error_invalid_phone_number));
                if (focusView == null) {
                    focusView = phoneField;
                }
            }

            if (!ValidationUtils.isDateInPast(birthDate)) {
                birthDateField.setError(getString(R.string.error_invalid_date));
                if (focusView == null) {
                    focusView = birthDateField;
                }
            }

            if (!privacyCheckBox.isChecked()) {
                // The snackbar action opens the privacy dialog, whose accept button ticks the
                // checkbox.
                UiHelper.showSnackbar(activity, "Condicions de privadesa no acceptades", "Veure", new SnackbarCallback() {
                    @Override
                    public void onActionClicked() {
                        showPrivacyDialog();
                    }

                    @Override
                    public void onDismissed() {

                    }
                });
                if (focusView == null) {
                    focusView = privacyCheckBox;
                }
            }

            // Nothing is sent unless all four checks passed.
            if (focusView == null) {
                saveUserData(name, surname, email, prefix, phone, birthDate, countryId, gender);
            } else {
                focusView.requestFocus();
            }

        }
    }

    private void loadCountries() {
        UiHelper.setLoadingVisible(activity, true);

        // The second argument is passed as is. The response data is read as a list of Country
        // objects.
        GetCountriesByLanguageApiClient getCountriesByLanguageApiClient = new GetCountriesByLanguageApiClient(activity, 1);
        getCountriesByLanguageApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToast(activity, message);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                countries = (ArrayList<Country>) response.getData();
                // If the list is empty, the spinners are not populated and an error code toast is
                // shown instead.
                if (countries.size() > 0) {
                    populateSpinners();
                } else {
                    ErrorDialogs.showErrorToast(activity, "E000");
                }
            }
        });
    }

    /**
     * Last link of the registration chain. It hides the loading indicator in both outcomes.
     */
    private void loadUserPermissions(ConsultUser consultUser) {
        GetUserPermissionsApiClient getUserPermissionsApiClient = new GetUserPermissionsApiClient(activity, consultUser);
        getUserPermissionsApiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithDefault(activity, message, R.string.service_not_available);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setLoadingVisible(activity, false);
                // The user and permissions are stored in the UserManager singleton only after
                // permissions load. The main menu opens after that.
                UserManager.getInstance().setConsultUser(consultUser);
                UserManager.getInstance().setPermissions((ArrayList) response.getData());
                UiHelper.showToast(activity, "Registre efectuat correctament. Benvingut.");
                ActivityLauncher.openMainMenu(activity);
            }
        });
    }

    /**
     * Requires countries to be set. Names and prefixes are added in one loop, so index i in both
     * spinners refers to countries.get(i). Gender options come from a string-array resource.
     */
    private void populateSpinners() {
        ArrayList<String> countryNames = new ArrayList<>();
        ArrayList<String> prefixes = new ArrayList<>();

        for (Country country : countries) {
            countryNames.add(country.getCountry());
            prefixes.add(country.getCountryPref());
        }

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        ArrayAdapter<String> prefixAdapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, prefixes);
        prefixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prefixSpinner.setAdapter(prefixAdapter);
        // Preselects position 1 instead of the first position.
        prefixSpinner.setSelection(1);

        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender_arrays, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

    }

    /**
     * Called after the profile save with the phone number and password from navigation. The first
     * entry in the response data is taken as the logged-in ConsultUser.
     */
    private void loginUser(String user, String password) {
        UiHelper.setLoadingVisible(activity, true);
        UserLoginApiClient apiClient = new UserLoginApiClient(activity, user, password);
        apiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setLoadingVisible(activity, false);
                ErrorDialogs.showErrorToastWithDefault(activity, message, R.string.service_not_available);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The loading indicator is not hidden on success here, because loadUserPermissions
                // continues the chain and hides it.
                if (response.getData().size() > 0) {
                    ConsultUser consultUser = (ConsultUser) response.getData().get(0);
                    loadUserPermissions(consultUser);
                } else {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToastRes(activity, R.string.service_not_available);
                }
            }
        });
    }

    /**
     * Credentials are written to preferences before the request, and every failure path in this
     * method clears all preferences again. They stay stored only when the save succeeds.
     */
    private void saveUserData(String name, String surname, String email, String prefix, String phone, String birthDate, int countyId, String gender) {

        PreferencesStorage.setUser(getBaseContext().getApplicationContext(), phoneNumber);
        PreferencesStorage.setPassword(getBaseContext().getApplicationContext(), password);

        UiHelper.setLoadingVisible(activity, true);

        try {

            // The prefix and number are joined with one space: prefix "P" and phone "123" are sent
            // as "P 123". The constructor can throw UnsupportedEncodingException, which is handled
            // below.
            UserProfileSaveUserDataApiClient userProfileSaveUserDataApiClient = new UserProfileSaveUserDataApiClient(activity, userId, name, surname, birthDate, prefix + " " + phone, email, countyId, gender);
            userProfileSaveUserDataApiClient.execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    // Clearing all preferences removes the credentials written at the top of this
                    // method.
                    PreferencesStorage.clearAll(activity);
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToastWithFallback(activity, message, "No s'ha pogut crear l'usuari.");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    // Loading stays visible here. loginUser shows it again, and the end of the
                    // chain hides it.
                    loginUser(phoneNumber, password);
                }
            });

        } catch (UnsupportedEncodingException e) {
            PreferencesStorage.clearAll(activity);
            UiHelper.setLoadingVisible(activity, false);
            ErrorDialogs.showErrorToastText(activity, "No s'ha pogut crear l'usuari.");
            AppLog.logNonFatal("Could not save user data. Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets up the focus chain: country leads to gender, gender to birth date, and prefix to phone.
     * It also wires the date, privacy and confirm clicks. It must run after initView, since it
     * uses those view fields.
     */
    private void setUpSpinnerListeners() {
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > -1) {
                    birthDateField.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                genderSpinner.requestFocus();
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > -1) {
                    genderSpinner.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                countrySpinner.requestFocus();
            }
        });

        prefixSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 does not move focus; any later position moves it to the phone field.
                if (position > -1 && position != 0) {
                    phoneField.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                prefixSpinner.requestFocus();
            }
        });

        birthDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at today's month and day in 1980. The chosen date comes back
                // through onDateSet on this activity.
                Calendar now = Calendar.getInstance();
                now.set(Calendar.YEAR, 1980);
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        RegistryDataActivity.this,
                        now.get(Calendar.YEAR), // Initial year selection
                        now.get(Calendar.MONTH), // Initial month selection
                        now.get(Calendar.DAY_OF_MONTH) // Initial day selection
                );

                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            }
        });


        eulaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPrivacyDialog();
            }
        });

        confirmDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
    }

    /**
     * Accept ticks the checkbox and decline unticks it, so the dialog's answer replaces any manual
     * tick.
     */
    private void showPrivacyDialog() {
        DialogUtils.showEulaDialog(activity, activity.getString(R.string.information), new ConditionsListener() {
            @Override
            public void onAccept() {
                privacyCheckBox.setChecked(true);
            }

            @Override
            public void onDecline() {
                privacyCheckBox.setChecked(false);
            }
        });
    }

    @Override
    protected String getScreenName() {
        return "Registry-data screen";
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registry_data;
    }

    /**
     * Depends on initView having assigned the views. The phone field starts with the registering
     * number but stays editable. Countries load asynchronously, while the listeners are attached
     * right away.
     */
    @Override
    protected void startFunctionalities() {
        nameField.requestFocus();
        phoneField.setText(phoneNumber);
        loadCountries();
        setUpSpinnerListeners();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set takes the zero-based month as given by the picker, and the text is written
        // as dd/MM/yyyy. Year 1980, month 0, day 5 gives "05/01/1980".
        Calendar date = Calendar.getInstance();
        date.set(year, monthOfYear, dayOfMonth);
        birthDateField.setText(DateUtils.format(date.getTime(), "dd/MM/yyyy"));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.registry_user);
    }

    @Override
    protected void initView() {
        birthDateField = findViewById(R.id.dataText);
        // TYPE_NULL stops the soft keyboard from editing the date, so the field is filled through
        // the picker opened by its click listener.
        birthDateField.setInputType(InputType.TYPE_NULL);
        emailField = findViewById(R.id.mail);
        phoneField = findViewById(R.id.phone);
        nameField = findViewById(R.id.name);
        surnameField = findViewById(R.id.surname);
        privacyCheckBox = findViewById(R.id.checkBoxEula);
        prefixSpinner = findViewById(R.id.spinnerPref);
        eulaText = findViewById(R.id.eula);
        countrySpinner = findViewById(R.id.country2);
        genderSpinner = findViewById(R.id.gender);
        confirmDataButton = findViewById(R.id.confirm_data_button);
    }

    @Override
    protected void retrieveNavigationParameters(Bundle navigationData) {
        // A missing string key gives null here.
        this.phoneNumber = navigationData.getString("phoneNumber");
        this.password = navigationData.getString("password");
        this.userId = navigationData.getInt("userId");
    }

    @Override
    protected void destroyView() {

    }
}
