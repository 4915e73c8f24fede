/*
 * Adds app-side state to an inherited channel-list entry: a favourite mark, a flags value and a
 * sort order. Channels compare by order, so sorting a list of them arranges it by ascending order.
 * map() exposes four inherited fields as a key/value map.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import ad.andorratelecom.nodeserveis.helpers.response.channellist.HLimitedChannel;

import java.util.HashMap;

public class TelevisionChannel extends HLimitedChannel implements Comparable<TelevisionChannel> {
    private boolean isFavourite;
    /**
     * Both flags and order default to 0 until set, so unset channels all compare equal and
     * canRestartPrograms is false.
     */
    private int flags, order;

    public boolean canRestartPrograms() {
        // True only for flags strictly above 127. For example, 128 gives true, while 127, 0 and
        // any negative value give false.
        return flags > 127;
    }

    public int getFlags() {
        return flags;
    }

    public int getOrder() {
        return order;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Builds a new map on each call with the keys id, externalId, name and number. Each value
     * comes from the inherited getter.
     */
    public HashMap<String, Object> map() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", getId());
        map.put("externalId", getExternalId());
        map.put("name", getName());
        map.put("number", getNumber());
        return map;
    }

    public void setFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // Calls length() on the definition and size() on the program list, so it throws
        // NullPointerException if either is null.
        return "TelevisionChannel [id=" + super.getId() + ", name=" + super.getName() + ", number=" + super.getNumber() + ", definition=" + super.getDefinition().length() + " characters, externalId=" + super.getExternalId() + ", category=" + super.getCategory() + ", prname=" + super.getPrname() + ", prlevel=" + super.getPrlevel() + ", programList=" + super.getProgramList().size() + ", isFavourite=" + isFavourite() + ", order=" + getOrder() + ", flags=" + getFlags() + ", canRestartPrograms=" + canRestartPrograms() + "]";
    }

    @Override
    public int compareTo(TelevisionChannel channel) {
        if (getOrder() > channel.getOrder()) {
            return 1;
        } else if (getOrder() < channel.getOrder()) {
            return -1;
        } else {
            return 0;
        }
    }
}
