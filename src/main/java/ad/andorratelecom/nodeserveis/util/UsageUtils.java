package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.ejb.entity.CustomGrafiquesAgrup;

import com.netcracker.adtl.integration.cwp.billinginformation.AttributeT;
import com.netcracker.adtl.integration.cwp.billinginformation.EventSummaryRecT;
import com.netcracker.adtl.integration.cwp.billinginformation.EventSummaryT;
import com.netcracker.adtl.integration.cwp.billinginformation.GetUsageStatisticsByProductResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Classe que genera el XML de resposta amb les dades de consum per a les grafiques
 */
public class UsageUtils {
	private static final Log log = LogFactory.getLog(UsageUtils.class);
	
	/**
	 * Agrupa per mesos les dades de consum de la resposta i genera el XML amb les grafiques
	 * @param consumResp resposta amb les estadistiques de consum
	 * @param listCustomGraphs configuracions de grafiques per a l'event summary
	 * @return el XML de resposta com a String
	 */
	public static String createConsumsResponse(GetUsageStatisticsByProductResponse consumResp, List <CustomGrafiquesAgrup> listCustomGraphs) {

		Document doc = XMLUtils.getEmptyDocument();
		Element cmsResponse = doc.createElement("ConsumByEventSummaryResp");
		doc.appendChild(cmsResponse);
		
		// With a null response or event summary, the document gets no graphs and also no Status or
		// ErrorCode, because both are added inside this block.
		if(consumResp != null && consumResp.getEventSummary() != null){
			if(listCustomGraphs != null && listCustomGraphs.size() != 0) {
				/**
				 * Com poden haver diferents configuracions de grafiques per un mateix evenSummaryId
				 * hem d'anar generant la informacio per cada configuracio de grafica, s'agrupen igual 
				 * per mesos i es sumen segons nomes vagin les Sum attributes de cada configuracio
				 */
				for(CustomGrafiquesAgrup custom : listCustomGraphs) {
					// An empty set keeps every sum attribute, as checked at 367.
					Set<String> sAttributeNames = custom.getSetSumAttributeNames();
					Map<String, String> mGroupAttributes = custom.getMapGroupAttributes();
					// One graph per distinct combination of "ANY" values. Its string accumulates
					// one row per month.
					Map<Map<String, String>, String>  mDataByGraphs = new HashMap<Map<String, String>, String>();

					log.debug("createConsumsResponse: Name of attributes to return: " + sAttributeNames);
					log.debug("createConsumsResponse: Attribute aggregations: " + mGroupAttributes);
					EventSummaryT eventSum = consumResp.getEventSummary();
					
					log.info("createConsumsResponse: Total mesos " + eventSum.getTimeframeList().getTimeframe().size());
					// Es mante entre mesos: un cop hi ha hagut dades, es segueixen afegint els mesos seguents
					for (EventSummaryT.TimeframeList.Timeframe timefrm : eventSum.getTimeframeList().getTimeframe()) {
						Map<Map<String, String>, LinkedHashMap<String, Long>> mAttrByGroups = new HashMap<Map<String, String>, LinkedHashMap<String, Long>>();

						for (EventSummaryRecT eventSummRecT : timefrm.getGroupByActionsList().getEventSummaryRecord()) {
							Map<String, String> mActualGroups = new HashMap<String, String>();

							for (AttributeT gAttribute : eventSummRecT.getGroupByList().getGroupAttribute()) {
								mActualGroups.put(gAttribute.getName(), gAttribute.getValue());
							}
							Map<String, String> mRegistreOnCompleix ;
							int nAttrEqual = 0;
							mRegistreOnCompleix = new HashMap<String, String>();
							// A record matches when every configured group attribute is present
							// and equal to the record's value ignoring case, or is configured as
							// "ANY". For "ANY" keys the record's value is stored, which splits the
							// graphs. A record whose own value is "any" in any case matches
							// through the first branch, so it is not stored as a split.
							for(String key : mGroupAttributes.keySet()) {
								if(mActualGroups.containsKey(key) && mActualGroups.get(key).equalsIgnoreCase(mGroupAttributes.get(key))) {
									nAttrEqual++;
								} else {
									//Quan la clau del Map es any no comprovem si son iguals sino
									//que guardem el valor que ha tornat per fer un grafic amb aquest valor
									if(mActualGroups.containsKey(key) && "ANY".equals(mGroupAttributes.get(key))) {
										nAttrEqual++;
										mRegistreOnCompleix.put(key, mActualGroups.get(key));
									}
								}
							}
							// The entry is created even for records that do not match. Such a
							// record leaves an empty map under its partial "ANY" values, which the
							// row builder below treats as a month with no data.
							LinkedHashMap<String, Long> mapReg = mAttrByGroups.get(mRegistreOnCompleix);
							if(mapReg == null) {
								mapReg = new LinkedHashMap<String, Long>();
								mAttrByGroups.put(mRegistreOnCompleix, mapReg);
							}
							if(nAttrEqual == mGroupAttributes.size()) {
								for (AttributeT attrT : eventSummRecT.getAggregateByList().getSumAttribute()) {
									if (!sAttributeNames.isEmpty() && !sAttributeNames.contains(attrT.getName())) {
										continue;
									}
									if(mapReg.containsKey(attrT.getName())) {
										// Values are parsed as Long, so a non-numeric value throws
										// NumberFormatException and aborts the whole response.
										mapReg.put(attrT.getName(), (mapReg.get(attrT.getName())+new Long(attrT.getValue())));
									} else {
										mapReg.put(attrT.getName(), new Long(attrT.getValue()));
									}
								}
							}
						}
						for(Map<String, String> key : mAttrByGroups.keySet()) {
		    	    		//si no hi ha cap dada, no la pintem fins que algun mes en tingui
							LinkedHashMap<String, Long> mapAttrByGroup = mAttrByGroups.get(key);
							
							log.debug("createConsumsResponse: Map of aggregated attributes: " + mapAttrByGroup);

							//valors a 0 i el mes
							String data = "['" + timefrm.getMonth() + "',";
							// One zero is written per configured sum attribute. With an empty
							// configured set the row becomes "['01'],".
							if(mapAttrByGroup.isEmpty()){
								// generem el grafic a 0
						    	for(String attrName : sAttributeNames){
						    		log.debug("possem 0 al atr: "+attrName.toString()+" pel mes "+timefrm.getMonth());
						    		data+= 0+",";
						    	}
							}
							// With an empty configured set, columns follow the order in which
							// attributes first appear this month.
							for (String nomAtribut : (mapAttrByGroup.isEmpty() || sAttributeNames.isEmpty()) ? mapAttrByGroup.keySet() : sAttributeNames) {
								Long valor = mapAttrByGroup.get(nomAtribut);
								data += (valor == null ? 0L : valor.longValue())+",";
							}
	
							data = data.substring(0, data.length() - 1);
							data = data + "],";
						
							String graphData = mDataByGraphs.get(key);
							if(graphData == null) {
								if(!mapAttrByGroup.isEmpty()) {
									//Nomes deixem afegir si es la primera vegada que no esta buit
									mDataByGraphs.put(key, data);
								}
							} else {
								mDataByGraphs.put(key, graphData+data);
							}
						}
					}
					
					if(mDataByGraphs.size()>1) {
						log.debug("createConsumsResponse: Created " + mDataByGraphs.size() + " graphs for graph configuration " + custom.getId() + " due to ANY values");
					} else {
						log.debug("createConsumsResponse: Created " + mDataByGraphs.size() + " graphs for graph configuration " + custom.getId());
					}
					// The trim drops the trailing comma after the last row. Reassigning the loop
					// variable leaves the stored map value as it was.
					for(String data : mDataByGraphs.values()) {
						data = data.substring(0, data.length() - 1);
						Element graph = doc.createElement("graph");
						cmsResponse.appendChild(graph);
						Element id = doc.createElement("id");
						graph.appendChild(id);
						id.appendChild(doc.createTextNode(Integer.toString(custom.getId())));
						Element dataEl = doc.createElement("data");
						graph.appendChild(dataEl);
						dataEl.appendChild(doc.createTextNode(data));
					}
				}
			} else {
			
			// Sense configuracio: una sola grafica amb la suma de tots els atributs per mes
			
			EventSummaryT eventSum = consumResp.getEventSummary();

	    	log.info("createConsumsResponse: Total mesos "  +  eventSum.getTimeframeList());
	    	//Busquem el numero de SumAttributes per mes que es el maxim de tots, podria ser que un mes tingues mes que un altre.
	    	int nAttributes = 0;
	    	for(EventSummaryT.TimeframeList.Timeframe timefrm : eventSum.getTimeframeList().getTimeframe()) {
	    		for(EventSummaryRecT eventSummT : timefrm.getGroupByActionsList().getEventSummaryRecord()) {
		    		if(nAttributes < eventSummT.getAggregateByList().getSumAttribute().size()) {
		    			nAttributes = eventSummT.getAggregateByList().getSumAttribute().size();
		    		}
		    	}
	    	}
	    	
	    	String data = "";
	    	boolean buit=true;
	    	
	    	for(EventSummaryT.TimeframeList.Timeframe timefrm : eventSum.getTimeframeList().getTimeframe()) {
	    		Map<String, Long> mapSumAtribut = new LinkedHashMap<String, Long>();

		    	for(EventSummaryRecT eventSummT : timefrm.getGroupByActionsList().getEventSummaryRecord()) {
		    		for(AttributeT attrT : eventSummT.getAggregateByList().getSumAttribute()) {
		    			if(mapSumAtribut.containsKey(attrT.getName())) {
		    				// Sums are Long here, as in the configured branch.
		    				mapSumAtribut.put(attrT.getName(), ((long)mapSumAtribut.get(attrT.getName())+new Long(attrT.getValue())));
		    			} else {
		    				mapSumAtribut.put(attrT.getName(), new Long(attrT.getValue()));
		    			}
		    		}
		    	}
		    	
				log.debug("createConsumsResponse: Map of aggregated attributes: " + mapSumAtribut);

		    	data = data + "['" + timefrm.getMonth() + "',";
				if(mapSumAtribut.isEmpty()) {
			    	int iAttr = 0;
			    	while(iAttr < nAttributes) {
			    		log.debug("afegim agrupacions a 0, pel mes "+timefrm.getMonth());
			    		data+=0+",";
			    		iAttr++;
			    	}

				} else {
					buit=false;
				}
				for(String nomAtribut : mapSumAtribut.keySet()) {
					Long valor = mapSumAtribut.get(nomAtribut);
					data += valor.toString()+",";
				}
				data = data.substring(0, data.length() - 1);
				data = data + "],";
			}
	    	
	    	//generem el nou doc amb el data agrupat
	    	
	    	data = data.substring(0, Math.max(0, data.length() - 1));
	    	
	    	log.info("No retornem el grafic pq tots els valors son 0." + " Event sumary: "+ consumResp.getEventSummary().getEventSummaryName() +" comtpe: "+ consumResp.getBillingAccount().getAccountKey().getPrimaryKey());
	    	if(!buit){
	    		Element graph = doc.createElement("graph");
				cmsResponse.appendChild(graph);
				Element id = doc.createElement("id");
				graph.appendChild(id);
				id.appendChild(doc.createTextNode("-"));
				Element dataEl = doc.createElement("data");
				graph.appendChild(dataEl);
				dataEl.appendChild(doc.createTextNode(data));	
			}
			
		}
		
			Element statusElem = doc.createElement("Status");
			cmsResponse.appendChild(statusElem);
			statusElem.appendChild(doc.createTextNode("OK"));
			Element errCode = doc.createElement("ErrorCode");
			cmsResponse.appendChild(errCode);
			errCode.appendChild(doc.createTextNode("0"));
		}
		return XMLUtils.getStringFromDocument(doc);	
	}
	
	/**
	 * Retorna un List amb totes les configuracions de grafiques de l'eventSummaryId passat per parametre
	 * @param eventSummaryId identificador de l'event summary
	 * @param em EntityManager per fer la consulta
	 * @return la llista de configuracions
	 */
	public static List<CustomGrafiquesAgrup> getListCustomGraphs(String eventSummaryId, EntityManager em) {
		// The result list may be empty, and an empty list sends createConsumsResponse into the
		// unconfigured single-graph branch.
		Query getCustomGraphs = em.createNamedQuery("getCustomGrafiquesAgrupByEventId");
		getCustomGraphs.setParameter("eventSummaryId", eventSummaryId);
		log.debug("getListCustomGraphs: Query getCustomGrafiquesAgrupByEventId to get a List of configs consumptions eventsummary: " + eventSummaryId);
		List<CustomGrafiquesAgrup> listGraficsAgrup = (List <CustomGrafiquesAgrup>) getCustomGraphs.getResultList();
		return listGraficsAgrup;
	}

}
