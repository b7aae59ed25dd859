/*
 * Presents a project filter screen with four single-choice option groups (industry, credit line,
 * enterprise stage and location). Each tap writes query values into static ConstantUtil fields,
 * and the confirm button then opens MatchProjectsResultActivity. initData clears those six fields
 * and rebuilds every group from the local arrays, and the reset button runs it again.
 * getCustomGroup gives each option an id equal to its array index, and the set* methods turn that
 * id (or, for location, the label) into field values, with index 0 as the unrestricted choice. The
 * location group is first filled from the local area array and then rebuilt from a server list
 * when the asynchronous request succeeds.
 */
package cn.pelvelin.match.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.AreaOneRequest;
import cn.syvavik.service.response.GetShipProjectResponse;
import cn.syvavik.service.service.GetShipProjectService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dragexpandgrid.model.PrimaryIndustries;
import cn.pelvelin.dragexpandgrid.model.SecondaryIndustry;
import cn.pelvelin.search.view.CustomAboveView;
import cn.pelvelin.search.view.CustomGroup;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**匹配项目筛选*/
public class MatchProjectsScreenActivity extends NActivity{
    private TextView mytitlebar_title;
    private LinearLayout mytitlebar_left_button;
    private CustomGroup industry_customgroup;
    private CustomGroup credit_line_customgroup;
    private CustomGroup enterprise_stage_customgroup;
    private CustomGroup location_gridview;
    private Button bt_projectscreening;
    private Button bt_projectscreening_re;
    /**
     * Index 0 of each option array must stay the unrestricted entry, because setTrade, setFund,
     * setStage and setArea all map that first option to empty strings.
     */
    private String[] hangye={"不限","新一代信息技术","生物","高端设备制造","新材料","新能源","新能源汽车","节能环保"};
    private String[] CreditLines = {"不限", "100万以下", "100-500万", "500-1000万", "1000-3000万", "3000-5000万", "5000万-1亿", "1亿以上"};
    private String[] InvestmentStage = {"不限", "种子期", "初创期", "成长期", "扩张期", "成熟期"};
    private String[] area = {"不限", "北京", "上海", "广州", "深圳","武汉"};
    /**
     * Server-supplied location labels with the unrestricted entry prepended; it takes the place of
     * area once the request in getProjectsLocation succeeds.
     */
    private String[] shipProList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_matchprojects_layout);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_title= (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("筛选项目");
        mytitlebar_left_button= (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchProjectsScreenActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        industry_customgroup= (CustomGroup) findViewById(R.id.industry_customgroup);
        credit_line_customgroup= (CustomGroup) findViewById(R.id.credit_line_customgroup);
        enterprise_stage_customgroup= (CustomGroup) findViewById(R.id.enterprise_stage_customgroup);
        location_gridview= (CustomGroup) findViewById(R.id.location_gridview);
        bt_projectscreening= (Button) findViewById(R.id.bt_projectscreening);
        bt_projectscreening_re= (Button) findViewById(R.id.bt_projectscreening_re);
    }

    @Override
    protected void initListener() {
        bt_projectscreening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens results with whatever ConstantUtil values the latest taps left; no filter
                // values are passed as arguments here.
                pushActivity(MatchProjectsResultActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bt_projectscreening_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset reuses initData, so the fields are cleared, all groups are rebuilt and the
                // location list is requested again.
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void initData() {
        // Clearing all six fields, including projName, which this screen never sets, makes every
        // filter start unrestricted until an option is tapped.
        ConstantUtil.projName="";
        ConstantUtil.entryTrade="";
        ConstantUtil.area="";
        ConstantUtil.proStage="";
        ConstantUtil.startAvailFund="";
        ConstantUtil.endAvailFund="";

        // The type argument (1 to 4) selects which setter a tap in that group calls.
        getCustomGroup(industry_customgroup, hangye,1);
        getCustomGroup(credit_line_customgroup, CreditLines, 2);
        getCustomGroup(enterprise_stage_customgroup, InvestmentStage, 3);
        // Filled from the local area array first, so the group is usable before the server list
        // replaces it.
        getCustomGroup(location_gridview, area, 4);
        getProjectsLocation();
    }

    /**
     * @param data 总数据源
     * @param type 类型
     */
    private void getCustomGroup(final CustomGroup customGroup, final String[] data, final int type){
        // A null array leaves the group's current options and listener untouched.
        if(null==data){
            return;
        }
        ArrayList<PrimaryIndustries> primaryIndustriesArrayList=new ArrayList<PrimaryIndustries>();

        for (int i = 0; i <data.length ; i++) {
            // The id is the array index, so id 0 is always the first label; 300 and the two nulls
            // are passed as they are.
            primaryIndustriesArrayList.add(new PrimaryIndustries(i,data[i].toString(),300,null,null ));
        }
        customGroup.initData(primaryIndustriesArrayList);
        customGroup.setCustomViewClickListener(new CustomAboveView.CustomAboveViewClickListener() {
            @Override
            public void onSingleClicked(PrimaryIndustries mData, int mPosition) {
                // Types 1 to 3 map by id and type 4 maps by label; any other type ignores taps.
                switch (type){
                    case 1:
                        setTrade(mData.getId());
                        break;
                    case 2:
                        setFund(mData.getId());
                        break;
                    case 3:
                        setStage(mData.getId());
                        break;
                    case 4:
                        setArea(mData.getTradeName());;
                        break;
                }
            }

            @Override
            public void onChildClicked(SecondaryIndustry mData) {
            }
        });
    }

    /**
     * Uses the label itself as the area value: the unrestricted label maps to an empty string, and
     * any other, such as "上海", is stored as it is.
     */
    private void setArea(String trandeName) {
        if ("不限".equals(trandeName)){
            ConstantUtil.area ="";
        }else {
            ConstantUtil.area =trandeName;
        }
    }

    /**
     * Stores the index as a decimal string; for example, tapping "生物" (index 2) sets entryTrade to
     * "2".
     */
    private void setTrade(int Id) {
        if (Id==0){//id==0表示第一个，不限
            ConstantUtil.entryTrade = "";
        }else {
            ConstantUtil.entryTrade = Id+"";
        }
    }

    /**
     * Adds one to the index before storing it; for example, "种子期" (index 1) gives "2" and "成熟期"
     * (index 5) gives "6".
     */
    private void setStage(int Id) {
        if (Id==0){//id==0表示第一个，不限
            ConstantUtil.proStage = "";
        }else {
            ConstantUtil.proStage = (Id+1)+"";
        }
    }

    /**
     * Turns the CreditLines index into a start/end pair whose numbers follow the label text. For
     * example, index 3 ("500-1000万") gives "500" and "1000", index 1 ("100万以下") gives "1" to "99",
     * and index 7 uses "1000000000" as its upper bound. An index above 7 changes neither field.
     */
    private void setFund(int Id) {
        if (Id==0){//id==0表示第一个，不限
            ConstantUtil.startAvailFund ="";
            ConstantUtil.endAvailFund ="";
        }else {
            if (Id==1) {
                ConstantUtil.startAvailFund = "1";
                ConstantUtil.endAvailFund = "99";
            }else if (Id==2) {
                ConstantUtil.startAvailFund ="100";
                ConstantUtil.endAvailFund ="500";
            }else if (Id==3) {
                ConstantUtil.startAvailFund ="500";
                ConstantUtil.endAvailFund ="1000";
            }else if (Id==4) {
                ConstantUtil.startAvailFund ="1000";
                ConstantUtil.endAvailFund ="3000";
            }else if (Id==5) {
                ConstantUtil.startAvailFund ="3000";
                ConstantUtil.endAvailFund ="5000";
            }else if (Id==6) {
                ConstantUtil.startAvailFund ="5000";
                ConstantUtil.endAvailFund ="10000";
            }else if (Id==7) {
                ConstantUtil.startAvailFund ="10000";
                ConstantUtil.endAvailFund ="1000000000";
            }
        }
    }

    /**
     * Sends an AreaOneRequest through GetShipProjectService asynchronously. The group is rebuilt
     * only when the callback gets a non-null response with code "1" and a non-empty shipProList;
     * otherwise the local area options stay.
     */
    private void getProjectsLocation() {
        AreaOneRequest domainName = new AreaOneRequest();
        this.async(new IBasicAsyncTask() {
            @Override
            public void callback(final Object result) {
                if(result==null){
                    return;
                }else{
                    GetShipProjectResponse getShipProjectResponse= (GetShipProjectResponse) result;
                    if(!StringUtils.isEmpty(getShipProjectResponse.code)&&"1".equals(getShipProjectResponse.code)){
                        if(!StringUtils.isEmpty(getShipProjectResponse.entity) && !StringUtils.isEmpty(getShipProjectResponse.entity.shipProList) && getShipProjectResponse.entity.shipProList.size()>0){
                            // Prepending the unrestricted label keeps index 0 matching the
                            // empty-area case in setArea; the insert goes into the response's own
                            // list before it is copied to an array.
                            getShipProjectResponse.entity.shipProList.add(0,"不限");
                            shipProList= getShipProjectResponse.entity.shipProList.toArray(new String[0]);
                            // Rebuilds with type 4, so taps on the server-supplied labels still go
                            // to setArea.
                            getCustomGroup(location_gridview, shipProList, 4);
                        }
                    }

                }
            }
        },domainName,new GetShipProjectService());
    }

}
