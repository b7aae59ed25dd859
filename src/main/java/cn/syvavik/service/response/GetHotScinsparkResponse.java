/*
 * Holds a list of Entity records, top-level status strings and a Page carrying only totalPageNum.
 * Each Entity is a flat set of string fields, all starting empty, including counters such as
 * roadTotal and projectSum, and scinsparkProjectenpList, which despite its name is a single String
 * rather than a list.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 产业轮播图
 *
 *
 */
public class GetHotScinsparkResponse extends ServiceResponse {

    public class Entity extends ServiceResponse {
        public String accID = "";
        public String logoUrlPath = "";
        public String name = "";
        public String area = "";
        public String prov = "";
        public String city = "";
        public String address = "";
        public String mobile = "";
        public String telephone = "";
        public String httpaddr = "";
        public String email = "";
        public String picUrlPath = "";
        public String picsUrl = "";
        public String descri = "";
        public String decodeDescri = "";
        public String urlPath = "";
        public String showName = "";
        public String projectQuery = "";
        public String projectPhone = "";
        public String projectPrivletter = "";
        public String projectCollection = "";
        public String projectBP = "";
        public String projectCard = "";
        public String roadTotal = "";
        public String projectSum = "";
        public String menuFlag = "";
        public String scinsparkProjectenpList = "";
        // 2 可以看 1不可以看
        public String createProjectLimit = "";
        public String totalHot = "";
        public String totalProj = "";
        public String totalAct = "";
        public String ID = "";
    }

    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    /**
     * Created with the outer object, so page is non-null, and only totalPageNum is available on
     * it.
     */
    public Page page = new Page();

    public class Page extends ServiceResponse {
        public String totalPageNum = "";
    }

}
