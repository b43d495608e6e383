package app.media.model;

import java.io.Serializable;

/**
 * Has no fields, so instances carry no state of their own.
 */
public class MediaFolder implements Serializable {

    public static MediaFolder create(String s, String name, int length) {
        return new MediaFolder();
    }
}
