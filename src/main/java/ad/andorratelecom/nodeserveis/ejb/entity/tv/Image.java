package ad.andorratelecom.nodeserveis.ejb.entity.tv;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Imatge emmagatzemada, associada a un canal (CHANNEL) o generica (GENERIC).
 */

@Entity(name = "Image")
@Table(name = "image")
public class Image implements Serializable {
    /**
     * Used as the id by the two-argument constructor. Since id is the primary key, only one image
     * built that way can be stored at a time.
     */
    public static final long DEFAULT_ID = 99999L;
    /**
     * Nom de la imatge que s'utilitza quan no n'hi ha cap associada.
     */
    public static final String NO_IMAGE_ID = "no_image.png";

    public static final String IMAGE_PREFIX_REWRITE = "rewrite_";
    public static final String IMAGE_PREFIX_ERROR = "error_";
    public static final String IMAGE_SUFFIX_COPY = "_copy";

    public static final String IMAGE_ENTITY_GENERIC = "GENERIC";
    public static final String IMAGE_ENTITY_CHANNEL = "CHANNEL";

    private static final long serialVersionUID = 1L;

    /*
     * Identificador de la imatge
     */
    @Column(length = 255, name = "image_id")
    @Id
    private long id;

    /*
     * Tipus d'entitat a la qual correspon la imatge (CHANNEL o GENERIC)
     */
    @Column(length = 30, name = "image_entity", nullable = false)
    private String entity;

    /*
     * Array de bytes amb la imatge codificada
     */
    @Column(name = "image_data", nullable = false)
    @Lob
    private byte[] data;

    public Image() {
        super();
    }

    public byte[] getData() {
        return data;
    }

    public String getEntity() {
        return entity;
    }

    public long getId() {
        return id;
    }

    /**
     * Comprova si la imatge te id, una entitat valida (CHANNEL o GENERIC) i
     * dades no buides.
     *
     * @return true si esta OK
     */
    public boolean hasValidInfo() {
        // Fails on the first missing part. An id of 0 counts as no id. The entity must equal
        // CHANNEL or GENERIC exactly, so "channel" fails. Data must be non-null and hold at least
        // one byte.
        boolean result = true;
        if (0 == id) {
            result = false;
        } else if (null == entity) {
            result = false;
        } else if (entity.equals("")) {
            result = false;
        } else if (!entity.equals(IMAGE_ENTITY_CHANNEL) && !entity.equals(IMAGE_ENTITY_GENERIC)) {
            result = false;
        } else if (null == data) {
            result = false;
        } else if (0 == data.length) {
            result = false;
        }
        return result;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints every byte of the image, so the text grows with the image size.
        return "Image [id=" + id + ", entity=" + entity + ", data=" + Arrays.toString(data) + "]";
    }

    /**
     * Constructor per crear imatges amb l'id per defecte.
     * 
     * @param entity
     * @param data
     */
    public Image(String entity, byte[] data) {
        super();
        this.id = DEFAULT_ID;
        this.entity = entity;
        this.data = data;
    }

    public Image(long id, String entity, byte[] data) {
        super();
        this.id = id;
        this.entity = entity;
        this.data = data;
    }

}
