package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.util.XMLUtils;

import com.netcracker.adtl.integration.cwp.common.CharacteristicList;
import com.netcracker.adtl.integration.cwp.common.CharacteristicT;
import com.netcracker.adtl.integration.cwp.crminformation.ContactT;
import com.netcracker.adtl.integration.cwp.crminformation.GetCustomerInfoByIDResponse;
import com.netcracker.adtl.integration.cwp.crminformation.GetProductsByAccountReducedResponse;
import com.netcracker.adtl.integration.cwp.crminformation.ProductInstanceT;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@XmlRootElement
public class ResPartResp implements Serializable {

	private static final Log log = LogFactory.getLog(ResPartResp.class);
	
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is only used through the
	 * synchronized formatResumDate.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss" );
	/**
	 * Converteixo a String la data
	 */
	private static synchronized String formatResumDate(Date data) {
		return sdf.format(data);
	}
	
	/**
	 * Checks the product's own characteristics first, then each direct sub-product in order,
	 * returning the first non-empty number. It goes only one level deep, because the loop calls
	 * the list overload rather than this method. An empty value on the parent falls through to the
	 * sub-products, and null comes back when nothing matches.
	 */
	public static String searchNumServei(ProductInstanceT prodInstance) {
		String numServei = null;
		if (prodInstance != null && prodInstance.getCharacteristicList() != null && prodInstance.getCharacteristicList() != null) {
			numServei = searchNumServei(prodInstance.getCharacteristicList());
			if (numServei != null && numServei.length()>0) {
				return numServei;
			}
			if (prodInstance.getProductList() != null) {
				for (ProductInstanceT subProdInstance : prodInstance.getProductList().getProductInstance()) {
					numServei = ResPartResp.searchNumServei(subProdInstance.getCharacteristicList());
					if (numServei != null && numServei.length()>0) {
						return numServei;
					}
				}
			}
			
		}
		return null;
	}

	private String dataInici = "";
	
	private String dataFi = "";
	
	/**
	 * Filled by callers through the getter; responses and their products are written in list
	 * order.
	 */
	private List<GetProductsByAccountReducedResponse> getProductsByAccountResponseList = null;
	
	private GetCustomerInfoByIDResponse customerInfo = null;
	
	
	/**
	 * Both dates use the default time zone. Built on day 17 at 14:05:09, dataInici gets day 01
	 * with time 00:00:00 and dataFi gets day 17 with time 14:05:09. Milliseconds are not cleared,
	 * but the pattern drops them.
	 */
	public ResPartResp() {
		Calendar actual = new GregorianCalendar();
		actual.set( Calendar.DAY_OF_MONTH, 1 );
		actual.set( Calendar.HOUR_OF_DAY ,0);
		actual.set( Calendar.MINUTE, 0 );
		actual.set( Calendar.SECOND, 0);
		dataInici = formatResumDate(actual.getTime());
		dataFi = formatResumDate(new Date()); 
		getProductsByAccountResponseList = new ArrayList<GetProductsByAccountReducedResponse>();
	}

	/**
	 * Returns the live list rather than a copy, which is how callers add product responses.
	 */
	public List<GetProductsByAccountReducedResponse> getGetProductsByAccountResponseList() {
		return getProductsByAccountResponseList;
	}

	public void setCustomerInfo(GetCustomerInfoByIDResponse customerInfo) {
		this.customerInfo = customerInfo;
	}

