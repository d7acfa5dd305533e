/*
 * Holds one node of a code tree, with its id, parent id, level, sort order and optional child
 * nodes, and serves as a picker entry whose displayed text is keyName. Every field is a boxed type
 * or a reference, so any getter returns null when the source data left that value out.
 */
package com.rallato.clientapp.org.createOrganization.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 选择器展示的数据
 */
public class CodeTreeItem extends BaseBean  implements com.contrarywind.interfaces.IPickerViewData {
  /**
   * Nested nodes of the same type; hasChildren is stored separately and nothing here keeps it in
   * step with this list.
   */
  private List<CodeTreeItem> children;
  private Boolean hasChildren;
  private Integer id;
  private String keyCode;
  private String keyName;
  private Integer level;
  private String levelDes;
  private String name;
  private Integer parentId;
  private Integer sort;

  public List<CodeTreeItem> getChildren() {
    return children;
  }

  public Boolean getHasChildren() {
    return hasChildren;
  }

  public Integer getId() {
    return id;
  }

  public String getKeyCode() {
    return keyCode;
  }

  public String getKeyName() {
    return keyName;
  }

  public Integer getLevel() {
    return level;
  }

  public String getLevelDes() {
    return levelDes;
  }

  public String getName() {
    return name;
  }

  public Integer getParentId() {
    return parentId;
  }

  /**
   * The picker shows keyName, not name, and this returns null when keyName was never set.
   */
  @Override
  public String getPickerViewText() {
    return keyName;
  }

  public Integer getSort() {
    return sort;
  }

  public void setChildren(List<CodeTreeItem> children) {
    this.children = children;
  }

  public void setHasChildren(Boolean hasChildren) {
    this.hasChildren = hasChildren;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setKeyCode(String keyCode) {
    this.keyCode = keyCode;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }

  public void setLevelDes(String levelDes) {
    this.levelDes = levelDes;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentId(Integer parentId) {
    this.parentId = parentId;
  }

  public void setSort(Integer sort) {
    this.sort = sort;
  }
}
