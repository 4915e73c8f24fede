/*
 * Manages the customer's contact list on a profile screen. It shows the contacts from the shared
 * profile data in a RecyclerView and lets the user create, edit and delete them through dialogs,
 * each of which leads to one API call. A create asks the hosting activity to reload the whole
 * profile. An edit or delete first builds the resulting list locally and refuses the change unless
 * at least one commercial contact would remain. Only after the server confirms does it write that
 * list into profileData and the adapter. The loading indicator is shown before each call and
 * hidden in both callbacks. setupViews relies on bindViews having filled the view fields and on
 * the profile data already being set.
 */
package customerarea.profile;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.activities.customerarea.userprofile.CustomerAreaUserProfileActivity;
import ad.andorratelecom.my_andorra_telecom.custom.views.ATButton;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile.CustomerAreaCreateUserContactApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile.CustomerAreaDeleteUserContactApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.customerarea.userprofile.CustomerAreaUpdateUserContactApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.UserContactsAdapter;
import callbacks.ApiCallback;
import ui.dialog.UserContactDialog;
import api.ApiResponse;
import app.ui2.DialogUtils;
import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

/**
 * Implements the adapter's ContactListener so that row actions in the list arrive at
 * onDeleteContact and onEditContact.
 */
public class CustomerAreaContactFragment extends UserProfileFragment implements UserContactsAdapter.ContactListener {

    private RecyclerView contactsRecycler;
    private ATButton addContactButton;

