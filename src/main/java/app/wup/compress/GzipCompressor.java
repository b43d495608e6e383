/*
 * Gzip-compresses and decompresses whole byte arrays in memory. Both methods print IOException
 * stack traces and return null on failure, so a null result means the input could not be
 * processed.
 */
package app.wup.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor implements Compressor
{

    @Override
    public byte[] decompress(byte[] zipBytes)
    {
        GZIPInputStream in = null;
        ByteArrayOutputStream out = null;
        try
        {
            in = new GZIPInputStream(new BufferedInputStream(new ByteArrayInputStream(zipBytes)));
            // The compressed length is only a starting capacity; ByteArrayOutputStream grows as
            // the inflated data needs.
            out = new ByteArrayOutputStream(zipBytes.length);

            byte[] buf = new byte[1024];
            int len = 0;
            // Copies up to 1024 bytes per pass until read returns -1 at end of stream.
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs whether or not decompression succeeded; a close failure is printed and does not
            // replace the value already being returned.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public byte[] compress(byte[] unZipBytes)
    {
        ByteArrayOutputStream byteOut = null;
        GZIPOutputStream gzipOut = null;
        try
        {
            byteOut = new ByteArrayOutputStream();
            // The BufferedOutputStream sits between gzip and byteOut, so compressed data reaches
            // byteOut only when it is flushed.
            gzipOut = new GZIPOutputStream(new BufferedOutputStream(byteOut));
            gzipOut.write(unZipBytes);
            // Closing finishes the gzip stream and flushes it into byteOut
            gzipOut.close();
            return byteOut.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Also runs after the close inside the try; closing a GZIPOutputStream that is already
            // closed does nothing more.
            if (gzipOut != null)
            {
                try
                {
                    gzipOut.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
