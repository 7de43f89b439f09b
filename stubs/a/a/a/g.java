// Stand-in for the ffmpeg runner library's file locator: Debian's /usr/bin/ffmpeg, or the path in the
// system property "ffmpeg" when it is set.
package a.a.a;

import android.content.Context;

import java.io.File;

public class g {
    public static File a(Context context) {
        return new File(System.getProperty("ffmpeg", "/usr/bin/ffmpeg"));
    }
}
