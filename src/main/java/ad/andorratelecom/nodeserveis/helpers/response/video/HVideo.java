package ad.andorratelecom.nodeserveis.helpers.response.video;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.VideoTemplate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Carries the fields of a VideoTemplate. It is built either by copying from one or empty through
 * the no-arg constructor and filled by setters. The serialVersionUID stays 1L, so serialized forms
 * stay compatible while the fields do too.
 */
public class HVideo implements Serializable {

  private static final long serialVersionUID = 1L;

  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("description")
  private String description;

  /**
   * A primitive int, so an unset year reads as 0 and never null, unlike the Integer year in
   * VODList.
   */
  @Expose
  @SerializedName("year")
  private int year;

  @Expose
  @SerializedName("shortname")
  private String shortname;

  @Expose
  @SerializedName("genre")
  private String genre;

  @Expose
  @SerializedName("categoryId")
  private String categoryId;

  public HVideo() {
  }

  /**
  * @return the categoryId
  */
  public String getCategoryId() {
    return this.categoryId;
  }

  /**
  * @return the description
  */
  public String getDescription() {
    return this.description;
  }

  /**
  * @return the genre
  */
  public String getGenre() {
    return this.genre;
  }

  /**
  * @return the name
  */
  public String getName() {
    return this.name;
  }

  /**
  * @return the shortname
  */
  public String getShortname() {
    return this.shortname;
  }

  /**
  * @return the year
  */
  public int getYear() {
    return this.year;
  }

  /**
  * @param categoryId the categoryId to set
  */
  public void setCategoryId(final String categoryId) {
    this.categoryId = categoryId;
  }

  /**
  * @param description the description to set
  */
  public void setDescription(final String description) {
    this.description = description;
  }

  /**
  * @param genre the genre to set
  */
  public void setGenre(final String genre) {
    this.genre = genre;
  }

  /**
  * @param name the name to set
  */
  public void setName(final String name) {
    this.name = name;
  }

  /**
  * @param shortname the shortname to set
  */
  public void setShortname(final String shortname) {
    this.shortname = shortname;
  }

  /**
  * @param year the year to set
  */
  public void setYear(final int year) {
    this.year = year;
  }

  @Override
  public String toString() {
    return "HVideo [name=" + this.name + ", description=" + this.description + ", year=" + this.year + ", shortname=" + this.shortname
           + ", genre=" + this.genre + ", categoryId=" + this.categoryId + "]";
  }

  /**
   * vt must not be null, since its first getter call would then throw NullPointerException.
   */
  public HVideo(VideoTemplate vt) {
    this.name = vt.getName();
    this.description = vt.getDescription();
    this.year = vt.getYear();
    this.shortname = vt.getShortname();
    this.genre = vt.getGenre();
    this.categoryId = vt.getCategoryId();
  }

}
