/*
 * Holds ranking data as four lists inside one Entity: myProjectDataTotal, projectDataTotal,
 * projectTotal and myProjectTotal. Each list has its own element class, but all four classes
 * declare the same eight string fields. Code that builds one kind therefore cannot pass it where
 * another kind is expected, even when the data is identical.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class MyRankingResponse extends ServiceResponse{
	public class ProjectDataTotal extends ServiceResponse
    {
		public String name = "";
		public String projectTotal = "";
		public String projectQuery = "";
		public String time = "";
		public String invtAccID = "";
		public String invtName = "";
		public String projectAccID = "";
		public String projName = "";
    }
	/**
	 * A standalone ProjectDataTotal also sits at the top level, apart from the list inside entity.
	 * The field shares its class's name, which Java allows because fields and types live in
	 * separate namespaces.
	 */
	public ProjectDataTotal ProjectDataTotal = new ProjectDataTotal();
	public ProjectDataTotal newProjectDataTotal() { return new ProjectDataTotal(); }
	
	/**
	 * Same eight fields as ProjectDataTotal, but a distinct type, so values of one cannot be put
	 * into the other's list.
	 */
	public class MyProjectDataTotal extends ServiceResponse
    {
		public String name = "";
		public String projectTotal = "";
		public String projectQuery = "";
		public String time = "";
		public String invtAccID = "";
		public String invtName = "";
		public String projectAccID = "";
		public String projName = "";
    }
	
	public class ProjectTotal extends ServiceResponse
    {
		public String name = "";
		public String projectTotal = "";
		public String projectQuery = "";
		public String time = "";
		public String invtAccID = "";
		public String invtName = "";
		public String projectAccID = "";
		public String projName = "";
    }
	
	public class MyProjectTotal extends ServiceResponse
    {
		public String name = "";
		public String projectTotal = "";
		public String projectQuery = "";
		public String time = "";
		public String invtAccID = "";
		public String invtName = "";
		public String projectAccID = "";
		public String projName = "";
    }
	
	/**
	 * Each list starts empty, not null, when Entity is built with new, so iterating it right after
	 * construction finds zero items instead of throwing.
	 */
	public class Entity extends ServiceResponse
    {
		public ArrayList<MyProjectDataTotal> myProjectDataTotal = new ArrayList<MyProjectDataTotal>();
		public ArrayList<ProjectDataTotal> projectDataTotal = new ArrayList<ProjectDataTotal>();
		public ArrayList<ProjectTotal> projectTotal = new ArrayList<ProjectTotal>();
		public ArrayList<MyProjectTotal> myProjectTotal = new ArrayList<MyProjectTotal>();
    }
	public Entity entity = new Entity();	// 实体
	public Entity newEntity() { return new Entity(); }

	public String lastTime = "";
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
