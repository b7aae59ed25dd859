/*
 * Groups records in two levels: Entity holds a read string and a list of List buckets, and each
 * bucket pairs a time string with its own list of LookProjList records. Inside this class the
 * simple name List refers to the member class, not java.util.List, so any use of the interface
 * here needs its full name.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 最近查看项目
 *
 */
public class GetLookProjResponse extends ServiceResponse {

    public class Page extends ServiceResponse {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
        public String totalNum = "";
    }

    public class LookProjList extends ServiceResponse {
        public String accID = "";
        public String logoUrlpath = "";
        public String name = "";
        public String duty = "";
        public String area = "";
        public String institutionsName = "";
        public String tradeNoTwo = "";
        public String operationTime = "";
        public String time = "";
        public String viewStatus = "";
        public String position = "";
    }

    public class List extends ServiceResponse{
        public String time = "";
        /**
         * Created empty, so a bucket with no records iterates zero items rather than throwing.
         */
        public ArrayList<LookProjList> lookProjList = new ArrayList<LookProjList>();
    }

    public class Entity extends ServiceResponse {
        public String read = "";
        public ArrayList<List> list = new ArrayList<List>();

    }

    public Entity entity = new Entity();
    public Page page = new Page();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String errorMsg = "";

    public Page newPage() {
        return new Page();
    }

}
