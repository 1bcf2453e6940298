/*
 * Holds one text string, the element type of the list in GetHotSerachOut.
 */
package model;

public class SearchBean {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
