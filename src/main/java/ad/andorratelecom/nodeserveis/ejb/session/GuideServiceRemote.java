/*
 * Declares one remote call that takes a name and a surname and returns a String.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import javax.ejb.Remote;

@Remote
public interface GuideServiceRemote {
    String quiEs_151(String name, String surname);
}
