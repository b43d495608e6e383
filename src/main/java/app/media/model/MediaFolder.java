package app.media.model;

import java.io.Serializable;

/**
 * A folder of the picker: its name, its path (the key of its media) and how many items it holds.
 */
public class MediaFolder implements Serializable {
    public String name;
    public String path;
    public int count;

    public static MediaFolder create(String name, String path, int count) {
        MediaFolder folder = new MediaFolder();
        folder.name = name;
        folder.path = path;
        folder.count = count;
        return folder;
    }
}
