/*
 * Pairs a label with a selection flag; the label is fixed at construction while selected can be
 * toggled later.
 */
package com.zalrivo.orangebaby.model;

public class SingleChoiceItem
{
    private String text;
    private boolean selected;

    public SingleChoiceItem(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
