/*
 * Carries a list of matched project entries and a Page of paging counters, along with status
 * strings. Each entry has a logo, a name, trades, an area, a stage and a financing amount.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVenxtMatchingProjResponse extends ServiceResponse
{

    public ArrayList<Entity> entity = new ArrayList<Entity>();

    public Page page = new Page();
    /**
     * Creates a Page bound to this response; the field above gets the same result with a direct
     * new.
     */
    public Page newPage()
    {
        return new Page();
    }
        public class Page extends ServiceResponse
        {
            public String pageSize="";
            public String totalPageNum="";
            public String curPage="";
            public String totalNum="";
        }

    public String sessionId="";
    public String message="";
    public String code="";
    public String errorMsg="";

    public String lastTime="";


/**
 * All seven fields are strings that default to empty.
 */
public class Entity extends ServiceResponse

    {
        public String logoUrlpath="";
        public String eprojName="";
        public String trades="";
        public String area="";
        public String proStage_App="";
        public String fincNum="";
        public String ID="";
    }
}
