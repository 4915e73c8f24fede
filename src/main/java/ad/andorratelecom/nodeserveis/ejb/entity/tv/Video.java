/*
 * The searchable video catalogue entity, stored in the video table; all of its columns and
 * accessors come from VideoTemplate. Hibernate Search indexes it with a custom analyzer set as the
 * class default, so the inherited name, description and genre fields, which name no analyzer of
 * their own, are tokenized by it. VideoCopy maps the same columns to video_copy without indexing.
 * Instances come either from the no-argument constructor used by JPA or from a VODList entry plus
 * a genre and category id.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.lucene.analysis.core.LowerCaseFilterFactory;
import org.apache.lucene.analysis.core.WhitespaceTokenizerFactory;
import org.apache.lucene.analysis.miscellaneous.ASCIIFoldingFilterFactory;
import org.apache.lucene.analysis.ngram.EdgeNGramFilterFactory;
import org.hibernate.search.annotations.Analyzer;
import org.hibernate.search.annotations.AnalyzerDef;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.Parameter;
import org.hibernate.search.annotations.TokenFilterDef;
import org.hibernate.search.annotations.TokenizerDef;

/**
 * Text is split on whitespace, lowercased, stripped of accents, then cut into leading n-grams of 1
 * to 1024 characters, so a prefix of a word matches the word. For example "Ámbar" becomes "ambar"
 * and is indexed as a, am, amb, amba and ambar; a word longer than 1024 characters only gets
 * prefixes up to that length.
 */
@Entity(name = "Video")
@AnalyzerDef(
  name = "videoanalyzer",
  tokenizer = @TokenizerDef(factory = WhitespaceTokenizerFactory.class),
  filters = {
      @TokenFilterDef(factory = LowerCaseFilterFactory.class),
      @TokenFilterDef(factory = ASCIIFoldingFilterFactory.class),
      @TokenFilterDef(factory = EdgeNGramFilterFactory.class, params = {
          @Parameter(name = "minGramSize", value = "1"),
          @Parameter(name = "maxGramSize", value = "1024")
      })
  })
@Analyzer(definition = "videoanalyzer")
@Indexed
@Table(name = "video")
public class Video extends VideoTemplate {

    /***************
     * Attributes
     ***************/

    private static final long serialVersionUID = 1L;

    /*****************
     * Constructors
     *****************/

    public Video() {

    }

    /*******************
     ** Public Getters *
     *******************/

    /**
     * @return the categoryId
     */
    @Override
    public String getCategoryId() {
        // Every override in this class only calls super, so behaviour and mapping stay exactly as
        // in VideoTemplate.
        return super.getCategoryId();
    }

    /**
     * @return the description
     */
    @Override
    public String getDescription() {
        return super.getDescription();
    }

    /**
     * @return the genre
     */
    @Override
    public String getGenre() {
        return super.getGenre();
    }

    /**
     * @return the id
     */
    @Override
    public long getId() {
        return super.getId();
    }

    /**
     * @return the name
     */
    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * @return the shortname
     */
    @Override
    public String getShortname() {
        return super.getShortname();
    }

    /**
     * @return the year
     */
    @Override
    public int getYear() {
        return super.getYear();
    }

    /*******************
     ** Public Setters *
     *******************/

    /**
     * @param object
     *            the categoryId to set
     */
    @Override
    public void setCategoryId(final String object) {
        super.setCategoryId(object);
    }

    /**
     * @param description
     *            the description to set
     */
    @Override
    public void setDescription(final String description) {
        super.setDescription(description);
    }

    /**
     * @param genre
     *            the genre to set
     */
    @Override
    public void setGenre(final String genre) {
        super.setGenre(genre);
    }

    /**
     * @param id
     *            the id to set
     */
    @Override
    public void setId(final long id) {
        super.setId(id);
    }

    /**
     * @param name
     *            the name to set
     */
    @Override
    public void setName(final String name) {
        super.setName(name);
    }

    /**
     * @param shortname
     *            the shortname to set
     */
    @Override
    public void setShortname(final String shortname) {
        super.setShortname(shortname);
    }

    /**
     * @param year
     *            the year to set
     */
    @Override
    public void setYear(final int year) {
        super.setYear(year);
    }

    /***********************
     ** Object Overrides *
     ***********************/

    @Override
    public String toString() {
        // Reads each value through the getters, which return the inherited fields; id shows 0
        // until the entity has been persisted.
        return "Video [getId()=" + this.getId()
                    + ", getName()=" + this.getName()
                    + ", getDescription()=" + this.getDescription()
                    + ", getYear()=" + this.getYear()
                    + ", getShortname()=" + this.getShortname()
                    + ", getGenre()=" + this.getGenre()
                    + ", getCategoryId()=" + this.getCategoryId()
                    + "]";
    }

    /**
     * @param list
     * @param genre
     * @param categoryId
     */
    public Video(final VODList list,
            final String genre,
            final String categoryId) {
        // Copies name, description, year and shortname from list; id is left for the generator.
        super(list, genre, categoryId);
    }

}
