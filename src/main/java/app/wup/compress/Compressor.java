/*
 * Two-way byte transform used to pack and unpack payloads.
 */
package app.wup.compress;

public interface Compressor {

    public byte[] decompress(byte[] bytes);

    public byte[] compress(byte[] bytes);

}
