import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.platform.Platform;
import com.elvano.ss2game.android.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the stand-in server and the example game under Robolectric, and runs the Lua-side calls
 * listed in the file named by -Dcalls (default example/calls.txt): one
 * "[bool|int|float|string|object] module func {json}" a line, '#' for comments. Every text that reaches Lua is printed by the Lua bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")),
                StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            String kind = "";
            if (words[0].matches("bool|int|float|string|object")) {
                kind = words[0];
                words = line.substring(kind.length()).trim().split("\\s+", 3);
            }
            String module = words[0];
            String func = words.length > 1 ? words[1] : "";
            String params = words.length > 2 ? words[2] : "{}";
            System.out.println("> " + line);
            Object answer;
            switch (kind) {
                case "bool": answer = Platform.invokeBool(module, func, params); break;
                case "int": answer = Platform.invokeInt(module, func, params); break;
                case "float": answer = Platform.invokeFloat(module, func, params); break;
                case "string": answer = Platform.invokeString(module, func, params); break;
                case "object": answer = Platform.invokeObject(module, func, params); break;
                default: Platform.invoke(module, func, params); answer = null;
            }
            if (!kind.isEmpty()) {
                System.out.println("= " + answer);
            }
            idle();
        }
    }

    /** Lets posted work run, including answers that arrive from other threads. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
