// Stand-in for the billing library's helper (shrunk name a4.i_2): logging, and reading the
// response code and debug message from a store's answer bundle.
package a4;

import android.os.Bundle;
import android.util.Log;

public final class i_2 {
    private i_2() {
    }

    /** log verbose */
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    /** log warning */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** log warning with the exception */
    public static void g(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** the response code of an answer: 6 (error) when there is no answer, 0 when it names none */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return ((Long) code).intValue();
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** the debug message of an answer, "" when there is none */
    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
