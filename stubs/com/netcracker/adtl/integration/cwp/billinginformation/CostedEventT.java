// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.CostedEventT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class CostedEventT implements Serializable {
	private static final long serialVersionUID = 1L;
	private BigInteger rowNumber;
	public BigInteger getRowNumber() { return rowNumber; }
	public void setRowNumber(BigInteger rowNumber) { this.rowNumber = rowNumber; }
	private String eventID;
	public String getEventID() { return eventID; }
	public void setEventID(String eventID) { this.eventID = eventID; }
	private String eventType;
	public String getEventType() { return eventType; }
	public void setEventType(String eventType) { this.eventType = eventType; }
	private Date eventTimestamp;
	public Date getEventTimestamp() { return eventTimestamp; }
	public void setEventTimestamp(Date eventTimestamp) { this.eventTimestamp = eventTimestamp; }
	private String source;
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	private String destination;
	public String getDestination() { return destination; }
	public void setDestination(String destination) { this.destination = destination; }
	private String destinationCountry;
	public String getDestinationCountry() { return destinationCountry; }
	public void setDestinationCountry(String destinationCountry) { this.destinationCountry = destinationCountry; }
	private String volume;
	public String getVolume() { return volume; }
	public void setVolume(String volume) { this.volume = volume; }
	private long cost;
	public long getCost() { return cost; }
	public void setCost(long cost) { this.cost = cost; }
	private String duration;
	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }
}
