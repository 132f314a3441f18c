// Part of the replacement backend: the app update that /version/check points to, and the help pages.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MeRoutes {
    /** The newest build, served at /files/app.apk: the APK named by -Dbackend.apk, by default the app's own package. */
    static void register() throws IOException {
        Path apk = Paths.get(System.getProperty("backend.apk", "target/resources.ap_"));
        if (Files.exists(apk)) {
            Backend.FILES.put("app.apk", Files.readAllBytes(apk));
        }
        page("/help/index", "Help and feedback", "Help with the wallet, red packets, transfers, the malls and the bracelet.");
        page("/help/redpacket", "About red packets", "A red packet is paid from your balance. What is not taken within a day goes back to the sender.");
        page("/help/anfang", "Home security", "Security watch for your home; the other scenes are coming soon.");
    }

    /** A plain help page that the help screen (YxHelpAndFeedbackActivity) opens. */
    private static void page(String path, String title, String text) {
        Backend.PAGES.put(path, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }
}
