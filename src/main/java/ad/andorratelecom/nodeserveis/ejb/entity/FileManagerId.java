/*
 * Supplies the composite key of account and period for FileManager, with value equality over both
 * strings.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class FileManagerId implements Serializable {
	
	  private String compte;

	  private String periode;
	  

	   @Override
	    public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        // Comparing exact classes means a subclass instance never equals a FileManagerId,
	        // which keeps equals symmetric.
	        if (getClass() != obj.getClass())
	            return false;
	        FileManagerId other = (FileManagerId) obj;
	        if (compte == null ) {
	            if (other.compte != null)
	                return false;
	        } else if (!compte.equals(other.compte))
	            return false;
	        if (periode == null ) {
	            if (other.periode != null)
	                return false;
	        } else if (!periode.equals(other.periode))
	            return false;
	    
	        return true;
	    }

	    @Override
	    public int hashCode() {
	        // Combines the same two fields that equals compares, with a multiplier of 31 and null
	        // counting as 0; with both null the result is 31*(31*1+0)+0 = 961.
	        final int prime = 31;
	        int result = 1;
	        result = prime * result + ((compte == null) ? 0 : compte.hashCode());
	        result = prime * result + ((periode == null) ? 0 : periode.hashCode());
	        return result;
	    }

	
	
}
