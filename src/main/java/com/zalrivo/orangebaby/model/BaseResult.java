/*
 * Holds the processing status code of a response; until set, actionStatus stays null, which is
 * none of the three listed codes.
 */
package com.zalrivo.orangebaby.model;

public class BaseResult
{
    private Integer actionStatus; //处理状态(操作成功=1，操作失败=2，未登陆=3)
    public Integer getActionStatus()
    {
        return actionStatus;
    }
    public void setActionStatus(Integer actionStatus)
    {
        this.actionStatus = actionStatus;
    }

}
