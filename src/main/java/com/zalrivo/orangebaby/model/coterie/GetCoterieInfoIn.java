/*
 * Wraps a single coterie id as a request object; the id is null until setId is called.
 */
package com.zalrivo.orangebaby.model.coterie;

public class GetCoterieInfoIn
{
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
