/*
 * Declares remote operations to build and search video and program indexes, with IndexStatus
 * records keyed by a String type name. Each build call takes a boolean that chooses whether to
 * rebuild.
 */
package ad.andorratelecom.nodeserveis.ejb.session;

import ad.andorratelecom.nodeserveis.ejb.entity.tv.IndexStatus;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.Program;
import ad.andorratelecom.nodeserveis.ejb.entity.tv.Video;

import javax.ejb.Remote;

@Remote
public interface IndexServiceRemote {

    void buildVideoIndex(boolean rebuild);

    void buildProgramIndex(boolean rebuild);

    Video[] searchVideo(String query);

    Program[] searchProgram(String query);

    Program[] searchSameProgram(Program program);

    void addIndexStatus(IndexStatus indexStatus);

    void updateIndexStatus(IndexStatus indexStatus);

    IndexStatus getIndexStatus(String typeName);

    long getTimeStamp();

}
