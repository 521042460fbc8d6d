package k.c.a;

import com.google.gson.Gson;

/** Stands for com.google.gson.Gson: f(o) = toJson(o). */
public final class j_2 {
    private final Gson gson = new Gson();

    public String f(Object o) {
        return gson.toJson(o);
    }
}
