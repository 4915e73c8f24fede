/*
 * Declares remote operations for video-on-demand titles, copies, categories, genres, pricing and
 * images. Titles are added as Video but read back as VideoTemplate, and copies are found either by
 * long id or by short name.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.Video;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.VideoCopy;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.VideoTemplate;
import ad.andorratelecom.nodeserveis.helpers.response.genre.Genre;
import ad.andorratelecom.nodeserveis.helpers.response.princingmatrix.PricingMatrix;
import ad.andorratelecom.nodeserveis.helpers.response.vodcategory.HVODCategory;
import ad.andorratelecom.nodeserveis.helpers.response.vodsearch.VODSearch;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.UnifiedList;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface VODServiceRemote {
    public void addVideo(Video video);

    public void addVideoCopy(VideoCopy videoCopy);

    public void deleteVideo(long videoId);

    public void deleteVideoCopy(long templateId);

    /**
     * The HashMap result is a serialized copy, so callers can change it without affecting server
     * state.
     */
    public HashMap<String, String> getGenreMap();

    public List<HVODCategory> getVODCategories();

    public Genre[] getGenreList();

    /**
     * startIndex and limit let a caller fetch a category's list over several calls.
     */
    public UnifiedList getVODList(String categoryId, int startIndex, int limit);

    public VODList getAggregatedVOD(String payments);

    public PricingMatrix[] getPrincingMatrixList();

    public void syncVideo();

    public VideoTemplate getVideo(long videoId);

    public VideoCopy getVideoCopy(long videoCopyId);

    public VideoCopy getVideoCopyWithShortname(String shortName);

    /**
     * Image data comes back as a raw byte array addressed by a String id.
     */
    public byte[] getVODImage(String imageId);

    public VODSearch[] searchVOD(String query, int type);

    long getTimeStamp();
}
