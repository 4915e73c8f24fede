package ad.andorratelecom.nodeserveis.util;

import com.netcracker.adtl.integration.cwp.billinginformation.DiscountSummaryT;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The texts are public static and not final, so any code can replace them at runtime.
 */
public class SmsClientResponsesUtil {
	static Log log = LogFactory.getLog(SmsClientResponsesUtil.class);

	public static String SMS_ERROR_GENERIC = "Operadora Exemple: S'ha produit un error i no ha estat possible realitzar la compra del Forfet de Dades. Torna-ho a intentar mes tard.";
	public static String SMS_ERROR_123_GENERIC = "En aquests moments no li podem oferir la informacio sol.licitada. Torni-ho a intentar mes tard, si us plau. Gracies.";
  	public static String SMS_ERROR_BUY_ONLY_CLIC = "Servei nomes disponible per les Mobiland Clic. Truca al 115 i informa't sobre els Forfets de Dades per navegar";
  	public static String SMS_ERROR_BUY_NOT_ENOUGH_CREDIT = "La Mobiland Clic no disposa de saldo suficient per realitzar aquesta compra.Recarrega primer la teva Clic.";
	public static String RESPONSE_PROCESSING_NO_SMS  = "Processing request"; // Resposta que es retorna quan no es demana de enviar un sms
	public static String SMS_ERROR_123_CLIC_NOT_ACTIVE_FORFAIT = "Operadora Exemple: No tens cap Forfet de Dades actiu. Envia un SMS al 103, 102 o 101 per comprar el Forfet de 500MB (5eur), de 250MB (3eur) o 50MB (1eur)";
	/**
	 * Date pattern in which the quoted part is literal text placed between the date and the time.
	 */
	public static String SMS_DATE_FORMAT = "dd-MM-yy 'a les 'HH:mm";
 	public static String SMS_FIRST_ACTIVATION = "Per connectar-te a internet amb la Clic, configura't l'APN amb el nom internetclic i podras navegar quan estiguis sota cobertura Mobiland";
	public static String SMS_ERROR_123_POSTPAID_ONLY_FORFAITS = "Servei unicament disponible pels clients de Forfet Mobiland, Mobiland Emprenedor i Forfets de Dades. \nContracta'l ara trucant al 115";

	
	/**
	 * Crea el missatge correcte per enviar quan s'intenta comprar un forfet i ja 
	 * en disposa
	 * @param numMbs MB del forfet actiu
	 * @return el text del missatge
	 */
	public static String createForfaitAlreadyProvisionedResponse(String numMbs){
		// numMbs is inserted as given, with "MB" appended directly after it.
		return "Operadora Exemple: Ja disposes d'un Forfet de Dades de " + numMbs + "MB actiu. Un cop esgotat, se't tallara la connexio a Internet i podras comprar-ne un altre.";
	}
	
	/**
	 * Crea el missatge correcte per enviar cada cop que s'intenta comprar un forfet
	 * i s'aconsegueix
	 * @param numMbs MB comprats
	 * @param numHores hores de validesa
	 * @param hasta data fins la que es valid
	 * @return el text del missatge
	 */
	public static String createForfaitProvisionResponse(String numMbs, String numHores, String hasta){
		
		// If numHores is not an integer, the error is only logged and iNumHores stays 0. The
		// message then takes the hours branch and still prints the raw numHores text.
		int iNumHores = 0;
		try{
			iNumHores = Integer.parseInt(numHores);
		} catch (Exception ex){
			log.error("createForfaitProvisionResponse: Error parsing number of hours from: " + numHores + ". " + ex.getClass().getName() + " - " + ex.getMessage());
			ex.printStackTrace();
		}
		
		// Up to 48 hours the validity is shown in hours. Above that it is shown in whole days
		// using integer division, so 72 gives 3 dies and 60 gives 2 dies.
		if (iNumHores <= 48){
			return "Operadora Exemple: Ja disposes de " + numMbs + " MB.Un cop esgotats, es tallara la connexio a Internet. Disposes de " + numHores + " hores per fer-ne us (fins el " + hasta + ").";
		} else {	
			return "Operadora Exemple: Ja disposes de " + numMbs + " MB. Un cop esgotats, es tallara la connexio a Internet. Disposes de " + (iNumHores / 24) + " dies per fer-ne us (fins el " + hasta + ").";
		}
	}
	
