/*
 * Models a two-level guide category tree: a named parent holding a list of SonBean children, each
 * level with its own checked flag for selection. Both flags start false and are not tied together,
 * so checking a parent does not check its children.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * A guide category with its sub-categories; checked is set by the screen.
 */
public class HouseGuideTypeBean {
    private String name;
    private boolean checked;
    /**
     * Null when never set; a screen iterating it must check first.
     */
    private List<SonBean> son;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this parent's flag; any child flags must be updated separately.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<SonBean> getSon() {
        return son;
    }

    public void setSon(List<SonBean> son) {
        this.son = son;
    }

    /**
     * One sub-category; checked is set by the screen.
     */
    public static class SonBean {
        /**
         * Reads 0 when unset, so 0 cannot serve to tell a missing id apart.
         */
        private int id;
        private String name;
        /**
         * Independent of the parent's checked flag; clearing one leaves the other as it was.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
