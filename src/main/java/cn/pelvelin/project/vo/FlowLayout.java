/*
 * Arranges child views in rows that wrap when the next child no longer fits the available width,
 * and builds those children as text labels from strings, project label entries or city entries.
 * onMeasure measures every child, packs the children greedily into Line objects kept in lines, and
 * derives its own height from the row heights plus the vertical spacing. onLayout then places each
 * Line's children left to right, starting at the top-left padding corner. The lines list, the
 * current line and lineSize are shared state that every measure pass rebuilds, so onLayout uses
 * whatever the latest onMeasure produced. The styling fields come from XML attributes or setters
 * and are read only when a label is created, so they must be set before labels are added.
 */
package cn.pelvelin.project.vo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetHotCityResponse;
import cn.syvavik.service.response.GetProjectDetailResponse;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowLayout
 *
 * 流式布局
 *
 */

public class FlowLayout extends RelativeLayout {
    // 水平方向间距
    private int horizontalSpacing = dp2px(5);
    // 垂直方向间距
    private int verticalSpacing = dp2px(5);

    /**
     * Rows built by the latest onMeasure, in top-to-bottom order; onLayout reads them.
     */
    private List<Line> lines = new ArrayList<Line>();
    /**
     * The row currently being filled during measuring; it is not in lines until a wrap or the end
     * of the pass appends it.
     */
    private Line line;

    //当前行已占用的宽度
    private int lineSize = 0;

