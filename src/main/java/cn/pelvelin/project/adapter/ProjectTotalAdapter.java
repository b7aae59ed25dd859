/*
 * Binds project summary entities to list rows. On Lollipop and later it inflates a ripple layout,
 * and before that a plain layout; both branches then run the same binding steps against the same
 * view ids. Each row's views are cached in a HolderView kept as the row view's tag, so a recycled
 * row skips the id lookups but must have every shown field set again. Row appearance also reads
 * shared state from the LoginMoudle singleton: its set of viewed ids picks the name color, and
 * login_flag together with idQI decides whether the money range and stage are shown and how the
 * range is written.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import java.util.List;
import java.util.Set;

/**
 * mInflater and isEmpty, used throughout getView, are not declared here and come from
 * BasicAdapter.
 */
public class ProjectTotalAdapter extends BasicAdapter {
    /**
     * The same list handed to the superclass. getView casts each element to
     * GetProjectTotalResponse.Entity, so an element of any other type fails at that cast with a
     * ClassCastException.
     */
    private List<?> list;
    /**
     * Must be an NActivity, because getView casts it to reach isEmpty for the viewed-id set and
     * the fund bounds.
     */
    private Context context;
    private int cur_position = -1;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
     * from one call to the next.
     */
    HolderView holder = null;
    private int position = -1;

    public ProjectTotalAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The two branches differ only in which layout is inflated; everything after the inflation
        // is repeated line for line in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (convertView == null) {

