/*
 * Accepts .mmap3 names only when the listing comes from the exact File object given, compared by
 * identity, as File.listFiles passes itself.
 */
package app.log.writer;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class MmapFileFilter implements FilenameFilter {
    public final File dir;

    public MmapFileFilter(File dir) {
        this.dir = dir;
    }

    @Override
    public boolean accept(File dir, String name) {
        return dir != this.dir ? false : !TextUtils.isEmpty(name) && name.endsWith(".mmap3");
    }
}
