/*
 * Holds a page of project records in entity, with financing type, amount and stage, trade, area,
 * regifund, creation time, logo and isAttention. The fields named like DTOs or DTO lists are
 * declared as plain strings, not nested objects or lists. Page carries page size, total page count
 * and current page but no totalNum.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MyProjectFansListResponse extends ServiceResponse{
	public class Entity extends ServiceResponse
    {
		public String ID = "";
		public String fileContInfoDTOList = "";
		public String entpCtrlEmpeeDTOList = "";
		public String entpCoreEmperDTOList = "";
		public String entpFinaceInfoDTO = "";
		public String area = "";
		public String regifund = "";
		public String createTime = "";
		public String intrds = "";
		public String isAttention = "";
		public String logoUrlpath = "";
		public String trade = "";
		public String fincStatus = "";
		public String fincNum = "";
		public String fincType = "";
		public String descri = "";
		public String projName = "";
		public String accID = "";	// accID ==> attenters
    }
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();
	
	public class Page extends ServiceResponse
    {
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }
	public Page page = new Page();
	/**
	 * Only Page gets a factory; an Entity has to be created through an enclosing response
	 * instance.
	 */
	public Page newPage() { return new Page(); }

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
