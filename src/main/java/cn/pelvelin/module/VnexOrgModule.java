/*
 * Shared state for the organization and overseas-project screens. It holds the chosen first- and
 * second-level regions, edit, commit and follow flags, chosen ID and name lists, search paging,
 * and the latest organization and project detail responses. All of it lives in one lazily created
 * instance reached through getInstance.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.GetOrgDetailResponse;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.syvavik.service.response.GetVnextSearchCriteriaResponse;

import java.util.ArrayList;
import java.util.List;

public class VnexOrgModule {
	public static VnexOrgModule instance = null;
	
	public static VnexOrgModule getInstance(){
		return SingletonHolder.instance;
	}
	
	private static class SingletonHolder {
		private static final VnexOrgModule instance = new VnexOrgModule();
	}

	/** 地域 */
	public String area_one_id = "", area_one = "";
	/**地域地域分组*/
	public int tabTag;
	/**
	 * Each of these declarations sets two fields, a name and its ID, and both start as "".
	 */
	public String video_area_two = "", video_area_two_id = "";
	public String mydata_area_one_id = "", mydata_area_one = "";
	public String mydata_area_two = "", mydata_area_two_id = "";
	public boolean hasCommit = false;
	public boolean isHasChange_SetNewTradeState = false;
	public boolean isUpdate = false;
	public boolean isDataIsComplete=false;
	public String localLogoUrlpath="";
	public boolean upDataLogoUrlpath=false;
	public String area_two_id = "", area_two = "";
	public boolean Commit=false;//完善机构
	public boolean Commit_vexn=false;//完善海外
	/**
	 * Starts as null, unlike idList and nameList, which start as empty lists.
	 */
	public ArrayList tradeListMap_select;
	public boolean isSearch =false;
	public int hasVnexpros = 0;
	public List<String> idList = new ArrayList<String>();
	public List<String> nameList = new ArrayList<String>();
	public String AvailFund="" ;
	public boolean isAttention_org=false;//判断保存后，进入是否是关注
	/**
	 * Six project fields declared together, each starting as "".
	 */
	public String projectAccId = "", projectItemId = "", projectDetailTitle = "", 
					projectPic = "", projectId = "", proDecri = "";
	public int pagenum = 0;
	public String sourceData = "";
	public ArrayList<GetVnextSearchCriteriaResponse.CountryList> countryList = new ArrayList<GetVnextSearchCriteriaResponse.CountryList>();
	public String source ="";
	public boolean isVnexAttention=false;//机构关注
	public GetOrgDetailResponse response = new GetOrgDetailResponse();
	/**
	 * entity and oldEntity are two separate objects, each made from its own response, so changing
	 * one leaves the other as it was.
	 */
	public GetOrgDetailResponse.Entity entity = new GetOrgDetailResponse().newEntity();
	public GetOrgDetailResponse.Entity oldEntity = new GetOrgDetailResponse().newEntity();
	//项目详情信息（vnex版）
	public GetVnextProjectDetailResponse  proEntity = new GetVnextProjectDetailResponse();
}
