/*
 * Fixed storage paths, built at class load: a package folder under Android/data beneath
 * FileHandle's root, with picture and cache subfolders.
 */
package cn.pelvelin.recommendedunit.view;

public class ConstDefinition {
  public final static String AndroidRoot = (new FileHandle()).GetRootSDcard();
  public final static String ProjectRoot =
      ConstDefinition.AndroidRoot + "/Android/data/cn.com.cninfo.ssxh/";
  public final static String PictureRoot = ConstDefinition.ProjectRoot + "picture/";
  public final static String CacheRoot = ConstDefinition.ProjectRoot + "cache/";
}
