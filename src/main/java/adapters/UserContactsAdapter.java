/*
 * RecyclerView adapter with one row per customer contact. Edit and delete taps are reported to a
 * ContactListener, and the adapter never changes the list itself. It holds the caller's list by
 * reference. updateContacts swaps in another list and redraws all rows.
 */
package adapters;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the customer's contacts: the value, what it is used for, and edit and delete buttons.
 */
public class UserContactsAdapter extends RecyclerView.Adapter<UserContactsAdapter.ContactViewHolder> {

    /**
     * Implemented by the host screen, which performs the edit or delete for the contact passed in.
     */
    public interface ContactListener {
        void onDeleteContact(CustomerAreaUserContact contact);

        void onEditContact(CustomerAreaUserContact contact);
    }

    /**
     * Inner, not static, so bind can read the adapter's context and listener.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {

        private final TextView valueText;
        private final TextView flagsText;
        private final ImageButton editButton;
        private final ImageButton deleteButton;

        ContactViewHolder(View view) {
            super(view);
            valueText = view.findViewById(R.id.user_contact_value_tv);
            flagsText = view.findViewById(R.id.user_contact_flags_tv);
            editButton = view.findViewById(R.id.user_contact_edit_ib);
            deleteButton = view.findViewById(R.id.user_contact_delete_ib);
        }

        private void bind(final CustomerAreaUserContact contact) {
            valueText.setText(contact.getValue());
            // With both flags set the text becomes the commercial label, a comma, then the billing
            // label. Billing alone gets no leading comma. With neither, the text is empty.
            String flags = "";
            if (contact.isCommercialContact()) flags = context.getString(R.string.customer_area_user_profile_commercial);
            if (contact.isBillingContact()) flags += (flags.isEmpty() ? "" : ", ") + context.getString(R.string.customer_area_user_profile_billing);
            flagsText.setText(flags);
            // Listeners are replaced on every bind, so a recycled row reports the contact it now
            // shows.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditContact(contact);
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteContact(contact);
                }
            });
        }
    }

    private final Context context;
    /**
     * Not final, because updateContacts replaces it. A null list makes getItemCount throw.
     */
    private ArrayList<CustomerAreaUserContact> contacts;
    private final ContactListener listener;

    public UserContactsAdapter(Context context, ArrayList<CustomerAreaUserContact> contacts, ContactListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    public void updateContacts(ArrayList<CustomerAreaUserContact> contacts) {
        this.contacts = contacts;
        // No per-item change is reported, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_user_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // position comes from RecyclerView and is always within getItemCount, as long as the list
        // is not changed without a notify call.
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