	/**
	 * Crea la resposta de l'estat del forfet
	 * @param restants MB que queden
	 * @param totals MB totals del forfet
	 * @param hasta data fins la que es valid
	 * @return el text del missatge
	 */
	public static String createForfaitStatusResponse(String restants, String totals, String hasta){
		return "Operadora Exemple: Queden " + restants + "MB del Forfet de " + totals + "MB, valids fins el " + hasta + ". Un cop esgotat, se't tallara la connexio a Internet.";
	}
	
	/**
	 * Crea la resposta amb el saldo per als clients de postpagament
	 * @param rating tipus de forfet
	 * @param nationalUsage minuts de trucades nacionals
	 * @param intUsage minuts de trucades internacionals (o nacionals/internacionals)
	 * @param roaming minuts rebuts en itinerancia
	 * @param smsUsage SMS
	 * @param mbUsed dades
	 * @param overwriteMbUsed Indica si s'han de mostrar els MB gastats en lloc dels disponibles
	 * @return el text del missatge
	 */
	public static String createPostpaid123Response(String rating,
			DiscountSummaryT nationalUsage,
			DiscountSummaryT intUsage, 
			DiscountSummaryT roaming,
			DiscountSummaryT smsUsage,
			DiscountSummaryT mbUsed, boolean overwriteMbUsed){
		
		// Obtenim el "descriptor del packet comprat"
		ForfaitPropertiesUtil.ForfaitSmsProperties smsForfaitConf = (ForfaitPropertiesUtil.ForfaitSmsProperties)ForfaitPropertiesUtil.getMapForfaitTypes().get(rating);
		// The configuration fields are read with no null check here and in every section below, so
		// rating must be a key of getMapForfaitTypes().
		if(log.isDebugEnabled()){
			log.debug("Metode [createPostpaid123Response]: " +
					"smsForfaitConf [" +
					"nat:"+ smsForfaitConf.minutesNational +
					",int:"+ smsForfaitConf.minutesInternational +
					",nat-int:"+ smsForfaitConf.minutesNationalInternational +
					",roa:"+ smsForfaitConf.minutesRoaming +
					",sms:"+ smsForfaitConf.sms +
					",mbUsed:"+ smsForfaitConf.mbUsed +
					",mbAva:"+ smsForfaitConf.mbAvailable + 
					",]"
			);
		}
		
		// Variable que s'omplirà amb "Saldo Mobiland ..."
		String returnMessage = "Saldo Mobiland: \n";
				
		// Minuts nacionals
		log.debug(" isMinutesNational " + smsForfaitConf.isMinutesNational() + " and discMinutesNational " + nationalUsage);
		if ( smsForfaitConf.isMinutesNational() && nationalUsage != null ){
			log.debug("createPostpaid123Response: Adding minutes national to response");
			// The minute amounts are divided by 60 and written back into the caller's
			// DiscountSummaryT, so the object passed in is changed. Integer division truncates:
			// 125 becomes 2. When there is an excess, only it is shown and the remaining amount is
			// ignored.
			if ( nationalUsage.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				nationalUsage.setExceededAmount(nationalUsage.getExceededAmount().divide(new BigInteger("60")));
				// This assigns instead of appending, so it must stay the first section. Placed
				// after another section, it would erase that section's text.
				returnMessage = "Saldo Mobiland: \nMinuts nac. excedit: " + nationalUsage.getExceededAmount() + "\n";
			} else {
				nationalUsage.setRemainingAmount(nationalUsage.getRemainingAmount().divide(new BigInteger("60")));
				returnMessage = "Saldo Mobiland: \nMinuts nac. dispo: " + nationalUsage.getRemainingAmount() + "\n";
			}
		}
		
		// Minuts internacionals
		log.debug(" isMinutesInternational " + smsForfaitConf.isMinutesInternational() + " and discMinutesInternational " + intUsage);
		if (smsForfaitConf.isMinutesInternational() &&  intUsage!= null){
			log.debug("createPostpaid123Response: Adding minutes international to response");
			if ( intUsage.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				intUsage.setExceededAmount(intUsage.getExceededAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Minuts intern. excedit: " + intUsage.getExceededAmount() + "\n";
			} else {
				intUsage.setRemainingAmount(intUsage.getRemainingAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Minuts intern. dispo: " + intUsage.getRemainingAmount() + "\n";
			}
		}
		
		// Minuts internacionals/nacionals
		log.debug(" isMinutesNationalInternational " + smsForfaitConf.isMinutesInternational() + " and discMinutesInternational " + intUsage);
		if (smsForfaitConf.isMinutesNationalInternational() &&  intUsage!= null){
			log.debug("createPostpaid123Response: Adding minutes national/international to response");
			if ( intUsage.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				intUsage.setExceededAmount(intUsage.getExceededAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Minuts nac./intern. excedit: " + intUsage.getExceededAmount() + "\n";
			} else {
				intUsage.setRemainingAmount(intUsage.getRemainingAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Minuts nac./intern. dispo: " + intUsage.getRemainingAmount() + "\n";
			}
		}
				
		// Minuts rebuts itinerancia
		log.debug(" isMinutesRoaming " + smsForfaitConf.isMinutesRoaming() + " and discMinutesRoaming " + roaming);
		if (smsForfaitConf.isMinutesRoaming() && roaming != null){
			log.debug("createPostpaid123Response: Adding minutes roaming to response");
			if ( roaming.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				roaming.setExceededAmount(roaming.getExceededAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Min. Rebut itinerancia excedit: " + roaming.getExceededAmount() + "\n";
			} else {
				roaming.setRemainingAmount(roaming.getRemainingAmount().divide(new BigInteger("60")));
				returnMessage = returnMessage + "Min. Rebut itinerancia dispo: " + roaming.getRemainingAmount() + "\n";
			}
		}
		
		// SMS
		log.debug(" isSms " + smsForfaitConf.isSms() + " and discSms " + smsUsage);
		if (smsForfaitConf.isSms() && smsUsage != null){
			log.debug("createPostpaid123Response: Adding sms to response");
			// SMS counts are shown as received, with no unit conversion.
			if ( smsUsage.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				returnMessage = returnMessage + "SMS excedit: " + smsUsage.getExceededAmount() + "\n";
			} else {
				returnMessage = returnMessage + "SMS dispo: " + smsUsage.getRemainingAmount() + "\n";
			}
		}
		
		// Dades consumides
		log.debug(" isMbUsed " + smsForfaitConf.isMbUsed() + " and discData " + mbUsed);
		// overwriteMbUsed forces this line even when the configuration does not ask for it. It
		// also suppresses the available-data line below, so only one data line appears. Used and
		// exceeded are divided by 1024 separately before adding: 1500 and 600 give 1 + 0 = 1.
		if ((smsForfaitConf.isMbUsed() || overwriteMbUsed) && mbUsed != null){
			log.debug("createPostpaid123Response: Adding used data to response");
			returnMessage = returnMessage + "MB gastats: " + (mbUsed.getUsedAmount().divide(new BigInteger("1024")).longValue()+mbUsed.getExceededAmount().divide(new BigInteger("1024")).longValue()) + "\n";
		}
		
		// Dades disponibles
		log.debug(" isMbAvailable " + smsForfaitConf.isMbAvailable() + " and discData " + mbUsed);
		if (smsForfaitConf.isMbAvailable() && mbUsed != null && !overwriteMbUsed){
			log.debug("createPostpaid123Response: Adding available data to response");
			// Unlike the minute sections, data amounts are divided only for display, and mbUsed is
			// left unchanged.
			if ( mbUsed.getExceededAmount().compareTo(new BigInteger("0")) > 0){
				returnMessage = returnMessage + "MB excedit: " + mbUsed.getExceededAmount().divide(new BigInteger("1024")) + "\n";
			} else {
				returnMessage = returnMessage + "MB dispo: " + mbUsed.getRemainingAmount().divide(new BigInteger("1024")) + "\n";
			}
		}
		
		// Obtenim l'instancia del Calendar i averiguem l'identificador del mes utilitzant MONTH, pero a Java el mes 0 es Gener,
		// per lo tant a dins hi fem +1 per obtenir el valor correcte al missatge.
		Calendar calendar = Calendar.getInstance();
		// The date is always the first day of the current month at 00:00, taken from the server's
		// default calendar and not from the billing data. The month has no zero padding, for
		// example "01/3".
		returnMessage += "Actualitzat el 01/" + (calendar.get(Calendar.MONTH)+1) + ", a les 00:00";		

		return returnMessage;
	}	
}
