/*
 * Carries a list of viewer entries and a Page that holds only totalPageNum, along with status
 * strings. Each entry has name, duty, area, institution, trade and view-time fields.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetmoreLookProjResponse extends ServiceResponse
{
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public Page page = new Page();

    /**
     * Only totalPageNum is modeled, so paging here can tell the page count but not the current
     * page.
     */
    public class Page extends ServiceResponse
    {
        public String totalPageNum = "";
    }

    public class Entity  extends ServiceResponse
    {
        public String accID="";
        public String logoUrlpath="";
        public String name="";
       public String duty="";
       public String area="";
       public String institutionsName="";
       public String tradeNoTwo="";
       public String operationTime="";
       public String time="";
       public String viewStatus="";
       public String position="";

    }
}
