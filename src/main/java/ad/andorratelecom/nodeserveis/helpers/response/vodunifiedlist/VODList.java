package ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One element of UnifiedList.vodList. The list fields start as empty ArrayLists. Every other field
 * is a wrapper type, null until set, so callers unboxing year, status or duration must check for
 * null first.
 */
public class VODList implements Serializable {

  private static final long serialVersionUID = 1L;

  @Expose
  @SerializedName("genres")
  private List<Integer> genres = new ArrayList<>();

  @Expose
  @SerializedName("extrafields")
  private List<Extrafield> extrafields = new ArrayList<>();

  /**
   * windowStart and windowEnd are set independently. Either may be null, and nothing here checks
   * that the start comes before the end.
   */
  @Expose
  @SerializedName("windowStart")
  private Long windowStart;

  @Expose
  @SerializedName("windowEnd")
  private Long windowEnd;

  @Expose
  @SerializedName("duration")
  private Long duration;

  /**
   * Elements may be of any type, so reading them needs a cast, and toString prints each one
   * through its own toString.
   */
  @Expose
  @SerializedName("awards")
  private List<Object> awards = new ArrayList<>();

  @Expose
  @SerializedName("description")
  private String description;

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("shortName")
  private String shortName;

  /**
   * An Integer, unlike the primitive year in HVideo, so a missing year stays null instead of 0.
   */
  @Expose
  @SerializedName("year")
  private Integer year;

  @Expose
  @SerializedName("prLevel")
  private Integer prLevel;

  @Expose
  @SerializedName("prName")
  private String prName;

  /**
   * Each UniqueVideo repeats pricingMatrixId, definition, status, removalDate and discountId. The
   * values at this level are held separately and are not derived from or copied into these
   * entries.
   */
  @Expose
  @SerializedName("uniqueVideos")
  private List<UniqueVideo> uniqueVideos = new ArrayList<>();

  @Expose
  @SerializedName("id")
  private Long id;

  /**
   * Kept apart from the same-named field on each UniqueVideo. Changing one does not change the
   * other.
   */
  @Expose
  @SerializedName("pricingMatrixId")
  private Long pricingMatrixId;

  @Expose
  @SerializedName("discountId")
  private String discountId;

  @Expose
  @SerializedName("definition")
  private String definition;

  @Expose
  @SerializedName("status")
  private Integer status;

  @Expose
  @SerializedName("plannedPublishDate")
  private Long plannedPublishDate;

  @Expose
  @SerializedName("removalDate")
  private Long removalDate;

  /**
  * @return the awards
  */
  public List<Object> getAwards() {
    // Like the other list getters, this returns the held list itself, so changes made through it
    // show up in this object.
    return this.awards;
  }

  /**
  * @return the definition
  */
  public String getDefinition() {
    return this.definition;
  }

  /**
  * @return the description
  */
  public String getDescription() {
    return this.description;
  }

  /**
  * @return the discountId
  */
  public String getDiscountId() {
    return this.discountId;
  }

  /**
  * @return the duration
  */
  public Long getDuration() {
    return this.duration;
  }

  /**
  * @return the extrafields
  */
  public List<Extrafield> getExtrafields() {
    return this.extrafields;
  }

  /**
  * @return the genres
  */
  public List<Integer> getGenres() {
    return this.genres;
  }

  /**
  * @return the id
  */
  public Long getId() {
    return this.id;
  }

  /**
  * @return the name
  */
  public String getName() {
    return this.name;
  }

  /**
  * @return the plannedPublishDate
  */
  public Long getPlannedPublishDate() {
    return this.plannedPublishDate;
  }

  /**
  * @return the prLevel
  */
  public Integer getPrLevel() {
    return this.prLevel;
  }

  /**
  * @return the prName
  */
  public String getPrName() {
    return this.prName;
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
  * @return the shortName
  */
  public String getShortName() {
    return this.shortName;
  }

  /**
  * @return the status
  */
  public Integer getStatus() {
    return this.status;
  }

  /**
  * @return the uniqueVideos
  */
  public List<UniqueVideo> getUniqueVideos() {
    return this.uniqueVideos;
  }

  /**
  * @return the windowEnd
  */
  public Long getWindowEnd() {
    return this.windowEnd;
  }

  /**
  * @return the windowStart
  */
  public Long getWindowStart() {
    return this.windowStart;
  }

  /**
  * @return the year
  */
  public Integer getYear() {
    return this.year;
  }

  /**
  * @param awards the awards to set
  */
  public void setAwards(List<Object> awards) {
    // Like the other list setters, this stores the given reference, and passing null replaces the
    // empty default with null.
    this.awards = awards;
  }

  /**
  * @param definition the definition to set
  */
  public void setDefinition(String definition) {
    this.definition = definition;
  }

  /**
  * @param description the description to set
  */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
  * @param discountId the discountId to set
  */
  public void setDiscountId(String discountId) {
    this.discountId = discountId;
  }

  /**
  * @param duration the duration to set
  */
  public void setDuration(Long duration) {
    this.duration = duration;
  }

  /**
  * @param extrafields the extrafields to set
  */
  public void setExtrafields(List<Extrafield> extrafields) {
    this.extrafields = extrafields;
  }

  /**
  * @param genres the genres to set
  */
  public void setGenres(List<Integer> genres) {
    this.genres = genres;
  }

  /**
  * @param id the id to set
  */
  public void setId(Long id) {
    this.id = id;
  }

  /**
  * @param name the name to set
  */
  public void setName(String name) {
    this.name = name;
  }

  /**
  * @param plannedPublishDate the plannedPublishDate to set
  */
  public void setPlannedPublishDate(Long plannedPublishDate) {
    this.plannedPublishDate = plannedPublishDate;
  }

  /**
  * @param prLevel the prLevel to set
  */
  public void setPrLevel(Integer prLevel) {
    this.prLevel = prLevel;
  }

  /**
  * @param prName the prName to set
  */
  public void setPrName(String prName) {
    this.prName = prName;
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
  * @param shortName the shortName to set
  */
  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  /**
  * @param status the status to set
  */
  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
  * @param uniqueVideos the uniqueVideos to set
  */
  public void setUniqueVideos(List<UniqueVideo> uniqueVideos) {
    this.uniqueVideos = uniqueVideos;
  }

  /**
  * @param windowEnd the windowEnd to set
  */
  public void setWindowEnd(Long windowEnd) {
    this.windowEnd = windowEnd;
  }

  /**
  * @param windowStart the windowStart to set
  */
  public void setWindowStart(Long windowStart) {
    this.windowStart = windowStart;
  }

  /**
  * @param year the year to set
  */
  public void setYear(Integer year) {
    this.year = year;
  }

  @Override
  public String toString() {
    // Nested lists print in full through each element's toString, so the text grows with the
    // number of genres, extrafields, awards and uniqueVideos.
    return "VODList [genres=" + this.genres + ", extrafields=" + this.extrafields + ", windowStart=" + this.windowStart + ", windowEnd="
           + this.windowEnd + ", duration=" + this.duration + ", awards=" + this.awards + ", description=" + this.description + ", name=" + this.name
           + ", shortName=" + this.shortName + ", year=" + this.year + ", prLevel=" + this.prLevel + ", prName=" + this.prName + ", uniqueVideos="
           + this.uniqueVideos + ", id=" + this.id + ", pricingMatrixId=" + this.pricingMatrixId + ", discountId=" + this.discountId + ", definition="
           + this.definition + ", status=" + this.status + ", plannedPublishDate=" + this.plannedPublishDate + ", removalDate=" + this.removalDate + "]";
  }
}
