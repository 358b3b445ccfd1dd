/*
 * Builds an in-memory tree of id/title nodes, each holding its children, a parent link and its
 * depth. addChild is the only place links and levels are set, and setLevel pushes depth down the
 * subtree so levels stay consistent when a node with children is attached. Expansion state decides
 * which nodes getVisibleDescendant returns, in depth-first order, for flattening the tree into a
 * list. Nodes are Parcelable: writeToParcel writes id, title, note and children recursively, and
 * the creator rebuilds the links through addChild.
 */
package com.sylarix.mobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TreeElement implements Parcelable {
    private String id;
    private String title;
    private String note;
    private TreeElement parent;
    private int level;
    private boolean expanded;
    /**
     * Ordered; this order is the one in which children are returned, listed and parcelled.
     */
    private ArrayList<TreeElement> childList = new ArrayList<TreeElement>();
    
    public TreeElement(String id, String title, String note) {
        super();
        this.id = id;
        this.title = title;
        this.note = note;
        this.level = 0;
        this.parent = null;
        this.expanded = false;
    }

    public TreeElement(String id, String title) {
        this(id, title, null);
    }
    
    /**
     * 添加孩子，已经有的，不作处理
     * @param c
     */
    public void addChild(TreeElement c)
    {
        // contains uses equals, which this class does not override, so duplicates are found by
        // identity only; two separate objects with the same id are both added.
        if (!childList.contains(c))
        {
            childList.add(c);
            c.parent = this;
            c.level = level + 1;
            // setLevel carries the new depth through the child's own subtree, e.g. adding a node
            // that has one child under a level-1 node gives it level 2 and its child level 3.
            c.setLevel(level + 1);
        }
    }

    public void addChild(String id, String title) {
        this.addChild(id, title, null);
    }
    
    public void addChild(String id, String title, String note) {
        addChild(new TreeElement(id, title, note));
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String outlineTitle) {
        this.title = outlineTitle;
    }
    
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
    
    public boolean hasParent()
    {
        return parent != null;
    }
    
    public boolean hasChild()
    {
        return childList.size() > 0;
    }
    
    public int getLevel() {
        return level;
    }
    
    private void setLevel(int level) {
        this.level = level;
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            childList.get(i).setLevel(level + 1);
        }
    }
    
    /**
     * 节点是否展开；根节点（level为0）始终视为展开。
     */
    public boolean isExpanded()
    {
        // A level-0 node reports expanded even when its flag is false, so roots always show their
        // children.
        return expanded ? expanded : level == 0;
    }
    
    /**
     * 设置节点的展开情况；若不展开，则将所有子节点的展开状态设为false。
     * @param expanded
     */
    public void setExpanded(boolean expanded)
    {
        // Collapsing cascades so that reopening a node shows only its direct children, not
        // grandchildren that were open before; expanding does not cascade.
        this.expanded = expanded;
        if(!expanded){
            int size = childList.size();
            for (int i = 0; i < size; i++) {
                childList.get(i).setExpanded(false);
            }
        }
    }
    
    public ArrayList<TreeElement> getChildrenList()
    {
        return childList;
    }
    
    public String[][] getChildrenOptions()
    {
        int size = childList.size();
        // Each row is {id, title}, in child order; an empty child list gives a zero-length array.
        String[][] options = new  String[size][2];
        for (int i = 0; i < size; i++) {
            TreeElement element = childList.get(i);
            String[] op = new String[]{
                    element.getId(),element.getTitle()
            };
            options[i] = op;
        }
        return options;
    }
    
    public Map<String, String> getChildrenKeyValue()
    {
        int size = childList.size();
        // Children sharing an id collapse to one entry holding the later child's title, and
        // HashMap keeps no order.
        Map<String, String> keyValues = new HashMap<String, String>();
        for (int i = 0; i < size; i++) {
            TreeElement element = childList.get(i);
            keyValues.put(element.getId(), element.getTitle());
        }
        return keyValues;
    }
    
    public TreeElement getChild(int index)
    {
        return childList.get(index);
    }

    public TreeElement getChildById(String id)
    {
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            TreeElement element = childList.get(i);
            // The argument must not be null, since equals is called on it; a null id throws
            // NullPointerException.
            if (id.equals(element.getId())) {
                return element;
            }
        }
        return null;
    }
    
    public ArrayList<TreeElement> getVisibleDescendant()
    {
        ArrayList<TreeElement> visibleList = new ArrayList<TreeElement>();
        int size = childList.size();
        for (int i = 0; i < size; i++) {
            TreeElement child = childList.get(i);
            // Checks this node's state, not the child's; each recursive call then checks its own
            // node, so a collapsed node hides its whole subtree. Example: expanded root A,
            // collapsed child B, grandchild C gives [B].
            if (this.isExpanded()) {
                visibleList.add(child);
                visibleList.addAll(child.getVisibleDescendant());
            }  // 若此节点未展开，则其所有子节点为不可见
        }
        return visibleList;
        
    }
    
    public TreeElement getParent() {
        return parent;
    }

    public void setParent(TreeElement parent) {
        // Delegates to parent.addChild so the parent's list, the parent link and the levels all
        // change together; a null parent throws NullPointerException.
        parent.addChild(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.note);
        
        int length = childList.size();
        TreeElement[] childElements = new TreeElement[length];
        for (int i = 0; i < length; i++) {
            childElements[i] = childList.get(i);
        }
        // Each child is written through its own writeToParcel, so the whole subtree goes in, but
        // parent, level and expanded are not written.
        dest.writeParcelableArray(childElements, 0);
    }
    
    public static final Parcelable.Creator<TreeElement> CREATOR = new Parcelable.Creator<TreeElement>() {

        @Override
        public TreeElement createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the two reads take id and then title,
            // matching the write order.
            TreeElement element = new TreeElement(source.readString(), source.readString());
            element.setNote(source.readString());
            Parcelable[] children = source.readParcelableArray(TreeElement.class.getClassLoader());
            int length = children.length;
            for (int i = 0; i < length; i++) {
                // addChild relinks each child and recomputes levels, so a rebuilt tree starts at
                // level 0 with its children at 1, and every expanded flag starts false.
                element.addChild((TreeElement) children[i]);
            }
            return element;
        }

        @Override
        public TreeElement[] newArray(int size) {
            return new TreeElement[size];
        }
    };

}
