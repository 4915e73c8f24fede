/*
 * Links a user id to a channel id at a position. The record id stays 0 until setId is called.
 * getOrder and setOrder read and write the position field.
 */
package ad.andorratelecom.my_andorra_telecom.pojo;

import java.io.Serializable;

public class TelevisionFavouriteChannel implements Serializable {
    private int id, userId, position;
    /**
     * Channel id is a long, while the other ids are int.
     */
    private long channelId;

    public TelevisionFavouriteChannel(int userId, long channelId, int position) {
        this.userId = userId;
        this.channelId = channelId;
        this.position = position;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return position;
    }

    public int getUserId() {
        return userId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.position = order;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