	public Document toDocument(){
		log.debug("ResPartResp.toDocument...");
		
		Document doc = XMLUtils.getEmptyDocument();
		Element nodeResPartResp = doc.createElement("ResPartResp");
		Element nodeNom = doc.createElement("Nom");
		Element nodeCognoms = doc.createElement("Cognoms");
		Element nodeDataInici = doc.createElement("DataInici");
		Element nodeDataFi = doc.createElement("DataFi");
		
		boolean contactFound = false;
		
		if (this.customerInfo != null) {
			log.debug("customerInfo: " + this.customerInfo);
			List<ContactT> contactList = this.customerInfo.getContactList().getContact();
			
			
			if (contactList != null && contactList.size()>0) {
				log.debug("contactList elements: " + contactList.size());
				for (ContactT contact : contactList) {
					log.debug("contact Role: " + contact.getContactRole());
					// Only the first contact whose role equals "Primary", ignoring case, is used;
					// the break stops the search there.
					if (contact.getContactRole() != null && "Primary".equalsIgnoreCase(contact.getContactRole()) ) {
						contactFound = true;
						
						log.debug("contact Found: " + contact.getFirstName() + " " + contact.getLastName() +  " " + contact.getMiddleName());
						
						nodeNom.appendChild(doc.createTextNode(contact.getFirstName()==null?"":contact.getFirstName()));
						// With last name "A" and middle name "B" this gives "A B". With no middle
						// name it gives "A " with a trailing space, and with no last name it gives
						// just "B".
						nodeCognoms.appendChild(doc.createTextNode((contact.getLastName()==null?"":(contact.getLastName() + " "))  + (contact.getMiddleName()==null?"":contact.getMiddleName())));
						break;	
					}								
				}							
			}
		} 
		
		// Guarantees that Nom and Cognoms always hold a text node, even with no customer info or
		// no primary contact.
		if (!contactFound) {
			log.debug("Name not Found. Initialize as Blank");
			nodeNom.appendChild(doc.createTextNode(""));
			nodeCognoms.appendChild(doc.createTextNode(""));
		} 
		
		nodeDataInici.appendChild(doc.createTextNode(this.dataInici == null ? "" : this.dataInici));
		nodeDataFi.appendChild(doc.createTextNode(this.dataFi == null ? "" : this.dataFi));
		
		nodeResPartResp.appendChild(nodeNom);
		nodeResPartResp.appendChild(nodeCognoms);
		nodeResPartResp.appendChild(nodeDataInici);
		nodeResPartResp.appendChild(nodeDataFi);
		
		if (this.getProductsByAccountResponseList.size()>0) {
			log.debug("getProductsByAccountResponseList elements: " + this.getProductsByAccountResponseList.size());
			for (GetProductsByAccountReducedResponse productsByAccount : this.getProductsByAccountResponseList) {	
				if ( productsByAccount.getProductList() != null && productsByAccount.getProductList().getProductInstance().size()>0) {
					// A product is kept only if its status equals "Active" ignoring case, or
					// starts with "Suspen", "Cancel" or "Resum" case-sensitively. Any other status
					// is skipped.
					for (ProductInstanceT productInstance : productsByAccount.getProductList().getProductInstance()) {
						// Servei Actiu, de baixa? Cancelled?
						if (productInstance.getStatus().equalsIgnoreCase("Active") || productInstance.getStatus().startsWith("Suspen") || productInstance.getStatus().startsWith("Cancel") || productInstance.getStatus().startsWith("Resum")) {							
							// Si es Punt de Servei el descarto per no mostrar-lo a l'app 
							if (productInstance.getProductName().contains("Punt de servei")) {
								// Among kept statuses, a product whose name contains "Punt de
								// servei" is dropped unless its status starts with "Disconnection"
								// or "Modification".
								if (!productInstance.getStatus().startsWith("Disconnection") && !productInstance.getStatus().startsWith("Modification")) {
									log.info("producte " + productInstance.getProductName() + "es PS o esta en estat Deactivated o Planned, el descartem.");
									continue;
								}
							}
						} else { // Producte en estat Deactivated o Planned									 
							log.info("producte " + productInstance.getProductName() + "es PS o esta en estat Deactivated o Planned, el descartem.");
							continue;
						}
						
						
						// Each kept product becomes a Servei element holding Etiqueta (the product
						// name) and Parametre, which in turn holds NumeroServei and Import.
						Element nodeServei = doc.createElement("Servei");
						// Etiqueta
						Element nodeEtiqueta = doc.createElement("Etiqueta");
						nodeEtiqueta.appendChild(doc.createTextNode(productInstance.getProductName()));
						
						// Search Service Number		
						String numServei = ResPartResp.searchNumServei(productInstance);
						
						// Search Price 
						long import_ = productInstance.getPrice();

						
						Element nodeNumServei = doc.createElement("NumeroServei");
						nodeNumServei.appendChild(doc.createTextNode(numServei == null ? "" : numServei));
						
						Element nodeImport = doc.createElement("Import");
						// The price is written as a plain long with no scaling, so 1250 becomes
						// "1250".
						nodeImport.appendChild(doc.createTextNode("" + import_));
						
						Element nodeParametre = doc.createElement("Parametre");
						nodeParametre.appendChild(nodeNumServei);
						nodeParametre.appendChild(nodeImport);
						
						nodeServei.appendChild(nodeEtiqueta);
						nodeServei.appendChild(nodeParametre);
						
						nodeResPartResp.appendChild(nodeServei);
						
					} 
				}
			}
		}
		
		// The root is attached only after all its children are built.
		doc.appendChild(nodeResPartResp);
						
		log.debug("ResPartResp.toDocument - return doc [" + doc + "]");
		return doc;
	}
	
	/**
	 * Returns the value of the first characteristic named "Phone Number" or "Service Number"
	 * (ignoring case) in list order. That value may itself be null or empty. A null list gives
	 * null.
	 */
	public static String searchNumServei(CharacteristicList cil){
		if (cil != null) {
			for (CharacteristicT ci : cil.getItem()) {
				if ("Phone Number".equalsIgnoreCase(ci.getCharacteristic()) ||
						"Service Number".equalsIgnoreCase(ci.getCharacteristic())) {
					return ci.getValue();
				}
			}
		}		
		return null;
	}	
}
