package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.exception.ExceptionUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.management.RuntimeErrorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsUtil {
	static Log log = LogFactory.getLog(SmsUtil.class);
		
	/**
	 * Test entry point that goes through sendSms, so whether the message is really sent depends on
	 * the same properties.
	 */
	public static void main (String [] args  ){
		
		String encodedMessage="Prova molt guai";
		try{
			sendSms("300000", encodedMessage);
			System.out.println("missatge enviat sense excepcions");
		}catch (Exception ex){
			System.out.println("exception");
			ex.printStackTrace();
		}
		
	}

	/**
	 * Envia un sms al telefon que se li especifica amb el contingut del missatge missatge.
	 * Abans de fer la crida HTTP, treiem del missatge els caracters que no son ascii
	 * @param mobileNumber
	 * @param message
	 */
	
	public static void sendSms(String mobileNumber, String message)
					{
		String finalUrl="";
    	try {
    		// codifiquem el missatge per a la URL en ISO-8859-1
    		String encodedMessage = URLEncoder.encode(message, StandardCharsets.ISO_8859_1.toString());    	
	    	
	    	// Nomes s'envia de veritat si esta activat l'enviament o si el numero es a la llista dels que sempre reben
			log.info("enviem SMS? "+ReadProperties.isMustSendSms()+" menys els always send del properties");
			// The SMS really goes out only when sending is enabled globally or the number is on
			// the always-send list. Otherwise it is only logged.
			if (ReadProperties.isMustSendSms()|| ReadProperties.getSmsdirecteAlwaysSendNumberList().contains(mobileNumber)){

				log.info("SendMessage:  (RealMode)  Sending SMS to: "+ mobileNumber + " missatge: " + encodedMessage);
				// Codificación SMS
				encodedMessage = encodedMessage.replaceAll("[^\\p{ASCII}]", "");

				// Llamada HTTP
				Map<String,String> postParamsMap = new HashMap<String,String>();
				log.info("Trying sms directe url 1: "+ReadProperties.getSmsdirecte1());
				finalUrl=ReadProperties.getSmsdirecte1()+"?"+"mobils="+mobileNumber+"&"+"missatge="+encodedMessage.replaceAll("[^\\p{ASCII}]", "");
				// The user and password are kept encrypted in the properties and decrypted on
				// every send.
				String username = EncryptionUtils.decryptDES(ReadProperties.getSmsdirecteMobilitatUser());
				String password = EncryptionUtils.decryptDES(ReadProperties.getSmsdirecteMobilitatPassword());
				String response = RequestHTTP.enviaPeticioHTTPSMS(finalUrl, username, password);
				log.info("sendSms" + response);
			}else{
				log.info("SendMessage: (DUMMY)  Sending SMS to: "+ mobileNumber + " missatge: " + encodedMessage);
			}
    	} catch (IOException ex) {
    		ex.printStackTrace();
        	throw new RuntimeErrorException(null, "The URL ["+finalUrl+"], used to send an SMS caused an I/O error. Details: " + ex.getMessage());
    	} catch (Exception e1){
    		log.error("Sms directe url 1 and 2 failed. SMS couldn't be sent!");
    		log.error(ExceptionUtils.formatStackTrace(e1));
    		// Rethrowing without a throws clause compiles because, after the IOException catch,
    		// only unchecked exceptions can reach this point.
    		throw e1;
    	}
	}
	

}
