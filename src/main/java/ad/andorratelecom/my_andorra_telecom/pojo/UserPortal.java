package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

/**
 * Immutable once built: every field is final and there are no setters, so any change needs a new
 * instance.
 */
public class UserPortal implements Serializable {
    private final String clientId, clientName, clientSurname, clientMail, clientNumber;

    public UserPortal(String id, String name, String surname, String mail, String number) {
        this.clientId = id;
        this.clientName = name;
        this.clientSurname = surname;
        this.clientMail = mail;
        this.clientNumber = number;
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
