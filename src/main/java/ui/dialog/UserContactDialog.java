/*
 * Edits a CustomerAreaUserContact, built from the one passed in, inside a cancelable dialog. The
 * user picks one of two types, enters a value and ticks the commercial and/or billing box. Each
 * change is written straight into that contact and rechecks whether Save may be enabled. Save
 * passes the contact to the listener and dismisses the dialog.
 */
package ui.dialog;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import app.navigation.PhoneValidator;

import java.util.Arrays;
import java.util.List;

public class UserContactDialog extends BaseInflatedDialog {
    /**
     * Order matters: index 0 pairs with the id validated as a phone number and with phone input.
     * Index 1 pairs with the id validated as an e-mail.
     */
    private List<String> typeLabels = Arrays.asList("Mòbil", "E-mail");

    private CustomerAreaUserContact contact;
    private OnContactSaveListener listener;

    private Spinner typeSpinner;
    private AppCompatEditText valueInput;
    private AppCompatCheckBox commercialCheckBox;
    private AppCompatCheckBox billingCheckBox;
    private ATButton saveButton;

    public UserContactDialog(Context context, CustomerAreaUserContact contact, OnContactSaveListener listener) {
        super(context, true, R.layout.dialog_user_contact);

        // Still null while bindViews runs in the base constructor; contact is first read in
        // onStart.
        this.contact = new CustomerAreaUserContact(contact);
        this.listener = listener;
    }

    private void updateSaveButtonState() {
        // Only the two known type ids can pass, so any other id keeps Save disabled. This relies
        // on populate having replaced a null type id.
        boolean valid = (contact.getTypeId().equals("9134256590013157295") && PhoneValidator.isValidPhone(contact.getValue())) ||
                (contact.getTypeId().equals("9134256590013157288") && PhoneValidator.isValidEmail(contact.getValue()));

        // A valid value is not enough. For example, a valid phone number with both boxes unticked
        // leaves Save disabled.
        saveButton.setEnabled(valid && (contact.isCommercialContact() || contact.isBillingContact()));
    }

    private void updateInputForType(String label) {
        valueInput.setHint(label);

        // Any label other than the first gets e-mail text input.
        int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        if(label.equals(typeLabels.get(0))) {
            inputType = InputType.TYPE_CLASS_PHONE;
        }

        valueInput.setInputType(inputType);
    }

    @Override
    protected void bindViews(@NonNull View root) {
        typeSpinner = root.findViewById(R.id.dialog_user_contact_type_picker);

        valueInput = root.findViewById(R.id.dialog_user_contact_value);

        commercialCheckBox = root.findViewById(R.id.dialog_user_contact_commercial_cb);
        billingCheckBox = root.findViewById(R.id.dialog_user_contact_billing_cb);

        saveButton = root.findViewById(R.id.dialog_user_contact_save_button);
        // Stays disabled until populate runs the first validity check.
        saveButton.setEnabled(false);
    }

    @Override
    protected void setListeners() {
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes typeLabels directly, which matches the adapter's row order.
                String label = typeLabels.get(position);
                // switching to another type clears the value entered for the previous one
                if(label.equals(typeLabels.get(0)) && !contact.getTypeId().equals("9134256590013157295") ||
                   label.equals(typeLabels.get(1)) && !contact.getTypeId().equals("9134256590013157288")) {
                    // The type id switches to the one paired with the chosen label. Clearing the
                    // text fires the text watcher, which stores the empty value and disables Save.
                    contact.setTypeId(label.equals(typeLabels.get(0)) ? "9134256590013157295" : "9134256590013157288");
                    valueInput.setText("");
                }
                // When the selected label already matches the stored type, only the hint and input
                // type change, so a value restored by populate is kept.
                updateInputForType(label);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        valueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the programmatic setText calls in populate and on
                // a type switch.
                contact.setValue(s.toString());
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commercialCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contact.setCommercialContact(isChecked);
                updateSaveButtonState();
            }
        });

        billingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contact.setBillingContact(isChecked);
                updateSaveButtonState();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the same instance this dialog has been editing.
                listener.onContactSaved(contact);
                dismiss();
            }
        });
    }

    @Override
    protected void populate() {
        // A contact with no type starts as the phone type.
        if(contact.getTypeId() == null) {
            contact.setTypeId("9134256590013157295");
        }

        typeSpinner.setAdapter(new TypeSpinnerAdapter(getContext()));
        // Any id other than the phone id selects the e-mail row.
        typeSpinner.setSelection(contact.getTypeId().equals("9134256590013157295") ? 0 : 1);

        // This setText fires the watcher, which writes the value back and rechecks Save.
        valueInput.setText(contact.getValue() != null ? contact.getValue() : "");

        commercialCheckBox.setChecked(contact.isCommercialContact());
        billingCheckBox.setChecked(contact.isBillingContact());

        // Needed because checkbox listeners fire only when the state actually changes, so the
        // settings above may not trigger a check.
        updateSaveButtonState();
    }

    /**
     * Non-static so it can read the enclosing dialog's typeLabels.
     */
    public class TypeSpinnerAdapter extends ArrayAdapter<String> {
        private final LayoutInflater inflater;

        public TypeSpinnerAdapter(Context context) {
            super(context, R.layout.spinner_item, typeLabels);
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return typeLabels.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_drop_down_item, parent, false);
            }

            TextView titleView = convertView.findViewById(R.id.spinner_drop_down_item_title_tv);

            titleView.setText(typeLabels.get(position));
            // The divider is hidden on the first row, so it only shows between rows.
            convertView.findViewById(R.id.spinner_drop_down_item_divider).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            }

            TextView titleView = convertView.findViewById(R.id.spinner_item_title_tv);
            titleView.setText(typeLabels.get(position));

            return convertView;
        }

    }

    public interface OnContactSaveListener {
        void onContactSaved(CustomerAreaUserContact contact);
    }
}
