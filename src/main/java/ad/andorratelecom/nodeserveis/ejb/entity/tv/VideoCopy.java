/*
 * Maps the same video columns as Video onto the video_copy table, with no search indexing. Named
 * queries list all copies ordered by id or find copies by shortname. Nothing in the mapping makes
 * shortname unique, so the shortname query can return several rows.
 */
package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * @see VideoTemplate
 */
@Entity(name = "VideoCopy")
@NamedQueries({
    // Get all videos
    @NamedQuery(
      name = "allVideoCopy",
      query = "FROM VideoCopy video ORDER BY video.id"),
    // Get a video with a distinctive shortname.
    @NamedQuery(
      name = "videoCopyWithShortName",
      query = "FROM VideoCopy video WHERE video.shortname = :shortname") })
@Table(name = "video_copy")
public class VideoCopy extends VideoTemplate {

    private static final long serialVersionUID = 1L;

    public VideoCopy() {

    }

    @Override
    public String toString() {
        return "VideoCopy [getId()=" + this.getId()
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
    public VideoCopy(final VODList list,
            final String genre,
            final String categoryId) {
        // Fills the inherited fields from list; on persist, id comes from the video_id generator
        // row shared with Video.
        super(list, genre, categoryId);
    }

}
