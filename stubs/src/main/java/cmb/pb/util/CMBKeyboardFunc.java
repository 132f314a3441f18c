// Stand-in for the CMB secure keyboard SDK: there is no secure keyboard here, so it takes no URL and the page goes on as a plain web page.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    /** Whether the keyboard handled this URL itself; it never does. */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
