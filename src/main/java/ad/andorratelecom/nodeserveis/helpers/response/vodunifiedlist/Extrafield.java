/*
 * A name/value text pair attached to a VOD list entry. It has the same shape as the search
 * result's pair but is a separate type.
 */
package ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson DTO of one extra field of a VODList.
 */
public class Extrafield implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay null when their JSON key is absent.
	 */
	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("value")
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
