/*
 * Gson mapping of one channel in a package's list: its numeric id and its channel number.
 */
package ad.andorratelecom.nodeserveis.helpers.response.packagechannellist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson DTO of one channel of a package's channel list.
 */
public class PackageChannelList implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("channelId")
	private Long channelId;

	/**
	 * Integer, not int, so a missing number stays null. Unboxing getNumber() into an int then
	 * throws NullPointerException.
	 */
	@Expose
	@SerializedName("number")
	private Integer number;

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}
}
