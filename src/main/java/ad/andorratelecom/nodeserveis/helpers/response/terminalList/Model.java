/*
 * Describes a terminal model as nested inside Terminal in a terminal-list response: its name,
 * category and external ids, and the liveCasName, vodCasName and vodVsName strings. Fields can be
 * set through setters or through the with methods. A with method assigns its field and returns
 * this, so calls can be chained while building a value. Both styles mutate the same instance;
 * neither produces a copy. Each field is exposed to Gson under a key equal to its Java name.
 */
package ad.andorratelecom.nodeserveis.helpers.response.terminalList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model implements java.io.Serializable {

	/**
	 * categoryExternalId and externalId are kept as strings, so ids pass through unchanged
	 * whatever their format.
	 */
	@Expose
	@SerializedName("categoryExternalId")
	private String categoryExternalId;
	@Expose
	@SerializedName("externalId")
	private String externalId;
	@Expose
	@SerializedName("liveCasName")
	private String liveCasName;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("vodCasName")
	private String vodCasName;
	@Expose
	@SerializedName("vodVsName")
	private String vodVsName;

	public String getCategoryExternalId() {
		return categoryExternalId;
	}

	public String getExternalId() {
		return externalId;
	}

	public String getLiveCasName() {
		return liveCasName;
	}

	public String getName() {
		return name;
	}

	public String getVodCasName() {
		return vodCasName;
	}

	public String getVodVsName() {
		return vodVsName;
	}

	public void setCategoryExternalId(String categoryExternalId) {
		this.categoryExternalId = categoryExternalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public void setLiveCasName(String liveCasName) {
		this.liveCasName = liveCasName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVodCasName(String vodCasName) {
		this.vodCasName = vodCasName;
	}

	public void setVodVsName(String vodVsName) {
		this.vodVsName = vodVsName;
	}

	/**
	 * Lists the fields in a different order from their declaration; the order only affects log
	 * text, not the JSON layout.
	 */
	@Override
	public String toString() {
		return "Model [categoryExternalId=" + categoryExternalId + ", liveCasName=" + liveCasName + ", vodCasName="
				+ vodCasName + ", name=" + name + ", vodVsName=" + vodVsName + ", externalId=" + externalId + "]";
	}

	/**
	 * Returns the same instance, so new Model().withName(a).withExternalId(b) yields one object
	 * with both fields set.
	 */
	public Model withCategoryExternalId(String categoryExternalId) {
		this.categoryExternalId = categoryExternalId;
		return this;
	}

	public Model withExternalId(String externalId) {
		this.externalId = externalId;
		return this;
	}

	public Model withLiveCasName(String liveCasName) {
		this.liveCasName = liveCasName;
		return this;
	}

	public Model withName(String name) {
		this.name = name;
		return this;
	}

	public Model withVodCasName(String vodCasName) {
		this.vodCasName = vodCasName;
		return this;
	}

	public Model withVodVsName(String vodVsName) {
		this.vodVsName = vodVsName;
		return this;
	}
}
