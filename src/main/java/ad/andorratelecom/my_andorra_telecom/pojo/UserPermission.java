/*
 * Represents one stored permission: its record key, the user it applies to, the permission type
 * and whether it is granted. The type code selects a localized name resource and, for payment
 * cards only, a description that embeds the user name. isModificable checks the type against a
 * fixed list of editable permissions.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.my_andorra_telecom.R;

import android.content.Context;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserPermission implements Serializable {
    /**
     * Permission type codes, matched against idPermis in the switches below.
     */
    public static final int ACCESS = 1;
    public static final int ADMIN = 17;
    public static final int CONTRACT_EXTRA_DATA = 20;
    public static final int CONTRACT_ROAMING = 19;
    public static final int PAYMENT_CARDS = 21;
    public static final int POSTPAID_RATES = 22;

    /**
     * ADMIN is not in this list, so isModificable is false for it and for any unknown code. The
     * list is unmodifiable, so add or remove throws UnsupportedOperationException.
     */
    public static final List<Integer> MODIFICABLE_USER_PERMISSIONS = Collections.unmodifiableList(Arrays.asList(
            ACCESS,
            CONTRACT_EXTRA_DATA,
            CONTRACT_ROAMING,
            PAYMENT_CARDS,
            POSTPAID_RATES
    ));

    private int pk, idUserConsult, idPermis;
    private boolean granted;

    public UserPermission(int pk, int idUserConsult, int idPermis, boolean granted) {
        this.pk = pk;
        this.idUserConsult = idUserConsult;
        this.idPermis = idPermis;
        this.granted = granted;
    }

    /**
     * Returns null for every type except PAYMENT_CARDS, so callers must handle null. The user name
     * fills the format placeholder of the string resource.
     */
    public String getDescription(Context context, String userName) {
        switch (idPermis) {
            case PAYMENT_CARDS:
                return String.format(context.getString(R.string.user_permission_description_use_payment_cards), userName);

            default:
                return null;
        }
    }

    public int getId() {
        return pk;
    }

    /**
     * Returns -1 for ADMIN and for unknown codes, which is not a valid resource id. Check the
     * result before passing it to getString.
     */
    public int getNameResourceId() {
        switch (idPermis) {
            case ACCESS:
                return R.string.user_permission_consult;

            case CONTRACT_EXTRA_DATA:
                return R.string.user_permission_contract_extra_data;

            case CONTRACT_ROAMING:
                return R.string.user_permission_contract_roaming;

            case PAYMENT_CARDS:
                return R.string.user_permission_payment_cards;

            case POSTPAID_RATES:
                return R.string.user_permission_postpaid_rates;

            default:
                return -1;
        }
    }

    public int getPermissionId() {
        return idPermis;
    }

    public int getUserId() {
        return idUserConsult;
    }

    public boolean isGranted() {
        return granted;
    }

    public boolean isModificable() {
        // The int is boxed to Integer, and contains compares by value, so any matching code is
        // found.
        return MODIFICABLE_USER_PERMISSIONS.contains(getPermissionId());
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setId(int pk) {
        this.pk = pk;
    }

    public void setPermissionId(int idPermis) {
        this.idPermis = idPermis;
    }

    public void setUserId(int idUserConsult) {
        this.idUserConsult = idUserConsult;
    }
}
