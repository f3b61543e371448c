// The start (host's and device's part only): boots AndroidLauncher under Robolectric through
// Device, starts the game-server stand-in on 127.0.0.1 and points the app at it, pumps frames
// and the main looper, and turns typed lines into input:
//   tap X Y | drag X1 Y1 X2 Y2 | press X Y SECONDS | back | quit
// Screen coordinates are pixels of the 1280x720 view, y down. What the app logs is printed.
package com.cyvaren.okey.offline.device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class Runner {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Runner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = new GameServer();
        System.setProperty("okey.baseUrl", server.start());
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; )
                    lines.add(line.trim());
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        Device device = new Device();
        System.out.println("started: type tap X Y | drag X1 Y1 X2 Y2 | press X Y SECONDS | back | quit");
        while (true) {
            String line = lines.poll();
            if (line == null) {
                device.run(0.03f);
                continue;
            }
            String[] word = line.split("\\s+");
            try {
                switch (word[0]) {
                    case "tap":
                        device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                        break;
                    case "drag":
                        device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                        break;
                    case "press":
                        device.press(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]));
                        break;
                    case "back":
                        device.back();
                        break;
                    case "quit":
                        server.stop();
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("unknown: " + line);
                }
                System.out.println("ok " + line + " -> " + device.screen().getClass().getSimpleName());
            } catch (RuntimeException e) {
                System.out.println("error: " + line + ": " + e);
            }
        }
    }
}
