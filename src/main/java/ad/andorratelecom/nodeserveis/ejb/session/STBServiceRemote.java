/*
 * Declares remote operations for set-top box records, their links to consulting users, QR content
 * and box events. Boxes are named by String serial, users by int id and link records by long id.
 * Several method names are overloaded on these id types.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.UserConsult;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.STB;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.STBUserConsult;
import ad.andorratelecom.nodeserveis.helpers.response.terminalList.TerminalList;

import javax.ejb.Remote;

@Remote
public interface STBServiceRemote {
    void addSTB(STB stb);

    void addOrUpdateSTB(STB stb);

    STB getSTB(String qrContent);

    void updateSTB(STB stb);

    void deleteSTB(STB stb);

    long getSTBQrValidity();

    /**
     * This form takes raw QR content, an int user id and a password, while the next takes STB and
     * UserConsult objects and an order id. Java chooses between the two at compile time from the
     * argument types.
     */
    void linkSTBUserConsult(String qrContent, int user, String password);

    void linkSTBUserConsult(STB stb, UserConsult userConsult, String orderId);

    void changeMasterStbForUser(int user, String selectedSTBSerial);

    void unlinkSTBUserConsult(String boxSerial, int userId);

    STBUserConsult[] getSTBUserConsultForUser(int userId);

    void updateSTBUserConsult(STBUserConsult stbUserConsult);

    STBUserConsult getSTBUserConsult(long stbUserConsultId);

    STBUserConsult getSTBUserConsultForUserAndSerial(String boxSerial, int userId);

    void deleteSTBUserConsult(String boxSerial, int userId);

    byte[] generateSTBQr(String boxSerial);

    String decriptSTBData(String qrContent);

    /**
     * The long timeLimit is passed on each call, separately from the value that getSTBQrValidity
     * returns.
     */
    String validateSTBQrAndExtractSTBSerial(String requestToken, String receivedQrStbContent, long timeLimit);

    STBUserConsult[] getSTBUserConsultListForSerial(String serial);

    void deleteSTBUserConsult(long id);

    String encriptSTBData(STB stb);

    String recordEvent(String boxSerial, int programIdentifier, long eventIdentifier);

    String reminderEvent(String boxSerial, int programIdentifier, long eventIdentifier);

    String viewEvent(String boxSerial, int programIdentifier);

    void synchronizeSTBForUser(int idUserConsult);

    void deleteSTB(String boxSerial);

    STB getSTBForSerialAndMac(String serialNumber, String macAddress);

    void deleteSTBUserConsultForUserId(int userId);

    boolean checkPrivilegeWithSTB(int privilegeTypeFromWeb, String stbSerial, long defaultValueFromWeb);

    TerminalList getTerminalList(String userLogin, String language);

    long getTimeStamp();

}
