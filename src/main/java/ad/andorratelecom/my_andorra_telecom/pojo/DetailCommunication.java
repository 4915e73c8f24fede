/*
 * Immutable, serializable record of one communication event: its cost, type, timestamp, endpoints,
 * destination country, duration and volume. Every value is fixed at construction and only read
 * back through getters. All values except cost are kept as text, so parsing or formatting is left
 * to callers.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

public class DetailCommunication implements Serializable
{
    /**
     * The only numeric field. Its unit is not defined here.
     */
    private final int cost;
    private final String destination;
    private final String destinationCountry;
    private final String duration;
    private final String eventTimestamp;
    private final String eventType;
    private final String source;
    private final String volume;

    /**
     * The parameter order differs from the field declaration order. Because most arguments are
     * Strings, swapping two adjacent ones still compiles and silently stores the wrong values.
     */
    public DetailCommunication(int cost, String eventType, String eventTimestamp, String destination, String source,
                               String destinationCountry, String duration, String volume)
    {
        this.cost = cost;
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
        this.destination = destination;
        this.source = source;
        this.destinationCountry = destinationCountry;
        this.duration = duration;
        this.volume = volume;
    }

    public int getCost()
    {
        return cost;
    }

    public String getDestination()
    {
        return destination;
    }

    public String getDestinationCountry()
    {
        return destinationCountry;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getEventTimestamp()
    {
        return eventTimestamp;
    }

    public String getEventType()
    {
        return eventType;
    }

    public String getSource()
    {
        return source;
    }

    public String getVolume()
    {
        return volume;
    }
}
