/*
 * A serializable record for one toolbar entry: display text, link, sort order, visibility, icon
 * and cache files, and a ToolbarItemType. Items compare by sort value in ascending order, so
 * Collections.sort puts the lowest sort first.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

public class ToolbarItem implements Serializable, Comparable {

  /**
   * Fixed serialization id; changing it makes previously serialized items fail to deserialize.
   */
  private static final long serialVersionUID = 3534813621291323387L;

  /**
   * Toolbar按钮类型
   */
  public enum ToolbarItemType {

    LOGIN,
    PROTECT,
    CHARGE,
    SERVICE,
    WEB;

    /**
     * Enum.valueOf needs the exact constant name, e.g. "WEB". Any other name throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static ToolbarItemType fromString (String name) {
      return Enum.valueOf(ToolbarItemType.class, name);
    }

    /**
     * Returns a separate array on each call, so modifying it affects nothing else.
     */
    public static ToolbarItemType[] copyValues () {
      return ToolbarItemType.values().clone();
    }
  }

  /**
   * 子项名称
   */
  private String name;

  /**
   * 子项标签
   */
  private String label;

  /**
   * 子项描述
   */
  private String description;

  /**
   * 子项链接
   */
  private String url;

  /**
   * 排序字段
   */
  private int sort;

  /**
   * 是否可见
   */
  private boolean visible;

  /**
   * 子项图标文件
   */
  private File iconFile;

  private File cacheFile;

  /**
   * 工具条项目类型为 LOGIN|PROTECT|CHARGE|SERVICE|WEB 其中之一
   */
  private ToolbarItemType type;

  /**
   * 基于排序的比较方法
   *
   * @param other 需要被比较的对象
   *
   * @return 排序结果
   */
  public int compareBySort(@NonNull ToolbarItem other) {
    // The result is positive when this item's sort is larger. For example, sorts 3 and 7 give -4,
    // so this item comes first.
    return this.sort - other.sort;
  }

  @Override public int compareTo(@android.support.annotation.NonNull Object another) {
    // An argument that isn't a ToolbarItem makes the cast throw ClassCastException.
    return this.compareBySort((ToolbarItem) another);
  }


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getSort() {
    return sort;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public File getIconFile() {
    return iconFile;
  }

  public void setIconFile(File iconFile) {
    this.iconFile = iconFile;
  }

  public File getCacheFile() {
    return cacheFile;
  }

  public void setCacheFile(File cacheFile) {
    this.cacheFile = cacheFile;
  }

  public ToolbarItemType getType() {
    return type;
  }

}
