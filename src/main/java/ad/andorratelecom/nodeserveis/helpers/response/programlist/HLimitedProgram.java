/*
 * Holds a flat, JSON-ready copy of one programme entry: id, name, description, start and end
 * timestamps, the prname/prlevel pair, and the channel id and number. It can be filled in three
 * ways: field by field through the no-argument constructor and setters, from explicit values, or
 * by copying from a Program. After that it is a plain mutable holder. Every field carries @Expose
 * and @SerializedName, so Gson writes each one under the listed key when it is configured to
 * honour @Expose.
 */
package ad.andorratelecom.nodeserveis.helpers.response.programlist;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.Program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HLimitedProgram implements Serializable{
	

	/**
	 * Fixed at 1L so that Java-serialized instances keep matching this class across rebuilds, as
	 * long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
    @Expose
    @SerializedName("id")
	private long id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("tsStart")
    private long tsStart;
    @Expose
    @SerializedName("tsEnd")
    private long tsEnd;
    @Expose
    @SerializedName("prname")
    private String prname;
    @Expose
    @SerializedName("prlevel")
    private int prlevel;
    @Expose
    @SerializedName("channelId")
    private long channelId;
    @Expose
    @SerializedName("channelNumber")
    private int channelNumber;

    /**
     * Leaves numeric fields at 0 and strings at null, for callers or deserializers that fill the
     * object through setters.
     */
    public HLimitedProgram(){
    	
    }

    public long getChannelId() {
        return channelId;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrlevel() {
        return prlevel;
    }

    public String getPrname() {
        return prname;
    }

    public long getTsEnd() {
        return tsEnd;
    }

    public long getTsStart() {
        return tsStart;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrlevel(int prlevel) {
        this.prlevel = prlevel;
    }

    public void setPrname(String prname) {
        this.prname = prname;
    }

    public void setTsEnd(long tsEnd) {
        this.tsEnd = tsEnd;
    }

    public void setTsStart(long tsStart) {
        this.tsStart = tsStart;
    }

    @Override
    public String toString() {
        return "HLimitedProgram [id=" + id + ", name=" + name + ", description=" + description + ", tsStart=" + tsStart
                + ", tsEnd=" + tsEnd + ", prname=" + prname + ", prlevel=" + prlevel + ", channelId=" + channelId
                + ", channelNumber=" + channelNumber + "]";
    }

	/**
	 * The id parameter is an int that is widened into the long field, so only ids within the int
	 * range can be passed here; setId and the Program constructor accept the full long range.
	 */
	public HLimitedProgram(int id, String name, String description, long tsStart, long tsEnd, String prname,
			int prlevel, long channelId, int channelNumber) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.tsStart = tsStart;
		this.tsEnd = tsEnd;
		this.prname = prname;
		this.prlevel = prlevel;
		this.channelId = channelId;
		this.channelNumber = channelNumber;
	}

	/**
	 * Copies each value from the given Program at construction time; a null program throws
	 * NullPointerException on the first getter call.
	 */
	public HLimitedProgram(Program program) {
		// The exposed id is taken from getExtId(), so the JSON id carries the Program's external
		// id value.
		this.id = program.getExtId();
		this.name = program.getName();
		this.description = program.getDescription();
		this.tsStart = program.getTsStart();
		this.tsEnd = program.getTsEnd();
		this.prname = program.getPrname();
		this.prlevel= program.getPrlevel();
		this.channelId = program.getChannelId();
		this.channelNumber = program.getChannelNumber();
	}
}
