package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.util.XMLUtils;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Pequeña clase contenedora que reune una lista de facturas de una cuenta.
 *
 */
@XmlRootElement(name = "RegFileList")
public class RegFileList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** La cuenta de la cual se buscan las facturas. */
    private String compte;
    /** La lista de facturas a devolver. */
    private Collection<Factura> facturaLlista;

    /**
     * Devuelve la cuenta de la cual se buscan las facturas.
     *
     * @return Un String con la cuenta del cliente.
     */
    public String getCompte() {
        return compte;
    }

    /**
     * Devuelve la coleccion de facturas.
     *
     * @return Una collecion con las facturas encontradas.
     */
    public Collection<Factura> getFacturaLlista() {
        return facturaLlista;
    }

    /**
     * Establece la cuenta de la cual se buscan las facturas.
     *
     * @param compte La cuenta del cliente.
     */
    public void setCompte(String compte) {
        this.compte = compte;
    }

    /**
     * Establece la colleccion de facturas resultantes en la clase.
     *
     * @param facturaLlista La coleccion de facturas que se buscan.
     */
    public void setFacturaLlista(Collection<Factura> facturaLlista) {
        this.facturaLlista = facturaLlista;
    }
    
    /**
     * Builds a new document on each call: LlistatFacturesResp holding Compte, then Factures with
     * one Factura per entry. Null values become empty text, and a null collection still yields an
     * empty Factures element.
     */
    public Document toDocument() {
	Document document = XMLUtils.getEmptyDocument();
	Element rootElement = document.createElement("LlistatFacturesResp");
	

	Element elementCompte = document.createElement("Compte");
	Element elementFactures = document.createElement("Factures");
	elementCompte.appendChild(document.createTextNode(compte==null?"":compte));

	if (facturaLlista!=null){
	    // Every entry must be non-null; a null Factura throws NullPointerException at its first
	    // getter.
	    for (Factura factura : facturaLlista) {

		// These element names, including "Periodo" and "ImporteFact", are the output format. The
		// append order below fixes the child order.
		Element elementFactura = document.createElement("Factura");
		Element elementSequencia = document.createElement("Sequencia");
		Element elementPeriode = document.createElement("Periodo");
		Element elementMontant = document.createElement("ImporteFact");
		Element elementPDFNAME = document.createElement("PDFNAME");
		Element elementCSVNAME = document.createElement("CSVNAME");

		elementSequencia.appendChild(document.createTextNode(factura.getSequencia()==null?"":factura.getSequencia()));
		elementPeriode.appendChild(document.createTextNode(factura.getPeriode()==null?"":factura.getPeriode()));
		elementMontant.appendChild(document.createTextNode(factura.getMontant()==null?"":factura.getMontant()));
		elementPDFNAME.appendChild(document.createTextNode(factura.getArxiu_pdf()==null?"":factura.getArxiu_pdf()));
		elementCSVNAME.appendChild(document.createTextNode(factura.getArxiu_csv()==null?"":factura.getArxiu_csv()));

		elementFactura.appendChild(elementSequencia);
		elementFactura.appendChild(elementPeriode);
		elementFactura.appendChild(elementMontant);
		elementFactura.appendChild(elementPDFNAME);
		elementFactura.appendChild(elementCSVNAME);

		elementFactures.appendChild(elementFactura);

	    }
	}
	// Compte is appended before Factures even though Factures is filled first. Append order, not
	// creation order, sets the output.
	rootElement.appendChild(elementCompte);
	rootElement.appendChild(elementFactures);

	document.appendChild(rootElement);

	return document;
}
}
