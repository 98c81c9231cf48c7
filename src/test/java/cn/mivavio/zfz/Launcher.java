package cn.mivavio.zfz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: opens the app under Robolectric and plays the steps of the system property "steps"
 * (separated by ';' or new lines). Run by the README's start command, not by the normal test run.
 * <pre>
 *   open &lt;Activity&gt; [key=value ...]   start one of the app's activities (else the launcher activity)
 *   click &lt;id-name or text&gt;          type &lt;id-name&gt; &lt;text&gt;       swipe &lt;id-name or text&gt; left|right|up|down
 *   back      wait [ms]      dump      shot &lt;file.png&gt;      pick &lt;path&gt; ...   answer the image picker with these files
 *   allow     allow the permissions the app asked for (the system's dialog)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        String steps = System.getProperty("steps", "").trim();
        Phone phone = new Phone();
        String[] lines = steps.isEmpty() ? new String[0] : steps.split("\\s*[;\\n]\\s*");
        if (lines.length == 0 || !lines[0].startsWith("open ")) {
            phone.launch();
        }
        for (String line : lines) {
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "open":
                    String[] parts = rest.split("\\s+");
                    Map<String, String> extras = new LinkedHashMap<>();
                    for (int i = 1; i < parts.length; i++) {
                        int eq = parts[i].indexOf('=');
                        extras.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                    }
                    phone.open(parts[0], extras);
                    break;
                case "click":
                    phone.click(rest);
                    break;
                case "type":
                    String[] idText = rest.split("\\s+", 2);
                    phone.type(idText[0], idText.length > 1 ? idText[1] : "");
                    break;
                case "swipe":
                    int last = rest.lastIndexOf(' ');
                    phone.swipe(rest.substring(0, last), rest.substring(last + 1));
                    break;
                case "pick":
                    phone.pick(rest.split("\\s+"));
                    break;
                case "allow":
                    phone.allow();
                    break;
                case "back":
                    phone.back();
                    break;
                case "wait":
                    if (rest.isEmpty()) {
                        phone.waitIdle();
                    } else {
                        phone.waitIdle(Long.parseLong(rest));
                    }
                    break;
                case "dump":
                    System.out.print(phone.dump());
                    break;
                case "shot":
                    System.out.println("saved " + phone.shot(rest));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        if (lines.length == 0) {
            phone.waitIdle();
        }
        if (lines.length == 0 || !lines[lines.length - 1].startsWith("dump")) {
            System.out.print(phone.dump());
        }
    }
}
