package cn.pelvelin.search.view.FlowTag;

/**
 * Implemented by a FlowTagLayout adapter that knows which of its positions start out selected:
 * the tag adapters' interface of cn.pelvelin.home.my.widget under the name the search adapters
 * import.
 */
public interface OnInitSelectedPosition extends cn.pelvelin.home.my.widget.OnInitSelectedPosition {
}
