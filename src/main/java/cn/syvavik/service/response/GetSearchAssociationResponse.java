/*
 * Returns five lists of suggestion strings, one per category, each starting empty, with code as
 * the only status field.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 搜索联想
 */
public class GetSearchAssociationResponse extends ServiceResponse {
	/**
	 * No initializer, so code is null until set.
	 */
	public String code;
	public ArrayList<String> projectList = new ArrayList<String>();
	public ArrayList<String> companyList = new ArrayList<String>();

	public ArrayList<String> invtpersnNameList = new ArrayList<String>();
	public ArrayList<String> invtpersnCompanyList = new ArrayList<String>();
	public ArrayList<String> activityTitleList = new ArrayList<String>();



}
