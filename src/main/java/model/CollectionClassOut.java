/*
 * Carries one int isCollection value, which reads 0 until setIsCollection is called.
 */
package model;

public class CollectionClassOut {

    private int isCollection;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
