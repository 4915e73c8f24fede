package ad.andorratelecom.nodeserveis.ejb.entity;

import ad.andorratelecom.nodeserveis.util.XMLUtils;

import com.netcracker.adtl.integration.cwp.billinginformation.CostedEventT;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@XmlRootElement
public class ListConsums implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private static final Log log = LogFactory.getLog(ListConsums.class);
	
	private CostedEventT[] consumsList;
	
	/**
	 * Copies the list into a new array of the same size. toArray fills and returns that array when
	 * it is large enough, so later changes to the list do not reach this object's array. A null
	 * list throws NullPointerException at size().
	 */
	public ListConsums (List<CostedEventT> consumsList) {
		this.consumsList = new CostedEventT[consumsList.size()];
		this.consumsList = consumsList.toArray(this.consumsList);
	}
	
	public ListConsums (CostedEventT[] consumsList) {
		this.consumsList = consumsList;
	}

	public CostedEventT[] getConsumsList() {
		return this.consumsList;
	}

	public void setConsumsList(CostedEventT[] consumsList) {
		this.consumsList = consumsList;
	}
	
	public org.w3c.dom.Document toDocument() {
		org.w3c.dom.Document document = XMLUtils.getEmptyDocument();
		org.w3c.dom.Element respElem = document
				.createElement("ConsultaConsumsResp"); 
		// With a null array the loop is skipped and the result is a root element with no children.
		// A null slot inside the array throws NullPointerException at its first getter.
		if (consumsList != null)
			for (CostedEventT consum : consumsList) {
				CostedEventT consumVal = (CostedEventT) consum;
				Element consumElem = document.createElement("Consum");
				Element rowNumElem = document.createElement("RowNumber");
				Element eventIDElem = document.createElement("EventID");
				Element typeElem = document.createElement("EventType");
				Element dateElem = document.createElement("EventDate");
				Element sourceElem = document.createElement("Source");
				Element destElem = document.createElement("Destination");
				Element destCountElem = document.createElement("DestinationCountry");
				Element durationElem = document.createElement("Duration");
				Element volumeElem = document.createElement("Volume");
				Element costElem = document.createElement("Cost");
								
				String rowNum = "";
				if (consumVal.getRowNumber() == null){
					rowNum = "";
				}else{
					rowNum = consumVal.getRowNumber().toString();
				}

				rowNumElem.appendChild(document.createTextNode(rowNum));
				eventIDElem.appendChild(document.createTextNode(consumVal.getEventID() == null ? "" : consumVal.getEventID()));
				typeElem.appendChild(document.createTextNode(consumVal.getEventType() == null ? "" : consumVal.getEventType()));
				
				//Logs the incoming timestamp in local time and in GMT; the event date is written in GMT
				String dataQArriba = "";
				if (consumVal.getEventTimestamp() == null) {
					dataQArriba = "";
				} else {
					SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					dataQArriba = formatDate.format(consumVal.getEventTimestamp());
				}
				log.info("data q arriba: " + dataQArriba);
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				if (consumVal.getEventTimestamp() != null)
					log.info("date " + df.format(consumVal.getEventTimestamp()));
				// This must come after the local-time log line and before the EventDate text, so
				// that only the GMT log and the written value are in GMT. For example, an event at
				// 10:30 local time in a +1h zone is written as 09:30.
				df.setTimeZone(TimeZone.getTimeZone("GMT"));
				if (consumVal.getEventTimestamp() != null)
					log.info("GMT " + df.format(consumVal.getEventTimestamp()));
				dateElem.appendChild(document.createTextNode(consumVal.getEventTimestamp() == null ? "" : df.format(consumVal.getEventTimestamp())));	
				sourceElem.appendChild(document.createTextNode(consumVal.getSource() == null ? "" : consumVal.getSource()));
				destElem.appendChild(document.createTextNode(consumVal.getDestination() == null ? "" : consumVal.getDestination()));
				destCountElem.appendChild(document.createTextNode(consumVal.getDestinationCountry() == null ? "" : consumVal.getDestinationCountry()));
				volumeElem.appendChild(document.createTextNode(consumVal.getVolume() == null ? "" : consumVal.getVolume()));
				
				// Cost goes through Long, so its text is a plain base-10 integer such as 150, with
				// no grouping or decimals.
				Long costElemLong = Long.valueOf(consumVal.getCost());
				String costElemString = Long.toString(costElemLong);
				costElem.appendChild(document.createTextNode(costElemString));				
				
				if(consumVal.getDuration()==null){
					durationElem.appendChild(document.createTextNode(""));
				}else{
					log.info("duration in milis: "+consumVal.getDuration());					
					Calendar c = Calendar.getInstance();
					// The duration is a string of milliseconds. Text that is not a whole number
					// throws NumberFormatException here and aborts the whole document.
					c.setTimeInMillis(Long.parseLong(consumVal.getDuration()));
					
					// HOUR is the 12-hour field, 0 to 11. The one-hour step below removes a +1h
					// zone offset and never goes below 0. Example: 3,725,000 ms with a +1h zone
					// reads 02:02:05 and hours becomes 1. These fields are only logged; the total
					// is the whole seconds of the incoming milliseconds, here 3725.
					int hours = c.get(Calendar.HOUR);
					log.info("hours: "+hours);
					log.info("restem una hora si podem");
					if(hours>0)
						hours = hours-1;
					log.info("hours: "+hours);
					int minutes = c.get(Calendar.MINUTE);
					log.info("minutes: "+minutes);
					int seconds = c.get(Calendar.SECOND);
					log.info("seconds: "+seconds);
					
					// Integer division drops the leftover milliseconds, so 90,999 ms becomes 90. A
					// total above Integer.MAX_VALUE seconds wraps when it is cast to int.
					int total = (int) (Long.parseLong(consumVal.getDuration()) / 1000);
					log.info("total: "+Integer.toString(total));
								
					durationElem.appendChild(document.createTextNode(Integer.toString(total)));
				}
				
				// The append order, not the creation order above, fixes the order of the children
				// in each Consum: Duration comes before Volume, and Cost is last.
				consumElem.appendChild(rowNumElem);
				consumElem.appendChild(eventIDElem);
				consumElem.appendChild(typeElem);
				consumElem.appendChild(dateElem);
				consumElem.appendChild(sourceElem);
				consumElem.appendChild(destElem);
				consumElem.appendChild(destCountElem);
				consumElem.appendChild(durationElem);
				consumElem.appendChild(volumeElem);
				consumElem.appendChild(costElem);
				
				respElem.appendChild(consumElem);			
			}
		document.appendChild(respElem);
		return document;
	}

}
