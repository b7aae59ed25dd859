package cn.pelvelin.module;

import cn.syvavik.service.response.ParseImgResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class RegistarModule {
    public static RegistarModule instance;
    public String registar_type="投资人";//保存注册账号类别,默认是投资人//投资人 投资机构 项目
    public ParseImgResponse parseImgResponse=new ParseImgResponse();//保存解析图片返回的数据
    /**
     * companyType, uid, position and area start null, unlike the empty-string fields; check them
     * before use.
     */
    public String companyType;//保存公司类型
    public String companyTypeOther="";//保存公司类型 选择其他的时候
    public String uid;//用户ID
    public String duty="";//保存职位
    public String position;//保存职位
    public String wxID="";//微信号
    public String logoUrlPath = "";//新添加
    public String uploadCardUrlPath = "";//新添加
    public String areaType="1";//手机号输入转换
    public String area;//保存地区
    public String provs="";//新添加 选择地址 地址id
    public String citys="";//新添加 选择地址 地址id
    public String prov="";//新添加 地址名字
    public String city="";//新添加 地址名字
    public String tradeNoTwo="";//新添加 二级行业子id
    public String tradeNoTwoName="";//新添加 二级行业子name
    public String invtArea="";//获取投资额
    public String invtAreaEn="";//新添加 个人投资额（中文名）
    public String invtAreaEnId="";//新添加 个人投资额ID（中文名）
    public  String invtpersnStage="";//新添加 个人投资阶段名字
    public  String invtpersnStage_id="";//新添加 个人投资阶段id
    public  String amountFund="";//新添加 个人管理规模
    public  String foreignCurrencyFunds="";//新添加 个外币 管理基金规模
    public  String descri="";//新添加 个投资偏 好基金标签
    public  String invtpersnCase="";//新添加 个投资案例
    public  String approvalStatus="";//新添加 个审批状态
    /**
     * Starts null; create the map before putting trades into it.
     */
    public HashMap<String,String> tradeNoTwoMap;//保存行业集合
    public  ArrayList<String> tradeListMap_select_id=new ArrayList<String>();
    /**
     * Raw list: elements are unchecked Objects and need casts when read.
     */
    public  ArrayList tradeListMap_select= new ArrayList();
    /**
     * Login-type codes are text; compare them with equals.
     */
    public  String logintype="0";//1:注册  0:登录

    private static class SingletonHolder {
        private static final RegistarModule instance = new RegistarModule();
    }
    private RegistarModule() {
    }
    public static RegistarModule getInstance() {
        return SingletonHolder.instance;
    }
}
