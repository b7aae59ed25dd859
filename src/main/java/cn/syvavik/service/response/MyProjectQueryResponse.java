/*
 * Holds a page of project-query records, each naming an investor (invtAccID, invtName) and a
 * project (projectAccID, projName) with query and total counts, a time and a type. Entity and Page
 * both have factories because they are inner classes that need an enclosing response.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MyProjectQueryResponse extends ServiceResponse
{	
public class Entity extends ServiceResponse
{	
		public String name = "";
		public String projectTotal = "";
		public String projectQuery = "";
		public String time = "";
		public String invtAccID = "";
		public String invtName = "";
		public String projectAccID = "";
		public String projName = "";
		public String type = "";
    }
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	public Entity newEntity(){return new Entity();};
	
	public class Page extends ServiceResponse
    {
		public String curPage = "";
        public String totalNum = "";
        public String totalPageNum = "";
        public String pageSize = "";
    }
	public Page page = new Page();
	public Page newPage(){return new Page();}

	public String sessionId = "";
	public String message = "";
	public String code = "";	
}
