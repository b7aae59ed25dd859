/*
 * Turns a project's financing history entries into rows showing round name, month of funding,
 * amount in USD and investor. getView reuses recycled rows through a tag-held HolderView and casts
 * each list item to GetVnextProjectDetailResponse.EntpfincList, so the list passed in must hold
 * only that type.
 */
package cn.pelvelin.vnextproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetVnextProjectDetailResponse;
import cn.pelvelin.util.DateUtil;

import java.text.ParseException;
import java.util.List;

//融资经历列表adapter

public class VnexEntpfincListAdapter extends BasicAdapter {

    // adapter要加载的数据
    private List<?> list;
    // 上下文对象实例
    private Context context;

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    HolderView holder = null;

    public VnexEntpfincListAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its four text views in a HolderView stored as
        // the view's tag. Recycled rows read that tag back instead of calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_vnexfinancingexperienceinfo, null);
            holder = new HolderView();
            holder.financinground = (TextView) convertView.findViewById(R.id.tv_financinground);
            holder.financingtime = (TextView) convertView.findViewById(R.id.tv_financingtime);
            holder.financingmoney = (TextView) convertView.findViewById(R.id.tv_financingmoney);
            holder.financinginvt = (TextView) convertView.findViewById(R.id.tv_financinginvt);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        GetVnextProjectDetailResponse.EntpfincList info = (GetVnextProjectDetailResponse.EntpfincList) list
                .get(position);

        holder.financinground.setText(changeStage(info.fincStage));
        // An empty accountTime, or one that fails to parse, leaves the time view empty; the parse
        // error is only logged.
        holder.financingtime.setText("");
        if(!isEmpty(info.accountTime)) {
            try {
                holder.financingtime.setText(DateUtil.getYYMM_Long(info.accountTime));
            } catch (ParseException e) {
                Lg.print("Exception", e.getMessage());
            }
        }
        // The amount is shown as given, with a prefix and currency: fincMoney "500" becomes " -
        // 500 USD".
        holder.financingmoney.setText(" - "+info.fincMoney+" USD");
        holder.financinginvt.setText(info.investor);

        return convertView;
    }

    /**
     * Maps the numeric stage code to an English label, e.g. "3" gives "A Round". Codes outside "1"
     * to "8", including null, give an empty string, since equals is called on the constant.
     */
    private String changeStage(String fincStage){
        if("1".equals(fincStage)){
            return "Seed/Angle Round";
        }else if("2".equals(fincStage)){
            return "Pre-A";
        }else if("3".equals(fincStage)){
            return "A Round";
        }else if("4".equals(fincStage)){
            return "B Round";
        }else if("5".equals(fincStage)){
            return "C Round";
        }else if("6".equals(fincStage)){
            return "After C Round";
        }else if("7".equals(fincStage)){
            return "Pre-IPO";
        }else if("8".equals(fincStage)){
            return "Other";
        }
        return "";
    }

    public class HolderView {
        public TextView financinground, financingtime, financingmoney, financinginvt;

    }
}
