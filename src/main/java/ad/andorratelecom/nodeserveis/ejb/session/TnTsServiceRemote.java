/*
 * Declares one remote void method that takes no arguments.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import javax.ejb.Remote;

@Remote
public interface TnTsServiceRemote {

    void test();
}
