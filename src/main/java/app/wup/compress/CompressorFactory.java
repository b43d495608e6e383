/*
 * Maps a CompressType to one of four shared instances held in static fields, so every caller of
 * forType gets the same object for a given type.
 */
package app.wup.compress;

public class CompressorFactory {

    public static ZipCompressor zipCompressor = new ZipCompressor();

    public static StubCompressor snappyCompressor = new StubCompressor();

    public static NoCompressor noneCompressor = new NoCompressor();

    public static GzipCompressor gzipCompressor = new GzipCompressor();

    public enum CompressType {
        NONE, ZIP, SNAPPY, GZIP
    }

    public static Compressor forType(CompressType type) {
        switch (type) {
            case NONE:
                return noneCompressor;
            case ZIP:
                return zipCompressor;
            case SNAPPY:
                return snappyCompressor;
            case GZIP:
                return gzipCompressor;
        }

        // Reached only if the switch matches no case; a null type throws NullPointerException at
        // the switch instead.
        return noneCompressor;
    }
}
