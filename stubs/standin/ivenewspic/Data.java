/*
 * The data file of the Ive and Newspic stand-in servers (stubs/standin/ivenewspic/data.json).
 */
package standin.ivenewspic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

final class Data {
    private Data() {
    }

    static JSONObject load() throws org.json.JSONException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/standin/ivenewspic/data.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data", e);
        }
    }
}
