/*
 * Carries a portal client's id, name, surname, mail, number and account list. All fields are final
 * and set once in the constructor, and there are no setters.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class UserPortal implements Serializable {
    private final String clientId, clientName, clientSurname, clientMail, clientNumber;
    /**
     * The list is stored and returned without copying. Changes made through the caller's reference
     * or through getAccounts therefore show up in this object.
     */
    private final ArrayList<String> accounts;

    public UserPortal(String id, String name, String surname, String mail, String number, ArrayList<String> accounts) {
        this.clientId = id;
        this.clientName = name;
        this.clientSurname = surname;
        this.clientMail = mail;
        this.clientNumber = number;
        this.accounts = accounts;
    }

    public ArrayList<String> getAccounts() {
        return accounts;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientMail() {
        return clientMail;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientNumber() {
        return clientNumber;
    }

    public String getClientSurname() {
        return clientSurname;
    }
}
