package cn.pelvelin.video;

/**
 * The recommended-activities page of the activity tab. VideoFragment keeps a field of this type
 * but never makes the page (the tab shows 专属 and 全部 only), so nothing of it is used.
 */
public class RecommendComponent {
}