    /**
     * Label styling defaults, used whenever the XML does not set the attribute. Field initializers
     * run after the superclass constructor, so getResources() is already usable for the unit
     * conversions.
     */
    private int textSize = sp2px(12);
    private int textColor = Color.BLACK;
    private int backgroundResource = R.drawable.bg_frame;
    private int textPaddingH = dp2px(5);
    private int textPaddingV = dp2px(2);


    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayoutAttrs, defStyleAttr, 0);
        // getIndexCount covers only the attributes actually present, so the loop touches just the
        // fields the XML sets.
        int n = typedArray.getIndexCount();
        // 按FlowLayoutAttrs中的属性下标读取
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // The integer cases are positions within the FlowLayoutAttrs array: 1 sets horizontal
            // spacing, 6 vertical spacing, 3 text size, 2 text color, 0 the label background, 4
            // horizontal padding and 5 vertical padding.
            if (attr == 1) {
                horizontalSpacing = typedArray.getDimensionPixelSize(attr, dp2px(10));
            } else if (attr == 6) {
                verticalSpacing = typedArray.getDimensionPixelSize(attr, dp2px(10));
            } else if (attr == 3) {
                textSize = typedArray.getDimensionPixelSize(attr, sp2px(15));
            }else if (attr == 2) {
                textColor = typedArray.getColor(attr, Color.BLACK);
            }else if (attr == 0) {
                backgroundResource = typedArray.getResourceId(attr, R.drawable.bg_frame);
            }else if (attr == 4) {
                textPaddingH = typedArray.getDimensionPixelSize(attr, dp2px(7));
            }else if (attr == 5) {
                textPaddingV = typedArray.getDimensionPixelSize(attr, dp2px(4));
            }
        }
        typedArray.recycle();
    }



    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The RelativeLayout pass runs first, and the loop below then re-measures every child with
        // this layout's own specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The space available to children is the spec size minus this view's own padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 父容器为EXACTLY时, 子View用AT_MOST测量以包裹内容
        int childWidthMode = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode;
        // A wrap-content child under an exact parent is thus measured at its natural size, capped
        // at the available size.
        int childHeightMode = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode;
        // Clear rows from the previous pass, so that measuring repeatedly does not duplicate
        // children.
        restoreLine();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(
                    MeasureSpec.makeMeasureSpec(widthSize, childWidthMode),
                    MeasureSpec.makeMeasureSpec(heightSize, childHeightMode));

            if (line == null) {
                line = new Line();
            }

            int childViewWidth = childView.getMeasuredWidth();
            // The candidate width is added before the check, so the spacing already counted sits
            // only between children. With widthSize 300, spacing 10 and widths 120, 120, 80:
            // lineSize goes to 120 and then 130, then to 250 and then 260; the 80 gives 340, which
            // exceeds 300, so it wraps and lineSize becomes 80 + 10 = 90.
            lineSize += childViewWidth;
            if (lineSize <= widthSize) {
                line.addChild(childView);
                lineSize += horizontalSpacing;//单独需要加上margin(列间)
            } else {
                // Wrapping pushes the current row and resets lineSize to 0, so the width counted
                // before the check is discarded and counted again for the new row. A child wider
                // than the row still ends up on a row by itself.
                newLine();
                line.addChild(childView);
                lineSize += childView.getMeasuredWidth();
                lineSize += horizontalSpacing;//单独需要加上margin(列间)
            }

        }

        //把最后一行也加进去
        if (line != null && !lines.contains(line)) {
            // This adds the final row. With no children it is an empty row of height 0, which
            // leaves the measured height equal to the vertical padding.
            lines.add(line);
        }
        //measureHeight计算的是measure后的大小
        int measureHeight = 0;
        for (int i = 0; i < lines.size(); i++) {
            measureHeight += lines.get(i).getHeight();
        }
        // Spacing goes only between rows: 3 rows of 40 with spacing 10 give 120 + 20 = 140 before
        // padding.
        measureHeight += (lines.size() - 1) * verticalSpacing;
        measureHeight += getPaddingBottom() + getPaddingTop();
        // The width always takes the full spec size, and the height is clamped by resolveSize
        // according to the height mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(measureHeight, heightMeasureSpec));
    }

    //每次执行OnMeasure
    private void restoreLine() {
        // Start a fresh row so that the first child always has a Line to join.
        lines.clear();
        line = new Line();
        lineSize = 0;
    }

    /**
     * Close the current row and start an empty one with zero used width.
     */
    private void newLine() {
        if (line != null) {
            lines.add(line);
        }
        line = new Line();
        lineSize = 0;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The RelativeLayout positions are applied first and then overridden for every child that
        // belongs to a row.
        super.onLayout(changed, l, t, r, b);

        //默认为左上角
        int leftSize = getPaddingLeft();
        int topSize = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            line.layout(leftSize, topSize);
            // Each next row starts below the tallest child of the previous row plus the vertical
            // spacing.
            topSize = topSize + line.getHeight() + verticalSpacing;
        }

    }

    @Deprecated
    public void setFlowLayout(List<String> views, final OnItemClickListener onItemClickListener)
    {
        // Same behaviour as setViews: it replaces every existing child with new string labels.
        removeAllViews();
        addViews(views, onItemClickListener);
    }

    /*
     *数据的处理
     */
    public void setView(String text, final OnItemClickListener onItemClickListener)
    {
        // Wraps the single text in a list so that it goes through the same replacing path as a
        // list.
        List<String> texts=new ArrayList<>();
        texts.add(text);
        setViews(texts, onItemClickListener);
    }
    public void setViews(List<String> views, final OnItemClickListener onItemClickListener)
    {
        removeAllViews();
        addViews(views, onItemClickListener);
    }

    /**
     * Replaces all children with labels from addViews(List), which have white text, their own
     * background and no click handling.
     */
    public void setTradeViews(List<String> views)
    {
        removeAllViews();
        addViews(views);
    }
    public void setProViews(ArrayList<GetProjectDetailResponse.ProjectLabelLists> views, int size, final OnItemClickListener onItemClickListener)
    {
        removeAllViews();
        addProViews(views, size, onItemClickListener);
    }
    /**
     * Replaces all content with a single image tag. The padding values serve as margins on its
     * layout params.
     */
    public void addChainFlag(){
        removeAllViews();
        ImageView imageView=new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.ic_chain_tag);
        imageView.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
        imageView.setLayoutParams(params);
        addView(imageView);
    }

    /**
     * 添加一个元素,如果需要自定义元素的话也可以addView
     *
     *  必须在setPadingding之前,要不padding无效
     *
     * @param lable 元素
     */
    public void addView(String lable, final FlowLayout.OnItemClickListener onItemClickListener) {
        // Appends a label without removing the existing children, unlike the set methods.
        List<String> strings = new ArrayList<>();
        strings.add(lable);
        addViews(strings,onItemClickListener);
    }

    public void addViews(List<String> lables)
    {
        for (int i=0;i<lables.size();i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(lables.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // These labels ignore textColor and backgroundResource and always use white text on a
            // fixed drawable.
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            textView.setClickable(true);
            textView.setBackgroundResource(R.drawable.bg_project_video_tradename);
            addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
    /**
     * Appends one label per string in list order. When a listener is given, a click passes the
     * label's current text to it and reports the click to the analytics helper.
     */
    public void addViews(List<String> views, final FlowLayout.OnItemClickListener onItemClickListener) {
        for (int i=0;i<views.size();i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(views.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            textView.setClickable(true);
            textView.setBackgroundResource(backgroundResource);
            addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (onItemClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(textView.getText().toString());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
    public void addViews(final ArrayList<GetHotCityResponse.Entity> list, final OnItemEntityClickListener onItemClickListener) {
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(getContext());
            String prov= list.get(i).prov;
            String city=list.get(i).city;
            // The listener receives "prov,city", while the visible text comes from checkCity.
            final String location=prov+","+city;
            textView.setText(checkCity(prov,city));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            textView.setClickable(true);
            textView.setBackgroundResource(backgroundResource);
            addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (onItemClickListener != null) {
                // The index is copied into a final variable so the click handler can read the
                // matching entity from list.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(list.get(finalI),location);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * If the combined "prov,city" string contains any of the four listed names, the label shows
     * that name; otherwise it shows the city. The names are checked in order, so the first match
     * wins.
     */
    private String checkCity(String prov,String city) {
        String newCity=prov+","+city;
        if(newCity.contains("北京"))
        {
            return "北京";
        }
        if(newCity.contains("天津"))
        {
            return "天津";
        }
        if(newCity.contains("上海"))
        {
            return "上海";
        }
        if(newCity.contains("重庆"))
        {
            return "重庆";
        }
        return city;
    }
    public void addProViews(ArrayList<GetProjectDetailResponse.ProjectLabelLists> views, int size, final FlowLayout.OnItemClickListener onItemClickListener) {
        for (int i = 0; i < views.size(); i++) {
            final TextView textView = new TextView(getContext());
            textView.setText(views.get(i).name);
            // The entry ID is stored as the tag, and a click passes it to the listener as a string
            // instead of the visible name.
            textView.setTag(views.get(i).ID);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
            // Entries with exactly this name get a gray background and white text; every other
            // entry uses the configured background with a fixed green text color.
            if(views.get(i).name.equals("融资已结束"))
            {
                textView.setBackgroundResource(R.drawable.bg_mytag_pro_gray);
                textView.setTextColor(Color.WHITE);
            }
            else {
                textView.setBackgroundResource(backgroundResource);
                textView.setTextColor(Color.parseColor("#10a96f"));
            }
            textView.setClickable(true);
            // Unlike the other labels, these have a fixed height of 22dp.
            addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(22)));

            if (onItemClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(textView.getTag().toString());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
    }
    }
    /*
     * 相关set方法
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // Takes dp and stores px. Only later measure and layout passes pick it up, because the
        // setter does not request a new layout.
        this.horizontalSpacing = dp2px(horizontalSpacing);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = dp2px(verticalSpacing);
    }

    public void setTextSize(int textSize) {
        // Takes sp, stores px, and affects only labels created after the call.
        this.textSize = sp2px(textSize);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setTextPaddingH(int textPaddingH) {
        this.textPaddingH = dp2px(textPaddingH);
    }

    public void setTextPaddingV(int textPaddingV) {
        this.textPaddingV = dp2px(textPaddingV);
    }


    //这个没有外面使用，仅在程序内部使用
    class Line {
        /**
         * Children in left-to-right order; they are added during measuring and positioned by
         * layout.
         */
        private List<View> children = new ArrayList<>();
        /**
         * The tallest measured child so far, which makes it the row height; it starts at 0 for an
         * empty row.
         */
        int height;

        public void addChild(View child) {
            children.add(child);
            //取本条中所有view中height最高的作为本行的高度
            if (height < child.getMeasuredHeight()) {
                height = child.getMeasuredHeight();
            }
        }

        /**
         * Every child is top-aligned at topSize, so shorter children keep their own height instead
         * of being stretched to the row height.
         */
        public void layout(int leftSize, int topSize) {
            int rightSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < children.size(); i++) {
                View child = children.get(i);
                //这里只有Top是本行的，bottom还是子view的
                child.layout(leftSize, topSize, leftSize + child.getMeasuredWidth(), topSize + child.getMeasuredHeight());
                // Moves the next child's left edge past this child and the horizontal spacing, the
                // same gap that onMeasure counted.
                leftSize = leftSize + child.getMeasuredWidth() + horizontalSpacing;  //child与child之间的距离
            }
        }

        public int getHeight() {
            return height;
        }

        public int getChildCount() {
            return children.size();
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        /**
         * Receives either the label text or, for project labels, the tag ID as a string.
         */
        public void onItemClick(String data);
    }
    /**
     * 城市条目点击监听
     */
    public interface OnItemEntityClickListener {
        /**
         * Receives the clicked entity together with its "prov,city" string.
         */
        public void onItemClick(GetHotCityResponse.Entity data,String location);
    }

    /**
     * dp转为px
     */
    private int dp2px(float dip) {
        // Truncates toward zero: 5dp at a density of 2.75 gives 13.75, which becomes 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
