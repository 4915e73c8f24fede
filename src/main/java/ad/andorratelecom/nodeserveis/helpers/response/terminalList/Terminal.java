/*
 * Represents one terminal in a terminal-list response: ids, name, serial number, MAC address, IP,
 * smart card id, terminal model id, a nested Model and a list of extra fields. Like Model, it
 * offers both setters and chaining with methods that change this instance and return it. The
 * extraFields list is the only field with a non-null starting value. Every field is exposed to
 * Gson under a key equal to its Java name, and the nested Model is written as a JSON object.
 */
package ad.andorratelecom.nodeserveis.helpers.response.terminalList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Terminal implements java.io.Serializable {

	/**
	 * An Integer, so a terminal without an id keeps null rather than 0.
	 */
	@Expose
	@SerializedName("id")
	private Integer id;
	/**
	 * Serialized as a nested object under model; it stays null unless setModel or withModel is
	 * called.
	 */
	@Expose
	@SerializedName("model")
	private Model model;
	@Expose
	@SerializedName("operatorId")
	private String operatorId;
	@Expose
	@SerializedName("manufacturerId")
	private String manufacturerId;
	@Expose
	@SerializedName("smartCardId")
	private String smartCardId;
	@Expose
	@SerializedName("name")
	private String name;
	/**
	 * Starts as an empty list, so getExtraFields returns a non-null list until null is passed in.
	 * Because the elements are typed Object, Gson reads JSON objects in this array into its
	 * generic maps, lists, strings, numbers and booleans rather than into a specific class.
	 */
	@Expose
	@SerializedName("extraFields")
	private List<Object> extraFields = new ArrayList<Object>();
	@Expose
	@SerializedName("serialNumber")
	private String serialNumber;
	@Expose
	@SerializedName("macAddress")
	private String macAddress;
	@Expose
	@SerializedName("terminalModelId")
	private String terminalModelId;
	@Expose
	@SerializedName("ip")
	private String ip;

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this Terminal.
	 */
	public List<Object> getExtraFields() {
		return extraFields;
	}

	public Integer getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getManufacturerId() {
		return manufacturerId;
	}

	public Model getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSmartCardId() {
		return smartCardId;
	}

	public String getTerminalModelId() {
		return terminalModelId;
	}

	/**
	 * Stores the caller's list reference as-is, so later changes the caller makes to that list
	 * also appear here.
	 */
	public void setExtraFields(List<Object> extraFields) {
		this.extraFields = extraFields;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSmartCardId(String smartCardId) {
		this.smartCardId = smartCardId;
	}

	public void setTerminalModelId(String terminalModelId) {
		this.terminalModelId = terminalModelId;
	}

	@Override
	public String toString() {
		return "Terminal [id=" + id + ", model=" + model + ", operatorId=" + operatorId + ", manufacturerId="
				+ manufacturerId + ", smartCardId=" + smartCardId + ", name=" + name + ", extraFields=" + extraFields
				+ ", serialNumber=" + serialNumber + ", macAddress=" + macAddress + ", terminalModelId="
				+ terminalModelId + ", ip=" + ip + "]";
	}

	/**
	 * Replaces the default list with the given reference, which may be null, and returns this for
	 * chaining.
	 */
	public Terminal withExtraFields(List<Object> extraFields) {
		this.extraFields = extraFields;
		return this;
	}

	public Terminal withId(Integer id) {
		this.id = id;
		return this;
	}

	public Terminal withIp(String ip) {
		this.ip = ip;
		return this;
	}

	public Terminal withMacAddress(String macAddress) {
		this.macAddress = macAddress;
		return this;
	}

	public Terminal withManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
		return this;
	}

	/**
	 * Keeps a reference to the given Model, so later changes to that Model show up in this
	 * Terminal's output.
	 */
	public Terminal withModel(Model model) {
		this.model = model;
		return this;
	}

	public Terminal withName(String name) {
		this.name = name;
		return this;
	}

	public Terminal withOperatorId(String operatorId) {
		this.operatorId = operatorId;
		return this;
	}

	public Terminal withSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
		return this;
	}

	public Terminal withSmartCardId(String smartCardId) {
		this.smartCardId = smartCardId;
		return this;
	}

	public Terminal withTerminalModelId(String terminalModelId) {
		this.terminalModelId = terminalModelId;
		return this;
	}
}
