package ad.andorratelecom.nodeserveis.helpers.response.vodsearch;

import h8.a_2;
import h8.c;

import java.io.Serializable;

/**
 * There is no declared constructor, so instances start with all four strings null and are filled
 * through setters.
 */
public class Attachment implements Serializable {

  private static final long serialVersionUID = 1L;

  @a_2
  @c("assetName")
  private String assetName;

  @a_2
  @c("assetId")
  private String assetId;

  @a_2
  @c("name")
  private String name;

  @a_2
  @c("value")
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
