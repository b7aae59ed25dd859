/* Part of the server stand-in (see StandInServer): dictionaries (trades, investor trades, areas, hot cities). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.arr;
import static standin.server.Store.s;
import static standin.server.StandInServer.route;

final class DictionariesApi {

    private DictionariesApi() {
    }

    static void register() {
        route("investorTrade", "TradeOneResponse", r -> Reply.ok(investorTrades()));
        route("trade1", "TradeTwoResponse", r -> Reply.ok(trades(null)));
        route("trade2", "TradeTwoResponse", r -> Reply.ok(trades(r.get("trade1"))));
        route("newTrade", "GetNewTradeResponse", DictionariesApi::newTrade);
        route("tradeUpdate", "GetTradeUpdateResponse", DictionariesApi::tradeUpdate);
        route("updateNewTrade", "UpdateNewTradeResponse", DictionariesApi::updateNewTrade);
        route("area1", "AreaOneResponse", r -> Reply.ok(areas(null)));
        route("area2", "AreaTwoResponse", r -> Reply.ok(areas(r.get("area1", "ID", "parentId"))));
        route("areaSelectAll", "GetProjectLocationResponse", DictionariesApi::areaSelectAll);
        route("getHotCity", "GetHotCityResponse", r -> Reply.ok(hotCities()));
    }

    private static JsonObject seed() {
        return Store.get().seed;
    }

    private static List<JsonObject> investorTrades() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed(), "investorTrades")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("investortradeid", s(t, "id"));
            o.addProperty("investortradeno", s(t, "no"));
            o.addProperty("investortradename", s(t, "name"));
            l.add(o);
        }
        return l;
    }

    /** Level-one trades (parent null) or the level-two trades under one level-one number (all when blank). */
    static List<JsonObject> trades(String parent) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed(), "trades")) {
            JsonObject t = e.getAsJsonObject();
            if (parent == null) {
                l.add(trade(t, "1", "0"));
            } else if (parent.isEmpty() || parent.equals(s(t, "no")) || parent.equals(s(t, "name"))) {
                for (JsonElement c : arr(t, "children")) {
                    l.add(trade(c.getAsJsonObject(), "2", s(t, "no")));
                }
            }
        }
        return l;
    }

    private static JsonObject trade(JsonObject t, String level, String parent) {
        JsonObject o = new JsonObject();
        o.addProperty("enterprisetradeid", s(t, "no"));
        o.addProperty("enterprisetradeno", s(t, "no"));
        o.addProperty("enterprisetradename", s(t, "name"));
        o.addProperty("enterprisetradelevel", level);
        o.addProperty("enterprisetradebelonging", parent);
        return o;
    }

    /** The trade tree with the caller's own choice (investor: tradeNoTwo) checked, and the project labels. */
    private static Reply newTrade(Req r) {
        JsonObject u = r.user();
        String mine = u == null ? "" : s(u, "tradeNoTwo");
        JsonArray trade = new JsonArray();
        int w = 0;
        for (JsonElement e : arr(seed(), "trades")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject();
            JsonArray two = new JsonArray();
            boolean any = false;
            for (JsonElement c : arr(t, "children")) {
                JsonObject k = c.getAsJsonObject(), x = new JsonObject();
                boolean on = Store.has(mine, s(k, "no"));
                any |= on;
                x.addProperty("tradeIDTwo", s(k, "no"));
                x.addProperty("tradeNameTwo", s(k, "name"));
                x.addProperty("tradeBelongingTwo", s(t, "no"));
                x.addProperty("weightSortingTwo", String.valueOf(two.size() + 1));
                x.addProperty("checked", String.valueOf(on));
                x.addProperty("beTradeNo", s(t, "no"));
                x.addProperty("beTradeNoTwo", s(k, "no"));
                two.add(x);
            }
            o.addProperty("tradeID", s(t, "no"));
            o.addProperty("tradeName", s(t, "name"));
            o.addProperty("tradeBelonging", "0");
            o.addProperty("customLable", "false");
            o.addProperty("customLableName", "");
            o.addProperty("weightSorting", String.valueOf(++w));
            o.addProperty("tradeIcon", "/fileUpload/seed/trade_" + s(t, "no") + ".png");
            o.addProperty("tradeChecked", String.valueOf(any));
            o.add("tradeTwoList", two);
            trade.add(o);
        }
        JsonObject labels = new JsonObject();
        JsonArray lists = new JsonArray();
        for (JsonElement e : arr(seed(), "projectLabels")) {
            JsonObject l = e.getAsJsonObject(), o = new JsonObject();
            labels.addProperty(s(l, "ID"), s(l, "name"));
            o.addProperty("ID", s(l, "ID"));
            o.addProperty("name", s(l, "name"));
            o.add("tradeProjectSecondList", arr(l, "children"));
            lists.add(o);
        }
        JsonObject ent = new JsonObject();
        ent.add("trade", trade);
        ent.add("projLable", labels);
        ent.add("projLableLists", lists);
        return Reply.ok(ent);
    }

    /** How many projects and investors the chosen trades (tradeNoTwo field, else the caller's) reach. */
    private static Reply tradeUpdate(Req r) {
        JsonObject u = r.user();
        String mine = r.get("tradeNoTwo", "tradeIDTwo");
        if (mine.isEmpty() && u != null) {
            mine = s(u, "tradeNoTwo");
        }
        int projects = 0, investors = 0;
        for (JsonObject p : Store.get().projects) {
            projects += Store.has(mine, s(p, "tradeNoTwo")) ? 1 : 0;
        }
        for (JsonObject i : Store.get().users) {
            investors += AccountsApi.INVESTOR.equals(s(i, "accType")) && overlap(mine, s(i, "tradeNoTwo")) ? 1 : 0;
        }
        JsonObject e = new JsonObject();
        e.addProperty("update", mine.isEmpty() ? "0" : "1");
        e.addProperty("flage", r.get("flage"));
        e.addProperty("projectTradeCount", String.valueOf(projects));
        e.addProperty("invtpersnTradeCount", String.valueOf(investors));
        e.addProperty("invtCustomCount", String.valueOf(Store.arr(seed(), "projectLabels").size()));
        e.addProperty("proCustomCount", String.valueOf(Store.arr(seed(), "projectLabels").size()));
        return Reply.ok(e);
    }

    static boolean overlap(String a, String b) {
        for (String x : a.split(",")) {
            if (Store.has(b, x.trim())) {
                return true;
            }
        }
        return false;
    }

    private static Reply updateNewTrade(Req r) {
        JsonObject u = r.needUser();
        String trades = r.get("tradeIDTwo", "tradeNoTwo", "trades");
        if (trades.isEmpty()) {
            return Reply.fail("请选择行业");
        }
        u.addProperty("tradeNoTwo", trades);
        return Reply.ok(Store.get().tradeNames(trades)).msg("保存成功");
    }

    /** Provinces (parent null), or the cities of one province. */
    static List<JsonObject> areas(String parent) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed(), "areas")) {
            JsonObject a = e.getAsJsonObject();
            if (parent == null) {
                l.add(area(a, "1", "0"));
            } else if (parent.equals(s(a, "ID")) || parent.equals(s(a, "name"))) {
                for (JsonElement c : arr(a, "children")) {
                    l.add(area(c.getAsJsonObject(), "2", s(a, "ID")));
                }
            }
        }
        return l;
    }

    private static JsonObject area(JsonObject a, String level, String parent) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", s(a, "ID"));
        o.addProperty("districtID", s(a, "ID"));
        o.addProperty("districtName", s(a, "name"));
        o.addProperty("districtLevel", level);
        o.addProperty("parentId", parent);
        return o;
    }

    private static Reply areaSelectAll(Req r) {
        JsonObject all = new JsonObject();
        all.addProperty("ID", "");
        all.addProperty("districtID", "");
        all.addProperty("districtName", "全国");
        all.addProperty("districtLevel", "0");
        all.addProperty("parentId", "");
        return Reply.ok(areas(null)).put("proLocationEntity", all);
    }

    private static List<JsonObject> hotCities() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed(), "areas")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement c : arr(a, "children")) {
                JsonObject k = c.getAsJsonObject();
                if ("1".equals(s(k, "hot"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", s(k, "ID"));
                    o.addProperty("prov", s(a, "name"));
                    o.addProperty("city", s(k, "name"));
                    l.add(o);
                }
            }
        }
        return l;
    }
}
