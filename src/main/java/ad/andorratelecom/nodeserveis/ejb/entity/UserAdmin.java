package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JPA entity over table P_USUARI, keyed by ID_USUARI. The id is not generated, so it must be set
 * before persisting.
 */
@Entity(name="UserAdmin")
@Table(name = "P_USUARI")
@NamedQueries({
	// Both queries use LIKE, so % and _ in the parameter act as wildcards. A parameter without
	// them matches exactly.
	@NamedQuery(name = "getUserAdminForClientId", query = "SELECT ua FROM UserAdmin ua WHERE ua.idClient LIKE :idClient "),
	@NamedQuery(name = "getUserAdminForClientCurtId", query = "SELECT ua FROM UserAdmin ua WHERE ua.idClientCurt LIKE :idClientCurt ")
	})
@XmlRootElement 
public class UserAdmin implements Serializable {

	// Kept at 1, so serialized instances still load after compatible field changes. Incompatible
	// changes need a new value.
	private static final long serialVersionUID = 1L;

	@Column(name = "ID_CLIENT")
	private String idClient;
	
	@Column(name = "ID_CLIENT_CURT")
	private String idClientCurt;
	
	@Column(name = "LOGIN")
	private String login;
	
	@Column(name = "PASSWORD")
	private String password;
	
	@Column(name = "ID_USUARI")
	@Id
	private int userId;
	
	@Column(name = "EMAIL")
	private String userMail;
	
	@Column(name = "TELEFON")
	private String userPhone;
	
	@Column(name = "USUARI_PRINCIPAL")
	private String usuari_principal;

	/**
	 * @return the idClient
	 */
	public String getIdClient() {
		return idClient;
	}

	/**
	 * @return the idClientCurt
	 */
	public String getIdClientCurt() {
		return idClientCurt;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the userMail
	 */
	public String getUserMail() {
		return userMail;
	}

	/**
	 * @return the userPhone
	 */
	public String getUserPhone() {
		return userPhone;
	}

	/**
	 * @return the usuari_principal
	 */
	public String getUsuari_principal() {
		return usuari_principal;
	}

	/**
	 * @param idClient the idClient to set
	 */
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}

	/**
	 * @param idClientCurt the idClientCurt to set
	 */
	public void setIdClientCurt(String idClientCurt) {
		this.idClientCurt = idClientCurt;
	}

	/**
	 * @param login the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param userMail the userMail to set
	 */
	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	/**
	 * @param userPhone the userPhone to set
	 */
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * @param usuari_principal the usuari_principal to set
	 */
	public void setUsuari_principal(String usuari_principal) {
		this.usuari_principal = usuari_principal;
	}

	// Lists every mapped column field except password, with idClientCurt last.
	@Override
	public String toString() {
		return "UserAdmin [userId=" + userId + ", idClient=" + idClient + ", userPhone=" + userPhone + ", userMail="
				+ userMail + ", login=" + login + ", usuari_principal=" + usuari_principal
				+ " idClientCurt=" + idClientCurt + "]";
	}
	
	
}
