package content;

/** A video on demand ready to play. */
public class VodContent extends PlayableContent<VodContent, VodContent.Config> {

    public VodContent(VodItem item) {
        super(item, new Config());
    }

    @Override
    public VodContent setAutoPlay(boolean autoPlay) {
        config.autoPlay = autoPlay;
        return this;
    }

    /** Playback settings of a video on demand. */
    public static class Config {
        public boolean autoPlay;
    }
}
