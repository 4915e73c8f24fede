/*
 * Lets the user choose a start date, an end date and an ordering mode, then opens the consumption
 * history with them. startFunctionalities fills the two read-only date fields with the first of
 * the current month and today, stores the start in selectedCalendar, and only then attaches the
 * listeners. Each field opens its own date picker. onDateSet tells the two pickers apart by their
 * dialog tag and writes the picked date back as dd/MM/yyyy text. A start pick also replaces
 * selectedCalendar, which becomes the lowest date the end picker allows. search parses both texts
 * back into Date values and passes them, the product and client ids and searchType to
 * ActivityLauncher.
 */
package ad.andorratelecom.my_andorra_telecom.activities.customerarea.consumption;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATEditText;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.manager.UserManager;
import app.navigation.ActivityLauncher;
import app.navigation.DateUtils;
import app.ui.base.BaseActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class CustomerAreaSearchConsumptionDetailsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    private ATEditText startDateInput, endDateInput;
    private RadioButton dateRadioButton, priceRadioButton;
    private TextView productTitle;
    private ATButton searchButton;

    private String productName, accountId, productId, clientId;

    /**
     * Taken when the activity object is built. It sets the end field's default and the upper bound
     * of both pickers.
     */
    private final Calendar todayCalendar = Calendar.getInstance();
    /**
     * Holds the current moment until startFunctionalities moves it to day 1 of the month. After
     * that it is the start field's default and the date the start picker opens on.
     */
    private final Calendar firstOfMonthCalendar = Calendar.getInstance();
    /**
     * Lower bound for the end picker, so an end date cannot come before the chosen start.
     */
    private Calendar selectedCalendar = Calendar.getInstance();

    /**
     * Either "date" or "preu", passed unchanged to the history screen. It stays "date" until the
     * price button is tapped.
     */
    private String searchType = "date";

    @Override
    protected void initView() {
        startDateInput = findViewById(R.id.dateStart);
        endDateInput = findViewById(R.id.dateEnd);
        dateRadioButton = findViewById(R.id.radioButtonDate);
        priceRadioButton = findViewById(R.id.radioButtonPrice);
        productTitle = findViewById(R.id.titleProduct);
        searchButton = findViewById(R.id.search_button);
    }

    private void setupListeners() {
        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on the first of the current month, not on whatever start date is in the
                // field now.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        CustomerAreaSearchConsumptionDetailsActivity.this,
                        firstOfMonthCalendar.get(Calendar.YEAR),
                        firstOfMonthCalendar.get(Calendar.MONTH),
                        firstOfMonthCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
                datePickerDialog.autoDismiss(true);

                // Earliest selectable start date: first day of the month five months ago
                Calendar startDateCalendar = Calendar.getInstance();
                startDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // Day is set to 1 first so the month shift cannot overflow into a later month. The
                // lenient Calendar carries a negative month into the previous year, so from MONTH
                // 2 (March) the bound becomes MONTH 9 (October) of the year before.
                startDateCalendar.set(Calendar.MONTH, startDateCalendar.get(Calendar.MONTH) - 5);

                datePickerDialog.setMaxDate(todayCalendar);
                datePickerDialog.setMinDate(startDateCalendar);
                datePickerDialog.show(getSupportFragmentManager(), "DatepickerStartdialog");
                // Moves focus to the end field while the start dialog is open.
                endDateInput.requestFocus();
            }
        });
        endDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on today. The lower bound is the last picked start, or the first of the
                // month if no start has been picked.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        CustomerAreaSearchConsumptionDetailsActivity.this,
                        todayCalendar.get(Calendar.YEAR),
                        todayCalendar.get(Calendar.MONTH),
                        todayCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.autoDismiss(true);
                datePickerDialog.setMaxDate(todayCalendar);
                datePickerDialog.setMinDate(selectedCalendar);
                datePickerDialog.show(getSupportFragmentManager(), "DatepickerEnddialog");
            }
        });
        dateRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "date";
                // Clears the other button by hand so only one mode shows as checked.
                priceRadioButton.setChecked(false);
            }
        });
        priceRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = "preu";
                dateRadioButton.setChecked(false);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Parses with the same pattern the fields were written in.
        Date startDate = DateUtils.parse(startDateInput.getText().toString(), "dd/MM/yyyy");
        Date endDate = DateUtils.parse(endDateInput.getText().toString(), "dd/MM/yyyy");
        ActivityLauncher.openMyPhoneConsumptionHistory(
                activity,
                clientId, accountId, productId, productName, UserManager.getInstance().getConsultUser().getServiceNumber(),
                startDate, endDate, searchType
        );
    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected void retrieveNavigationParameters(Bundle bundle) {
        productName = bundle.getString("productName");
        clientId = bundle.getString("clientId");
        accountId = bundle.getString("accountId");
        productId = bundle.getString("productId");
    }

    @Override
    protected void startFunctionalities() {
        firstOfMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Takes a copy, so selectedCalendar is its own object. A start pick replaces it without
        // touching firstOfMonthCalendar.
        selectedCalendar = (Calendar) firstOfMonthCalendar.clone();
        startDateInput.requestFocus();
        // TYPE_NULL stops the keyboard from opening, so dates change only through the pickers.
        startDateInput.setInputType(InputType.TYPE_NULL);
        startDateInput.setText(DateUtils.format(firstOfMonthCalendar.getTime(), "dd/MM/yyyy"));
        endDateInput.setInputType(InputType.TYPE_NULL);
        endDateInput.setText(DateUtils.format(todayCalendar.getTime(), "dd/MM/yyyy"));
        productTitle.setText(productName);

        // Listeners are attached last, after both fields have their default text.
        setupListeners();
    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_area_search_consumption_details;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.details);
    }

    @Override
    protected String getScreenName() {
        return "Customer area detail form communication screen";
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar pickedCalendar = Calendar.getInstance();
        // Only the date fields are set; the time of day stays that of the moment of the pick.
        pickedCalendar.set(year, monthOfYear, dayOfMonth);
        // The tag is the name given to show(), which identifies the field that opened this picker.
        if (view.getTag().equals("DatepickerStartdialog")) {
            selectedCalendar = pickedCalendar;
            startDateInput.setText(DateUtils.format(pickedCalendar.getTime(), "dd/MM/yyyy"));
        }
        if (view.getTag().equals("DatepickerEnddialog")) {
            endDateInput.setText(DateUtils.format(pickedCalendar.getTime(), "dd/MM/yyyy"));
        }

    }
}
