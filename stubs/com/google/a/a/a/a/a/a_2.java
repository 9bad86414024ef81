// Stand-in for the helper that Android's build puts in place of Throwable.printStackTrace() calls.
package com.google.a.a.a.a.a;

public final class a_2 {

    public static void a(Throwable throwable) {
        throwable.printStackTrace();
    }
}
