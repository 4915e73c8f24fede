package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

/**
 * Audit entry passed to AuthServiceRemote.addAutoria. No member of it is read anywhere.
 */
public class Auditoria implements Serializable {
	private static final long serialVersionUID = 1L;
}
