// Stand-in for the ffmpeg runner library: one runner a process, on Debian's ffmpeg program (see g).
package a.a.a;

import android.content.Context;

public class f {
    private static f instance;

    public final ContextProvider a_5;
    /** Time limit of one command, in milliseconds. */
    public long b_3 = Long.MAX_VALUE;

    private f(Context context) {
        this.a_5 = new ContextProvider(context.getApplicationContext());
    }

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f(context);
        }
        return instance;
    }

    /** Whether this device can convert: the ffmpeg program is there and can be run. */
    public boolean a() {
        return g.a(a_5.a()).canExecute();
    }

    public static String[] a(String[] first, String[] second) {
        String[] joined = new String[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static class ContextProvider {
        private final Context context;

        ContextProvider(Context context) {
            this.context = context;
        }

        public Context a() {
            return context;
        }
    }
}
