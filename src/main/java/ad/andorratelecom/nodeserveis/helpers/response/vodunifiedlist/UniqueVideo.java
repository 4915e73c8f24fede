package ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of VODList.uniqueVideos. There is no declared constructor, and every field is a
 * wrapper type, so each one stays null until set.
 */
public class UniqueVideo implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The VODList that holds this entry repeats pricingMatrixId, definition, status, removalDate and
   * discountId. Nothing here keeps the two levels in step.
   */
  @Expose
  @SerializedName("pricingMatrixId")
  private Long pricingMatrixId;

  @Expose
  @SerializedName("definition")
  private String definition;

  @Expose
  @SerializedName("status")
  private Integer status;

  /**
   * A Long rather than a long, so null tells an unset date apart from 0.
   */
  @Expose
  @SerializedName("removalDate")
  private Long removalDate;

  @Expose
  @SerializedName("discountId")
  private String discountId;

  /**
  * @return the definition
  */
  public String getDefinition() {
    return this.definition;
  }

  /**
  * @return the discountId
  */
  public String getDiscountId() {
    return this.discountId;
  }

  /**
  * @return the pricingMatrixId
  */
  public Long getPricingMatrixId() {
    return this.pricingMatrixId;
  }

  /**
  * @return the removalDate
  */
  public Long getRemovalDate() {
    return this.removalDate;
  }

  /**
  * @return the status
  */
  public Integer getStatus() {
    return this.status;
  }

  /**
  * @param definition the definition to set
  */
  public void setDefinition(String definition) {
    this.definition = definition;
  }

  /**
  * @param discountId the discountId to set
  */
  public void setDiscountId(String discountId) {
    this.discountId = discountId;
  }

  /**
  * @param pricingMatrixId the pricingMatrixId to set
  */
  public void setPricingMatrixId(Long pricingMatrixId) {
    this.pricingMatrixId = pricingMatrixId;
  }

  /**
  * @param removalDate the removalDate to set
  */
  public void setRemovalDate(Long removalDate) {
    this.removalDate = removalDate;
  }

  /**
  * @param status the status to set
  */
  public void setStatus(Integer status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return "UniqueVideo [pricingMatrixId=" + this.pricingMatrixId + ", definition=" + this.definition + ", status=" + this.status + ", removalDate="
           + this.removalDate + ", discountId=" + this.discountId + "]";
  }

}
