/*
 * Compound view that shows customer accounts in a Spinner and reports which one is chosen.
 * setAccounts installs the list, builds an AccountsAdapter over it, preselects the first account
 * and attaches the selection handler. Each later selection updates selectedAccount and is passed
 * on to the AccountSelectedListener if one is set. The adapter reads the picker's accounts list
 * and inflater fields directly, so both must be set before the spinner asks it for views.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ATAccountsPicker extends LinearLayout {
    
    /**
     * Shared by the picker and its adapter; the adapter's constructor assigns it again.
     */
    private LayoutInflater      inflater;
    private Spinner             spinner;
    /**
     * Null until setAccounts receives a non-empty list; the adapter indexes into this same list.
     */
    private ArrayList<CustomerAreaUserAccount> accounts;
    private AccountsAdapter                    adapter;
    /**
     * The first account right after setAccounts, then whichever row the spinner reports; null
     * before any accounts arrive.
     */
    private CustomerAreaUserAccount            selectedAccount;
    private AccountSelectedListener            selectedAccountListener;
    
    // =============================================================================================
    // Initialization
    // =============================================================================================
    
    public ATAccountsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    
    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view adds the layout root as child 0, which the child lookups below
        // depend on.
        inflater.inflate(R.layout.view_accounts_picker, this, true);
        
        // The spinner is the second child of the content layout inside the inflated panel.
        LinearLayout panelLayout  = (LinearLayout) getChildAt(0);
        LinearLayout contentLayout = (LinearLayout) panelLayout.getChildAt(1);
        // Found by position, not by id, so reordering the layout's children breaks these casts.
        spinner = (Spinner) contentLayout.getChildAt(1);
    }
    
    
    /**
     * Installed only after the adapter and list exist, because the handler indexes accounts by the
     * spinner position.
     */
    private void setupSpinnerListener() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedAccount = accounts.get(position);
                // The listener is read at selection time, so it may be set before or after
                // setAccounts.
                if (selectedAccountListener != null) {
                    selectedAccountListener.onAccountSelected(selectedAccount);
                }
            }
    
            @Override public void onNothingSelected(AdapterView<?> adapterView) { }
        });
    }
    
    
    // =============================================================================================
    // Getters & Setters
    // =============================================================================================
    
    
    public CustomerAreaUserAccount getSelectedAccount() {
        // Null until setAccounts has received a non-empty list.
        return selectedAccount;
    }
    
    
    /**
     * Null or empty lists are ignored and leave the previous accounts, adapter and selection in
     * place. Example: a list of three accounts gives three rows with index 0 selected.
     */
    public void setAccounts(ArrayList<CustomerAreaUserAccount> accounts) {
        if (accounts != null && accounts.size() > 0) {
            this.accounts = accounts;
            adapter = new AccountsAdapter(getContext(), this.accounts);
            spinner.setAdapter(adapter);
            
            // Set directly so getSelectedAccount has a value before the spinner reports any
            // selection.
            selectedAccount = this.accounts.get(0);
            setupSpinnerListener();
        }
    }
    
    
    public void setSelectedAccountListener(AccountSelectedListener listener) {
        selectedAccountListener = listener;
    }
    
    
    // =============================================================================================
    // Interfaces
    // =============================================================================================
    
    public interface AccountSelectedListener {
        /**
         * Receives the account at the spinner's newly selected position.
         */
        void onAccountSelected(CustomerAreaUserAccount account);
    }
    
    
    // =============================================================================================
    // Inner classes
    // =============================================================================================
    
    public class AccountsAdapter extends ArrayAdapter<CustomerAreaUserAccount> {
        
        /**
         * The list given here is the picker's accounts field, so ArrayAdapter's copy of the
         * reference and the outer field point to the same list.
         */
        public AccountsAdapter(Context context, ArrayList<CustomerAreaUserAccount> accounts) {
            super(context, R.layout.spinner_item, accounts);
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    
        /**
         * Counts the outer accounts field rather than ArrayAdapter's own stored list.
         */
        @Override public int getCount() { return accounts.size(); }
        
        @NonNull
        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused and a new row is inflated only when none is passed in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_drop_down_item, parent, false);
            }
    
            TextView titleTV = convertView.findViewById(R.id.spinner_drop_down_item_title_tv);
            titleTV.setText(accounts.get(position).getName());
            // Hides the divider on the first row only; for example, rows 1 and 2 show it and row 0
            // does not.
            convertView.findViewById(R.id.spinner_drop_down_item_divider).setVisibility(position > 0 ? VISIBLE : INVISIBLE);
            
            return convertView;
        }
    
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // The closed spinner shows the selected account's name using the spinner_item layout.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            }
    
            TextView titleTV  = convertView.findViewById(R.id.spinner_item_title_tv);
            titleTV.setText(accounts.get(position).getName());
            
            return convertView;
        }
    }
}
