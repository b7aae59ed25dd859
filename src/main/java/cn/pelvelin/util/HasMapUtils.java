/*
 * Helpers for lists of one-entry HashMaps that pair an ID with a name, and for marking items in
 * the shared OrgModule.NewTradeList. Deduplication always copies the list into a LinkedHashSet and
 * back, which keeps the first occurrence and the original order; two maps count as equal when
 * their contents match. The trade helpers change fields of the shared trade objects in place.
 * getCuslabList rebuilds OrgModule.numTrade from those objects, so it reflects labels cleared by
 * removeCusTag and removeCuslabList.
 */
package cn.pelvelin.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.syvavik.service.response.GetNewTradeResponse;
import cn.pelvelin.module.OrgModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class HasMapUtils {
    /**
     * Splits map into a list of one-entry maps, one per key, in the HashMap's iteration order:
     * e.g. {a=1, b=2} gives [{a=1}, {b=2}].
     */
    public static ArrayList getMapList(HashMap map) {

        ArrayList namelist = new ArrayList();
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            //entry的输出结果如key0=value0等
            Map.Entry entry = (Map.Entry) it.next();
            //每个键值对单独放入一个hashmap

            HashMap hashmap = new HashMap();
            hashmap.put(entry.getKey(), entry.getValue());
            namelist.add(hashmap);
        }
        return namelist;
    }

    /**
     * Returns the first entry from the map's iterator; for the one-entry maps used here that is
     * the only pair. An empty map makes next throw NoSuchElementException.
     */
    public static Map.Entry<String, String> getMapiterator(Object map) {
        Map.Entry<String, String> entry1 = (Map.Entry<String, String>) ((HashMap) map).entrySet().iterator().next();

        return entry1;
    }

    /**
     * Deduplicates in place, then compares each map's single key with code; every element must be
     * a non-empty HashMap.
     */
    public static void removeDuplicate(ArrayList list, String code) {
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        for (int i = 0; i < list.size(); i++) {
            if (HasMapUtils.getMapiterator((HashMap) list.get(i)).getKey().equals(code)) {
                list.remove(i);
            }
        }
    }

    /**
     * Deduplicates strings in place, then removes every element equal to code through the
     * iterator; a null element would throw on equals.
     */
    public static void removeDuplicate_s(ArrayList<String> list, String code) {
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);


        Iterator it = list.iterator();
        while (it.hasNext()) {
            String s = (String) it.next();
            if (s.equals(code)) {
                it.remove();
            }
        }
    }

    /**
     * Performs the same steps as removeDuplicate.
     */
    public static void removeDuplicate_c(ArrayList list, String code) {
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        for (int i = 0; i < list.size(); i++) {
            if (HasMapUtils.getMapiterator((HashMap) list.get(i)).getKey().equals(code)) {
                list.remove(i);
            }
        }
    }

    /**
     * Appends a one-entry map of the second-level trade's ID and name, then deduplicates, so
     * adding a pair already present leaves the list unchanged. The same list object is modified
     * and returned.
     */
    public static List getDuplicate(List list, GetNewTradeResponse.TradeTwoList twoList) {
        String tradeIDTwo = twoList.tradeIDTwo;
        String tradeNameTwo = twoList.tradeNameTwo;
        HashMap hashMap = new HashMap();
        hashMap.put(tradeIDTwo, tradeNameTwo);
        list.add(hashMap);
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);


        return list;
    }

    /**
     * Works like getDuplicate, but takes a map built by the caller and adds it as given.
     */
    public static List getDuplicate_m(List list, HashMap twoList) {

        list.add(twoList);
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);


        return list;
    }

    /**
     * String variant: after deduplication twoList appears once, at the position of its earliest
     * copy.
     */
    public static List<String> getDuplicate(List<String> list, String twoList) {
        list.add(twoList);
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);


        return list;
    }

    /**
     * Deduplicates in place and returns the same list.
     */
    public static List<String> getList(List<String> list) {
        LinkedHashSet set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 对铂金 经营范围的回显
     *
     * @param code
     */
    public static void setBeTrade(String code, boolean isCheck) {
        // An empty or "null" code changes nothing. Otherwise every second-level entry with this
        // ID, in any group, gets the string "true" or "false".
        String beCode = code;
        if (!isEmpty(beCode)) {
            for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
                List<GetNewTradeResponse.TradeTwoList> TradeTwoList = OrgModule.getInstance().NewTradeList.get(i).tradeTwoList;
                for (int j = 0; j < TradeTwoList.size(); j++) {
                    if (TradeTwoList.get(j).tradeIDTwo.equals(beCode)) {
                        if (isCheck) {
                            TradeTwoList.get(j).checked = "true";

                        } else {
                            TradeTwoList.get(j).checked = "false";
                        }


                    }
                }
            }
        }
    }

    /**
     * 对投资经理 经营范围的回显
     *
     * @param code
     */
    public static void settradeTwoList(String code) {
        // Only ever sets checked to "true"; entries for other codes keep their previous value. The
        // size check is needed because isEmpty counts any non-null list as non-empty.
        if (!isEmpty(OrgModule.getInstance().NewTradeList)&& OrgModule.getInstance().NewTradeList.size()>0) {
            for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
                List<GetNewTradeResponse.TradeTwoList> TradeTwoList = OrgModule.getInstance().NewTradeList.get(i).tradeTwoList;
                for (int j = 0; j < TradeTwoList.size(); j++) {
                    if (TradeTwoList.get(j).tradeIDTwo.equals(code)) {
                        TradeTwoList.get(j).checked = "true";
                    }
                }
            }
        }
    }

    /**
     * 选中 监控标签里面的分类
     *
     * @param MonitorTradeID 选中的分类id
     */
    public static void removeCusTag(String MonitorTradeID) {
        // Every group whose tradeID matches gets customLable "true" and an emptied
        // customLableName, so getCuslabList then skips it.
        String code = MonitorTradeID;
        if (!isEmpty(code)) {
            for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
                if (code.equals(OrgModule.getInstance().NewTradeList.get(i).tradeID)) {
                    OrgModule.getInstance().NewTradeList.get(i).customLable = "true";//不显示 标签
                    OrgModule.getInstance().NewTradeList.get(i).customLableName = "";//标签置空
                }
            }
        }
    }

    /**
     * Counts as empty: null, a TextView with no text, or a String that is blank after trimming or
     * is the literal "null". Any other object, including an empty collection, counts as non-empty.
     */
    public static boolean isEmpty(Object object) {
        boolean isEmpty = true;
        if (object != null) {
            if (object instanceof TextView) {
                isEmpty = TextUtils.isEmpty(((TextView) object).getText());
            } else if (object instanceof EditText) {
                isEmpty = TextUtils.isEmpty(((EditText) object).getText());
            } else if (object instanceof String) {
                String s = ((String) object).trim();
                if ("".equals(s) || "null".equals(s) ) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = true;
        }

        return isEmpty;
    }

    /**
     * 投資經理的 調用個人業務接口查監控標簽的分類
     */
    public static void getCuslabList() {
        // numTrade is cleared or created only when NewTradeList has items; otherwise it keeps its
        // previous contents.
        if (!isEmpty(OrgModule.getInstance().NewTradeList)&& OrgModule.getInstance().NewTradeList.size()>0) {
            if (OrgModule.getInstance().numTrade != null) {
                OrgModule.getInstance().numTrade.clear();
            } else {
                OrgModule.getInstance().numTrade = new ArrayList<>();
            }

            for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
                GetNewTradeResponse.Trade trade = OrgModule.getInstance().NewTradeList.get(i);
                HashMap hashMap = new HashMap();
                String tradeID = trade.tradeID;
                String customLableName = trade.customLableName;
                hashMap.put(tradeID, customLableName);
                // Only trades with a non-empty label are added, as {tradeID=customLableName};
                // getDuplicate_m drops a repeat of an identical pair.
                if (!isEmpty(customLableName)) {
                    HasMapUtils.getDuplicate_m(OrgModule.getInstance().numTrade, hashMap);
                }
            }
        }


    }

    /**
     * Has the same effect as removeCusTag but without the empty-ID check; a trade with a null
     * tradeID would throw on equals.
     */
    public static void removeCuslabList(String MonitorTradeID) {
        if (!isEmpty(OrgModule.getInstance().NewTradeList)&& OrgModule.getInstance().NewTradeList.size()>0) {
            for (int i = 0; i < OrgModule.getInstance().NewTradeList.size(); i++) {
                GetNewTradeResponse.Trade trade = OrgModule.getInstance().NewTradeList.get(i);
                if (trade.tradeID.equals(MonitorTradeID)) {
                    trade.customLable = "true";
                    trade.customLableName = "";
                }
            }
        }
    }

}
