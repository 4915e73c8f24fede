package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.STBUserConsult;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JPA entity over table userconsult. user_id has no generator, so callers must assign it before
 * persisting.
 */
@Entity(name="UserConsult")
@Table(name = "userconsult")
@NamedQueries({
	// Matching uses LIKE, so % and _ in phNumber, token or userLogin act as wildcards. The token
	// query needs both the token and the login to match.
	@NamedQuery(name = "getUserConsultForPhoneNumber", query = "SELECT uc FROM UserConsult uc WHERE uc.userLogin LIKE :phNumber "),
	@NamedQuery(name = "getUserConsultForToken", query = "SELECT uc FROM UserConsult uc WHERE uc.token LIKE :token AND uc.userLogin LIKE :userLogin")
	})
@XmlRootElement 
public class UserConsult implements Serializable {
	
	private static final long serialVersionUID = 1L;	

	@Column(name = "user_activationdate")
	private Date activationDate;
	
	@Column(name = "client_id")
	private String clientId;
		
	
	// Declared non-optional, so every row is expected to reference a country through
	// user_countryid.
	@JoinColumn(name = "user_countryid")
	@ManyToOne(optional=false)
	private Country country;
	
	@Column(name = "user_currentespaiclientid")
	private String currentEspaiClientID;
	
	
	@Column(name = "user_isuseractive")
	private boolean isUserActive;
	
	@Column(name = "user_isuserblocked")
	private boolean isUserBlocked;
	
	@Column(name = "user_lastaccessdate")
	private Date lastAccessDate;
	
	// Loaded together with every user. The STBUserConsult side owns the relation through its
	// userConsult field, so editing only this list does not change stored links.
	@OneToMany(mappedBy="userConsult",fetch = FetchType.EAGER)
	private List<STBUserConsult> stbList;
	
	@Column(name = "user_token")
	private String token;
	
	@Column(name = "user_tokencounter")
	private int tokenCounter;
	
	@Column(name = "user_tokendate")
	private Date tokenCreation;

	@Column(name = "user_tokenused")
	private boolean tokenUsed;
	
	@Column(name = "user_accesscounter")
	private int userAccessCounter;
	
	@Column(name = "user_birthday")
	private Date userBirthDay;
	
	@Column(name = "user_phone")
	private String userContactPhone;
	
	@Column(name = "user_gender")
	private String userGender;
	
	@Column(name = "user_id")
	@Id
	private int userId;
	
	@Column(name = "user_logon")
	private String userLogin;
	
	@Column(name = "user_mail")
	private String userMail;
		
	@Column(name = "user_name")
	private String userName;
	
	@Column(name = "user_password")
	private String userPassword;
	
	@Column(name = "user_surname")
	private String userSurname;
	
