// Part of the replacement backend: the app update that /version/check points to.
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
    }
}
