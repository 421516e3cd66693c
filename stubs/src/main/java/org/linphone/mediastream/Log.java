// Stand-in for linphone's org.linphone.mediastream.Log: static varargs loggers that join their
// arguments into one logcat line under the tag "Linphone".
package org.linphone.mediastream;

public final class Log {

    private static final String TAG = "Linphone";

    public static void d(Object... objects) {
        android.util.Log.d(TAG, join(objects));
    }

    public static void i(Object... objects) {
        android.util.Log.i(TAG, join(objects));
    }

    public static void w(Object... objects) {
        android.util.Log.w(TAG, join(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, join(objects));
    }

    public static void e(Throwable t, Object... objects) {
        android.util.Log.e(TAG, join(objects), t);
    }

    private static String join(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o);
        }
        return sb.toString();
    }
}
