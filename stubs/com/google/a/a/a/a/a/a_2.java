// Stand-in for the stack-trace printer that the build put in place of printStackTrace.
package com.google.a.a.a.a.a;

public class a_2 {
    public static void a(Throwable throwable) {
        throwable.printStackTrace();
    }
}
