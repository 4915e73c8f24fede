package ad.andorratelecom.nodeserveis.helpers.response.vodsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A search result entry. The scalar fields are null until set, while extrafields starts as an
 * empty list.
 */
public class VODSearch implements Serializable {

  private static final long serialVersionUID = 1L;

  @Expose
  @SerializedName("externalId")
  private String externalId;

  /**
   * An Integer, so a missing status stays null. Comparing it with an int unboxes it and throws
   * NullPointerException when null.
   */
  @Expose
  @SerializedName("status")
  private Integer status;

  @Expose
  @SerializedName("description")
  private String description;

  @Expose
  @SerializedName("name")
  private String name;

  /**
   * Starts empty, so the getter returns a non-null list unless setExtrafields(null) was called.
   * The setter keeps the list it is given, and the getter hands back that same list.
   */
  @Expose
  @SerializedName("extrafields")
  private List<Extrafield> extrafields = new ArrayList<>();

  /**
  * @return the description
  */
  public String getDescription() {
    return this.description;
  }

  /**
  * @return the externalId
  */
  public String getExternalId() {
    return this.externalId;
  }

  /**
  * @return the extrafields
  */
  public List<Extrafield> getExtrafields() {
    return this.extrafields;
  }

  /**
  * @return the name
  */
  public String getName() {
    return this.name;
  }

  /**
  * @return the status
  */
  public Integer getStatus() {
    return this.status;
  }

  /**
  * @param description the description to set
  */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
  * @param externalId the externalId to set
  */
  public void setExternalId(String externalId) {
    this.externalId = externalId;
  }

  /**
  * @param extrafields the extrafields to set
  */
  public void setExtrafields(List<Extrafield> extrafields) {
    this.extrafields = extrafields;
  }

  /**
  * @param name the name to set
  */
  public void setName(String name) {
    this.name = name;
  }

  /**
  * @param status the status to set
  */
  public void setStatus(Integer status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return "VODSearch [externalId=" + this.externalId + ", status=" + this.status + ", description=" + this.description + ", name=" + this.name
           + ", extrafields=" + this.extrafields + "]";
  }

}
