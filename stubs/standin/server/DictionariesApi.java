/* Part of the server stand-in (see StandInServer): dictionaries (trades, investor trades, areas, hot cities). */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.server.Store.arr;
import static standin.server.Store.obj;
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
            JsonObject t = e.getAsJsonObject();
            l.add(obj("investortradeid", s(t, "id"), "investortradeno", s(t, "no"), "investortradename", s(t, "name")));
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
        return obj("enterprisetradeid", s(t, "no"), "enterprisetradeno", s(t, "no"), "enterprisetradename", s(t, "name"),
                "enterprisetradelevel", level, "enterprisetradebelonging", parent);
    }

    /** The trade tree with the caller's own choice (investor: tradeNoTwo) checked, and the project labels. */
    private static Reply newTrade(Req r) {
        JsonObject u = r.user();
        String mine = u == null ? "" : s(u, "tradeNoTwo");
        JsonArray trade = new JsonArray();
        int w = 0;
        for (JsonElement e : arr(seed(), "trades")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray two = new JsonArray();
            boolean any = false;
            for (JsonElement c : arr(t, "children")) {
                JsonObject k = c.getAsJsonObject();
                boolean on = Store.has(mine, s(k, "no"));
                any |= on;
                two.add(obj("tradeIDTwo", s(k, "no"), "tradeNameTwo", s(k, "name"), "tradeBelongingTwo", s(t, "no"),
                        "weightSortingTwo", String.valueOf(two.size() + 1), "checked", String.valueOf(on), "beTradeNo", s(t, "no"),
                        "beTradeNoTwo", s(k, "no")));
            }
            trade.add(obj("tradeID", s(t, "no"), "tradeName", s(t, "name"), "tradeBelonging", "0", "customLable", "false",
                    "customLableName", "", "weightSorting", String.valueOf(++w), "tradeIcon", "/fileUpload/seed/trade_" + s(t, "no") + ".png",
                    "tradeChecked", String.valueOf(any), "tradeTwoList", two));
        }
        JsonObject labels = new JsonObject();
        JsonArray lists = new JsonArray();
        for (JsonElement e : arr(seed(), "projectLabels")) {
            JsonObject l = e.getAsJsonObject();
            labels.addProperty(s(l, "ID"), s(l, "name"));
            lists.add(obj("ID", s(l, "ID"), "name", s(l, "name"), "tradeProjectSecondList", arr(l, "children")));
        }
        return Reply.ok(obj("trade", trade, "projLable", labels, "projLableLists", lists));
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
        String labels = String.valueOf(arr(seed(), "projectLabels").size());
        return Reply.ok(obj("update", mine.isEmpty() ? "0" : "1", "flage", r.get("flage"), "projectTradeCount", String.valueOf(projects),
                "invtpersnTradeCount", String.valueOf(investors), "invtCustomCount", labels, "proCustomCount", labels));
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
        return obj("ID", s(a, "ID"), "districtID", s(a, "ID"), "districtName", s(a, "name"), "districtLevel", level, "parentId", parent);
    }

    private static Reply areaSelectAll(Req r) {
        return Reply.ok(areas(null)).put("proLocationEntity",
                obj("ID", "", "districtID", "", "districtName", "全国", "districtLevel", "0", "parentId", ""));
    }

    private static List<JsonObject> hotCities() {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : arr(seed(), "areas")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement c : arr(a, "children")) {
                JsonObject k = c.getAsJsonObject();
                if ("1".equals(s(k, "hot"))) {
                    l.add(obj("ID", s(k, "ID"), "prov", s(a, "name"), "city", s(k, "name")));
                }
            }
        }
        return l;
    }
}
