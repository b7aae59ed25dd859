/*
 * Shows one chat message per list row, with a sent side and a received side in the same layout,
 * both filled from the same entity. The sent side is labelled "我" with the sender's avatar. The
 * received side shows the receiver's name and avatar, with a placeholder until the picture loads.
 * Both sides show the same content and time.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.MessageDetailResponse;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageDetailAdapter2 extends BasicAdapter
{

    private Context context;
    private List<?> list;
    private int cur_position = -1;
    private HolderViewSend holderSend = null;
    /**
     * Holds the entity of the row being bound. It is overwritten on each getView call, as is
     * holderSend.
     */
    private MessageDetailResponse.Entity obj;

    private int position = -1;

    public MessageDetailAdapter2(Context context, List<?> list)
    {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {

        // The entity is read before the view is prepared, using the position given to getView.
        obj = (MessageDetailResponse.Entity) list.get(position);

        if (convertView == null)
        {

            // Only one layout is ever inflated, so every recycled view has the same holder type.
            convertView = mInflater.inflate(R.layout.adapter_messagedetail_send2, null);

            holderSend = new HolderViewSend();
            
            holderSend.name = (TextView) convertView.findViewById(R.id.item_message_my_name);   
            holderSend.pic = (ImageView) convertView.findViewById(R.id.item_message_send_image);
            holderSend.content = (TextView) convertView.findViewById(R.id.item_message_send_content);
            holderSend.time = (TextView) convertView.findViewById(R.id.item_message_send_time);
            
            holderSend.name_1 = (TextView) convertView.findViewById(R.id.item_message_from_name);   
            holderSend.pic_1 = (ImageView) convertView.findViewById(R.id.item_message_from_image);
            holderSend.content_1 = (TextView) convertView.findViewById(R.id.item_message_receive_content);
            holderSend.time_1 = (TextView) convertView.findViewById(R.id.item_message_from_time);

           
            convertView.setTag(holderSend);

        }
        else
        {
            holderSend = (HolderViewSend) convertView.getTag();        
        }
       
            // The sender label is fixed text, not taken from the entity.
            holderSend.name.setText("我");
            holderSend.content.setText(obj.content);
            holderSend.time.setText(obj.publishTime);      
            // The sender avatar is loaded straight from senderPicUrl, with no placeholder set
            // first.
            ImageLoader.getInstance().displayImage(obj.senderPicUrl, holderSend.pic);
            
            holderSend.name_1.setText(obj.receiverName);
            holderSend.content_1.setText(obj.content);
            holderSend.time_1.setText(obj.publishTime);
            // The tag is set to the receiver URL, and the tourist placeholder shows until the
            // load. A null URL leaves only the placeholder, because a null tag fails the check
            // below.
            holderSend.pic_1.setTag(obj.receiverPicUrl);
            holderSend.pic_1.setImageResource(R.drawable.ico_tourists);

            if (holderSend.pic_1.getTag() != null && holderSend.pic_1.getTag().equals(obj.receiverPicUrl))
            {
                ImageLoader.getInstance().displayImage(obj.receiverPicUrl, holderSend.pic_1);
            }


        return convertView;
    }
    


    public class HolderViewSend
    {
        public TextView content,name,time, name_1,time_1,content_1;
        public ImageView pic,pic_1;
    }
    
   

}
