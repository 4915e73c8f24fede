/*
 * Holds the columns shared by Video and VideoCopy as a JPA mapped superclass: a generated id,
 * name, description, year, shortname, genre and category id. Both subclasses inherit the same id
 * generator, so ids for both tables come from one row of nds_sequences. Only name, description and
 * genre are full-text fields, each stored in the index and analyzed. The SQL constants name the
 * maintenance statements for the video tables.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.TableGenerator;

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Index;
import org.hibernate.search.annotations.Store;

@MappedSuperclass
public class VideoTemplate implements Serializable {

  /**
   * SQL statements for the video table maintenance procedures.
   */
    public static final String  SQL_CREATE_VIDEO_BCK= "CALL create_video_bck()";
    /**
     * SELECT * matches columns by position, so video_bck must already exist and share video's
     * column count and order.
     */
    public static final String  SQL_BACKUP_VIDEO_DATA = "INSERT INTO video_bck SELECT * FROM video";
    /**
     * These statements only call stored procedures, whose effect is defined in the database.
     */
    public static final String  SQL_DELETE_VIDEO = "CALL delete_video()";
    public static final String  SQL_DELETE_VIDEO_BCK = "CALL delete_video_bck()";
    public static final String  SQL_TRUNCATE_VIDEO_COPY = "CALL truncate_video_copy()";
    public static final String  SQL_CREATE_VIDEO_COPY = "CALL create_video_copy()";
    public static final String  SQL_RENAME_VIDEO_COPY = "CALL rename_video_copy()";

  private static final long serialVersionUID = 1L;

  @Column(name = "video_id",
      nullable = false)
  @Id
  @GeneratedValue(
      strategy = GenerationType.TABLE,
      generator = "VideoIdGenerator")
  @TableGenerator(
      name = "VideoIdGenerator",
      table = "nds_sequences",
      pkColumnName = "seq_id",
      pkColumnValue = "video_id",
      valueColumnName = "seq_nextnum",
      allocationSize = 1)
  @DocumentId
  private long id;

  /**
   * Stored and analyzed, so a search hit can return the name from the index without loading the
   * row.
   */
  @Column(name = "video_name",
      length = 255)
  @Field(store = Store.YES,
      name = "name",
      index = Index.YES,
      analyze = Analyze.YES)
  private String name;

  @Column(name = "video_description",
      length = 1024)
  @Field(store = Store.YES,
      name = "description",
      index = Index.YES,
      analyze = Analyze.YES)
  private String description;

  @Column(name = "video_year")
  private int year;

  @Column(name = "video_shortname",
      length = 255)
  private String shortname;

  @Column(name = "video_genre",
      length = 255)
  @Field(store = Store.YES,
      name = "genre",
      index = Index.YES,
      analyze = Analyze.YES)
  private String genre;

  @Column(name = "video_categoryId",
      length = 255)
  private String categoryId;

  public VideoTemplate() {

  }

  /*******************
   ** Public Getters *
   *******************/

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
   * @return the id
   */
  public long getId() {
        return this.id;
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

  /*******************
   ** Public Setters *
   *******************/

  /**
   * @param categoryId
   *            the categoryId to set
   */
  public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

  /**
   * @param description
   *            the description to set
   */
  public void setDescription(final String description) {
        this.description = description;
    }

  /**
   * @param genre
   *            the genre to set
   */
  public void setGenre(final String genre) {
        this.genre = genre;
    }

  /**
   * @param id
   *            the id to set
   */
  public void setId(final long id) {
        this.id = id;
    }

  /**
   * @param name
   *            the name to set
   */
  public void setName(final String name) {
        this.name = name;
    }

  /**
   * @param shortname
   *            the shortname to set
   */
  public void setShortname(final String shortname) {
        this.shortname = shortname;
    }

  /**
   * @param year
   *            the year to set
   */
  public void setYear(final int year) {
        this.year = year;
    }

  /**
   * @param list
   * @param genre
   * @param categoryId
   */
  public VideoTemplate(final VODList list,
      final String genre,
      final String categoryId) {
        // Copies four fields from list, while genre and categoryId come from the caller rather
        // than from list; a null list throws NullPointerException here.
        super();
        this.name = list.getName();
        this.description = list.getDescription();
        this.year = list.getYear();
        this.shortname = list.getShortName();
        this.genre = genre;
        this.categoryId = categoryId;
    }

  @Override
  public String toString() {
        // Video and VideoCopy replace this method with their own getter-based format.
        return "VideoTemplate [id=" + id + ", name=" + name + ", description=" + description + ", year=" + year
                    + ", shortname=" + shortname + ", genre=" + genre + ", categoryId=" + categoryId + "]";
    }

}