    /**
     * Created in setupContactsList. After a successful edit or delete it receives the new list
     * through updateContacts.
     */
    private UserContactsAdapter contactsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_area_user_profile_contact;
    }

    @Override
    protected void bindViews(View view) {
        contactsRecycler = view.findViewById(R.id.customer_area_user_profile_customer_data_contacts_rv);
        addContactButton = view.findViewById(R.id.customer_area_user_profile_customer_data_contact_create_button);
    }

    @Override
    protected void initData() {

    }

    /**
     * The contact is not added to the local list here. On success the hosting activity's
     * refreshProfile reloads everything, so the activity must be a CustomerAreaUserProfileActivity
     * or the cast throws ClassCastException.
     */
    private void createContact(CustomerAreaUserContact contact) {
        UiHelper.setFragmentLoadingVisible(fragment, true);
        new CustomerAreaCreateUserContactApiClient(activity, getProfileData().getClientId(), contact).execute(new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setFragmentLoadingVisible(fragment, false);
                ((CustomerAreaUserProfileActivity) activity).refreshProfile();
            }

            @Override
            public void onError(String generalError) {
                UiHelper.setFragmentLoadingVisible(fragment, false);
                ErrorDialogs.showError(activity, generalError);
            }
        });
    }

    private void deleteContact(CustomerAreaUserContact contact) {
        // The list is built before any request so the commercial-contact rule is checked against
        // the list as it would be after deletion. For example, with A (commercial) and B, deleting
        // A leaves [B] with no commercial contact, so only the alert is shown and nothing is sent.
        ArrayList<CustomerAreaUserContact> remainingContacts = contactsWithout(contact);
        if(hasCommercialContact(remainingContacts)) {
            UiHelper.setFragmentLoadingVisible(fragment, true);
            new CustomerAreaDeleteUserContactApiClient(activity, getProfileData().getClientId(), contact.getId()).execute(new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    UiHelper.setFragmentLoadingVisible(fragment, false);
                    // The same list that passed the check is stored and displayed, so the profile
                    // data and the adapter hold one list object.
                    profileData.setContacts(remainingContacts);
                    contactsAdapter.updateContacts(remainingContacts);
                }

                @Override
                public void onError(String generalError) {
                    UiHelper.setFragmentLoadingVisible(fragment, false);
                    ErrorDialogs.showError(activity, generalError);
                }
            });
        } else {
            DialogUtils.showAlert(activity, R.string.attention, R.string.customer_area_user_profile_minimum_commercial_contacts);
        }
    }

    /**
     * Returns a new list in the original order without every entry whose id equals the given
     * contact's id, so entries that share that id all drop out. The profile's own list is left
     * untouched until the server confirms. The given contact's id must be non-null, because equals
     * is called on it.
     */
    private ArrayList<CustomerAreaUserContact> contactsWithout(CustomerAreaUserContact contact) {
        ArrayList<CustomerAreaUserContact> remainingContacts = new ArrayList<>();
        for(CustomerAreaUserContact currentContact : profileData.getContacts()) {
            String contactId = contact.getId();
            String contactIdFromList = currentContact.getId();
            if(!contactId.equals(contactIdFromList)) {
                remainingContacts.add(currentContact);
            }
        }
        return remainingContacts;
    }

    /**
     * Returns a new list in the original order in which each entry with the edited contact's id is
     * swapped for the edited object. For example, [A, B(id 2), C] with B' (id 2) gives [A, B', C].
     * If no id matches, the result is a plain copy and the edited contact is not added.
     */
    private ArrayList<CustomerAreaUserContact> contactsReplacing(CustomerAreaUserContact newContact) {
        ArrayList<CustomerAreaUserContact> newEstablishedContacts = new ArrayList<>();
        for(CustomerAreaUserContact currentContact : profileData.getContacts()) {
            String oldContactId = newContact.getId();
            String currentContactId = currentContact.getId();
            if(oldContactId.equals(currentContactId)) {
                currentContact = newContact;
            }
            newEstablishedContacts.add(currentContact);
        }
        return newEstablishedContacts;
    }


    /**
     * Stops at the first commercial contact. An empty list gives false, so removing the only
     * remaining contact is always refused.
     */
    private boolean hasCommercialContact(ArrayList<CustomerAreaUserContact> contacts) {

        for(CustomerAreaUserContact contact : contacts) {
            if(contact.isCommercialContact()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void setupViews() {
        setupAddButton();
        setupContactsList();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDeleteContact(final CustomerAreaUserContact contact) {
        // The deletion runs only through the listener given to the confirmation dialog, and
        // deleteContact still applies the commercial-contact check after confirmation.
        DialogUtils.showDialogRes(activity, R.string.attention,
                R.string.customer_area_user_profile_contact_delete_confirmation,
                R.string.yes, R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContact(contact);
                    }
                });
    }

    @Override
    public void onEditContact(CustomerAreaUserContact contact) {
        showEditDialog(contact);
    }

    private void setupAddButton() {
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts the contacts currently in the profile data: at 20 or more the
                // create dialog is not opened and the maximum-contacts alert is shown.
                if(getProfileData().getContacts().size() < 20) {
                    showCreateDialog();
                } else {
                    DialogUtils.showAlert(activity, R.string.attention, R.string.customer_area_user_profile_maximum_contacts);
                }
            }
        });
    }

    private void showCreateDialog() {
        // Passing null opens the contact dialog without an existing contact, for creation.
        // showEditDialog passes the contact being edited instead.
        DialogUtils.showContactDialog(context, null, new UserContactDialog.OnContactSaveListener() {
            @Override
            public void onContactSaved(CustomerAreaUserContact contact) {
                createContact(contact);
            }
        });
    }

    private void showEditDialog(CustomerAreaUserContact contact) {
        DialogUtils.showContactDialog(context, contact, new UserContactDialog.OnContactSaveListener() {
            @Override
            public void onContactSaved(CustomerAreaUserContact contact) {
                // The saved contact replaces the old one by matching id inside updateContact.
                updateContact(contact);
            }
        });
    }

    private void setupContactsList() {
        // The adapter starts with the profile's own contact list. Later lists arrive only through
        // updateContacts.
        contactsAdapter = new UserContactsAdapter(context, getProfileData().getContacts(), this);
        contactsRecycler.setAdapter(contactsAdapter);
        contactsRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    private void updateContact(CustomerAreaUserContact contact) {
        // Follows the same pattern as deletion, but with the edited contact swapped in. If the
        // only commercial contact is edited to be non-commercial, the check fails and the alert is
        // shown without a request.
        final ArrayList<CustomerAreaUserContact> newEstablishedContacts = contactsReplacing(contact);
        if(hasCommercialContact(newEstablishedContacts)) {
            UiHelper.setFragmentLoadingVisible(fragment, true);
            new CustomerAreaUpdateUserContactApiClient(activity, getProfileData().getClientId(), contact).execute(new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    UiHelper.setFragmentLoadingVisible(fragment, false);
                    profileData.setContacts(newEstablishedContacts);
                    contactsAdapter.updateContacts(newEstablishedContacts);
                }

                @Override
                public void onError(String generalError) {
                    UiHelper.setFragmentLoadingVisible(fragment, false);
                    ErrorDialogs.showError(activity, generalError);
                }
            });
        } else {
            DialogUtils.showAlert(activity, R.string.attention, R.string.customer_area_user_profile_minimum_commercial_contacts);
        }
    }
}
