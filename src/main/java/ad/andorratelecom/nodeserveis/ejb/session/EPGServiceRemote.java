/*
 * Declares remote operations on channel, program, image and package data. Channels and programs
 * are addressed by long ids, by an int channel number or by an external id, and packages by a
 * String id. List results come back as arrays that a remote call delivers as copies, so the caller
 * may keep or change them freely.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.Channel;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.Image;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.Program;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.ProgramCopy;
import ad.andorratelecom.nodeserveis.helpers.response.channellist.HChannel;
import ad.andorratelecom.nodeserveis.helpers.response.householdpackage.HouseholdPackage;
import ad.andorratelecom.nodeserveis.helpers.response.packagechannellist.PackageChannelList;
import ad.andorratelecom.nodeserveis.helpers.response.packagelist.PackageList;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HProgram;

import javax.ejb.Remote;

@Remote
public interface EPGServiceRemote {

    void addChannel(Channel channel);

    void updateChannel(Channel channel);

    void deleteChannel(Channel channel);

    void addProgram(Program program);

    Channel[] getChannelListWithProgram();

    Program[] getDayProgramForChannel(long serviceId, int offset);

    Program[] getFutureProgramForChannel(long serviceId);

    Program[] getAllProgramForChannel(long serviceId);

    /**
     * Both bounds are long values, and the interface fixes neither their unit nor whether the
     * range is inclusive.
     */
    HProgram[] getHProgramList(long startTime, long endTime);

    HChannel[] getHChannelList();

    HouseholdPackage[] getHouseholdPackage(String clientId, String groupId);

    void addProgramCopy(ProgramCopy programCopy);

    PackageList[] getPackageList();

    PackageChannelList[] getPackageChannelList(String packageId);

    void addImage(Image image);

    void updateImage(Image image);

    void deleteImage(long imageId);

    Image getImage(long imageId);

    Channel[] getChannelList();

    Channel getChannel(long channelId);

    Channel getChannelWithNumber(int channelNum);

    Program[] getAllProgram();

    Program getProgram(long programId);

    Program getProgramWithExtId(long id);

    Program getCurrentProgramForChannel(long channelId);

    void syncProgramData();

    void syncChannelData();

    void readImageDirectory();

    /**
     * Takes a single long cutoff, and which side of it counts as old is left to the
     * implementation.
     */
    void deleteOldChannels(long oldestTimestamp);

    /**
     * Several channel ids travel in one String, so caller and implementation must agree on how
     * they are separated.
     */
    boolean areProgramForChannelsUpdate(String channelIds);

    long getTimeStamp();
}
