/*
 * One shared, lazily created instance holds intent_flag, sessionId, OrgId and a long-click flag,
 * which callers read and write directly through getInstance.
 */
package cn.pelvelin.module;

public class AttentionInvestorModule {

	public static AttentionInvestorModule instance = null;

	public String intent_flag="";

	public String sessionId="";
	public boolean islongclick = false;
	public String OrgId = "";

	public AttentionInvestorModule() {

	}

	public static AttentionInvestorModule getInstance() {
		if (instance == null) {
			instance = new AttentionInvestorModule();
		}
		return instance;
	}
}
