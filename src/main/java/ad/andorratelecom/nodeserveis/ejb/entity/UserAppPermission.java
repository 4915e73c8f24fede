package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Permis assignat a un usuari
 *
 */
@Entity(name="UserAppPermission")
@Table(name = "user_app_permission")
@NamedQueries({
	// Returns all permission rows for one user id. This is an equality match, not LIKE.
	@NamedQuery(name = "getPermisosByUser", query = "Select permisos FROM UserAppPermission permisos  WHERE permisos.idUserConsult = :idUserConsult  ")    
	})
public class UserAppPermission implements Serializable {
	
	@Column(name = "id_permission")
	private int idPermis;
	
	@Column(name = "id_user")
	private int idUserConsult;
	
	// Filled in by the database identity column on insert. New rows leave it at 0 until they are
	// persisted.
	@Column(name = "pk")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Id	
	private int pk;

	/**
	 * @return the idPermis
	 */
	public int getIdPermis() {
		return idPermis;
	}

	/**
	 * @return the idUserConsult
	 */
	public int getIdUserConsult() {
		return idUserConsult;
	}

	/**
	 * @return the pk
	 */
	public int getPk() {
		return pk;
	}

	/**
	 * @param idPermis the idPermis to set
	 */
	public void setIdPermis(int idPermis) {
		this.idPermis = idPermis;
	}

	/**
	 * @param idUserConsult the idUserConsult to set
	 */
	public void setIdUserConsult(int idUserConsult) {
		this.idUserConsult = idUserConsult;
	}

	/**
	 * @param pk the pk to set
	 */
	public void setPk(int pk) {
		this.pk = pk;
	}
		
		
}
