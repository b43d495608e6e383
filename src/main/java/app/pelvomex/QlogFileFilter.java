package app.pelvomex;

import java.io.File;
import java.io.FilenameFilter;

public final class QlogFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return null != name &&
                (name.endsWith(".qlog") // a qlog file
                        || name.endsWith("log.dat.zip") // a zip file
                        || name.startsWith("UploadFiles") // a upload dir
                );
    }
}
