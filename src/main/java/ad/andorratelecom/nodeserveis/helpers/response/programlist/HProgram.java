/*
 * Carries the details of one programme for a programme-list response: start and end dates, name,
 * short name, description, series and episode data, advisories, flags, price and the
 * prLevel/prName pair. It is a mutable bean with only getters, setters and the implicit default
 * constructor, so every field starts out null. All fields are boxed types. A key missing from
 * incoming JSON therefore stays null, and with Gson's default settings a null field is left out
 * when writing. Each field is exposed to Gson under a key equal to its Java name.
 */
package ad.andorratelecom.nodeserveis.helpers.response.programlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HProgram  implements Serializable{

	/**
	 * Pinned so that serialized instances stay compatible with this class while the field layout
	 * does not change.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * A Long rather than a long, so an unknown start date stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("startDate")
	private Long startDate;
	@Expose
    @SerializedName("advisories")
	private String advisories;
	@Expose
    @SerializedName("flags")
	private Integer flags;
	@Expose
    @SerializedName("endDate")
	private Long endDate;
	/**
	 * episodeId, seriesNumberOfEpisodes and seriesSeason are all strings, so their values pass
	 * through exactly as received, with no numeric parsing or validation.
	 */
	@Expose
    @SerializedName("episodeId")
	private String episodeId;
	@Expose
    @SerializedName("seriesNumberOfEpisodes")
	private String seriesNumberOfEpisodes;
	@Expose
    @SerializedName("id")
	private Long id;
	/**
	 * A Double with no rounding or currency handling here; formatting is left to whoever reads it.
	 */
	@Expose
    @SerializedName("price")
	private Double price;
	@Expose
    @SerializedName("seriesName")
	private String seriesName;
	@Expose
    @SerializedName("description")
	private String description;
	@Expose
    @SerializedName("name")
	private String name;
	@Expose
    @SerializedName("seriesSeason")
	private String seriesSeason;
	/**
	 * The key here is prLevel with a capital L, while HLimitedProgram uses prlevel, so a client
	 * reading both shapes has to handle both spellings.
	 */
	@Expose
    @SerializedName("prLevel")
	private Integer prLevel;
	@Expose
    @SerializedName("prName")
	private String prName;
	@Expose
    @SerializedName("shortName")
	private String shortName;

    public String getAdvisories() {
        return advisories;
    }

    public String getDescription() {
        return description;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public Integer getFlags() {
        return flags;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrLevel() {
        return prLevel;
    }

    public String getPrName() {
        return prName;
    }

    public Double getPrice() {
        return price;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesNumberOfEpisodes() {
        return seriesNumberOfEpisodes;
    }

    public String getSeriesSeason() {
        return seriesSeason;
    }

    public String getShortName() {
        return shortName;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setAdvisories(String advisories) {
        this.advisories = advisories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrLevel(Integer prLevel) {
        this.prLevel = prLevel;
    }

    public void setPrName(String prName) {
        this.prName = prName;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesNumberOfEpisodes(String seriesNumberOfEpisodes) {
        this.seriesNumberOfEpisodes = seriesNumberOfEpisodes;
    }

    public void setSeriesSeason(String seriesSeason) {
        this.seriesSeason = seriesSeason;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    /**
     * Null fields appear as the text null, because string concatenation converts null references
     * that way.
     */
    @Override
    public String toString() {
        return "HProgram [startDate=" + startDate + ", advisories=" + advisories + ", flags=" + flags + ", endDate="
                + endDate + ", episodeId=" + episodeId + ", seriesNumberOfEpisodes=" + seriesNumberOfEpisodes
                + ", id=" + id + ", price=" + price + ", seriesName=" + seriesName + ", description=" + description
                + ", name=" + name + ", seriesSeason=" + seriesSeason + ", prLevel=" + prLevel + ", prName=" + prName
                + ", shortName=" + shortName + "]";
    }
}
