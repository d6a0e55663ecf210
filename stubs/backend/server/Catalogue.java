/*
 * Part of the backend stand-in (stubs/backend), which stands in for the app's server.
 */
package server;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data a real backend would hold for every user (hospitals, doctors, foods, sports, articles,
 * lectures, meetings, coupons, the current app version ...), read from stubs/backend/catalogue.json
 * at start, its 127.0.0.1 addresses moved to the port the server listens on. Every read returns a
 * fresh copy, so handlers may change what they get.
 */
public class Catalogue {

    public static final String DEFAULT_FILE = "stubs/backend/catalogue.json";

    private final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    public Catalogue(File file, int port) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        data = new ObjectMapper().readValue(text.replaceAll("127\\.0\\.0\\.1:[0-9]+", "127.0.0.1:" + port),
                LinkedHashMap.class);
    }

    public static Catalogue load(int port) throws IOException {
        return new Catalogue(new File(DEFAULT_FILE), port);
    }

    /** The entries of a list section, e.g. list("hospitals"); empty when there is none. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String section) {
        Object value = data.get(section);
        if (!(value instanceof List)) {
            return new ArrayList<Map<String, Object>>();
        }
        return (List<Map<String, Object>>) copy(value);
    }

    /** An object section, e.g. object("version"); empty when there is none. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String section) {
        Object value = data.get(section);
        if (!(value instanceof Map)) {
            return new LinkedHashMap<String, Object>();
        }
        return (Map<String, Object>) copy(value);
    }

    /** The first entry of a list section whose field equals value (compared as text), or null. */
    public Map<String, Object> find(String section, String field, Object value) {
        for (Map<String, Object> entry : list(section)) {
            Object v = entry.get(field);
            if (v != null && value != null && String.valueOf(v).equals(String.valueOf(value))) {
                return entry;
            }
        }
        return null;
    }

    public List<String> sections() {
        return Collections.unmodifiableList(new ArrayList<String>(data.keySet()));
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (List<Object>) value) {
                out.add(copy(o));
            }
            return out;
        }
        return value;
    }
}
