package com.dalnezo.house.event;

/**
 * Posted on EventBus when a detail screen opened from a follow list drops its follow: position is
 * the row in that list, type the kind of list (1 second-hand, 2 rental, 5 new house).
 */
public class StarEvent {
    private int position;
    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
