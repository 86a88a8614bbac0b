// Thin REST client type: the JSON engine (Gson).
package json;

import com.google.gson.Gson;

public class JsonEngine {
    public final Gson gson = new Gson();
}
