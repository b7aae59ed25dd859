package cn.pelvelin.project.vo;

/**
 * The banner pager of the investor lists: the same pager as the home page's, placed under its own
 * name in the investor list headers.
 */
public class OrgCycleViewPager extends CycleViewPager {
}
