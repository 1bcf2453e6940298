package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Backend replacement (stand-in for the app's server, test scope): the in-memory state. Tables of
 * JSON rows loaded from seed.json (every row has a numeric string id, unique over all tables),
 * relation marks (likes, favourites, follows, history, owned coupons) and the SMS codes.
 */
final class Store {

    private final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    /** "kind|userId|refId" -> time it was set, in insertion order. */
    private final Map<String, Long> marks = new LinkedHashMap<>();
    /** Phone (as the app sent it) -> last SMS code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final JSONObject seed;
    private long nextId = 10000;
    String lastOrderNo;

    Store(String seedText, String baseUrl) {
        // "@img/RRGGBB" in the seed is a placeholder picture served by this server
        seed = JSON.parseObject(seedText.replaceAll("@img/([0-9a-fA-F]{6})", baseUrl + "img/$1.png"));
        for (String key : seed.keySet()) {
            Object v = seed.get(key);
            if (!(v instanceof JSONArray) || key.equals("marks")) {
                continue;
            }
            for (Object o : (JSONArray) v) {
                if (o instanceof JSONObject && ((JSONObject) o).containsKey("id")) {
                    add(key, (JSONObject) o);
                }
            }
        }
        JSONArray m = seed.getJSONArray("marks");
        if (m != null) {
            for (Object o : m) {
                JSONArray a = (JSONArray) o;
                mark(a.getString(0), a.getString(1), a.getString(2));
            }
        }
    }

    Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JSONObject get(String table, Object id) {
        return id == null ? null : table(table).get(String.valueOf(id));
    }

    List<JSONObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return table(table).values().stream().filter(p).collect(Collectors.toList());
    }

    JSONObject first(String table, Predicate<JSONObject> p) {
        return table(table).values().stream().filter(p).findFirst().orElse(null);
    }

    /** Stores the row, giving it a new id and a createTime when it has none. */
    JSONObject add(String table, JSONObject row) {
        if (row.getString("id") == null) {
            row.put("id", newId());
        }
        row.put("id", row.getString("id"));
        if (row.getString("createTime") == null) {
            row.put("createTime", now());
        }
        try {
            nextId = Math.max(nextId, Long.parseLong(row.getString("id")) + 1);
        } catch (NumberFormatException ignored) {
            // non-numeric seed ids don't move the counter
        }
        table(table).put(row.getString("id"), row);
        return row;
    }

    JSONObject remove(String table, Object id) {
        return table(table).remove(String.valueOf(id));
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- relation marks ----

    private static String key(String kind, Object uid, Object ref) {
        return kind + "|" + uid + "|" + ref;
    }

    boolean has(String kind, Object uid, Object ref) {
        return uid != null && marks.containsKey(key(kind, uid, ref));
    }

    /** Sets the mark (moving it to the newest place). */
    void mark(String kind, Object uid, Object ref) {
        String k = key(kind, uid, ref);
        marks.remove(k);
        marks.put(k, System.currentTimeMillis());
    }

    void unmark(String kind, Object uid, Object ref) {
        marks.remove(key(kind, uid, ref));
    }

    /** Flips the mark and answers whether it is now set. */
    boolean toggle(String kind, Object uid, Object ref) {
        if (has(kind, uid, ref)) {
            unmark(kind, uid, ref);
            return false;
        }
        mark(kind, uid, ref);
        return true;
    }

    /** Refs marked by the user, newest first. */
    List<String> refs(String kind, Object uid) {
        String prefix = kind + "|" + uid + "|";
        List<String> out = new ArrayList<>();
        for (String k : marks.keySet()) {
            if (k.startsWith(prefix)) {
                out.add(k.substring(prefix.length()));
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** Users that marked the ref, newest first. */
    List<String> uids(String kind, Object ref) {
        String suffix = "|" + ref;
        List<String> out = new ArrayList<>();
        for (String k : marks.keySet()) {
            if (k.startsWith(kind + "|") && k.endsWith(suffix)) {
                out.add(k.substring(kind.length() + 1, k.length() - suffix.length()));
            }
        }
        Collections.reverse(out);
        return out;
    }

    int count(String kind, Object ref) {
        return uids(kind, ref).size();
    }

    /** Drops every mark on the ref (when the thing is deleted). */
    void unmarkRef(Object ref) {
        marks.keySet().removeIf(k -> k.endsWith("|" + ref));
    }

    // ---- values ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static BigDecimal money(Object v) {
        if (v == null || String.valueOf(v).trim().isEmpty()) {
            return BigDecimal.ZERO.setScale(2);
        }
        return new BigDecimal(String.valueOf(v).trim()).setScale(2, RoundingMode.HALF_UP);
    }
}
