/*
 * Lets the user pick an activity filter, either a type from a fixed list or an area from lists
 * fetched through GetActivityAreaService, and then opens SearchActivityListActivity. Each tap
 * writes the filter into the VideoModule singleton, which the result screen reads when it builds
 * its request. A type choice clears address_search and sets key_search; an area choice clears
 * key_search and sets address_search; both set address_search_title. initData fills the type grid
 * at once, while the two area grids are filled only when the area request succeeds.
 */
package cn.pelvelin.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetActivityAreaRequest;
import cn.syvavik.service.response.GetActivityAreaResponse;
import cn.syvavik.service.service.GetActivityAreaService;
import cn.pelvelin.NActivity;
import cn.pelvelin.home.my.widget.MyGridView;
import cn.pelvelin.module.VideoModule;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.SensorsUtils;
import cn.pelvelin.video.adapter.VideoAreaAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 视频地区搜索
 */
public class VideoAreaSearchActivity extends NActivity
{

    private LinearLayout mytitlebar_left_button;

    private RelativeLayout mytitlebar_right_button;

    private TextView mytitlebar_right_text;

    private TextView mytitlebar_title;

    /**
     * Three grids: fixed activity types, hot areas from the server with a leading 全国 entry, and
     * other areas from the server.
     */
    private MyGridView type,hotArea,otherarea;

    /**
     * Reassigned for each area grid, so after loading it refers to whichever grid was filled last.
     */
    private VideoAreaAdapter adapter;
    private VideoAreaAdapter adapter_type;

    private RelativeLayout rl_mytitlebar_title;

    private TextView mytitlebar_left_text;

    /**
     * Labels shown in the type grid; chage_typeid turns each one except 全部 into the id string sent
     * as key_search.
     */
    ArrayList<String> type_list = new ArrayList<String>(){
        {
            add("全部");
            add("投后");
            add("创赛");
            add("跨境");
            add("投资公开课");
            add("其他");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoareasearch);
        initImmersionBar(true);
    }

    @Override
    protected void initComp()
    {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_right_button = (RelativeLayout) findViewById(R.id.mytitlebar_right_button);
        mytitlebar_right_text = (TextView) findViewById(R.id.mytitlebar_right_text);

        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("活动筛选");

        type = (MyGridView)findViewById(R.id.gd_videoareasearch_type);//分类

        hotArea = (MyGridView) findViewById(R.id.gd_videoareasearch_hotarea);

        otherarea = (MyGridView) findViewById(R.id.gd_videoareasearch_otherarea);
    }

    @Override
    protected void initListener()
    {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData()
    {
        inittype();
        getActivityArea();
    }

    private void inittype() {
        adapter_type = new VideoAreaAdapter(this,type_list);
        type.setAdapter(adapter_type);
        type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"activity-typeList");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //搜索时进行赋值
                VideoModule.getInstance().address_search = "";
                // A type choice always resets the area to empty, so this screen never sends a type
                // and an area together.
                VideoModule.getInstance().address_search_title = "全国";
                // 全部 sends an empty key_search and is used as the title; any other label is mapped
                // to its ids, e.g. 创赛 gives "7,8".
                if ("全部".equals(type_list.get(position))) {
                    VideoModule.getInstance().key_search = "";
                    VideoModule.getInstance().address_search_title = "全部";
                }else {
                    VideoModule.getInstance().key_search = chage_typeid(type_list.get(position)) ;
                    VideoModule.getInstance().address_search_title = type_list.get(position);
                }

                pushActivity(SearchActivityListActivity.class);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Maps a type label to a comma-separated id string, e.g. 其他 to "1,3,4,6"; any label not listed
     * here, 全部 included, yields an empty string.
     */
    private String chage_typeid(String s) {

        if ("投后".equals(s)){
            return "5";
        }else if ("创赛".equals(s)){
            return "7,8";
        }else if ("跨境".equals(s)){
            return "11";
        }else if ("投资公开课".equals(s)){
            return "10";
        }else if ("其他".equals(s)){
            return "1,3,4,6";
        }else {
            return "";
        }
    }

    /**
     * Requests the area lists; when offline it returns before showing progress, leaving both area
     * grids empty.
     */
    private void getActivityArea()
    {
        if (!isNetworkAvailable())
        {
            return;
        }
        this.displayProgressBar();
        GetActivityAreaRequest request = new GetActivityAreaRequest();

        this.async(new IBasicAsyncTask()
        {
            @Override
            public void callback(Object result)
            {
                hiddenProgressBar();
                // A null result, missing code, missing entity or a code other than "1" each leave
                // the grids unfilled without any message.
                if (result == null)
                {
                    return;
                }
                // Response is final so the click listeners below can read the same lists the grids
                // were built from.
                final GetActivityAreaResponse Response = (GetActivityAreaResponse) result;



                if (isEmpty(Response) || isEmpty(Response.code))
                {
                    return;
                }
                if ("1".equals(Response.code))
                {
                    if (isEmpty(Response.entity))
                    {
                        return;
                    }
                    if (!isEmpty(Response.entity.hotArea) && Response.entity.hotArea.size() > 0)
                    {
                        // 全国 is put at position 0 so tap positions line up with
                        // Response.entity.hotArea; tapping it sends an empty address_search titled
                        // 全国.
                        Response.entity.hotArea.add(0,"全国");

                        adapter = new VideoAreaAdapter(VideoAreaSearchActivity.this,
                                Response.entity.hotArea);
                        hotArea.setAdapter(adapter);
                        hotArea.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
                            {
                                try
                                {
                                    SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"activity-areaList");
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                //搜索时进行赋值
                                VideoModule.getInstance().key_search = "";
                                VideoModule.getInstance().address_search_title = "全部";
                                // The title set to 全部 just above is always overwritten, by 全国 or
                                // by the area name.
                                if ("全国".equals(Response.entity.hotArea.get(position)))
                                {
                                    VideoModule.getInstance().address_search = "";
                                    VideoModule.getInstance().address_search_title = "全国";
                                }
                                else
                                {
                                    VideoModule.getInstance().address_search = Response.entity.hotArea.get(position);
                                    VideoModule.getInstance().address_search_title =
                                            Response.entity.hotArea.get(position);
                                }

                                pushActivity(SearchActivityListActivity.class);
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        });
                    }

                    // otherArea gets no added 全国 entry; its 全国 branch below applies only if the
                    // server list itself contains that name.
                    if (!isEmpty(Response.entity.otherArea) && Response.entity.otherArea.size() > 0)
                    {
                        adapter = new VideoAreaAdapter(VideoAreaSearchActivity.this,
                                Response.entity.otherArea);
                        otherarea.setAdapter(adapter);
                        otherarea.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
                            {
                                try
                                {
                                    SensorsUtils.track(4,ConstantUtil.SENSORS_URL+"activity-areaList");
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                //搜索时进行赋值
                                VideoModule.getInstance().key_search = "";
                                VideoModule.getInstance().address_search_title = "全部";
                                if ("全国".equals(Response.entity.otherArea.get(position)))
                                {
                                    VideoModule.getInstance().address_search = "";
                                    VideoModule.getInstance().address_search_title = "全国";
                                }
                                else
                                {
                                    VideoModule.getInstance().address_search = Response.entity.otherArea.get(position);

                                    VideoModule.getInstance().address_search_title =
                                            Response.entity.otherArea.get(position);
                                }

                                pushActivity(SearchActivityListActivity.class);
                                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            }
                        });
                    }
                }
            }
        }, request, new GetActivityAreaService());
    }
}
