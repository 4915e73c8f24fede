/*
 * Declares the remote EJB interface that other components call for login, administrator and
 * consulting-user accounts, permissions, countries and customer data. Callers hold a container
 * proxy, and arguments and results are serialized, so each side works on copies. Records are
 * reached by int id or by String login or client id. Token methods return plain Strings that later
 * calls take as input. No method declares a checked exception, so a void method can report failure
 * only through an unchecked exception.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.Auditoria;
import ad.andorratelecom.nodeserveis.ejb.entity.Country;
import ad.andorratelecom.nodeserveis.ejb.entity.DatosUsuarioResp;
import ad.andorratelecom.nodeserveis.ejb.entity.ModificacioUsuario;
import ad.andorratelecom.nodeserveis.ejb.entity.ResEmpResp;
import ad.andorratelecom.nodeserveis.ejb.entity.ResPartResp;
import ad.andorratelecom.nodeserveis.ejb.entity.UserAdmin;
import ad.andorratelecom.nodeserveis.ejb.entity.UserAppPermission;
import ad.andorratelecom.nodeserveis.ejb.entity.UserConsult;
import ad.andorratelecom.nodeserveis.ejb.entity.ValidacioUsuariResp;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

/**
 * Marks the interface as remote, so every parameter and return type below must be serializable for
 * a call to cross the container boundary.
 */
@Remote
public interface AuthServiceRemote {

    boolean loginWithCredentials(String username, String password);

    UserAdmin getUserAdminForClientId(String clientId);

    UserAdmin getUserAdmin(int userAdminId);

    boolean updateUserAdmin(UserAdmin userAdmin);

    UserAdmin addUserAdmin(UserAdmin userAdmin);

    List<UserAppPermission> getPermission(String userLogin);

    void addPermisAdmin(String userLogin, String permis);

    void deletePermisAdmin(String userLogin);

    boolean isTokenUsedByClient(UserConsult userConsult, int userConsultId);

    String generateTokenForUserConsultCreation(String userLogin);

    /**
     * Returns nothing and declares no checked exception, so any rejection of the token can reach
     * the caller only as a runtime exception.
     */
    void validateTokenUserConsultCreation(String token, String userLogin);

    void validateUserConsultData(int userConsultId, String documentNumberType, String documentNumber, Date dateOfBirth,
                                 String name, String lastName, Country incomingCall, String mobileNumber);

    UserConsult createPasswordOfUserConsult(String name, String password);

    UserConsult getUserConsult(int userConsultId);

    UserConsult getUserConsultWithUserLogin(String userLogin);

    boolean updateUserConsult(UserConsult userConsult);

    boolean updatePasswordOfUserConsult(int userConsultId, String oldPassword, String newPassword);

    String generateTokenForUserConsultForgotten(String telefon);

    UserConsult validateTokenForForgottenPassword(String unvalidatedToken, String receivedPhoneNumber);

    void updateForgottenPasswordOfUserConsult(int id, String password);

    List<Country> getCountryListForLanguage(int languageId);

    Country getCountry(int countryId);

    void addAutoria(Auditoria au);

    void deleteUserConsultProcess(int userConsultId, String processId);

    /**
     * Has the same String-in, UserAdmin-out shape as getUserAdminForClientId, but nothing in the
     * interface ties the two calls together.
     */
    UserAdmin getObtenirIdUsuariByIdClient(String clientId);

    /**
     * Arrival and departure dates cross as Strings here, while validateUserConsultData takes a
     * java.util.Date, and this interface fixes no String format.
     */
    void doRegistro(String phoneType, String phone, String idClient, String idDocumentType, String idDocument, String arrivalDate, String departureDate, String companyName, String cif, String email);

    /**
     * The addresses HashMap is serialized with the call, so any change the server makes to it is
     * not visible to the caller.
     */
    void doServiceActivacio(String phoneType, String cupsNumber, String iban, String nifNie, HashMap<String, String> addresses, String activationDate, String deactivationDate);

    void doLoginInformacio(String emailAddress, String userPwd);

    ValidacioUsuariResp doValidacioUsuari(String usuariResponsable, String password, String idPregunta, String resposta, String idIdioma, String canal);

    void manageBlockingOfUser(String idClient, String numeroServei, boolean bloqueo);

    DatosUsuarioResp getDatosUsuario(String name, String surname);

    void doModificacioUsuario(ModificacioUsuario modificacioUsuario);

    ResEmpResp getResumEmpresa(String idClient, String idDocument);

    ResPartResp getResumParticular(String idClient, String idDocument);

    long getTimeStamp();

}
