// Stand-in for the app's backend: reference data from data.json that a request filters (banners, regions, reasons, ads).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.StubServer.*;

/** Paths that data.json answers as they are need no code; these pick from its lists by the body. */
class Ref {
    static void bind(StubServer s) {
        String[][] alias = {{"/commonapi/user/industry/all", "industries"}, {"/commonapi/fetch/unit", "units"},
                {"/commonapi/user/sort/type", "sortTypes"}, {"/mallapi/basicController/getCommodityClasses", "commodityClasses"},
                {"/mallapi/basicController/getCommodityTypes", "commodityTypes"}, {"/mallapi/basicController/getCommoditySortWays", "commoditySortWays"},
                {"/mallapi/carrierController/getCarrierList", "carriers"}};
        for (String[] a : alias) s.on(a[0], c -> s.ref.get(a[1]));
        s.on("/commonapi/configController/getBasicAppConfig", c -> {
            JsonObject cfg = s.ref.getAsJsonObject("basicAppConfig").deepCopy();
            for (String k : List.of("industries", "units", "sortTypes")) cfg.add(k, s.ref.get(k));
            return cfg;
        });
        JsonObject ratio = s.ref.getAsJsonObject("beanRatio");
        s.on("/commonapi/ratioManagerController/getOtayoniiConvertBalanceRatio", c -> obj("ratio", l(ratio, "beans") + ":" + l(ratio, "yuan")));
        s.on("/commonapi/user/banner", c -> arr(filter(rows(s.refList("banners")), c.b)));
        s.on("/commonapi/fetch/break/reason", c -> arr(filter(rows(s.refList("breakReasons")), c.b)));
        s.on("/commonapi/complaint/config/query", c -> s.ref.get("complaintConfigs"));
        s.on("/commonapi/service/config/query", c -> arr(filter(rows(s.refList("serviceConfigs")), c.b)));
        s.on("/commonapi/active/filter", c -> page(filter(rows(s.refList("actives")), c.b), c.b));
        s.on("/workinfoapi/adverInfoController/query", c -> {
            return arr(filter(rows(s.refList("adverts")), c.b));
        });
        // Recent happenings for the billboard, newest first.
        s.on("/userapi/userInfoController/getActiveList", c -> {
            List<String> out = new ArrayList<>();
            for (JsonObject w : s.db.all("releaseWork")) out.add(who(s, w, "userId") + " 发布了外发《" + s(w, "title") + "》");
            for (JsonObject w : s.db.all("workOrder")) out.add(who(s, w, "userId") + " 发布了承接《" + s(w, "title") + "》");
            for (JsonObject k : s.db.all("contract")) out.add(who(s, k, "secondPartUserId") + " 签下了合同 " + s(k, "contractNo"));
            JsonObject p = page(out.stream().map(StubServer::str).toList(), c.b);
            return p.get("list");
        });

        // ---- regions ----
        JsonObject r = s.ref.getAsJsonObject("regions");
        s.on("/baseapi/divisionsController/getCityListByProvinceId", c -> pick(r, "cities", "provinceId", c.b.get("id")));
        s.on("/baseapi/divisionsController/getAreaListByCityId", c -> pick(r, "areas", "cityId", c.b.get("id")));
        s.on("/baseapi/divisionsController/getTownListByAreaId", c -> pick(r, "towns", "countyId", c.b.get("id")));
        s.on("/baseapi/divisionsController/parseRegionById", c -> region(r, c.str("code", "id"), null));
        s.on("/baseapi/divisionsController/parseRegionByCity", c -> region(r, null, c.str("cityName", "city")));
        s.on("/commonapi/user/province", c -> territory(r, "provinces", null, null));
        s.on("/commonapi/user/area", c -> c.b.has("cityId") ? territory(r, "areas", "cityId", c.b.get("cityId"))
                : territory(r, "cities", "provinceId", c.b.get("provinceId")));
        s.on("/commonapi/user/city", c -> c.b.has("provinceId") ? territory(r, "cities", "provinceId", c.b.get("provinceId"))
                : territory(r, "areas", "cityId", c.b.get("cityId")));
    }

    private static String who(StubServer s, JsonObject row, String field) {
        JsonObject u = s.db.get("user", l(row, field));
        String m = u == null ? null : s(u, "mobile");
        return m == null || m.length() != 11 ? "用户" : "用户" + m.substring(0, 3) + "****" + m.substring(7);
    }

    private static JsonArray pick(JsonObject r, String level, String parent, JsonElement id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.getAsJsonArray(level)) if (same(e.getAsJsonObject().get(parent), id)) out.add(e);
        return out;
    }

    private static JsonObject find(JsonObject r, String level, String field, Object value) {
        for (JsonElement e : r.getAsJsonArray(level)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && same(o.get(field), GSON.toJsonTree(value))) return o;
        }
        return null;
    }

    /** Region of a code at any level (town, area, city, province) or of a city name, with its parents. */
    private static JsonObject region(JsonObject r, String code, String cityName) {
        JsonObject town = null, area = null, city = null, prov = null;
        if (code != null) {
            town = find(r, "towns", "id", code);
            area = find(r, "areas", "id", town != null ? s(town, "countyId") : code);
            city = find(r, "cities", "id", area != null ? s(area, "cityId") : code);
            prov = find(r, "provinces", "id", city != null ? s(city, "provinceId") : code);
        } else if (cityName != null) {
            for (JsonElement e : r.getAsJsonArray("cities")) {
                String n = s(e.getAsJsonObject(), "city");
                if (cityName.contains(n) || n.contains(cityName)) city = e.getAsJsonObject();
            }
            if (city != null) prov = find(r, "provinces", "id", s(city, "provinceId"));
        }
        if (prov == null) throw new Fail("没有找到该地区");
        int level = town != null ? 4 : area != null ? 3 : city != null ? 2 : 1;
        return obj("regionProvince", prov, "regionCity", city, "regionArea", area, "regionTown", town, "regionLevel", level);
    }

    /** TerritoryBean rows: the level's name with its parents' names. */
    private static JsonArray territory(JsonObject r, String level, String parent, JsonElement id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.getAsJsonArray(level)) {
            JsonObject o = e.getAsJsonObject();
            if (parent != null && !same(o.get(parent), id)) continue;
            JsonObject t = o.deepCopy();
            JsonObject city = level.equals("areas") ? find(r, "cities", "id", s(o, "cityId")) : level.equals("cities") ? o : null;
            JsonObject prov = find(r, "provinces", "id", city != null ? s(city, "provinceId") : s(o, "id"));
            if (prov != null) t.add("province", prov.get("province"));
            if (city != null) t.add("city", city.get("city"));
            out.add(t);
        }
        return out;
    }
}
