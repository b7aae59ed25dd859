/*
 * Four screen edges a modal window can enter from, each carrying an int code from 1 to 4.
 */
package cn.com.draberex.enums;

/**
 * 模式窗口出现的方向
 *
 */
public enum ModalDirection {
	/**
	 * 默认：左边
	 */
	LEFT(1),
	/**
	 * 右边
	 */
	RIGHT(2),
	/**
	 * 顶部
	 */
	TOP(3),
	/**
	 * 底部
	 */
	BOTTOM(4);
	private int code;
	ModalDirection(int c) { code = c; }
    public int getContext() { return code; }
}