                convertView = mInflater
                        .inflate(R.layout.adapter_projecttotal_ripple, null);
                holder = new HolderView();
                holder.root = (RelativeLayout) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_root);
                holder.img = (ImageView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_img);
                holder.name = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_name);
                holder.trade = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_trade);
                holder.location = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_location);
                holder.money = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_money);
                holder.state = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_state);

                holder.hot = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_hotnum);
                holder.hot_rl = (RelativeLayout) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_hotnum_rl);
                holder.tag = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_tag);
                holder.tag_iv = (ImageView) convertView
                        .findViewById(R.id.iv_matchingprojectenplist_tag);

                // Keeping the holder as the view's tag lets the else branch below take the cached
                // views when the list hands this row back for reuse.
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            // position indexes the full list, so it must be below list.size().
            final GetProjectTotalResponse.Entity entity = (GetProjectTotalResponse.Entity) list
                    .get(position);

            // 浏览过反显颜色
            Set<String> proId = LoginMoudle.getInstance().proId;
            // The color is only set when the viewed-id set is non-empty: grey for an accID found
            // in the set, dark otherwise. With an empty set the color is left alone, so a recycled
            // row keeps whatever color it last had.
            if (!((NActivity) context).isEmpty(proId)) {
                if (proId.contains(entity.accID)) {
                    holder.name.setTextColor(Color.parseColor("#999da6"));
                } else {
                    holder.name.setTextColor(Color.parseColor("#383838"));
                }
            }
            // Clears any chain icon left on a recycled row before this entity decides whether it
            // needs one.
            holder.name.setCompoundDrawables(null, null, null, null);
            // projName takes priority over name. When both are empty no text is set, and the text
            // from the recycled row stays.
            if (!isEmpty(entity.projName)) {
                holder.name.setText(entity.projName);
                // 项目链显示
                if (!isEmpty(entity.chainTag)) {
                    // Only a chainTag of exactly "1" shows the icon. Any other value, empty
                    // included, leaves the name without compound drawables.
                    if ("1".equals(entity.chainTag)) {
                        // setCompoundDrawables uses the drawable's own bounds, so they are set
                        // here first. The top bound of 2 starts the icon 2 pixels lower and makes
                        // it 2 pixels shorter than its minimum height.
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_chain_tag);
                        drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Leaves 10 pixels between the chain icon and the name text.
                        holder.name.setCompoundDrawablePadding(10);
                        holder.name.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        holder.name.setCompoundDrawables(null, null, null, null);
                    }
                }
            } else if (!isEmpty(entity.name)) {
                holder.name.setText(entity.name);
            }
            holder.img.setTag(entity.logoUrlpath);
            // setTag has just stored logoUrlpath, so this test passes for any non-null path. The
            // outer else branch runs only when the path is null.
            if (holder.img.getTag() != null
                    && holder.img.getTag().equals(entity.logoUrlpath)) {
                // A non-null but empty path falls back to the default image. For a real path,
                // ImageLoadUtil.load is also given the default image as a resource.
                if (!isEmpty(entity.logoUrlpath)) {
                    ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
                } else {
                    holder.img.setImageResource(R.drawable.project_default);
                }

            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
            if (!isEmpty(entity.tradeNoTwoName)) {
                holder.trade.setVisibility(View.VISIBLE);
                holder.trade.setText(entity.tradeNoTwoName);
            } else {
                // INVISIBLE rather than GONE keeps the trade view's space, so the rest of the row
                // does not shift when the trade name is missing.
                holder.trade.setVisibility(View.INVISIBLE);
            }

            // Set without a check; a null areaName shows as empty text in a TextView.
            holder.location.setText(entity.areaName);
            // With an empty proStage the state text is cleared.
            if (!isEmpty(entity.proStage)) {
                // StringUtils.chageStage turns the stage code into the text shown.
                holder.state.setText(StringUtils.chageStage(entity.proStage));
            } else {
                holder.state.setText("");
            }
            // Visibility by login_flag. With 0, money and state are hidden unless idQI equals
            // entity.accID, and in that case they are shown. With 1 both are
            // removed. Any other value shows both.
            if ((LoginMoudle.getInstance().login_flag) == 0) {
                if (!(LoginMoudle.getInstance().idQI).equals(entity.accID)) {
                    holder.money.setVisibility(View.INVISIBLE);
                    holder.state.setVisibility(View.INVISIBLE);
                } else {
                    holder.money.setVisibility(View.VISIBLE);
                    holder.state.setVisibility(View.VISIBLE);
                }
            } else if ((LoginMoudle.getInstance().login_flag) == 1) {
                holder.money.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
            } else {
                holder.money.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
            }
            // This is a second pass on login_flag that only handles the money text. Flags 0, 2 and
            // 3 fill it in, while -1 and 1 hide it. With -1 the block above made money visible, so
            // it ends up GONE here while state stays visible. A flag outside these five values
            // leaves the money text as the recycled row had it.
            if ((LoginMoudle.getInstance().login_flag) == 2
                    || (LoginMoudle.getInstance().login_flag) == 3
                    || (LoginMoudle.getInstance().login_flag) == 0) {

                if (!((NActivity) context).isEmpty(entity.startAvailFund)
                        && !((NActivity) context).isEmpty(entity.endAvailFund)) {
                    // Both bounds equal to "0" means no limit. The test compares the raw strings,
                    // so a value like "0.0" goes on to the numeric branch instead.
                    if ("0".equals(entity.startAvailFund)
                            && "0".equals(entity.endAvailFund)) {
                        holder.money.setText("不限");
                    } else {
                        // The bounds are counted in 万 (units of ten thousand), so 10000 means 1亿.
                        double min_fund = Double
                                .parseDouble(entity.startAvailFund);
                        double max_fund = Double
                                .parseDouble(entity.endAvailFund);
                        // Some traced examples: a start of 12000 gives "1亿以上"; start 500 with end
                        // 10000 gives "500万-1亿"; start 500 with end 20000 gives "500万-1亿以上"; start
                        // 500 with end 3000 gives "500-3000万". The int casts drop any fraction, so
                        // 500.7 prints as 500.
                        if (min_fund >= 10000) {

                            holder.money.setText("1亿以上");
                        } else if (min_fund < 10000 && max_fund == 10000) {

                            holder.money.setText(((int) min_fund) + "万-1亿");
                        } else if (min_fund < 10000 && max_fund > 10000) {

                            holder.money.setText(((int) min_fund) + "万-1亿以上");
                        } else {
                            holder.money.setText(((int) min_fund) + "-"
                                    + ((int) max_fund) + "万");
                        }

                    }

                } else {
                    // If either bound is empty the money text is cleared instead of showing half a
                    // range.
                    holder.money.setText("");
                }

            } else if ((LoginMoudle.getInstance().login_flag) == -1
                    || (LoginMoudle.getInstance().login_flag) == 1) {
                holder.money.setVisibility(View.GONE);
            }

            // The label text and its icon are both hidden when the list is empty by isEmpty or has
            // size zero. Otherwise they are both shown together.
            if (isEmpty(entity.projectLabelList)) {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            } else {
                if (entity.projectLabelList.size() > 0) {
                    holder.tag.setVisibility(View.VISIBLE);
                    holder.tag_iv.setVisibility(View.VISIBLE);
                    // Each label is followed by three spaces, the last one included. For example,
                    // ["A", "B"] becomes "A   B   ".
                    String nameList = "";
                    for (int i = 0; i < entity.projectLabelList.size(); i++) {
                        nameList = nameList
                                + entity.projectLabelList.get(i) + "   ";
                    }
                    holder.tag.setText(nameList);
                } else {
                    holder.tag.setVisibility(View.GONE);
                    holder.tag_iv.setVisibility(View.GONE);
                }
            }
        } else {
            if (convertView == null) {

                convertView = mInflater
                        .inflate(R.layout.adapter_projecttotal, null);
                holder = new HolderView();
                holder.root = (RelativeLayout) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_root);
                holder.img = (ImageView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_img);
                holder.name = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_name);
                holder.trade = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_trade);
                holder.location = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_location);
                holder.money = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_money);
                holder.state = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_state);

                holder.hot = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_hotnum);
                holder.hot_rl = (RelativeLayout) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_hotnum_rl);
                holder.tag = (TextView) convertView
                        .findViewById(R.id.adapter_matchingprojectenplist_tag);
                holder.tag_iv = (ImageView) convertView
                        .findViewById(R.id.iv_matchingprojectenplist_tag);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            final GetProjectTotalResponse.Entity entity = (GetProjectTotalResponse.Entity) list
                    .get(position);

            // 浏览过反显颜色
            Set<String> proId = LoginMoudle.getInstance().proId;
            if (!((NActivity) context).isEmpty(proId)) {
                if (proId.contains(entity.accID)) {
                    holder.name.setTextColor(Color.parseColor("#999da6"));
                } else {
                    holder.name.setTextColor(Color.parseColor("#383838"));
                }
            }
            holder.name.setCompoundDrawables(null, null, null, null);
            if (!isEmpty(entity.projName)) {
                holder.name.setText(entity.projName);
                // 项目链显示
                if (!isEmpty(entity.chainTag)) {
                    if ("1".equals(entity.chainTag)) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_chain_tag);
                        drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.name.setCompoundDrawablePadding(10);
                        holder.name.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        holder.name.setCompoundDrawables(null, null, null, null);
                    }
                }
            } else if (!isEmpty(entity.name)) {
                holder.name.setText(entity.name);
            }
            holder.img.setTag(entity.logoUrlpath);
            if (holder.img.getTag() != null
                    && holder.img.getTag().equals(entity.logoUrlpath)) {
                if (!isEmpty(entity.logoUrlpath)) {
                    ImageLoadUtil.load(entity.logoUrlpath, R.drawable.project_default, holder.img);
                } else {
                    holder.img.setImageResource(R.drawable.project_default);
                }

            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
            if (!isEmpty(entity.tradeNoTwoName)) {
                holder.trade.setVisibility(View.VISIBLE);
                holder.trade.setText(entity.tradeNoTwoName);
            } else {
                holder.trade.setVisibility(View.INVISIBLE);
            }

            holder.location.setText(entity.areaName);
            if (!isEmpty(entity.proStage)) {
                holder.state.setText(StringUtils.chageStage(entity.proStage));
            } else {
                holder.state.setText("");
            }
            if ((LoginMoudle.getInstance().login_flag) == 0) {
                if (!(LoginMoudle.getInstance().idQI).equals(entity.accID)) {
                    holder.money.setVisibility(View.INVISIBLE);
                    holder.state.setVisibility(View.INVISIBLE);
                } else {
                    holder.money.setVisibility(View.VISIBLE);
                    holder.state.setVisibility(View.VISIBLE);
                }
            } else if ((LoginMoudle.getInstance().login_flag) == 1) {
                holder.money.setVisibility(View.GONE);
                holder.state.setVisibility(View.GONE);
            } else {
                holder.money.setVisibility(View.VISIBLE);
                holder.state.setVisibility(View.VISIBLE);
            }
            if ((LoginMoudle.getInstance().login_flag) == 2
                    || (LoginMoudle.getInstance().login_flag) == 3
                    || (LoginMoudle.getInstance().login_flag) == 0) {

                if (!((NActivity) context).isEmpty(entity.startAvailFund)
                        && !((NActivity) context).isEmpty(entity.endAvailFund)) {
                    if ("0".equals(entity.startAvailFund)
                            && "0".equals(entity.endAvailFund)) {
                        holder.money.setText("不限");
                    } else {
                        double min_fund = Double
                                .parseDouble(entity.startAvailFund);
                        double max_fund = Double
                                .parseDouble(entity.endAvailFund);
                        if (min_fund >= 10000) {

                            holder.money.setText("1亿以上");
                        } else if (min_fund < 10000 && max_fund == 10000) {

                            holder.money.setText(((int) min_fund) + "万-1亿");
                        } else if (min_fund < 10000 && max_fund > 10000) {

                            holder.money.setText(((int) min_fund) + "万-1亿以上");
                        } else {
                            holder.money.setText(((int) min_fund) + "-"
                                    + ((int) max_fund) + "万");
                        }

                    }

                } else {
                    holder.money.setText("");
                }

            } else if ((LoginMoudle.getInstance().login_flag) == -1
                    || (LoginMoudle.getInstance().login_flag) == 1) {
                holder.money.setVisibility(View.GONE);
            }

            if (isEmpty(entity.projectLabelList)) {
                holder.tag.setVisibility(View.GONE);
                holder.tag_iv.setVisibility(View.GONE);
            } else {
                if (entity.projectLabelList.size() > 0) {
                    holder.tag.setVisibility(View.VISIBLE);
                    holder.tag_iv.setVisibility(View.VISIBLE);
                    String nameList = "";
                    for (int i = 0; i < entity.projectLabelList.size(); i++) {
                        nameList = nameList
                                + entity.projectLabelList.get(i) + "   ";
                    }
                    holder.tag.setText(nameList);
                } else {
                    holder.tag.setVisibility(View.GONE);
                    holder.tag_iv.setVisibility(View.GONE);
                }
            }
        }

        // Returns either the recycled view or the newly inflated one, now bound to this position.
        return convertView;
    }

    /**
     * Stores the position in both cur_position and position. It does not call
     * notifyDataSetChanged, so rows already on screen are not redrawn by this call alone.
     */
    public void setSelect(int position) {
        this.cur_position = position;
        this.position = position;
    }

    public class HolderView {
        public RelativeLayout root;
        public ImageView img;
        public TextView name;
        public TextView trade;
        public TextView location;
        public TextView money;
        public TextView state;

        public TextView hot;
        public RelativeLayout hot_rl;
        public TextView tag;
        public ImageView tag_iv;
    }
}
