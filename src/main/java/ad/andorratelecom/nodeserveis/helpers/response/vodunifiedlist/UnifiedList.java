/*
 * Holds a count and an array of VODList entries, both mapped to JSON keys through Gson
 * annotations; the no-argument constructor and setters let Gson or callers fill it, while the
 * two-argument constructor sets both at once.
 */
package ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class UnifiedList implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The count is stored on its own; nothing here keeps it equal to vodList.length.
   */
  @Expose
  @SerializedName("count")
  private int count;

  @Expose
  @SerializedName("vodList")
  private VODList[] vodList;

  public UnifiedList() {
  }

  /**
  * @return the count
  */
  public int getCount() {
    return this.count;
  }

  /**
  * @return the vodList
  */
  public VODList[] getVodList() {
    return this.vodList;
  }

  /**
  * @param count the count to set
  */
  public void setCount(final int count) {
    this.count = count;
  }

  /**
  * @param vodList the vodList to set
  */
  public void setVodList(final VODList[] vodList) {
    this.vodList = vodList;
  }

  @Override
  public String toString() {
    // Arrays.toString prints "null" for a null array.
    return "UnifiedList [count=" + this.count + ", vodList=" + Arrays.toString(this.vodList) + "]";
  }

  public UnifiedList(final int count, final VODList[] vodList) {
    super();
    this.count = count;
    // The caller's array is kept as given, so later changes to it show through.
    this.vodList = vodList;
  }

}
