/*
 * Wraps the terminals of one household for a terminal-list response: a householdId plus a list of
 * Terminal objects, each carrying its own Model. The list starts empty and is replaced, not
 * copied, by setTerminals or withTerminals, and getTerminals returns that same list.
 */
package ad.andorratelecom.nodeserveis.helpers.response.terminalList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TerminalList implements java.io.Serializable {

	@Expose
	@SerializedName("householdId")
	private Integer householdId;
	/**
	 * Initialised empty, so a household with no terminals is written as an empty array rather than
	 * being left out. Passing null to setTerminals or withTerminals removes that default.
	 */
	@Expose
	@SerializedName("terminals")
	private List<Terminal> terminals = new ArrayList<Terminal>();

	public Integer getHouseholdId() {
		return householdId;
	}

	public List<Terminal> getTerminals() {
		return terminals;
	}

	public void setHouseholdId(Integer householdId) {
		this.householdId = householdId;
	}

	public void setTerminals(List<Terminal> terminals) {
		this.terminals = terminals;
	}

	@Override
	public String toString() {
		return "TerminalList [terminals=" + terminals + ", householdId=" + householdId + "]";
	}

	/**
	 * Like the setters, it assigns the field on this instance and returns it, so new
	 * TerminalList().withHouseholdId(h).withTerminals(t) builds one object.
	 */
	public TerminalList withHouseholdId(Integer householdId) {
		this.householdId = householdId;
		return this;
	}

	public TerminalList withTerminals(List<Terminal> terminals) {
		this.terminals = terminals;
		return this;
	}
}
