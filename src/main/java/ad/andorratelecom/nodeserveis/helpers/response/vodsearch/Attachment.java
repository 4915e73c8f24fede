package ad.andorratelecom.nodeserveis.helpers.response.vodsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no declared constructor, so instances start with all four strings null and are filled
 * through setters.
 */
public class Attachment implements Serializable {

  private static final long serialVersionUID = 1L;

  @Expose
  @SerializedName("assetName")
  private String assetName;

  @Expose
  @SerializedName("assetId")
  private String assetId;

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("value")
  private String value;

  /**
  * @return the assetId
  */
  public String getAssetId() {
    return this.assetId;
  }

  /**
  * @return the assetName
  */
  public String getAssetName() {
    return this.assetName;
  }

  /**
  * @return the name
  */
  public String getName() {
    return this.name;
  }

  /**
  * @return the value
  */
  public String getValue() {
    return this.value;
  }

  /**
  * @param assetId the assetId to set
  */
  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  /**
  * @param assetName the assetName to set
  */
  public void setAssetName(String assetName) {
    this.assetName = assetName;
  }

  /**
  * @param name the name to set
  */
  public void setName(String name) {
    this.name = name;
  }

  /**
  * @param value the value to set
  */
  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Fields that were never set appear as "null" in this text.
    return "Attachment [assetName=" + this.assetName + ", assetId=" + this.assetId + ", name=" + this.name + ", value=" + this.value + "]";
  }

}
