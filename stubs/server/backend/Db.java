// Stand-in for the app's backend: the in-memory store, one table of JSON rows per kind of record.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/** Rows keep the field names of the app's beans; the server sets id and the time fields. */
class Db {
    private final Map<String, TreeMap<Long, JsonObject>> tables = new HashMap<>();
    private long seq = 1000;

    private TreeMap<Long, JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new TreeMap<>());
    }

    /** Stores the row under a new id, stamped with its creation time in the beans' several spellings. */
    synchronized JsonObject add(String table, JsonObject row) {
        long id = ++seq, now = StubServer.now();
        row.addProperty("id", id);
        for (String k : new String[]{"createTime", "createtime", "createTimeStamp"}) {
            if (!row.has(k)) row.addProperty(k, now);
        }
        touch(row);
        t(table).put(id, row);
        return row;
    }

    /** Marks the row as changed now. */
    static JsonObject touch(JsonObject row) {
        long now = StubServer.now();
        for (String k : new String[]{"updateTime", "updatetime", "updateTimeStamp"}) {
            row.addProperty(k, now);
        }
        return row;
    }

    synchronized JsonObject get(String table, Long id) {
        return id == null ? null : t(table).get(id);
    }

    synchronized JsonObject remove(String table, Long id) {
        return t(table).remove(id);
    }

    /** The rows that pass, newest first. */
    synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table).descendingMap().values()) if (p.test(r)) out.add(r);
        return out;
    }

    List<JsonObject> all(String table) {
        return where(table, r -> true);
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = where(table, p);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Rows whose field equals the value (numbers by value). */
    List<JsonObject> by(String table, String field, Object value) {
        return where(table, r -> StubServer.same(r.get(field), StubServer.GSON.toJsonTree(value)));
    }
}
