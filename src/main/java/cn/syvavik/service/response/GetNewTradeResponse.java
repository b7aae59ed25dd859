/*
 * Holds an industry catalogue reply: Entity keeps a list of first-level Trade records, each with
 * its TradeTwoList children, plus a map of custom labels and a list of label groups that each hold
 * TradeProjectSecondList entries. Every nested class is an inner class, so the newX() factories
 * create instances bound to this response; none of them inserts what it creates, and callers add
 * the result to the right list.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetNewTradeResponse extends ServiceResponse {

	public class TradeProjectSecondList extends ServiceResponse{
		public String name = "";
		public String ID = "";
		public TradeProjectSecondList(){}

	}

	public TradeProjectSecondList newTradeProjectSecondList(){
		return new TradeProjectSecondList();
	}
	public class ProjLableLists extends ServiceResponse{
		public String name = "";
		public ArrayList<TradeProjectSecondList> tradeProjectSecondList = new ArrayList<TradeProjectSecondList>();
		public String ID = "";
		public ProjLableLists(){}

	}

	public class TradeTwoList extends ServiceResponse{
		public String tradeIDTwo = "";
		public String tradeNameTwo = "";
		public String tradeBelongingTwo = "";
		public String weightSortingTwo = "";
		/**
		 * checked and the Trade field tradeChecked are flags held as text, so a selection test
		 * compares the exact string with equals.
		 */
		public String checked = "";
		public String beTradeNo = "";
		public String beTradeNoTwo = "";
		public TradeTwoList(){

		}

	}

	public class Trade extends ServiceResponse{
		public String tradeID = "";
		public String tradeName = "";
		public String tradeBelonging = "";
		public String customLable = "";
		public String customLableName = "";
		public String weightSorting = "";
		public String tradeIcon = "";
		public String tradeChecked = "";
		public ArrayList<TradeTwoList> tradeTwoList = new ArrayList<TradeTwoList>();
		public Trade(){}

	}

	public class Entity extends ServiceResponse{
		public ArrayList<Trade> trade = new ArrayList<Trade>();
		/**
		 * LinkedHashMap keeps insertion order, so iterating projLable returns labels in the order
		 * they were put; putting an existing key again replaces its value without moving it.
		 */
		public LinkedHashMap<String, String> projLable = new LinkedHashMap<String, String>(); // 自定义标签数据
		public ArrayList<ProjLableLists> projLableLists=new ArrayList<ProjLableLists>(); //自定义标签
		public Entity(){}
	}
	public Entity entity = new Entity();

	public String sessionId = "";
	public String message = "";
	public String code = "";

	public GetNewTradeResponse(){}

	public TradeTwoList newTradeTwoList(){
		return new TradeTwoList();
	}

	public Entity newEntity(){
		return new Entity();
	}

	public Trade newTrade(){
		return new Trade();
	}

	public ProjLableLists newProjLableLists(){
		return new ProjLableLists();
	}

}
