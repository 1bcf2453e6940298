/*
 * Holds the request for a tag's detail: the tag id, plus a sort type that picks how the related
 * content is ordered.
 */
package com.zalrivo.orangebaby.model.assemble;

public class GetAssembleInfoIn
{
    private String id;                  //标签id
    /**
     * Nothing here checks the value against 1 to 3; left unset it stays null.
     */
    private Integer sorterType;        //排序类型(按时间 = 1，按热度 = 2，按关注人数 = 3)
    public String getId()
    {
        return id;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    public Integer getSorterType()
    {
        return sorterType;
    }
    public void setSorterType(Integer sorterType)
    {
        this.sorterType = sorterType;
    }
}
