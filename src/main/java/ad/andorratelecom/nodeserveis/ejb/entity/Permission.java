/*
 * Maps rows of the permission table to role objects through JPA, keyed by an integer code with a
 * title. The class also holds named constants for role codes and role titles. The roleList named
 * query loads every row.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * JPQL must use the entity name Permis, not the class name, as the roleList query does.
 */
@Entity(name = "Permis")
@Table(name = "permission")
@NamedQueries({@NamedQuery(name = "roleList", query = "Select per FROM Permis per ")})
public class Permission implements Serializable {

        // Passed as the length of the id column mapping below.
        public static final int CODE_LENGTH = 6;
        public static final int ROLE_CODE_GUEST = 16;
        public static final int ROLE_CODE_CONSULTA = 1;
        public static final int ROLE_CODE_ADMIN = 17;
        
        public static final String ROLE_GUEST = "GUEST";
        public static final String ROLE_DET_CLIENT = "DETALL_CLIENT";
        public static final String ROLE_DADES_CLIENT = "DADES_CLIENT";
        public static final String ROLE_MOD_DADES_CLIENT = "MODIF_DADES_CLIENT";
        public static final String ROLE_CONS_COMP_P = "CONSUM_COMPTE_PROPI";
        public static final String ROLE_DET_COMP_P = "DETALL_COMPTE_PROPI";
        public static final String ROLE_PROD_COMP_P = "PRODUCT_COMPTE_PROPI";
        public static final String ROLE_FAC_COMP_P = "FACT_COMPTE_PROPI";
        public static final String ROLE_FAC_REC_CLICK = "FAC_REC_CLICK";
        public static final String ROLE_PROD_CLIENT = "PRODUCT_CLIENT";
        public static final String ROLE_CONS_CLIENT = "CONSUM_CLIENT";
        public static final String ROLE_FAC_CLIENT = "FACTURES_CLIENT";
        public static final String ROLE_GRAVA_IPTV = "GRAVACIONS_IPTV";
        public static final String ROLE_ALERTA_TV = "ALERTA_TV";
        public static final String ROLE_CONSULTA = "CONSULTA";
        
        //Identifiquem a l'administrador
        public static final String ROLE_ADMIN = "ADMIN";
        
        //Identifiquem un usuari de suport
        public static final String ROLE_SUPERVISOR = "SUPERV";
        
    	private static final long serialVersionUID = 1L;

    	@Id @Column(name="id_permission", length=CODE_LENGTH)
    	private int code;
    	@Column(name="title", length=64)
    	private String title;
    	
    	// A freshly built object starts with code 16 and title GUEST rather than 0 and null.
    	public Permission() {
            code = ROLE_CODE_GUEST;
            title = ROLE_GUEST;
	}   
    	public int getCode() {
		return this.code;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}
   	// Builds a readable form from code and title. For example, code 17 with title ADMIN gives Role
   	// [code=17, title=ADMIN].
   	public String toString()
    	{
    		String salida = "Role [" ;
    		salida  += "code=" + code + ", " ;
    		salida  += "title=" + title + "]";
    		return salida;
    	}
   	// Sets both fields from the arguments with no checks. JPA itself uses the no-argument
   	// constructor when loading rows.
   	public Permission(int code, String title) {
           super();
           this.title = title;
           this.code  = code;
    	}
}
