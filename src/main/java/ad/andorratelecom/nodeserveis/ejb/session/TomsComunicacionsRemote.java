/*
 * Declares remote operations for account products, usage details, invoices and billing contacts,
 * mostly keyed by String client ids and service numbers. Several methods return imported CRM
 * response types directly, so those types must be serializable for a remote call to succeed.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.GrafiquesConsums;
import ad.andorratelecom.nodeserveis.ejb.entity.ListConsums;
import ad.andorratelecom.nodeserveis.ejb.entity.ObtenirComptesResp;
import ad.andorratelecom.nodeserveis.ejb.entity.RegFileList;

import com.netcracker.adtl.integration.cwp.crminformation.GetProductInstanceByPhoneResponse;
import com.netcracker.adtl.integration.cwp.crminformation.GetProductsByAccountReducedResponse;
import com.netcracker.adtl.integration.cwp.crminformation.GetProductsByAccountResponse;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface TomsComunicacionsRemote {

    GetProductsByAccountResponse ConsultaProductes(String idClientFactura, String numServeiFactura);

    /**
     * Takes and returns the same response type, and remote arguments are copied, so the caller
     * must use the returned object because server-side changes to the argument never reach it.
     */
    GetProductsByAccountReducedResponse mapProductesReduced(GetProductsByAccountReducedResponse response);

    GetProductsByAccountReducedResponse ConsultaProductesReduced(String idClientFactura, String numServeiFactura);

    List<GrafiquesConsums> getConsumsGraficPresentation(String numServeiFactura);

    GetProductsByAccountReducedResponse ConsultaProductesXConsums(String idClient, String numeroServei);

    String getForfetMobilandService(String numeroServei);

    ObtenirComptesResp getObtenirComptesForUserId(String idClientFactura, String numeroServei);

    GetProductsByAccountReducedResponse mapProductesReducedTraduccions(GetProductsByAccountReducedResponse response);

    RegFileList getFacturesList(String idClientFactura, int numFactures);

    GetProductInstanceByPhoneResponse GetProductInstanceByNumServei(String numeroServei);

    String getForfetMobilandServicePortal(String numeroServei);

    /**
     * globalOffset and maxSize limit how much is returned. The overload below adds a consumption
     * type id between the service number and the dates.
     */
    ListConsums getDetailsComunicacionsByNumServei(String numeroServei, Date dataInicial, Date dataFinal, int globalOffset, int maxSize);

    ListConsums getDetailsComunicacions(String numeroServei, String tipusCosumID, Date dataInicial, Date dataFinal, int globalOffset, int maxSize);

    boolean ModificacioSupportFactura(String idClientFactura, String idFactura1, String tipusEnviament, String emailActualitzacio, String nouTel);

    /**
     * A java.io.File holds only a path name, so the caller receives a path on the server's file
     * system rather than the file's contents.
     */
    File getFactura(String idFactura);

    ObtenirComptesResp getObtenirComptesByIdClient(String idClient, String idDocument);

    String getConsumsByEventSummary(String cupsNumber, String iban, String nifNie, String startDate);

}