	/**
	 * @return the activationDate
	 */
	public Date getActivationDate() {
		return activationDate;
	}

	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}
	
	/**
	 * @return the country
	 */
	public Country getCountry() {
		return country;
	}

	/**
	 * @return the currentEspaiClientID
	 */
	public String getCurrentEspaiClientID() {
		return currentEspaiClientID;
	}

	/**
	 * @return the lastAccessDate
	 */
	public Date getLastAccessDate() {
		return lastAccessDate;
	}

	/**
	 * @return the stbList
	 */
	@XmlTransient
	public List<STBUserConsult> getStbList() {
		return stbList;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the tokenCounter
	 */
	public int getTokenCounter() {
		return tokenCounter;
	}

	/**
	 * @return the tokenCreation
	 */
	public Date getTokenCreation() {
		return tokenCreation;
	}

	/**
	 * @return the userAccessCounter
	 */
	public int getUserAccessCounter() {
		return userAccessCounter;
	}

	/**
	 * @return the userBirthDay
	 */
	public Date getUserBirthDay() {
		return userBirthDay;
	}

	/**
	 * @return the userContactPhone
	 */
	public String getUserContactPhone() {
		return userContactPhone;
	}

	/**
	 * @return the userGender
	 */
	public String getUserGender() {
		return userGender;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @return the userLogin
	 */
	public String getUserLogin() {
		return userLogin;
	}

	/**
	 * @return the userMail
	 */
	public String getUserMail() {
		return userMail;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @return the userPassword
	 */
	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * @return the userSurname
	 */
	public String getUserSurname() {
		return userSurname;
	}

	/**
	 * @return the tokenUsed
	 */
	public boolean isTokenUsed() {
		return tokenUsed;
	}

	/**
	 * @return the isUserActive
	 */
	public boolean isUserActive() {
		return isUserActive;
	}

	/**
	 * @return the isUserBlocked
	 */
	public boolean isUserBlocked() {
		return isUserBlocked;
	}
		
	/**
	 * @param activationDate the activationDate to set
	 */
	public void setActivationDate(Date activationDate) {
		this.activationDate = activationDate;
	}
	
	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	

	/**
	 * @param country the country to set
	 */
	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * @param currentEspaiClientID the currentEspaiClientID to set
	 */
	public void setCurrentEspaiClientID(String currentEspaiClientID) {
		this.currentEspaiClientID = currentEspaiClientID;
	}
	
	/**
	 * @param lastAccessDate the lastAccessDate to set
	 */
	public void setLastAccessDate(Date lastAccessDate) {
		this.lastAccessDate = lastAccessDate;
	}

	
	/**
	 * @param stbList the stbList to set
	 */
	public void setStbList(List<STBUserConsult> stbList) {
		this.stbList = stbList;
	}
	
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param tokenCounter the tokenCounter to set
	 */
	public void setTokenCounter(int tokenCounter) {
		this.tokenCounter = tokenCounter;
	}

	/**
	 * @param tokenCreation the tokenCreation to set
	 */
	public void setTokenCreation(Date tokenCreation) {
		this.tokenCreation = tokenCreation;
	}

	/**
	 * @param tokenUsed the tokenUsed to set
	 */
	public void setTokenUsed(boolean tokenUsed) {
		this.tokenUsed = tokenUsed;
	}

	/**
	 * @param userAccessCounter the userAccessCounter to set
	 */
	public void setUserAccessCounter(int userAccessCounter) {
		this.userAccessCounter = userAccessCounter;
	}

	/**
	 * @param isUserActive the isUserActive to set
	 */
	public void setUserActive(boolean isUserActive) {
		this.isUserActive = isUserActive;
	}

	/**
	 * @param userBirthDay the userBirthDay to set
	 */
	public void setUserBirthDay(Date userBirthDay) {
		this.userBirthDay = userBirthDay;
	}

	/**
	 * @param isUserBlocked the isUserBlocked to set
	 */
	public void setUserBlocked(boolean isUserBlocked) {
		this.isUserBlocked = isUserBlocked;
	}

	/**
	 * @param userContactPhone the userContactPhone to set
	 */
	public void setUserContactPhone(String userContactPhone) {
		this.userContactPhone = userContactPhone;
	}

	/**
	 * @param userGender the userGender to set
	 */
	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * @param userLogin the userLogin to set
	 */
	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	/**
	 * @param userMail the userMail to set
	 */
	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @param userPassword the userPassword to set
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * @param userSurname the userSurname to set
	 */
	public void setUserSurname(String userSurname) {
		this.userSurname = userSurname;
	}
	
	// Includes country through its own toString. stbList is not included.
	@Override
	public String toString() {
		return "UserConsult [userId=" + userId + ", clientId=" + clientId + ", userName=" + userName
				+ ", userSurname=" + userSurname + ", userBirthDay=" + userBirthDay + ", userContactPhone="
				+ userContactPhone + ", userMail=" + userMail + ", userLogin=" + userLogin + ", userPassword="
				+ (userPassword == null ? null : "****") + ", activationDate=" + activationDate + ", token="
				+ (token == null ? null : "****")
				+ ", tokenUsed=" + tokenUsed + ", tokenCreation=" + tokenCreation + ", tokenCounter=" + tokenCounter
				+ ", lastAccessDate=" + lastAccessDate + ", userAccessCounter=" + userAccessCounter + ", isUserActive="
				+ isUserActive + ", isUserBlocked=" + isUserBlocked + ", userGender=" + userGender + ", country="
				+ country + ", currentEspaiClientID=" + currentEspaiClientID + "]";
	}
	

	public boolean hasValidInfo() {
		return true;
	}
	
}
