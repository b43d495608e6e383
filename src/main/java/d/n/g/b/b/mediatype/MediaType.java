/*
 * Choice of which media to load: photos, videos or both.
 */
package d.n.g.b.b.mediatype;

public enum MediaType {
    PHOTO, VIDEO, ALL
}
