/*
 * List entry on the shared chain-list base, reporting item type 1.
 */
package cn.pelvelin.project.bean;

public class BlockChainFilesBean extends ChainListBaseBean {


    @Override
    public int getItemType() {
        return 1;
    }
}
