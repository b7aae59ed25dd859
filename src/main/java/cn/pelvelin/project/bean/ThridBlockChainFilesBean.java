/*
 * List entry on the shared chain-list base, reporting item type 4.
 */
package cn.pelvelin.project.bean;

public class ThridBlockChainFilesBean extends ChainListBaseBean {

    @Override
    public int getItemType() {
        return 4;
    }
}
